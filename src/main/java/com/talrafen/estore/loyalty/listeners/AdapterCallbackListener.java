/*
 * Callbacks for taps on clickable promo and prize chips.
 */
package com.talrafen.estore.loyalty.listeners;

public interface AdapterCallbackListener {
    void onPromoChipClicked();
    void onPrizeChipClicked();
}
