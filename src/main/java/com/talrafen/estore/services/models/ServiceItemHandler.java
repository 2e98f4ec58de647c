/*
 * Declares what a service item view calls: one cart-availability check and two click handlers that
 * take the clicked View.
 */
package com.talrafen.estore.services.models;

import android.view.View;

public interface ServiceItemHandler {
    boolean isCartAvailable();

    void onDetailClick(View view);

    void onOrderClick(View view);
}
