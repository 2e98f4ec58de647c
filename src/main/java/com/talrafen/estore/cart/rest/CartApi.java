/*
 * Retrofit interface for the cart endpoints; each call posts a JSON body to a path with the app id
 * filled in. The two checkCart overloads hit the same endpoint: one delivers the result to a
 * Callback, and the other returns an RxJava Observable for callers that compose streams.
 */
package com.talrafen.estore.cart.rest;

import com.talrafen.estore.catalogue.rest.CartResponse;
import com.talrafen.estore.main.rest.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface CartApi {
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    void checkCart(@Path("appId") String appId,
                   @Body ModuleName postBody,
                   Callback<CartResponse> callback);

    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    Observable<CartResponse> checkCart(@Path("appId") String appId,
                                       @Body ModuleName postBody);

    @Headers("Content-Type: application/json")
    @POST("/estore/getProductsServicesById/{appId}")
    void getProductsServicesByIds(@Path("appId") String appId,
                   @Body ProductsServicesPostBody postBody,
                   Callback<ProductsServicesResponseBody> callback);

    @Headers("Content-Type: application/json")
    @POST("/mail/estoreOrder/{appId}")
    void sendOrder(@Path("appId") String appId,
                   @Body CheckoutMessage postBody,
                   Callback<CheckoutResponce> callback);
}
