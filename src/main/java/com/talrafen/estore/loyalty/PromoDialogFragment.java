/*
 * Dialog that collects a promo code into a ChipDialogDto and reports the outcome to a
 * DialogCallbackListener. Callers set the model and listener before showing it. The custom layout
 * is built only when a model is present. A confirm with an empty code leaves the dialog open and
 * signals an input error.
 */
package com.talrafen.estore.loyalty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.databinding.FragmentDialogLoyaltyBinding;
import com.talrafen.estore.loyalty.listeners.DialogCallbackListener;
import com.talrafen.estore.loyalty.listeners.DialogClickListener;
import com.talrafen.estore.loyalty.model.ChipDialogDto;

/**
 * dialog fragment for displaying promo-code input
 */

public class PromoDialogFragment extends DialogFragment {

    private ChipDialogDto dialog;
    private DialogCallbackListener listener;

    /**
     * Must be called before the view is created; without a model onCreateView falls back to the
     * base view.
     */
    public void setDialogModel(ChipDialogDto dialog) {
        this.dialog = dialog;
    }

    public void setCallbackListener(DialogCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's Dialog style with the normal frame and title.
        setStyle(STYLE_NORMAL, R.style.Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no model the base implementation supplies the view and no confirm handling is
        // wired.
        if (null == dialog) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            getDialog().setTitle(getString(R.string.loyalty_promocode_title));
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_shape);

            FragmentDialogLoyaltyBinding dialogBinding = FragmentDialogLoyaltyBinding.inflate(inflater, container, false);
            dialogBinding.setDialog(dialog);
            dialogBinding.setClick(new DialogClickListener() {
                @Override
                public void onConfirmClick(View view, ChipDialogDto dialog) {
                    // The DTO here is the one handed in by the layout's click binding, and both
                    // null and "" count as missing input. The error path keeps the dialog open.
                    // Valid input dismisses first and then passes the same DTO on, so the listener
                    // must already be set.
                    if (null == dialog.getPromocode() || dialog.getPromocode().isEmpty()) {
                        listener.onInputError();
                    } else {
                        PromoDialogFragment.this.dismiss();
                        listener.onConfirm(dialog);
                    }
                }
            });
            return dialogBinding.getRoot();
        }
    }
}
