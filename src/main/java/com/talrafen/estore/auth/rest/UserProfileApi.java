/*
 * Retrofit declarations of the profile endpoints; each posts its JSON body with {appId} taken from
 * the first argument and reports asynchronously through its Callback.
 */
package com.talrafen.estore.auth.rest;

import com.talrafen.estore.common.utils.BaseResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

/*********************************************************************************************************
 *
 * Интерфейс, описывающий формат запроса к REST API для работы с профилем
 *
 * *******************************************************************************************************
 */
public interface UserProfileApi {

    /**
     * Reads the user's registration field values; the reply's data holds RegFields.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/getuserregistrationfieldsvalues/{appId}") void getUserProfileFields(@Path("appId") String applId,
                                                        @Body UserData userData,
                                                        Callback<RegFieldsResponse> cb);

    /**
     * Both update calls reply with a plain BaseResponse, which has no data payload of its own.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/updateregistrationfields/{appId}") void updateFields(@Path("appId") String applId,
                                            @Body FieldsUpdateRequest request,
                                            Callback<BaseResponse> cb);

    /**
     * The body is the whole Password model, serialized by the converter.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/updatepassword/{appId}") void changePassword(@Path("appId") String applId,
                                               @Body Password password,
                                               Callback<BaseResponse> cb);
}
