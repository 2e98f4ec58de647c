/*
 * Counts activity starts and stops across the whole app to open and close an analytics session,
 * and reports push-notification opens. Each start bumps started and asks TaskHandler to start a
 * session when the SessionContext has no id. Each stop bumps stopped and asks it to finish once
 * every started activity has stopped and an id is set. The session id in the shared SessionContext
 * is the only state telling whether a session is open.
 */
package com.example.moanalitics.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.example.moanalitics.MoAnalytics;
import com.example.moanalitics.data.SessionContext;
import com.example.moanalitics.task.TaskHandler;

public class MoEventHandler implements Application.ActivityLifecycleCallbacks {


    private int started;
    private int stopped;

    private SessionContext session;
    private Class targetClazz;
    private String pushKey;

    public MoEventHandler(SessionContext session,PushTrackingParams param) {
        this.session = session;
        if (param!=null){
            targetClazz = param.getTargetClazz();
            pushKey = param.getPushKey();
        }
        Log.v(MoAnalytics.TAG,"create MoEventHandler: "+session+"  ;  "+param);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A push open is counted when the launching intent carries a string extra under pushKey
        // and either no target class was set or the activity's class name equals the target's
        // name.
        if (activity.getIntent().getStringExtra(pushKey) != null) {
            if(targetClazz==null || targetClazz.getName().equals(activity.getClass().getName()))
                MoAnalytics.notifyPushOpenned();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        if (isSessionStarted()) {
            startSession();
        }
        Log.e(MoAnalytics.TAG, "Started " + activity.getLocalClassName()+" :: "+started);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped++;
        if (isSessionStopped())
            stopSession();
        Log.e(MoAnalytics.TAG, "STOPPED"+activity.getLocalClassName()+" :: "+stopped);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private boolean isSessionStarted() {
        return session.getSessionId() == null;
    }

    private boolean isSessionStopped() {
        // The counters only grow, so equality marks the moment all started activities are stopped:
        // A starts (1,0), B starts (2,0), A stops (2,1), B stops (2,2) and the session finishes.
        return started == stopped && session.getSessionId() != null;
    }

    private void startSession() {
            TaskHandler.getInstance().onSessionStarted(session);
    }


    private void stopSession() {
        TaskHandler.getInstance().onSessionFinished(session);
    }

}
