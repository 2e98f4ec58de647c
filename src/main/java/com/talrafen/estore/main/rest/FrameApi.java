package com.talrafen.estore.main.rest;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * Posts a ModuleName to the shared module path and emits the reply as a FrameResponce through an
 * Observable. It has no Callback form.
 */
public interface FrameApi {

    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    public Observable<FrameResponce> getFrameModule(@Path("appId")String appId,@Body ModuleName jsonBody);
}
