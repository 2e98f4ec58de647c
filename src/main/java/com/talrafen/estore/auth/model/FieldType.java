/*
 * Integer type codes, implicitly public static final, that items and fields return and are
 * compared against.
 */
package com.talrafen.estore.auth.model;

public interface FieldType {
    int PHONE = 0;
    int PASSWORD = 1;
    int OTHER = 2;
    int DESC = 3;
    int SUBMIT = 4;
    int PASSWORD_CONFIRM = 5;
    int SAVE = 6;
    int LOGOUT = 5;
}
