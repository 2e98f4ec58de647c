package com.talrafen.estore.main.rest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * Posts a ModuleName to the shared module path and parses the reply as ExtraModuleResponse,
 * through either a Callback or an Observable.
 */
public interface ExtraModuleApi {
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    public void getAppModule(@Path("appId") String appId, @Body ModuleName moduleName, Callback<ExtraModuleResponse> callback);

    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    public Observable<ExtraModuleResponse> getAppModule(@Path("appId") String appId, @Body ModuleName moduleName);
}
