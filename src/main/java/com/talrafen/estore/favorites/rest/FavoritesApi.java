/*
 * Retrofit interface that posts a favorites body as JSON to a per-application path and returns the
 * product response asynchronously through a callback.
 */
package com.talrafen.estore.favorites.rest;

import com.talrafen.estore.catalogue.rest.ProductResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface FavoritesApi {

    /**
     * The appId argument fills the {appId} path segment; the method returns at once and Retrofit
     * reports the result to cb.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/estore/getproductsbyid/{appId}")
    void getProductsByIds(
            @Path("appId") String appId,
            @Body FavoritesPostJson data,
            Callback<ProductResponse> cb);
}
