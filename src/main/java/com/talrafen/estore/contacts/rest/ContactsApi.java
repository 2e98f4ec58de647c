/*
 * Retrofit endpoint that POSTs a ModuleName body with a JSON content type to
 * /estore/module/{appId} and hands the parsed ContactsModuleResponse to the given Callback
 * asynchronously.
 */
package com.talrafen.estore.contacts.rest;

import com.talrafen.estore.main.rest.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ContactsApi {
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    void getContactsModule(
            @Path("appId") String appId,
            @Body ModuleName moduleName,
            Callback<ContactsModuleResponse> callback);
}
