/*
 * Retrofit declarations for the two callback requests; both are JSON POSTs with the app id in the
 * path, and each delivers its result asynchronously through the given callback.
 */
package com.talrafen.estore.callback.rest;

import com.talrafen.estore.main.rest.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CallbackApi {
    @Headers({"Content-Type: application/json"})
    @POST("/estore/module/{appId}")
    void getCallbackModule(@Path("appId") String appId, @Body ModuleName moduleName, Callback<CallbackModuleResponse> cb);

    /**
     * Posts the filled-in callback request to the mail endpoint.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/mail/estoreCallback/{appId}")
    void sendCallbackMessage(@Path("appId") String appId, @Body CallbackRequest order,
                             Callback<CallbackMessageResponse> cb);
}
