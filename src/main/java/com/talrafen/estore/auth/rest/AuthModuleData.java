/*
 * Holds what the server says about registration: whether it can be skipped and which extra fields
 * the form shows. When the reply has no flag, registrationOptional reads as false.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;

/*********************************************************************************************************
 *
 * Класс с данными модуля регистрации: можно ли пользоваться приложением без регистрации
 * и список дополнительных полей формы регистрации
 *
 * *******************************************************************************************************
 */
public class AuthModuleData {

    @Expose
    private boolean registrationOptional;

    /**
     * Definitions of the extra registration fields (id, title, optional); null when the server sends none.
     */
    @Expose
    private Field[] fields;

    public boolean isRegistrationOptional() {
        return registrationOptional;
    }

    public Field[] getFields() {
        return fields;
    }
}
