package com.talrafen.estore.main.rest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * Posts a ModuleName to the shared module path and parses the reply as BannerResponse, either
 * through an Observable or through a Callback.
 */
public interface BannerApi {
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    public Observable<BannerResponse> getBannerImages(@Path("appId") String appId, @Body ModuleName jsonBody);

    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    void getBannerImages(@Path("appId") String appId, @Body ModuleName jsonBody, Callback<BannerResponse> callback);
}
