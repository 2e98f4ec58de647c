package com.talrafen.estore.push;

/**
 * Provides constants, used by the MoPush classes.
 */
public final class GlobalConstants {
    /**
     * Sender id passed to InstanceID.getToken; the token is only valid for the sender set here.
     */
    static final String AUTHORIZED_ENTITY = "YOUR_GCM_SENDER_ID";
    static final String SCOPE = "GCM";
    static final String MO_PUSH_STORAGE = "mopush_storage";
    static final String STORAGE_SERVER_TOKEN_KEY = "mopush_storage_server_token_key";
    static final String STORAGE_FIREBASE_TOKEN_KEY = "mopush_storage_firebase_token_key";
    /**
     * Key spelling is kept as it is, because changing it would lose subscription flags already
     * stored.
     */
    static final String KEY_BROADCAST_SUBSCRIPTION = "mopush_storage_key_boradcast_subscription";
    static final String TITLE = "title";
    static final String TEXT = "text";
    static final String KEY_DEFAULT_ACTIVITY = "main";
    static final String KEY_REMOTE_DATA_TARGET = "target";
    static final String KEY_FIRST_TIME_INITIALIZED = "first_time_initialized";

    //***********************************************************************************************
    //***********************************************************************************************
    //Constants, which could be changed before use

    public static String INVALID_TOKEN = "INVALID";

    /**Target key in push message data item. By this key map of targets should be set:
     * <br>MoPush.getInstance().setTargetActivityMap(Map<String, String> targetActivityMap, String defaultTarget);<br>
     * Example of Map:<br>
     * { ("tg1", "com.talrafen.activities.SomeAct1"),<br>
     * ("tg2", "com.talrafen.activities.SomeAct2")<br>
     * }<br>
     * The default target is stored under the "main" key.
     */
    public static String PUSH_TARGET_KEY = KEY_REMOTE_DATA_TARGET;

    //***********************************************************************************************
    //***********************************************************************************************
}
