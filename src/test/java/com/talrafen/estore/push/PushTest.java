/*
 * Drives the push code through Robolectric services, with the server from TestApp.server(). The
 * token test triggers a refresh, asks InstanceID for the token the refresh used, and polls the
 * server's device list until it is exactly one device carrying that token; it then checks that the
 * app is subscribed to a topic named after its package. The message test maps target keys to
 * activity classes and feeds messages to the messaging service. It finds each notification in
 * NotificationManager by title and text and reads the intent its content PendingIntent holds; it
 * then starts MainActivity with the second intent and expects a PushOpen event at the server.
 */
package com.talrafen.estore.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.common.Device;
import com.talrafen.estore.gallery.ui.activities.GalleryActivity;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Push notifications: the device registered with the push server, a message shown and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void newTokenRegistersTheDevice() throws IOException {
        Robolectric.setupService(MoFirebaseInstanceIdService.class).onTokenRefresh();
        // InstanceID keeps one token per entity and scope, so asking with the same pair returns
        // the token the refresh got, as long as the refresh used these constants.
        String token = InstanceID.getInstance(app).getToken(GlobalConstants.AUTHORIZED_ENTITY, GlobalConstants.SCOPE);
        String device = "{\"ApplicationId\":\"1\",\"DeviceId\":\"" + Device.getDeviceId(app)
                + "\",\"FcmToken\":\"" + token + "\",\"individual\":true}";
        // The whole response string is compared, so a second registered device, a different field
        // order or another err or message makes the wait never succeed.
        TestApp.waitFor(() -> devices().equals("{\"err\":false,\"message\":\"OK\",\"data\":[" + device + "]}"));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(app.getPackageName()));
    }

    @Test
    public void messageShowsNotificationThatOpensItsTarget() {
        MoPush.getInstance().setTargetActivityMap(
                Collections.singletonMap("gallery", GalleryActivity.class.getName()), MainActivity.class.getName());
        MoFirebaseMessagingService service = Robolectric.setupService(MoFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage(data("title", "Скидки", "text", "Всё по 100", "target", "gallery"), null));
        assertEquals(GalleryActivity.class.getName(), tapIntent(notification("Скидки", "Всё по 100")).getComponent().getClassName());

        // Without title and text in the data the notification part is shown; an unknown target opens
        // the main screen, which reports the push opened.
        service.onMessageReceived(new RemoteMessage(data("target", "nowhere"),
                new RemoteMessage.Notification("Новинки", "Пришли кеды")));
        Intent tap = tapIntent(notification("Новинки", "Пришли кеды"));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // event[1] is searched as the event's body; the wait passes once any recorded event
        // contains the PushOpen event field.
        TestApp.waitFor(() -> server.events.stream().anyMatch(event -> event[1].contains("\"Event\":\"PushOpen\"")));
    }

    private Notification notification(String title, String text) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))
                    && text.equals(notification.extras.getString(Notification.EXTRA_TEXT))) {
                return notification;
            }
        }
        throw new AssertionError("no notification " + title + ": " + text);
    }

    private static Intent tapIntent(Notification notification) {
        // getSavedIntent gives the Intent the PendingIntent was built from, without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Keys and values are read in pairs. An odd count makes the last key read past the array
        // and throw ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** The push server's devices of application 1, as JSON. */
    private static String devices() {
        try (Scanner scanner = new Scanner(new URL(StandInServer.BASE_URL + "/Push/Devices/1").openStream(), "UTF-8")) {
            // \A matches only at the start of input, so next() returns the whole body as one
            // token; an empty body throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
