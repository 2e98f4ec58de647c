/*
 * Callback contract letting an item view report a click on its order button, passing that view.
 */
package com.talrafen.estore.favorites.model;

import android.view.View;

public interface FavoritesItemHandler {
    void onBtnOrderClick(View currentView);
}
