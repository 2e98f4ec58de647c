/*
 * A callback that receives the View of the menu item that was tapped.
 */
package com.talrafen.estore.main.listeners;

import android.view.View;

public interface MenuClickListener {
    void onMenuItemClick(View menuItemView);
}
