package com.talrafen.estore.catalogue.listeners;

import android.view.View;

import com.talrafen.estore.catalogue.rest.CatalogueProduct;

/**
 * Listener interface for click handling for products.
 * Each method correspond click-command on a view
 */

public interface ProductClickListener {


    /**
     * Handle product item click
     *
     * @param product is the {@link CatalogueProduct} that were choosen by user
     */
    void onProductItemClick(CatalogueProduct product);


    /**
     * Handle add to cart button click
     *
     * @param product is the {@link CatalogueProduct} that were choosen by user
     */

    void onAddToCartClick(CatalogueProduct product);


    /**
     * Handle add to favorite button click
     *
     * @param checkBox is the favorite button
     * @param product  is the {@link CatalogueProduct} that were choosen by user
     */

    void onAddToFavoritesClick(View checkBox, CatalogueProduct product);


    /**
     * Handle share option click
     *
     * @param product is the {@link CatalogueProduct} that were choosen by user
     */

    void onShareClick(CatalogueProduct product);

    /**
     * Handle add to favorite button area click
     *
     * @param view is the view that wrapped a favorite button
     * @param product  is the {@link CatalogueProduct} that were choosen by user
     */
    void onAddToFavoritesBtnAreaClick(View view, CatalogueProduct product);


}
