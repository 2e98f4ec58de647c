/*
 * Callback the dialog uses to hand the entered code to its owner.
 */
package com.talrafen.estore.loyalty_system.screen_promocodes.view.dialogs;

public interface AddPromoCodeDialogListener {
    void onAddPromoCode(String promoCode);
}
