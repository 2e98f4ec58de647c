package com.talrafen.estore.promo.model;

import android.view.View;

/**
 * Classes which implement this interface
 * can handle onClick events on promo(discount) item from recyclerview list
 */

public interface PromoItemHandler {

    /**
     * Receives the clicked view from data binding in the promo item layout.
     */
    void onDetailsClick(View view);
}
