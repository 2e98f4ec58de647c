/*
 * Starts an analytics SDK and forwards page views, custom events and push opens to a shared task
 * handler. init stores the app id and base URL in static fields, then builds the single instance,
 * which starts a background install check and registers a lifecycle handler on the application.
 * The static event methods read the stored app id, so init must run first for events to carry it.
 */
package com.example.moanalitics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.moanalitics.core.MoEventHandler;
import com.example.moanalitics.core.PushTrackingParams;
import com.example.moanalitics.data.SessionContext;
import com.example.moanalitics.task.TaskHandler;

/**
 * Entry point class for SDK
 *
 */
public class MoAnalytics {
    public static final String TAG = MoAnalytics.class.getSimpleName();
    public static final String PLATFORM = "android";
    /**
     * Only the presence of this key in the preferences file counts as installed; its stored value
     * is never read.
     */
    private static final String INSTALL_KEY = "mo_installed";
    private static final String PREF_NAME = "mo_stat_pref";
    /**
     * Set on each init call and tested only by isInitialized.
     */
    private static MoAnalytics _analytics;
    private static String _appId;
    public static String _baseUrl;
    private Application application;

    /**
     * Uses the application context of the given Context, so an Activity or other Context may be
     * passed.
     */
    private MoAnalytics(Context context, PushTrackingParams pushParams){
        // The Application is kept, not the Context passed in, so the instance never holds on to an
        // Activity that may be destroyed.
        application = (Application)context.getApplicationContext();
        create(application, pushParams);
    }

    public static void init(Context context, String appId, String baseUrl){
        init(context, appId, baseUrl, null);
    }

    /**
     * A second call replaces the static fields and builds a new instance, which starts another
     * install check and registers another lifecycle handler alongside the first.
     */
    public static void init(Context context, String appId, String baseUrl, PushTrackingParams pushParams){
        Log.i("MoAnalitics", "init");
        _appId = appId;
        _baseUrl = baseUrl;
        // The app id is assigned before the constructor runs because create reads _appId to build
        // the session context.
        _analytics = new MoAnalytics(context, pushParams);
    }

    private void create(Application application, PushTrackingParams pushParams){
        Log.i(this.getClass().getName(), "created");
       //install check
        Thread installChechThread = new Thread(new InstallChecker());
        // The check reads and writes SharedPreferences, so it runs on its own thread to keep that
        // work off the caller's thread.
        installChechThread.start();
        //populate ActivityLifeCycleHandler
        MoEventHandler eventHandler = new MoEventHandler(new SessionContext(_appId, null, null), pushParams);
        // From here the handler receives the application's activity lifecycle callbacks for as
        // long as the process lives.
        application.registerActivityLifecycleCallbacks(eventHandler);
    }

    private boolean isInstalled(){
        SharedPreferences sharedPreferences = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(INSTALL_KEY)){
            return true;
        }
        return false;
    }

    private void setIsInstalled(){
        SharedPreferences sharedPreferences = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
       // apply writes asynchronously, so the flag lands in memory at once but may reach disk
       // later.
       sharedPreferences.edit().putBoolean(INSTALL_KEY, true).apply();
        Log.i(this.getClass().getName(), "Set installed: TRUE");

    }

    public static boolean isInitialized(){
        return _analytics != null;
    }

    /**
     * These static methods do not check isInitialized; called before init, they build a session
     * context with a null app id.
     */
    public static void viewPage(String name){
        TaskHandler.getInstance().onViewPageEvent(new SessionContext(_appId, null, null), name);
    }

    public static void sendEvent(String name){
        TaskHandler.getInstance().onEventOccured(new SessionContext(_appId, null, null), name);
    }

    public static void notifyPushOpenned(){
        TaskHandler.getInstance().onPushOpenEvent(new SessionContext(_appId, null, null));
    }

    private class InstallChecker implements Runnable{
        @Override
        public void run() {
            // The install task is sent only on the first run, before the flag is set, so a failure
            // between the two calls leaves the flag unset and the task is sent again on the next
            // start.
            if (!isInstalled()){
                Log.i(this.getClass().getName(), "App is installed: FALSE");
                TaskHandler.getInstance().onInstallTask(new SessionContext(_appId, null, null));
                setIsInstalled();
            }
            Log.i(this.getClass().getName(), "App is installed: TRUE");

        }
    }
}
