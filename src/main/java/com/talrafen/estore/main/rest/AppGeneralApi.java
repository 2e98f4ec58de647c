/*
 * Retrofit 1 endpoints for reading module configuration, the logo and categories, with paths
 * relative to the endpoint the RestAdapter is built with. Most calls come in two overloads with
 * the same name. The overload ending in a Callback runs the request asynchronously and reports to
 * that callback. The overload returning an Observable does the request when it is subscribed to.
 * getLogo and getCategories offer only the Callback form.
 */
package com.talrafen.estore.main.rest;

import com.talrafen.estore.catalogue.rest.CatalogPostJson;
import com.talrafen.estore.catalogue.rest.CategoryData;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface AppGeneralApi {

    /**
     * "modules" and "allmodules" are different paths, and each gets its own response type.
     */
    @GET("/estore/modules/{appId}")
    public void getAppModules(@Path("appId") String appId, Callback<AppModulesResponse> callback);

    @GET("/estore/modules/{appId}")
    public Observable<AppModulesResponse> getAppModules(@Path("appId") String appId);

    @GET("/estore/allmodules/{appId}")
    public Observable<AllAppModulesResponse> getAllAppModules(@Path("appId") String appId);

    @GET("/estore/allmodules/{appId}")
    public void getAllAppModules(@Path("appId") String appId, Callback<AllAppModulesResponse> callback);

    @GET("/application/logo/{appId}")
    public void getLogo(@Path("appId") String appId, Callback<AppLogoResponse> callback);

    /**
     * The CatalogPostJson body is serialized to JSON to match the Content-Type header, and the
     * reply is parsed into CategoryData.
     */
    @Headers("Content-Type: application/json")
    @POST("/estore/catalogue/{appId}")
    public void getCategories(@Path("appId") String appId, @Body CatalogPostJson jsonBody, Callback<CategoryData> callback);

    /**
     * BannerApi, ExtraModuleApi and FrameApi post to the same path. Across these interfaces, only
     * the declared response type differs.
     */
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    public void getAppModule(@Path("appId") String appId, @Body ModuleName jsonBody, Callback<AppModulesResponse> callback);

    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    public Observable<AppModulesResponse> getAppModule(@Path("appId") String appId, @Body ModuleName jsonBody);
}
