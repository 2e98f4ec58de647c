/*
 * Builds the JSON body for the catalogue POST calls: a path, a type of either products or
 * categories, and paging values. Most setters return this, so a request can be built in one
 * expression such as new CatalogPostJson().setProductsType(p).setOffset(100).
 */
package com.talrafen.estore.catalogue.rest;

import com.google.gson.annotations.Expose;

public class CatalogPostJson {
    @Expose
    private String path;
    @Expose
    private String type;
    /**
     * Default values sent when the setters are not called: count 100, offset 0.
     */
    @Expose
    private int count = 100;
    @Expose
    private int offset = 0;

    public int getCount() {
        return count;
    }

    public CatalogPostJson setCount(int count) {
        this.count = count;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public CatalogPostJson setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public CatalogPostJson setProductsType(String path) {
        this.path = path;
        this.type = "products";
        return this;
    }
    public CatalogPostJson setCategoriesType(String path) {
        this.path = path;
        this.type = "categories";
        return this;
    }

    public String getPath() {
        return path;
    }

    /**
     * Changes only path and keeps the type set before; it returns nothing, so it cannot be
     * chained.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
