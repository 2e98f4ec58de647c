/*
 * Retrofit interface with two JSON POST calls, one fetching a page of gallery folders and one
 * fetching a page of a folder's images. Both parse into GalleryResponse and answer asynchronously
 * through a callback.
 */
package com.talrafen.estore.gallery.api;

import com.talrafen.estore.gallery.api.model.GalleryImageListRequest;
import com.talrafen.estore.gallery.api.model.GalleryListRequest;
import com.talrafen.estore.gallery.api.model.GalleryResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface GalleryApi {

    /**
     * The request body carries the folder id and paging values, serialized under the JSON keys set
     * in GalleryImageListRequest.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/Gallery/GetImageList/")
    void loadFolderImageList(
            @Body GalleryImageListRequest data,
            Callback<GalleryResponse> cb);

    @Headers({
            "Content-Type: application/json"
    })
    @POST("/Gallery/GetGalleryList/")
    void loadGalleryList(
            @Body GalleryListRequest data,
            Callback<GalleryResponse> cb);
}
