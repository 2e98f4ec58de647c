/*
 * Dialog that edits one profile Field in place through data binding and decides, when it closes,
 * whether the edit is kept. setFieldModel must be called before the view is created, because it
 * supplies the bound Field and also snapshots its value for rollback. The callback and the text
 * view to refresh are optional and are used only in onDismiss. Closing without pressing the
 * confirm button puts the snapshot back, and so does a confirmed phone number that fails the
 * format check.
 */
package com.talrafen.estore.auth.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.FieldChangeListener;
import com.talrafen.estore.auth.model.FieldType;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.databinding.FragmentProfileDialogFieldBinding;

/*********************************************************************************************************
 *
 * Класс c описанием dialog-формы редактирования текстовых полей
 *
 * *******************************************************************************************************
 */
public class FieldChangeDialogFragment extends DialogFragment {

    private Field field;
    private FieldChangeListener callback;

    private TextView view;

    private boolean confirmed;

    /**
     * Value of the field at the time setFieldModel was called; onDismiss writes it back into the
     * shared Field when the edit is rejected.
     */
    private String cachedValue;

    public FieldChangeDialogFragment() {
        confirmed = false;
    }

    public void setFieldModel(Field f) {
        field = f;
        cachedValue = f.getValue();
    }

    public void setCallback(FieldChangeListener callback) {
        this.callback = callback;
    }

    public void setCorrespondingView(TextView view) {
        this.view = view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String changeField = getString(R.string.profile_change_field);
        getDialog().setTitle(String.format("%s %s", changeField, field.getTitle()));
        getDialog().getWindow().setBackgroundDrawableResource(R.color.bg_dialog);

        FragmentProfileDialogFieldBinding dataBinding = FragmentProfileDialogFieldBinding.inflate(inflater, container, false);

        // The layout is bound to the same Field instance that onDismiss later checks and may
        // revert.
        dataBinding.setField(field);

        dataBinding.btnDialogField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss() because onDismiss reads it to tell a confirmed
                // close from a cancel by back press or outside touch, which also ends in
                // onDismiss.
                confirmed = true;
                dismiss();
            }
        });

        return dataBinding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        /*
        * При закрытии диалог проверяет была ли нажата кнопка подтверждения
        * (то есть изменения сохранены) или нет.
        * Если нажатие не было осуществлено - возвращает старое значение.
        * Если телефон не прошел проверку формата - возвращает старое значение
        * и сообщает об ошибке через callback,
        * в противном случае - выводит введенное значение в связанное поле
        * */
        if(!confirmed){
            field.setValue(cachedValue);
        }else if(field.getType() == FieldType.PHONE && !StringUtils.matches(field.getValue(), "^\\d{7,20}")){
            field.setValue(cachedValue);
            callback.showMessage(getString(R.string.auth_error_phone_format));
        }else if(view != null){
            view.setText(field.getValue());
        }
    }
}
