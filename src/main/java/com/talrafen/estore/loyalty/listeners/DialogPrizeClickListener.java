/*
 * Click handlers for a dialog's yes and no buttons.
 */
package com.talrafen.estore.loyalty.listeners;

import android.view.View;

public interface DialogPrizeClickListener {
    void onYesClick(View view);
    void onNoClick(View view);
}
