/*
 * Declares one asynchronous Retrofit POST that sends a SearchRequest as JSON to the product search
 * endpoint of an app and passes the parsed SearchResponse, or the failure, to the callback.
 */
package com.talrafen.estore.catalogue.rest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface SearchApi {
    @Headers("Content-Type: application/json")
    @POST("/estore/searchproducts/{appId}")
    void searchProducts(@Path("appId") String appId,
                        @Body  SearchRequest searchRequest,
                        Callback<SearchResponse> callback);
}
