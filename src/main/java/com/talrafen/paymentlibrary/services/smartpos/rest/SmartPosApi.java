/*
 * Retrofit contract that POSTs a SmartPosRequestDto as JSON to the endpoint root and emits the
 * decoded SmartPosResponseDto through an RxJava Observable.
 */
package com.talrafen.paymentlibrary.services.smartpos.rest;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

import rx.Observable;

public interface SmartPosApi {

    @Headers("Content-Type: application/json")
    @POST ("/")
    Observable<SmartPosResponseDto> smartPosQuery(@Body SmartPosRequestDto smartPosRequestDto);

}
