/*
 * Retrofit 1 endpoints for the services section, each asynchronous and delivering its result to
 * the given Callback. Two POSTs send a JSON ServicesPostJson body to the same path and return
 * ServiceItemResponse, and a GET returns an item count.
 */
package com.talrafen.estore.services.rest;

import com.talrafen.estore.common.utils.CountResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ServicesApi {

    /**
     * Identical to getItems in path, body and result type; only the method name differs.
     */
    @POST("/estore/services/{appId}")
    @Headers("Content-Type: application/json")
    void searchItems(
            @Path("appId") String apiId,
            @Body ServicesPostJson json,
            Callback<ServiceItemResponse> callback
    );

    @POST("/estore/services/{appId}")
    @Headers("Content-Type: application/json")
    void getItems(
            @Path("appId") String apiId,
            @Body ServicesPostJson json,
            Callback<ServiceItemResponse> callback
    );

    @GET("/get/{userId}/{appId}/items/count/services")
    void countItems(
            @Path("userId") String userId,
            @Path("appId") String apiId,
            Callback<CountResponse> callback
    );
}
