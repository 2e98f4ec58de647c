/*
 * Confirm-click handler that receives the clicked view and the dialog's model.
 */
package com.talrafen.estore.loyalty.listeners;

import android.view.View;

import com.talrafen.estore.loyalty.model.ChipDialogDto;

public interface DialogClickListener {
    void onConfirmClick(View view, ChipDialogDto dialog);
}
