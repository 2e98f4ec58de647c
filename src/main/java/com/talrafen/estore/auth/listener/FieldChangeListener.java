/*
 * Receives error messages and the validated Password from the profile edit dialogs.
 */
package com.talrafen.estore.auth.listener;

import com.talrafen.estore.auth.rest.Password;

public interface FieldChangeListener {

    void showMessage(String errorMessage);
    void onPasswordChanged(Password password);

}
