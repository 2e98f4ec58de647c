/*
 * Declares one Retrofit call that posts a request DTO as JSON to the base URL root and emits the
 * parsed response as an RxJava Observable.
 */
package com.talrafen.paymentlibrary.services.wayforpay.rest;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

import rx.Observable;

public interface WayForPayPosApi {

    @Headers({"Content-Type: application/json"})
    @POST("/")
    Observable<WayForPayPosResponseDto> smartPosQuery(@Body WayForPayPosRequestDto dto);

}
