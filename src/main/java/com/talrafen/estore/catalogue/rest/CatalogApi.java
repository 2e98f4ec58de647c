/*
 * Declares asynchronous Retrofit calls for the catalogue: two POSTs that fetch products or
 * categories, two GETs that count them, a paged product search and a cart-module check. Each
 * method returns nothing and passes the parsed body, or the failure, to its Callback, with the
 * path arguments substituted into the URL template.
 */
package com.talrafen.estore.catalogue.rest;

import com.talrafen.estore.common.utils.CountResponse;
import com.talrafen.estore.main.rest.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CatalogApi {

    /**
     * Shares its URL with getCategories, so the server can tell which list to return only from the
     * type field that CatalogPostJson.setProductsType or setCategoriesType writes into the body.
     */
    @Headers("Content-Type: application/json")
    @POST("/estore/catalogue/{appId}")
    void getProducts(@Path("appId") String appId,
                     @Body CatalogPostJson datServer,
                     Callback<ProductResponse> callback);


    @Headers("Content-Type: application/json")
    @POST("/estore/catalogue/{appId}")
    void getCategories(@Path("appId") String appId,
                       @Body CatalogPostJson datServer,
                       Callback<CategoryData> callback);

    /**
     * Sends path as a query parameter, not in a JSON body as the POST calls do.
     */
    @GET("/get/{userId}/{appId}/catalogue/categories/count")
    void countCategories(@Path("userId") String userId,
                  @Path("appId") String appId,
                  @Query("path") String path,
                  Callback<CountResponse> callback);


    @GET("/get/{userId}/{appId}/catalogue/products/count")
    void countProducts(@Path("userId") String userId,
                  @Path("appId") String appId,
                  @Query("path") String path,
                  Callback<CountResponse> callback);



    /**
     * The count and offset arguments go out as the qty and offs query parameters.
     */
    @GET("/get/{userId}/{appId}/catalogue/products/search")
    void searchProducts(@Path("userId") String userId,
                        @Path("appId") String appId,
                        @Query("q") String query,
                        @Query("qty") Integer count,
                        @Query("offs") Integer offset,
                        Callback<ProductResponse> callback);

    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    void checkCart(@Path("appId") String appId,
                    @Body ModuleName moduleName,
                    Callback<CartResponse> callback);


}
