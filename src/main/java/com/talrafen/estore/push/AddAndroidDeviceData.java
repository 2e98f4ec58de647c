/*
 * Holds the application id, device id and FCM token posted to register a device; SerializedName
 * maps them to capitalized JSON keys, and each setter returns this so calls can be chained.
 */
package com.talrafen.estore.push;

import com.google.gson.annotations.SerializedName;

/**
 * Data which are posted to register an android device.
 */

public class AddAndroidDeviceData {

    @SerializedName("ApplicationId")
    private String applicationId;
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("FcmToken")
    private String fcmToken;

    public AddAndroidDeviceData(String applicationId, String deviceId, String fcmToken) {
        this.applicationId = applicationId;
        this.deviceId = deviceId;
        this.fcmToken = fcmToken;
    }

    public String getApplicationId() {
        return applicationId;
    }

    /**
     * Returning this allows chains such as data.setDeviceId(a).setFcmToken(b).
     */
    public AddAndroidDeviceData setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AddAndroidDeviceData setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public AddAndroidDeviceData setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
        return this;
    }
}
