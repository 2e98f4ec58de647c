/*
 * Retrofit interface for the info module: a JSON POST to /estore/module/{appId}, run
 * asynchronously, whose result arrives through the given callback.
 */
package com.talrafen.estore.info.rest;

import com.talrafen.estore.main.rest.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface InfoApi {

    @Headers("Content-Type: application/json")
	@POST("/estore/module/{appId}")
	void getInfoModule(@Path("appId") String appId, @Body ModuleName moduleNameRequest, Callback<InfoModuleResponse> infoModuleResponseCallback);
	}
