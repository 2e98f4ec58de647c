/*
 * Retrofit declarations of the authorization endpoints, each a JSON POST whose path placeholder is
 * filled from the first String argument. The request body is serialized by the adapter's
 * converter. The void methods run asynchronously and report through their Callback. The last
 * method calls the same module endpoint as getAuthModule but returns an RxJava Observable instead.
 */
package com.talrafen.estore.auth.rest;

import com.talrafen.estore.main.rest.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * Интерфейс, описывающий формат запроса к REST API для авторизации
 */
public interface AuthApi {
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}") void getAuthModule(@Path("appId") String host,
                                                            @Body ModuleName moduleName,
                                                            Callback<AuthModuleResponse> cb);

    @Headers("Content-Type: application/json")
    @POST("/user/login/{appId}") void login(@Path("appId") String host,
                                                            @Body LoginData loginData,
                                                            Callback<AuthResultResponse> cb);

    @Headers("Content-Type: application/json")
    @POST("/user/register/{deviceId}") void register(@Path("deviceId") String host,
                                            @Body RegData loginData,
                                            Callback<AuthResultResponse> cb);

    @Headers("Content-Type: application/json")
    @POST("/user/register/{appId}") void getRegViewData(@Path("appId") String host,
                                                                         @Body RegData loginData,
                                                                         Callback<AuthResultResponse> cb);

    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}") Observable<AuthModuleResponse> getAuthModule(@Path("appId") String host,
                                                                    @Body ModuleName moduleName);
}
