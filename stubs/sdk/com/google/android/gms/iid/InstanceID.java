// Stand-in for Google Play services' InstanceID (no Play services on this host): hands out one
// token per sender and scope for this app and records the requests.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Issues stable tokens for (authorized entity, scope) pairs.
 */
public class InstanceID {

    private static InstanceID instance;

    private final String packageName;

    private final Map<String, String> tokens = new HashMap<>();

    private final List<String> requests = new ArrayList<>();

    private InstanceID(Context context) {
        this.packageName = context.getPackageName();
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || scope == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = authorizedEntity + "/" + scope;
        requests.add(key);
        String token = tokens.get(key);
        if (token == null) {
            // Tokens are made here and kept only in memory, unlike Play services, which gets them
            // from its server and keeps them.
            token = packageName + ":" + UUID.randomUUID().toString();
            tokens.put(key, token);
        }
        return token;
    }

    /**
     * @return every "entity/scope" a token was asked for, in order
     */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }
}
