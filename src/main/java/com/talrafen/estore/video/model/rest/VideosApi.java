/*
 * Declares a Retrofit call that posts a JSON body to the videos path for one app id and hands the
 * parsed response to the given callback asynchronously.
 */
package com.talrafen.estore.video.model.rest;

import com.talrafen.estore.video.model.VideosPostJson;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface VideosApi {

    @Headers("Content-Type: application/json")
    @POST("/estore/videos/{appId}")
    public void getItems(@Path("appId") String appId, @Body VideosPostJson data, Callback<VideoItemResponse> callback);
}
