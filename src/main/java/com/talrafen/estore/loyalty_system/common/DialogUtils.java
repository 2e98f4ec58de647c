/*
 * Builds fixed-width, untitled, non-cancelable message dialogs from the dialog_message layout and
 * wires up its confirm and cancel buttons. Both overloads set up the view the same way and differ
 * only in what their listener hears: one reports the confirm button alone, the other reports both
 * buttons. Each returns the dialog without showing it, so the caller must call show().
 */
package com.talrafen.estore.loyalty_system.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrafen.estore.R;

public class DialogUtils {
    /**
     * Cancel only dismisses here; the listener hears confirm clicks alone, and a null listener is
     * allowed.
     */
    public static Dialog getMessage(Context context, String message, OkButtonClickListener listener) {
        final Dialog dialog = new Dialog(context);
        float width = context.getResources().getDimension(R.dimen.dialog_message_width);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        dialog.setContentView(mView);
        // Back presses and outside touches do not close it, so the user leaves only through the
        // buttons.
        dialog.setCancelable(false);
        // Width comes from a dimension resource in pixels, truncated to int; height wraps the
        // content.
        dialog.getWindow().setLayout((int) width, LinearLayout.LayoutParams.WRAP_CONTENT);

        ((TextView) mView.findViewById(R.id.dialog_message_text)).setText(message);

        mView.findViewById(R.id.dialog_message_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses before notifying, so the listener runs with the dialog already
                        // closed.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.OkButtonClicked();
                        }
                    }
                });

        mView.findViewById(R.id.dialog_message_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    /**
     * Variant whose listener hears both buttons; with a null listener, both buttons only dismiss.
     */
    public static Dialog getMessage(Context context, String message, DialogButtonClickListener listener) {
        final Dialog dialog = new Dialog(context);
        float width = context.getResources().getDimension(R.dimen.dialog_message_width);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        dialog.setContentView(mView);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout((int) width, LinearLayout.LayoutParams.WRAP_CONTENT);

        ((TextView) mView.findViewById(R.id.dialog_message_text)).setText(message);

        mView.findViewById(R.id.dialog_message_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.okButtonClicked();
                        }
                    }
                });

        mView.findViewById(R.id.dialog_message_cancel)
                .setOnClickListener(view -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.cancellButtonClicked();
                    }
                });

        return dialog;
    }

    public interface OkButtonClickListener {
        void OkButtonClicked();
    }

    /**
     * Both callbacks fire after the dialog has been dismissed.
     */
    public interface DialogButtonClickListener {
        void okButtonClicked();

        void cancellButtonClicked();
    }
}
