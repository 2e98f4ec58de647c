/*
 * Outcome callbacks from the promo-code dialog: confirmed input or input error.
 */
package com.talrafen.estore.loyalty.listeners;

import com.talrafen.estore.loyalty.model.ChipDialogDto;

public interface DialogCallbackListener {
    void onConfirm(ChipDialogDto dialog);
    void onInputError();
}
