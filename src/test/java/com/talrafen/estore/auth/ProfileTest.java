package com.talrafen.estore.auth;

import static com.talrafen.estore.auth.AuthTest.row;
import static com.talrafen.estore.auth.AuthTest.toastAfterClick;
import static com.talrafen.estore.auth.AuthTest.type;
import static com.talrafen.estore.auth.AuthTest.onMainPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;
import com.talrafen.estore.utils.FragmentFactory;
import com.talrafen.estore.utils.Fragments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The profile (tag "registration") of a signed-in user: fields, password, save and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private StandInServer server;
    private String token;
    private MainActivity main;
    private RecyclerView profile;

    @Before
    public void setUp() {
        server = TestApp.server();
        // Must come before start, so the app starts with the token already stored.
        token = TestApp.signIn(server, "1");
        main = TestApp.start();
    }

    @Test
    public void profileEditsSavesAndLogsOut() throws IOException {
        // The product is found by its title on the main page; the loop then climbs to the block
        // that holds its buy button.
        View buy = onMainPage(main, "Футболка чёрная");
        while (buy.findViewById(R.id.btn_buy_main_block) == null) {
            buy = (View) buy.getParent();
        }
        buy.findViewById(R.id.btn_buy_main_block).performClick();
        View badge = main.findViewById(R.id.cart_badge);
        // The cart badge turning visible shows the order was stored; logout later has to hide it
        // again.
        TestApp.waitFor(() -> badge.getVisibility() == View.VISIBLE);

        openProfile();
        assertTrue(TestApp.listTexts(profile).toString(), TestApp.listTexts(profile).containsAll(
                Arrays.asList("Иван", "Москва", "Изменить пароль", "Сохранить", "Выйти")));

        // Tapping the name row's value at position 0 opens field_dialog.
        DialogFragment dialog = openDialog(0, "field_dialog");
        type(dialog.getView().findViewById(R.id.dialog_field_value), "Пётр");
        dialog.getView().findViewById(R.id.btn_dialog_field).performClick();
        // Pressing OK writes the value into the row at once, before any save.
        assertEquals("Пётр", ((TextView) row(profile, 0).findViewById(R.id.profile_field_value)).getText().toString());

        dialog = openDialog(3, "pass_dialog");
        fillPasswords(dialog, "secret1", "secret2", "secret2");
        assertEquals("Пароль изменён", toastAfterClick(dialog.getView().findViewById(R.id.btn_dialog_pass)));
        // The login runs straight against the server with the new password, and err false shows
        // the server now holds secret2.
        assertFalse(post("/user/login/1", "{\"Operator\":\"29\",\"Phone\":\"1234567\",\"Password\":\"secret2\"}").get("err").getAsBoolean());

        // After the save, the server's stored fields are read back with the token signIn returned.
        assertEquals("Изменения сохранены", toastAfterClick(row(profile, 4).findViewById(R.id.btn_save_changes)));
        JsonObject fields = post("/user/getuserregistrationfieldsvalues/1", "{\"Token\":\"" + token + "\"}")
                .getAsJsonObject("data").getAsJsonObject("fields");
        assertEquals("Пётр", fields.get("name").getAsString());

        // Logout on row 5 also empties the cart: the badge must go GONE, and the stored order
        // count drops to 0.
        row(profile, 5).findViewById(R.id.btn_logout).performClick();
        TestApp.waitFor(() -> badge.getVisibility() == View.GONE && TestApp.shown(main, Fragments.MAIN) != null);
        assertEquals(main.getString(R.string.anonymous_token), UserManager.getInstance().getToken());
        // toBlocking().value() waits for the Single's result, so the count is read synchronously.
        assertEquals(0, (int) AppDataManager.getInstance().getProductOrdersAmount().toBlocking().value());
    }

    @Test
    public void profileChecksPasswordsAndPhone() throws IOException {
        openProfile();
        // a field edit left without OK keeps the old value
        DialogFragment dialog = openDialog(0, "field_dialog");
        type(dialog.getView().findViewById(R.id.dialog_field_value), "Пётр");
        // Closing the dialog without OK leaves the row's value untouched.
        dialog.dismiss();
        assertEquals("Иван", ((TextView) row(profile, 0).findViewById(R.id.profile_field_value)).getText().toString());

        dialog = openDialog(3, "pass_dialog");
        View submit = dialog.getView().findViewById(R.id.btn_dialog_pass);
        // ab fails the current-password check, so the app refuses before any server call.
        fillPasswords(dialog, "ab", "secret2", "secret2");
        assertEquals(main.getString(R.string.profile_error_old_pass), toastAfterClick(submit));
        // The current password is valid here, so the failure comes from s_2 as the new password.
        fillPasswords(dialog, "secret1", "s_2", "s_2");
        assertEquals(main.getString(R.string.profile_error_new_pass), toastAfterClick(submit));
        fillPasswords(dialog, "secret1", "secret2", "secret3");
        assertEquals(main.getString(R.string.auth_error_pass_mismatch), toastAfterClick(submit));
        // Every format passes, so the wrong current password is refused by the server, with its
        // failure toast.
        fillPasswords(dialog, "wrong1", "secret2", "secret2");
        assertEquals("Не удалось изменить пароль", toastAfterClick(submit));

        // another account's phone is refused by the server
        post("/user/register/1", "{\"Operator\":\"29\",\"Phone\":\"7654321\",\"Password\":\"pass1\"}");
        // The phone just registered on the server for another account is typed into the phone row
        // at position 2.
        type(row(profile, 2).findViewById(R.id.phone_edit_text), "7654321");
        assertEquals(main.getString(R.string.auth_error_same_phone), toastAfterClick(row(profile, 4).findViewById(R.id.btn_save_changes)));
        // A five-digit phone gives profile_fields_not_saved rather than the same-phone message.
        type(row(profile, 2).findViewById(R.id.phone_edit_text), "12345");
        assertEquals(main.getString(R.string.profile_fields_not_saved), toastAfterClick(row(profile, 4).findViewById(R.id.btn_save_changes)));
    }

    /** Opens the profile from the drawer's tag and waits for its rows. */
    private void openProfile() {
        // false here, where AuthTest passes true; the user is signed in, so the profile itself
        // opens.
        FragmentFactory.replaceIfNotVisible(Fragments.PROFILE, main, null, false);
        TestApp.waitFor(() -> TestApp.shown(main, Fragments.PROFILE) != null);
        profile = (RecyclerView) main.findViewById(R.id.profile_recycler);
        // Exactly six rows means the profile has loaded; any other count waits until the 20 s
        // failure.
        TestApp.waitFor(() -> profile.getAdapter().getItemCount() == 6);
    }

    /** Taps the value of the row and returns the dialog it opens. */
    private DialogFragment openDialog(int position, String tag) {
        // The tap goes to the row's value view, not to the row itself.
        row(profile, position).findViewById(R.id.profile_field_value).performClick();
        // The dialog's view must exist as well, because the caller reads its fields right away.
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void fillPasswords(DialogFragment dialog, String current, String changed, String confirm) {
        type(dialog.getView().findViewById(R.id.dialog_current_value), current);
        type(dialog.getView().findViewById(R.id.dialog_changed_value), changed);
        type(dialog.getView().findViewById(R.id.dialog_changed_value_confirm), confirm);
    }

    /** Asks the stand-in server directly, to see what it keeps. */
    private static JsonObject post(String path, String json) throws IOException {
        // Goes over HTTP outside the app, so what comes back is what the server stored.
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The reply is read as UTF-8 JSON. An error status of 400 or above makes getInputStream
        // throw IOException.
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
