/*
 * Declares two Retrofit endpoints for promo items, and each one hands its result back through a
 * Callback instead of a return value.
 */
package com.talrafen.estore.promo.rest;

import com.talrafen.estore.common.utils.CountResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface PromoApi {

    /**
     * Posts the JSON body to a path that has the app id filled in.
     */
    @POST("/estore/promo/{appId}")
    @Headers("Content-Type: application/json")
    void getItems(@Path("appId") String appId,
                  @Body PromoPostJson data,
                  Callback<PromoItemResponse> callback);

    @GET("/get/{userId}/{appId}/items/count/promo")
    void countItems(@Path("userId") String userId,
                    @Path("appId") String appId,
                    Callback<CountResponse> callback);
}
