/*
 * Callback interface that receives a new price as a double.
 */
package com.talrafen.estore.catalogue.listeners;

public interface PriceChangeListener {
    void onPriceChangedListener(double price);
}
