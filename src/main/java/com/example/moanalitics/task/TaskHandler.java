/*
 * Single entry point that turns session lifecycle and event calls into background HTTP tasks. Each
 * method sets the shared SessionContext's URL for its endpoint and starts a new thread running the
 * matching task. The start and finish tasks capture that URL at once, while the install and event
 * tasks read it when they run. buildUrl prefixes each endpoint with MoAnalytics._baseUrl, or with
 * BASE_URL when that is null.
 */
package com.example.moanalitics.task;

import android.util.Log;

import com.example.moanalitics.MoAnalytics;
import com.example.moanalitics.data.BaseRequest;
import com.example.moanalitics.data.SessionContext;

import java.net.MalformedURLException;
import java.net.URL;

public class TaskHandler {

    private static TaskHandler taskHandler;

    private String sessionId;

    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    private static final String BASE_URL = "https://mobile-test.events.example";
    private static final String INSTALL_ENDPOINT = "/Event/Add";
    private static final String START_ENDPOINT = "/Event/Start";
    private static final String FINISH_ENDPOINT = "/Event/End";

    private TaskHandler() {
    }

    /**
     * Created on the first call and reused afterwards; the null check takes no lock.
     */
    public static TaskHandler getInstance() {
        if (taskHandler == null) {
            Log.i(MoAnalytics.TAG, "create TaskHandler new instance");
            taskHandler = new TaskHandler();
        }
        Log.i(MoAnalytics.TAG, "return TaskHandler singleton instance");
        return taskHandler;
    }

    public void onInstallTask(SessionContext sessionContext) {
        // The install URL is set only when the session has none, so a URL left by an earlier call
        // is used instead.
        if (sessionContext.getUrl() == null)
            sessionContext.setUrl(getInstallUrl());
        Log.i(MoAnalytics.TAG, sessionContext.toString());
        new Thread(new OnInstallTask(sessionContext)).start();
    }

    public void onSessionStarted(SessionContext sessionContext) {
            // Each call sets the shared URL field before the thread starts; the task takes it at
            // once, so a later call's URL does not redirect it.
            sessionContext.setUrl(getStartUrl());
            // Marked before the thread starts so MoEventHandler's null check sees an id at once,
            // and a second activity start does not launch another start request.
            sessionContext.setSessionId(OnSessionStartedTask.IN_PROCESS);
            Log.i(MoAnalytics.TAG, "session started");
            new Thread(new OnSessionStartedTask(sessionContext)).start();
    }

    public void onSessionFinished(SessionContext sessionContext) {
        // With no id nothing is sent; the IN_PROCESS marker counts as an id here.
        if (sessionContext.getSessionId() == null) {
            Log.i(MoAnalytics.TAG, "There is no opened session");
        } else {
            sessionContext.setUrl(getFinishUrl());
            Log.i(MoAnalytics.TAG, sessionContext.toString());
            new Thread(new OnSessionFinishedTask(sessionContext)).start();
        }

    }

    public void onViewPageEvent(SessionContext sessionContext,String moduleName){
        if(sessionContext==null){
            Log.e(MoAnalytics.TAG, "There is no opened session");
        }else {
            sessionContext.setUrl(getBaseEventUrl());
            // Integer.parseInt throws NumberFormatException on this calling thread if the app id
            // is not a plain decimal integer, before any thread starts.
            new Thread(new OnBaseEventTask(sessionContext,new BaseRequest(Integer.parseInt(sessionContext.getAppId()),"android","pageview",moduleName).toJson())).start();
        }
    }

    public void onEventOccured(SessionContext sessionContext,String eventName){
        if(sessionContext==null)
            Log.e(MoAnalytics.TAG, "There is no opened session");
        else {
            sessionContext.setUrl(getBaseEventUrl());
            new Thread(new OnBaseEventTask(sessionContext,new BaseRequest(Integer.parseInt(sessionContext.getAppId()),"android",eventName,null).toJson())).start();
        }
    }

    public void onPushOpenEvent(SessionContext sessionContext){
        if(sessionContext==null)
            Log.e(MoAnalytics.TAG, "There is no opened session");
        else {
            sessionContext.setUrl(getBaseEventUrl());
            new Thread(new OnBaseEventTask(sessionContext,new BaseRequest(Integer.parseInt(sessionContext.getAppId()),"android","PushOpen",null).toJson())).start();
        }
    }


    private URL getInstallUrl() {
        return buildUrl(INSTALL_ENDPOINT);
    }

    private URL getStartUrl() {
        return buildUrl(START_ENDPOINT);
    }

    /**
     * Base events go to INSTALL_ENDPOINT, the same path as the install request.
     */
    private URL getBaseEventUrl(){
        return buildUrl(INSTALL_ENDPOINT);
    }

    private URL getFinishUrl() {
        return buildUrl(FINISH_ENDPOINT);
    }

    private URL buildUrl(String endpoint) {
        URL url = null;
        try {
            if(MoAnalytics._baseUrl==null)
                url = new URL(BASE_URL + endpoint);
            else
                url = new URL(MoAnalytics._baseUrl + endpoint);
        } catch (MalformedURLException e) {
            // A malformed address is only printed; buildUrl then returns null, and the caller
            // stores that null as the session URL.
            e.printStackTrace();
        }
        return url;
    }
}
