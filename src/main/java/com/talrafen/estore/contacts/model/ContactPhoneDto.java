/*
 * Gson-mapped phone entry holding a number and its description, both @Expose fields, with getters
 * and no setters.
 */
package com.talrafen.estore.contacts.model;

import com.google.gson.annotations.Expose;

public class ContactPhoneDto {
    @Expose
    private String phone;
    @Expose
    private String desc;

    public ContactPhoneDto(String phone, String desc) {
        this.phone = phone;
        this.desc = desc;
    }

    public String getPhone() {
        return phone;
    }

    public String getDesc() {
        return desc;
    }
}
