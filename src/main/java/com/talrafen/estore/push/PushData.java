/*
 * Request body for subscribing a device to individual pushes (logout false) or for unsubscribing
 * it (logout true).
 */
package com.talrafen.estore.push;

import com.google.gson.annotations.SerializedName;

/**
 * Provides parameters for posting data on server to subscribe to individual push notifications.
 */
public class PushData {
    private String deviceId;
    private String appId;
    /**
     * Sent under the JSON key fcmToken; the Java field name does not appear in the JSON.
     */
    @SerializedName("fcmToken")
    private String serverToken;
    private boolean logout;

    public PushData(String deviceId, String appId, String serverToken, boolean logout) {
        this.deviceId = deviceId;
        this.appId = appId;
        this.serverToken = serverToken;
        this.logout = logout;
    }

    /**
     * Leaves every string null and logout false, so values come from the setters or from a
     * deserializer.
     */
    public PushData() {
    }

    public PushData(String deviceId, String appId) {
        this.deviceId = deviceId;
        this.appId = appId;
        logout = false;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getServerToken() {
        return serverToken;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }
}
