// Stand-in for Firebase Cloud Messaging's RemoteMessage: a received push with its data part and
// optional notification part.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message as the app receives it.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data == null ? new HashMap<String, String>() : data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification part of a push: title and text.
     */
    public static class Notification {

        private final String title;

        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
