/*
 * Firebase instance-ID callback service that forwards every refreshed registration token into the
 * MoPush singleton's token holder.
 */
package com.talrafen.estore.push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Hands each new Firebase token to MoPush, which registers the device with the push server.
 */
public class MoFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Passes the service itself as the second argument, alongside the token that was just
        // read.
        MoPush.getInstance().getToken().setFirebaseTokenString(FirebaseInstanceId.getInstance().getToken(), this);
    }
}
