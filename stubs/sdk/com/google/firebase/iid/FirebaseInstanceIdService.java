// Stand-in for Firebase's FirebaseInstanceIdService (no Firebase on this host): a plain service;
// whoever plays Firebase tells it of a new token by calling onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Told when the app's Firebase token is made or changes.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * Called when a new token is available from {@link FirebaseInstanceId#getToken()}.
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
