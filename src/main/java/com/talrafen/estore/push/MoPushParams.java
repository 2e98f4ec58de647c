/*
 * Holds the device id, app id and Retrofit RestAdapter that the push code needs. Instances come
 * only from the nested Builder, and the values cannot be changed once built because there are no
 * setters.
 */
package com.talrafen.estore.push;

import com.talrafen.estore.push.exception.MoPushParasNotInitializedException;

import retrofit.RestAdapter;

/**
 * Describes all tte parameters, what are needed for MoPush library to work.
 */
public class MoPushParams {
    private String deviceId;
    private String appId;
    private RestAdapter restAdapter;

    /**
     * Private, so build() is the only way to create an instance, and build() has already checked
     * that all three values are non-null.
     */
    private MoPushParams(String deviceId, String appId, RestAdapter restAdapter) {
        this.deviceId = deviceId;
        this.appId = appId;
        this.restAdapter = restAdapter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public RestAdapter getRestAdapter() {
        return restAdapter;
    }

    public static class Builder {
        private String deviceId;
        private String appId;
        private RestAdapter restAdapter;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setRestAdapter(RestAdapter restAdapter) {
            this.restAdapter = restAdapter;
            return this;
        }

        public MoPushParams build() {
            // Fails if any value is missing and puts all current values in the message, so a
            // missing app id shows as "app Id=null"; empty strings are not rejected.
            if (deviceId == null
                    || appId == null
                    || restAdapter == null)
                throw new MoPushParasNotInitializedException("not all params are initialized. device Id="
                        + deviceId
                        + ", app Id="
                        + appId
                        + ", rest adapter="
                        + restAdapter);
            return new MoPushParams(deviceId, appId, restAdapter);
        }
    }
}
