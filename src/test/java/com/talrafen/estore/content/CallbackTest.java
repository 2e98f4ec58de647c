/*
 * Tests the callback form that Screens.open reaches from MainActivity: the description loaded from
 * the server, the checks on empty fields, and a submitted request. Each test starts the server
 * itself, fills the fields and presses confirm. It then reads back what the server received over
 * HTTP from StandInServer.BASE_URL, so delivery is checked from the server's side.
 */
package com.talrafen.estore.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Callback: the module's description, the form's checks, and a sent request that reaches the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackTest {

    @Test
    public void sendsRequestAndReturnsToRoot() throws Exception {
        TestApp.server();
        MainActivity activity = open();
        // Captures the whole window under the name "callback" before the form is filled.
        TestApp.screenshot(activity.getWindow().getDecorView(), "callback");
        ((EditText) activity.findViewById(R.id.callback_name_field)).setText("Анна");
        ((EditText) activity.findViewById(R.id.callback_phone_field)).setText("+7 900 111 22 33");
        ((EditText) activity.findViewById(R.id.callback_comment)).setText("После 18:00");
        activity.findViewById(R.id.btn_callback_confirm).performClick();
        // After the success toast the form must close and leave the back stack empty, so the app
        // is back at its root screen.
        TestApp.waitFor(() -> "Заявка отправлена, мы вам перезвоним".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.waitFor(() -> TestApp.shown(activity, "callback") == null);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        String mailbox = mailbox();
        // The received request must carry the three fields as JSON, in this exact order and text,
        // together with the asserted recipient.
        assertTrue(mailbox, mailbox.contains("\"name\":\"Анна\",\"phone\":\"+7 900 111 22 33\",\"comment\":\"После 18:00\""));
        assertTrue(mailbox, mailbox.contains("\"to\":\"orders@shop.example\""));
    }

    @Test
    public void emptyNameOrPhoneShowsItsMessage() throws Exception {
        TestApp.server();
        MainActivity activity = open();
        activity.findViewById(R.id.btn_callback_confirm).performClick();
        // An empty name is reported first; only once a name is entered does the empty phone get
        // its own message.
        assertEquals("Введите имя", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.callback_name_field)).setText("Анна");
        activity.findViewById(R.id.btn_callback_confirm).performClick();
        assertEquals("Введите номер телефона", ShadowToast.getTextOfLatestToast());
        // Neither rejected submit closes the form, and the mailbox still answers with an empty
        // data array, so nothing reached the server.
        TestApp.waitFor(() -> TestApp.shown(activity, "callback") != null);
        assertEquals("{\"err\":false,\"message\":\"OK\",\"data\":[]}", mailbox());
    }

    /** Starts the app and opens the callback form once its description has come. */
    private static MainActivity open() {
        MainActivity activity = TestApp.start();
        Screens.open(activity, "Обратный звонок", "callback");
        TextView description = (TextView) activity.findViewById(R.id.callback_description);
        // Waits until the description text sent by the server is shown, so each test starts from a
        // fully loaded form.
        TestApp.waitFor(() -> description.getText().toString().equals("Оставьте имя и телефон, и мы перезвоним вам в течение часа."));
        return activity;
    }

    /** The callback requests the shop has received. */
    private static String mailbox() throws Exception {
        // The request is read from the server's mail endpoint for estoreCallback with the path
        // segment 1.
        try (InputStream in = new URL(StandInServer.BASE_URL + "/mail/estoreCallback/1").openStream()) {
            // The \A delimiter makes the Scanner return the whole body as one token; an empty body
            // would make next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
