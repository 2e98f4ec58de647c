/*
 * Callbacks that the authorization and registration form views invoke on clicks; each one receives
 * the clicked View.
 */
package com.talrafen.estore.auth.listener;

import android.view.View;

import com.talrafen.estore.auth.model.SubmitItem;

/*********************************************************************************************************
 *
 * Интерфейс со стандартными методами обработки нажатий в формах авторизации и регистрации
 *
 * *******************************************************************************************************
 */

public interface AuthClickListener {
    void onSubmit(View view);

    void onFormChange(View view);

    /**
     * Also passes the SubmitItem, whose checkbox state the handler can read or update.
     */
    void onSpamCheck(View v, SubmitItem submitItem);

    void onAnonymousAccess(View v);
}
