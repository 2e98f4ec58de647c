package com.talrafen.estore.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;

import java.util.Calendar;

// Splash dialog with a progress bar that advances per main-activity operation.
public class SplashScreenDialog extends DialogFragment {

    public static final String TAG = SplashScreenDialog.class.getSimpleName();
    @BindView(R.id.progress_bar_splash_dialog)
    ProgressBar progressBar;
    /**
     * Counts the steps reported so far; with a maximum of 6, the seventh call sets progress above
     * the maximum.
     */
    private int currentOperationNumber = 0;
    private long startShowingTime;
    /**
     * Shortest time, in milliseconds, that the splash stays up on success.
     */
    private static final int MIN_SHOW_TIME = 3000;
    /**
     * Back exits the whole activity, because the dialog cannot be cancelled any other way.
     */
    DialogInterface.OnKeyListener onKeyDownDialogListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                System.out.println("BACK_BUTTON_PRESSED");
                getActivity().finish();
            }
            // Consumes every key, so no key reaches the dialog's default handling.
            return true;
        }
    };

    Dialog dlg;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.splash_screen_dialog, null);
        ButterKnife.bind(this, view);
        // Six operations fill the bar completely; progressNextOperation advances it by one each
        // time.
        progressBar.setMax(6);
        progressBar.getProgressDrawable().setColorFilter(
                Color.rgb(41, 167, 187), android.graphics.PorterDuff.Mode.SRC_IN);

        dlg = new Dialog(getActivity(), R.style.SplashScreenDialog);
        dlg.setOnKeyListener(onKeyDownDialogListener);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);
        // Together with the key listener, keeps the user from dismissing the splash by touch or
        // back.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout alone decide what shows.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dlg = getDialog();
        if (dlg != null) {
            // Layout size is set in onStart because the window only has its final parameters after
            // the dialog is created.
            dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dlg.getWindow().setWindowAnimations(
                    R.style.DialogNoAnimation);
        }
    }

    /**
     * Must run after onCreateDialog binds the bar; before that progressBar is null and the
     * resulting NullPointerException is not caught here.
     */
    public void progressNextOperation() {
        try {
            currentOperationNumber++;
            progressBar.setProgress(currentOperationNumber);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The timestamp is taken once show returns and is used by hideDialog to enforce
        // MIN_SHOW_TIME.
        startShowingTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * On error the dialog closes at once; otherwise it stays for at least MIN_SHOW_TIME. For
     * example, after 1200 ms shown, dismissal waits another 1800 ms.
     */
    public void hideDialog(boolean isError) {
        if (isError) {
            dismiss();
        } else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long passedTime = currentTime - startShowingTime;
            if (passedTime >= MIN_SHOW_TIME) {
                dismiss();
            } else {
                long remainTime = MIN_SHOW_TIME - passedTime;
                // Handler() binds to the calling thread's looper, so this must be called from a
                // looper thread such as the UI thread. By then the activity may have gone to the
                // background, or finished and taken the dialog with it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            dismissAllowingStateLoss();
                        }
                    }
                }, remainTime);
            }
        }
    }

    public boolean isShowing() {
        // False until onCreateDialog has built the dialog.
        return dlg == null ? false : dlg.isShowing();
    }

    private class CurrentDialog extends Dialog {

        /**
         * Creates a dialog window that uses the default dialog theme.
         * <p>
         * The supplied {@code context} is used to obtain the window manager and
         * base theme used to present the dialog.
         *
         * @param context the context in which the dialog should run
         */
        public CurrentDialog(@NonNull Context context) {
            super(context);
        }

        /**
         * Creates a dialog window that uses a custom dialog style.
         * <p>
         * The supplied {@code context} is used to obtain the window manager and
         * base theme used to present the dialog.
         * <p>
         * The supplied {@code theme} is applied on top of the context's theme.
         *
         * @param context    the context in which the dialog should run
         * @param themeResId a style resource describing the theme to use for the
         *                   window, or {@code 0} to use the default dialog theme
         */
        public CurrentDialog(FragmentActivity context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void onBackPressed() {
            getActivity().finish();
        }
    }
}
