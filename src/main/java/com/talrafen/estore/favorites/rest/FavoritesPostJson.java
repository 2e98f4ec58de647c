/*
 * Gson request body with one exposed field, productsIds. The list passed to the constructor is
 * stored as is, not copied.
 */
package com.talrafen.estore.favorites.rest;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body of FavoritesApi.getProductsByIds: the ids of the wanted products.
 */
public class FavoritesPostJson {

    @Expose
    private List<String> productsIds;

    public FavoritesPostJson(List<String> productsIds) {
        this.productsIds = productsIds;
    }
}
