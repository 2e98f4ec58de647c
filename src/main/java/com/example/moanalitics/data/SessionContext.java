/*
 * Keeps an application id fixed for the object's life, plus a session id and URL that can be
 * replaced. The changeable pair is read and written under the object's own monitor, the same lock
 * the tasks take, so a task holding it sees a stable session id and URL.
 */
package com.example.moanalitics.data;

import java.net.URL;

/**
 * State shared by the analytics tasks of one session: the application id, the server's session
 * id and the URL the next request goes to. Tasks lock on it so their requests run one by one.
 */
public class SessionContext {

    /**
     * Never reassigned, so its getter needs no lock.
     */
    private final String appId;

    private String sessionId;

    private URL url;

    public SessionContext(String appId, String sessionId, URL url) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.url = url;
    }

    public String getAppId() {
        return appId;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public synchronized URL getUrl() {
        return url;
    }

    public synchronized void setUrl(URL url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "SessionContext{" +
                "appId='" + appId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", url=" + url +
                '}';
    }
}
