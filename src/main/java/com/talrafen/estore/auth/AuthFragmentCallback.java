/*
 * Lets the login and registration fragments drive the screen without knowing the activity. They
 * report submits and navigation here and read the registration rows back. The operatorIndex passed
 * on submit is an index into the operator_codes resource array, and the implementer turns it into
 * a code.
 */
package com.talrafen.estore.auth;

import com.talrafen.estore.auth.model.BaseRvItem;

import java.util.List;

/*********************************************************************************************************
 *
 * Интерфейс, который реализует активити авторизации: фрагменты входа и регистрации сообщают ему
 * о действиях пользователя
 *
 * *******************************************************************************************************
 */
public interface AuthFragmentCallback {

    /**
     * Shows the string resource; formatArg fills its placeholder, or is null when it has none.
     */
    void showMessage(int stringRes, String formatArg);

    void notifyOnLoginSubmit(int operatorIndex, String phone, String password);

    void notifyOnRegSubmit(int operatorIndex, String phone, String password);

    void moveToRegister();

    void moveToLogin();

    /**
     * Closes the authorization screen.
     */
    void exit();

    /**
     * Rows of the registration form: the fields followed by a submit row.
     */
    List<BaseRvItem> getItemList();
}
