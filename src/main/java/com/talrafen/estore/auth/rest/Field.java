/*
 * One row of the registration or profile form. Gson fills id, title, optional, type and value from
 * the server, and the form writes the user's input back through setValue. The app also builds rows
 * itself with the three-argument constructor for the phone and password rows, which leaves their
 * id null. selectedOperatorIndex has no @Expose, so Gson skips it when set to read only exposed
 * fields.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.auth.model.BaseRvItem;

/*********************************************************************************************************
 *
 * Класс поля формы регистрации и профиля: описание поля с сервера (id, название, обязательность)
 * и введённое пользователем значение
 *
 * *******************************************************************************************************
 */
public class Field implements BaseRvItem {

    /**
     * Server id of the field; the profile values map and the update request are keyed by it.
     */
    @Expose
    private String id;

    @Expose
    private String title;

    /**
     * false marks a required field: the registration form refuses an empty value and the hint gets " *".
     */
    @Expose
    private boolean optional;

    /**
     * Row type, one of the FieldType codes.
     */
    @Expose
    private int type;

    @Expose
    private String value;

    /**
     * Index in the operator_codes array; used by the phone row only.
     */
    private int selectedOperatorIndex;

    /**
     * Gson uses this no-argument constructor when reading a field from JSON.
     */
    public Field() {
    }

    /**
     * Rows built here have no id and a null value until the user types.
     */
    public Field(String title, boolean optional, int type) {
        this.title = title;
        this.optional = optional;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getOptional() {
        return optional;
    }

    public int getSelectedOperatorIndex() {
        return selectedOperatorIndex;
    }

    public void setSelectedOperatorIndex(int selectedOperatorIndex) {
        this.selectedOperatorIndex = selectedOperatorIndex;
    }
}
