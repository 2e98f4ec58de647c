/*
 * Builds and shows an alert dialog with a text field, an OK button and a Cancel button, sized from
 * dimension resources. OK passes the typed text to the callback and closes the dialog. Cancel only
 * closes it. Callers set the callback and then call showDialog, which binds the views before it
 * attaches the click listeners.
 */
package com.talrafen.estore.loyalty_system.screen_promocodes.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;

public class AddPromoCodeDialog {

    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.promo_code_edit_text)
    EditText promoCode;

    private AlertDialog dialog;

    private AddPromoCodeDialogListener callback;

    View.OnClickListener btnOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The text is passed exactly as typed, even when empty; nothing here trims or checks
            // it.
            String promoCodeValue = promoCode.getText().toString();
            callback.onAddPromoCode(promoCodeValue);
            dialog.dismiss();
        }
    };

    View.OnClickListener btnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    };

    public void showDialog(Activity activity) {

        // getDimension returns pixel values as floats, and they are truncated to int when the
        // window is sized.
        float width = activity.getResources().getDimension(R.dimen.add_promo_code_dlg_width);
        float height = activity.getResources().getDimension(R.dimen.add_promo_code_dlg_height);

        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_add_promo_code_dlg, null);

        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        dialog.getWindow().setLayout((int) width, (int) height);

        // The listeners can only be attached after binding, because btnOk and btnCancel are null
        // before it.
        init();
    }

    private void init() {
        btnOk.setOnClickListener(btnOkClickListener);
        btnCancel.setOnClickListener(btnCancelClickListener);
    }

    public void setCallback(AddPromoCodeDialogListener callback) {
        this.callback = callback;
    }
}
