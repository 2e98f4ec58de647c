/*
 * Adds a data list to whatever BaseResponse reads. getData returns null when the reply has no
 * "data" key.
 */
package com.talrafen.estore.gallery.api.model;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

/**
 * Server reply of both gallery calls: folders or images, each a GalleryRestObject, in "data".
 */
public class GalleryResponse extends BaseResponse {

    @Expose
    private List<GalleryRestObject> data;

    public List<GalleryRestObject> getData() {
        return data;
    }
}
