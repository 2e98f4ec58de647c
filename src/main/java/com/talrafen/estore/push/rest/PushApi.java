/*
 * Retrofit interface for two JSON POST calls, one sending push token data and one registering an
 * Android device. Each returns an Observable with no parsed body, and the request runs when it is
 * subscribed.
 */
package com.talrafen.estore.push.rest;

import com.talrafen.estore.push.AddAndroidDeviceData;
import com.talrafen.estore.push.PushData;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

import rx.Observable;

public interface PushApi {

    @Headers("Content-Type: application/json")
    @POST("/Push/FcmToken")
    Observable<Void> sendPushToken(@Body PushData pushTokenData);

    @Headers("Content-Type: application/json")
    @POST("/Push/AddAndroidDevice")
    Observable<Void> registerAndroidDevice(@Body AddAndroidDeviceData addAndroidDeviceData);

}
