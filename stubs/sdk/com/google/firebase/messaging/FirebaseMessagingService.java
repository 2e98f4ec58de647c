// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (no Firebase on this host): a
// plain service; whoever plays the push channel delivers a message by calling onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives push messages addressed to this app.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called with each message that arrives.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
