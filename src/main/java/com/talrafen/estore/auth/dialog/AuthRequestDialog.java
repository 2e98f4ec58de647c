/*
 * Shows a fixed-size confirmation dialog built from an inflated layout that has two text-view
 * buttons. OK notifies the registered AuthRequestDialogListener and then closes the dialog, while
 * Cancel only closes it. setListener must be called before the user can press OK. Each call to
 * showDialog builds fresh views and a new AlertDialog.
 */
package com.talrafen.estore.auth.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.AuthRequestDialogListener;

public class AuthRequestDialog {

    private AuthRequestDialogListener listener;

    private AlertDialog dialog;

    private TextView btnOk;
    private TextView btnCancel;

    private View dialogView;

    View.OnClickListener onBtnOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener runs before the dialog closes; if setListener was never called, this
            // line throws a NullPointerException.
            listener.onOkBtnClick();
            closeDialog();
        }
    };

    View.OnClickListener onBtnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDialog();
        }
    };

    public void showDialog(Activity activity) {

        initView(activity);

        float scrWidth = activity.getResources().getDimension(R.dimen.auth_request_dialog_width);
        float scrHeight = activity.getResources().getDimension(R.dimen.auth_request_dialog_height);

        dialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .create();

        dialog.show();
        // The size comes from dimension resources in pixels and is applied after show(); the float
        // values are truncated, so 300.75 px becomes 300.
        dialog.getWindow().setLayout((int) scrWidth, (int) scrHeight);

    }

    private void initView(Activity activity) {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.auth_request_dialog, null);
        btnOk = (TextView) dialogView.findViewById(R.id.btn_ok);
        btnCancel = (TextView) dialogView.findViewById(R.id.btn_cancel);

        btnOk.setOnClickListener(onBtnOkClickListener);
        btnCancel.setOnClickListener(onBtnCancelClickListener);
    }

    public void closeDialog() {
        // The dialog is null until showDialog has run, so calling this earlier does nothing.
        if (dialog != null) dialog.dismiss();
    }

    public void setListener(AuthRequestDialogListener listener) {
        this.listener = listener;
    }
}
