/*
 * Response envelope that extends BaseResponse and adds only the JSON field data, which carries the
 * ContactsDto payload.
 */
package com.talrafen.estore.contacts.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.contacts.model.ContactsDto;

public final class ContactsModuleResponse extends BaseResponse{
    @Expose
    private ContactsDto data;

    public ContactsDto getData() {
        return data;
    }

    public void setData(ContactsDto data) {
        this.data = data;
    }
}
