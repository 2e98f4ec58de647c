package com.talrafen.estore.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

/**
 * Provides common utils methods.
 */
class PushUtils {
    private static Random random = new Random();

    public static void sendRegistrationToServer(String refreshedToken) {

    }

    /**
     * Saves needed string token to shared preferences by appropriate key, so it can be retrieved when needed.
     *
     * @param context
     * @param mToken
     * @param key
     */
    public static void saveToken(Context context, String mToken, String key) {
        // commit writes synchronously and blocks the calling thread until the value is stored.
        context.getSharedPreferences(GlobalConstants.MO_PUSH_STORAGE, Context.MODE_PRIVATE)
                .edit()
                .putString(key, mToken)
                .commit();
    }

    /**
     * Retrieves the saved token string from shared preferences according given key.
     *
     * @param context
     * @param key
     * @return
     */
    public static String getSavedToken(Context context, String key) {
        return context.getSharedPreferences(GlobalConstants.MO_PUSH_STORAGE, Context.MODE_PRIVATE)
                .getString(key, GlobalConstants.INVALID_TOKEN);
    }

    /**
     * Subscribes for notification to project broadcast if requested and saves info in shared preferences.
     *
     * @param context
     */
    public static void subscribeToBroadcast(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(GlobalConstants.MO_PUSH_STORAGE, Context.MODE_PRIVATE);
        // The stored flag keeps repeat calls from subscribing again; it can disagree with Firebase
        // if the flag is cleared.
        Boolean subscribedToBroadcast = sharedPref.getBoolean(GlobalConstants.KEY_BROADCAST_SUBSCRIPTION, false);
        if (!subscribedToBroadcast) {
            // The topic name is the package name, so every install of this app shares one
            // broadcast topic.
            FirebaseMessaging.getInstance().subscribeToTopic(context.getPackageName());
            sharedPref
                    .edit()
                    .putBoolean(GlobalConstants.KEY_BROADCAST_SUBSCRIPTION, true)
                    .commit();
        }
    }

    /**
     * Unsubscribes from project brocast if needed.
     *
     * @param context
     */
    public static void unsubscribeFromBroadcast(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(GlobalConstants.MO_PUSH_STORAGE, Context.MODE_PRIVATE);
        Boolean subscribedToBroadcast = sharedPref.getBoolean(GlobalConstants.KEY_BROADCAST_SUBSCRIPTION, false);
        // Unsubscribes only if the stored flag says a subscription was made.
        if (subscribedToBroadcast) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getPackageName());
            sharedPref
                    .edit()
                    .putBoolean(GlobalConstants.KEY_BROADCAST_SUBSCRIPTION, false)
                    .commit();
        }
    }

    public static void sendNotification(Context context, RemoteMessage message) {
        new NotificationHelper().sendNotification(message, context);
    }
}
