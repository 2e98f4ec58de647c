// Stand-in for Firebase's FirebaseInstanceId (no Firebase on this host): makes one token for this
// app and hands it out.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The app's Firebase instance and its token.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = "fcm:" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
