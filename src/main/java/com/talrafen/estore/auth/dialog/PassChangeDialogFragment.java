/*
 * Password-change dialog whose layout is bound to a Password model and sends its submit action
 * back to onSubmit. onSubmit validates the three entries and only then closes the dialog and hands
 * the Password to the FieldChangeListener. setPasswordModel and setConfirmListener must be called
 * before the dialog is shown and submitted.
 */
package com.talrafen.estore.auth.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.FieldChangeListener;
import com.talrafen.estore.auth.listener.PassSubmitListener;
import com.talrafen.estore.auth.rest.Password;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.databinding.FragmentProfileDialogPasswordBinding;

/*********************************************************************************************************
 *
 * Класс c описанием dialog-формы смены пароля
 *
 * *******************************************************************************************************
 */
public class PassChangeDialogFragment extends DialogFragment
        implements PassSubmitListener {

    private Password password;
    private FieldChangeListener callback;

    public void setPasswordModel(Password p) {
        password = p;
    }

    public void setConfirmListener(FieldChangeListener callback){
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().setTitle(getString(R.string.profile_change_pass));
        getDialog().getWindow().setBackgroundDrawableResource(R.color.bg_dialog);

        FragmentProfileDialogPasswordBinding dataBinding = FragmentProfileDialogPasswordBinding.inflate(inflater, container, false);

        dataBinding.setPassword(password);

        // Registers this fragment as the PassSubmitListener that the layout invokes on submit.
        dataBinding.setClick(this);

        return dataBinding.getRoot();
    }

    @Override
    public void onSubmit(View view, Password password) {
        // The checks run in order and only the first failure is reported, leaving the dialog open.
        // Each password must be at least four ASCII letters or digits, so "ab1" fails and "abc1"
        // passes.
        if(!StringUtils.matches(password.getCurrent(), "^[a-zA-Z0-9]{4,}$")){
            callback.showMessage(view.getContext().getString(R.string.profile_error_old_pass));
        }else if(!StringUtils.matches(password.getChanged(), "^[a-zA-Z0-9]{4,}$")){
            callback.showMessage(view.getContext().getString(R.string.profile_error_new_pass));
        }else if(!password.getChanged().equals(password.getChangedConfirm())){
            callback.showMessage(view.getContext().getString(R.string.auth_error_pass_mismatch));
        }else{
            // Closes the dialog before the listener receives the validated Password.
            dismiss();
            callback.onPasswordChanged(password);
        }
    }
}
