/*
 * Gson-filled description of one banner slide; the app only reads it, since it has getters and no
 * setters.
 */
package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;

/**
 * One banner: its picture and the category it leads to ("a|b" path), with the numbers of
 * products and subcategories there, which decide whether a tap opens the products or the
 * catalogue.
 */
public class BannerPictureDetails {

    @Expose
    private String picUrl;

    @Expose
    private String path;

    /**
     * Both counts are 0 when the server omits them, because int fields keep their default rather
     * than becoming null.
     */
    @Expose
    private int countProducts;

    @Expose
    private int countSubCategories;

    public String getPicUrl() {
        return picUrl;
    }

    public String getPath() {
        return path;
    }

    public int getCountProducts() {
        return countProducts;
    }

    public int getCountSubCategories() {
        return countSubCategories;
    }
}
