/*
 * Read-only Gson model. The four exposed fields are filled from matching JSON keys and read back
 * only through getters. Any missing key leaves its field null.
 */
package com.talrafen.estore.gallery.api.model;

import com.google.gson.annotations.Expose;

/**
 * One gallery entry from the server. For a folder all fields are set (imageUrl is its cover);
 * for an image only imageUrl is read.
 */
public class GalleryRestObject {

    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
