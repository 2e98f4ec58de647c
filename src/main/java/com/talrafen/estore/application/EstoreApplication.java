/*
 * Runs once per process before any activity. It stores the application context in a static field,
 * starts analytics, records the application id in the user cache and saves it, then starts push
 * registration on a background thread. The static fields serve classes that have no context of
 * their own. They hold values only after onCreate has run, and the main activity field is set and
 * cleared by the activity itself.
 */
package com.talrafen.estore.application;

import android.app.Application;
import android.content.Context;

import com.example.moanalitics.MoAnalytics;
import com.example.moanalitics.core.PushTrackingParams;
import com.talrafen.estore.R;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.common.Device;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.push.GlobalConstants;
import com.talrafen.estore.push.MoPush;
import com.talrafen.estore.push.MoPushParams;

import java.util.HashMap;

import retrofit.RestAdapter;

/**
 * The application: keeps the application context and the running main activity for the classes
 * that have no context of their own, and starts the analytics and the push notifications.
 */
public class EstoreApplication extends Application {

    private static Context applicationContext;

    private static MainActivity mainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before analytics and push start, so code they run that reads
        // getEstoreApplicationContext finds it set.
        applicationContext = getApplicationContext();

        String appId = getString(R.string.app_id);
        // Page views need the push tracking parameters, so they are always passed.
        MoAnalytics.init(this, appId, getString(R.string.analytics_url),
                new PushTrackingParams(MainActivity.class, GlobalConstants.PUSH_TARGET_KEY));

        UserManager.getInstance().setApplicationId(appId);
        UserManager.getInstance().save();

        startPush(appId);
    }

    /**
     * Starts the push notifications: a tapped one opens the main activity (no other target is
     * mapped), and the device registers with the push server off the main thread, because looking
     * up the device id blocks.
     */
    private void startPush(final String appId) {
        MoPush.init(this);
        final MoPush moPush = MoPush.getInstance();
        moPush.setTargetActivityMap(new HashMap<String, String>(), MainActivity.class.getName());
        // The lambda captures this, so the thread uses the application as context; the push
        // parameters are set first and the two subscriptions run only after them on the same
        // thread.
        new Thread(() -> {
            moPush.setMopushParams(new MoPushParams.Builder()
                    .setDeviceId(Device.getDeviceId(this))
                    .setAppId(appId)
                    .setRestAdapter(new RestAdapter.Builder().setEndpoint(getString(R.string.push_url)).build())
                    .build());
            moPush.subscribeToBroadcast();
            moPush.subscribeToIndividual();
        }).start();
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getEstoreApplicationContext() {
        return applicationContext;
    }

    /**
     * @return the main activity while it exists, otherwise null
     */
    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Called by the main activity when it is created (with itself) and destroyed (with null).
     */
    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }
}
