/*
 * Registration request body with the same shape as LoginData: Gson writes operator code, phone and
 * password as Operator, Phone and Password, all set once in the constructor with no getters.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*********************************************************************************************************
 *
 * Класс с описанием данных под сериализацию для регистрации пользователя: код оператора, телефон и пароль
 *
 * *******************************************************************************************************
 */
public class RegData {

    @Expose
    @SerializedName("Operator")
    private String operator;

    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("Password")
    private String password;

    public RegData(String operator, String phone, String password) {
        this.operator = operator;
        this.phone = phone;
        this.password = password;
    }
}
