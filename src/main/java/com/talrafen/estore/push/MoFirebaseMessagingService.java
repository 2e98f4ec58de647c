/*
 * Firebase messaging entry point that hands every incoming message, with this service as the
 * context, to PushUtils for display.
 */
package com.talrafen.estore.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the push messages and shows each one as a notification.
 */
public class MoFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        PushUtils.sendNotification(this, message);
    }
}
