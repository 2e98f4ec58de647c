/*
 * Holds the login form's state for data binding. Phone and password arrive only through the two
 * TextWatchers, so they stay null until the user edits those fields. The operator index is an
 * observable property that tells bound views when it changes.
 */
package com.talrafen.estore.auth.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.Editable;
import android.text.TextWatcher;

/*********************************************************************************************************
 *
 * Модель формы входа: выбранный оператор, телефон и пароль
 *
 * *******************************************************************************************************
 */
public class LoginModel extends BaseObservable {

    private String phone;
    private String password;
    private int selectedOperatorIndex;

    /**
     * The layout binds the texts one way only, so these watchers copy what the user types back
     * into the model.
     */
    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, so phone always holds the whole current text, not just the
            // change.
            phone = editable.toString();
        }
    };

    public TextWatcher passWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            password = editable.toString();
        }
    };

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    @Bindable
    public int getSelectedOperatorIndex() {
        return selectedOperatorIndex;
    }

    public void setSelectedOperatorIndex(int selectedOperatorIndex) {
        // Setting the same index again sends no notification, so a bound view that writes the
        // value back does not start another round of updates.
        if (this.selectedOperatorIndex != selectedOperatorIndex) {
            this.selectedOperatorIndex = selectedOperatorIndex;
            // 22 is the generated binding id of the selectedOperatorIndex property
            notifyPropertyChanged(22);
        }
    }
}
