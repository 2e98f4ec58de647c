/*
 * Robolectric tests that start the app through TestApp, reach the sign-in screen from MainActivity
 * and run it against the StandInServer that TestApp.server() returns. Robolectric only records
 * started activities, so nextAuth takes the recorded intent and builds the AuthActivity itself. A
 * finished AuthActivity's result is handed back to MainActivity by hand. The other helpers type
 * into fields, click and read the toast that follows, scroll RecyclerView rows into view and find
 * main-page tiles by their text. They mostly wait through TestApp.waitFor for work that finishes
 * asynchronously. The tests rely on the server's data: user "1" with phone 1234567 and password
 * secret1, and 7654321 still free.
 */
package com.talrafen.estore.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.model.DrawerItemDto;
import com.talrafen.estore.server.StandInServer;
import com.talrafen.estore.utils.FragmentFactory;
import com.talrafen.estore.utils.Fragments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Login, registration and the auth prompt, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // Read before each test, so assertions can ask the server which user a token belongs to.
        server = TestApp.server();
    }

    @Test
    public void loginSignsInAndShowsTheProfile() {
        MainActivity main = TestApp.start();
        String invite = main.getString(R.string.share_fragment_title);
        // While signed out, the drawer has no invitation entry.
        assertFalse(drawer(main).contains(invite));
        // as the drawer's "Профиль" opens it
        FragmentFactory.replaceIfNotVisible(Fragments.PROFILE, main, null, true);
        // The profile needs a signed-in user, so opening it starts AuthActivity.
        AuthActivity auth = nextAuth(main);

        type(auth.findViewById(R.id.login_phone), "1234567");
        type(auth.findViewById(R.id.login_pass), "wrong1");
        // A wrong password brings the server's own message as a toast, and the form stays.
        assertEquals("Неверный номер телефона или пароль", toastAfterClick(auth.findViewById(R.id.btn_login_submit)));

        type(auth.findViewById(R.id.login_pass), "secret1");
        auth.findViewById(R.id.btn_login_submit).performClick();
        // A successful login finishes the activity.
        TestApp.waitFor(auth::isFinishing);
        assertEquals("1", UserManager.getInstance().getUserId());
        // The server maps the stored token to the same user id.
        assertEquals("1", server.userId(UserManager.getInstance().getToken()));
        assertTrue(main.isAuthorized());

        // back in the app, the profile shows the user's fields and the drawer the invitation
        shadowOf(main).receiveResult(auth.getIntent(), Activity.RESULT_CANCELED, null);
        // Waits for both the fragment and its loaded rows, as the profile fills asynchronously.
        TestApp.waitFor(() -> TestApp.shown(main, Fragments.PROFILE) != null
                && ((RecyclerView) TestApp.shown(main, Fragments.PROFILE).getView().findViewById(R.id.profile_recycler)).getAdapter().getItemCount() > 0);
        RecyclerView profile = (RecyclerView) TestApp.shown(main, Fragments.PROFILE).getView().findViewById(R.id.profile_recycler);
        assertTrue(TestApp.listTexts(profile).toString(), TestApp.listTexts(profile).contains("Иван"));
        assertTrue(drawer(main).contains(invite));

        // The logout button sits in the profile's last row; signing out returns to the main page
        // without the invitation.
        row(profile, profile.getAdapter().getItemCount() - 1).findViewById(R.id.btn_logout).performClick();
        TestApp.waitFor(() -> TestApp.shown(main, Fragments.MAIN) != null);
        assertFalse(drawer(main).contains(invite));
    }

    @Test
    public void registrationCreatesAccountAndSignsIn() {
        MainActivity main = TestApp.start();
        // Unlike the first test, the profile is opened through replaceFragment, which also calls
        // for sign-in.
        FragmentFactory.replaceFragment(Fragments.PROFILE, main, null);
        AuthActivity auth = nextAuth(main);
        RecyclerView form = openRegistration(auth);
        // Four values: phone, password, confirmation and the module's name field at row 3.
        fill(form, "7654321", "pass1", "pass1", "Анна");
        submitRow(form).findViewById(R.id.btn_reg_submit).performClick();
        TestApp.waitFor(auth::isFinishing);
        // The new account gets the next id after the existing user "1".
        assertEquals("2", server.userId(UserManager.getInstance().getToken()));
        assertEquals("2", UserManager.getInstance().getUserId());

        // the new profile holds what the form was given
        Fragment emptyProfile = TestApp.shown(main, Fragments.PROFILE);
        FragmentFactory.replaceFragment(Fragments.PROFILE, main, null);
        TestApp.waitFor(() -> TestApp.shown(main, Fragments.PROFILE) != null && TestApp.shown(main, Fragments.PROFILE) != emptyProfile);
        RecyclerView profile = (RecyclerView) TestApp.shown(main, Fragments.PROFILE).getView().findViewById(R.id.profile_recycler);
        TestApp.waitFor(() -> profile.getAdapter().getItemCount() > 0);
        assertTrue(TestApp.listTexts(profile).toString(), TestApp.listTexts(profile).contains("Анна"));
        // The phone comes from what SignInCallback stored.
        assertEquals("7654321", UserManager.getInstance().getUserPhoneNumber());
    }

    @Test
    public void aRecreatedRegistrationFormHasItsRowsAgain() {
        // setup runs the activity through create, start and resume. recreate then destroys it and
        // builds a new one from its saved state, and the wait passes only once onCreate has
        // rebuilt the rows.
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        openRegistration(controller.get());
        AuthActivity auth = controller.recreate().get();
        TestApp.waitFor(() -> auth.findViewById(R.id.registration_recycler) != null
                && ((RecyclerView) auth.findViewById(R.id.registration_recycler)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void authPromptOpensLoginOrStays() {
        MainActivity main = TestApp.start();
        // This tile calls for sign-in, so a prompt dialog opens instead.
        clickTile(main, "Фишки");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The dialog's window takes its height from the auth_request_dialog_height dimension.
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.auth_request_dialog_height), prompt.getWindow().getAttributes().height);
        prompt.findViewById(R.id.btn_cancel).performClick();
        assertFalse(prompt.isShowing());
        // Cancelling starts no activity.
        assertNull(shadowOf(main).peekNextStartedActivity());

        clickTile(main, "Фишки");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AuthActivity auth = nextAuth(main);
        // Anonymous access finishes at once and stores the anonymous token.
        auth.findViewById(R.id.btn_reg_anonymous_access).performClick();
        assertTrue(auth.isFinishing());
        assertEquals(main.getString(R.string.anonymous_token), UserManager.getInstance().getToken());
    }

    @Test
    public void formsCheckTheirFields() {
        MainActivity main = TestApp.start();
        FragmentFactory.replaceFragment(Fragments.PROFILE, main, null);
        AuthActivity auth = nextAuth(main);
        type(auth.findViewById(R.id.login_phone), "123456");
        // Six digits are refused; seven pass the phone check.
        assertEquals(auth.getString(R.string.auth_error_phone_format), toastAfterClick(auth.findViewById(R.id.btn_login_submit)));
        type(auth.findViewById(R.id.login_phone), "1234567");
        type(auth.findViewById(R.id.login_pass), "ab_c");
        assertEquals(auth.getString(R.string.auth_error_pass_format), toastAfterClick(auth.findViewById(R.id.btn_login_submit)));

        RecyclerView form = openRegistration(auth);
        // fields left empty are refused with their message, in the form's order
        assertEquals(auth.getString(R.string.auth_error_phone_format), submit(form));
        fill(form, "1234567");
        assertEquals(auth.getString(R.string.auth_error_pass_format), submit(form));
        // Rows that fill doesn't reach keep their earlier text, so each call types again every row
        // it needs.
        fill(form, "1234567", "pass1", "pass2");
        assertEquals(auth.getString(R.string.auth_error_pass_mismatch), submit(form));
        fill(form, "1234567", "pass1", "pass1");
        assertEquals("Заполните поле «Имя»", submit(form));
        // the password rows are masked, the others not
        for (int position = 1; position <= 3; position++) {
            EditText input = (EditText) row(form, position).findViewById(R.id.ref_edit_text);
            assertEquals(position < 3, input.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        fill(form, "1234567", "pass1", "pass1", "Анна");
        // A valid form with a number that already has an account is refused by the server, and the
        // activity stays.
        assertEquals("Этот номер телефона уже зарегистрирован", submit(form));
        assertFalse(auth.isFinishing());
    }

    /** The AuthActivity the activity started last, running. */
    static AuthActivity nextAuth(Activity from) {
        // peek leaves the intent queued while getNext removes it, so a later call sees the next
        // started activity.
        TestApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        // Waiting for the login button means the LoginFragment has been committed.
        TestApp.waitFor(() -> auth.findViewById(R.id.btn_login_submit) != null);
        return auth;
    }

    /** The texts of the drawer's entries. */
    private static List<String> drawer(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.main_drawer_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Reads the adapter's items rather than views, so entries scrolled out of sight count
            // too.
            texts.add(((DrawerItemDto) list.getItemAtPosition(i)).getModuleName());
        }
        return texts;
    }

    /** Follows the login form's link to the registration form and waits for its rows. */
    private static RecyclerView openRegistration(AuthActivity auth) {
        // Two waits: the form appears once the registration module has loaded, and its rows once
        // the adapter is filled.
        auth.findViewById(R.id.btn_reg).performClick();
        TestApp.waitFor(() -> auth.findViewById(R.id.registration_recycler) != null);
        RecyclerView form = (RecyclerView) auth.findViewById(R.id.registration_recycler);
        TestApp.waitFor(() -> form.getAdapter().getItemCount() > 0);
        return form;
    }

    /** Types into the registration rows in order: phone, password, confirmation, then the module's fields. */
    private static void fill(RecyclerView form, String... values) {
        // Row 0 has its own phone input, and the others share ref_edit_text; rows past the given
        // values keep their text.
        type(row(form, 0).findViewById(R.id.phone_edit_text), values[0]);
        for (int i = 1; i < values.length; i++) {
            type(row(form, i).findViewById(R.id.ref_edit_text), values[i]);
        }
    }

    private static View submitRow(RecyclerView form) {
        return row(form, form.getAdapter().getItemCount() - 1);
    }

    private static String submit(RecyclerView form) {
        return toastAfterClick(submitRow(form).findViewById(R.id.btn_reg_submit));
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // A holder exists only after the list has laid out the row, hence the scroll and the wait.
        list.scrollToPosition(position);
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void type(View input, String text) {
        ((EditText) input).setText(text);
    }

    /** Clicks the view and waits for the toast it shows. */
    static String toastAfterClick(View view) {
        // Cleared first so an earlier toast can't end the wait.
        ShadowToast.reset();
        view.performClick();
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the main menu tile with this title. */
    private static void clickTile(MainActivity main, String title) {
        View view = onMainPage(main, title);
        // The click listener sits on the tile's container, found by climbing from the matching
        // text view.
        while (view.getId() != R.id.menu_item_container) {
            view = (View) view.getParent();
        }
        View tile = view;
        // Waits for the listener to be set before clicking.
        TestApp.waitFor(tile::hasOnClickListeners);
        tile.performClick();
    }

    /** The first text view of the main page that shows the text, scrolled into view. */
    static View onMainPage(MainActivity main, String text) {
        RecyclerView page = (RecyclerView) main.findViewById(R.id.rw_main_page);
        View view = null;
        // Goes down the page row by row, scrolling each into view, until one holds the text.
        for (int position = 0; view == null; position++) {
            view = withText(row(page, position), text);
        }
        return view;
    }

    /** The first text view under the root that shows the text. */
    private static View withText(View root, String text) {
        // contentEquals compares the string with the view's CharSequence, which need not be a
        // String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth first, in child order, so the first match found wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
