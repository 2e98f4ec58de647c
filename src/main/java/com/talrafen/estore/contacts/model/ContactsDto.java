/*
 * Gson model of the contacts payload: company name, phone and address lists, e-mail with its
 * label, site and a picture URL. Accessor names differ from the JSON field names, so getEmail
 * reads mail and getEmailLabel reads mailDesc.
 */
package com.talrafen.estore.contacts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsDto {
    /**
     * Filled from the JSON key siteDesc, not companyName.
     */
    @Expose
    @SerializedName("siteDesc")
    private String companyName;

    @Expose
    private List<ContactPhoneDto> phones;

    @Expose
    private List<ContactAddressDto> addresses;

    @Expose
    private String mail;

    @Expose
    private String mailDesc;

    @Expose
    private String site;

    @Expose
    private String picUrl;

    /**
     * Returns the stored list as is, which stays null when the JSON had no phones; the list
     * setters likewise keep the given reference without copying it.
     */
    public List<ContactPhoneDto> getPhoneList() {
        return phones;
    }

    public void setPhoneList(List<ContactPhoneDto> phoneList) {
        this.phones = phoneList;
    }

    public List<ContactAddressDto> getAddressList() {
        return addresses;
    }

    public void setAddressList(List<ContactAddressDto> addressList) {
        this.addresses = addressList;
    }

    public String getEmail() {
        return mail;
    }

    public void setEmail(String email) {
        this.mail = email;
    }

    public String getEmailLabel() {
        return mailDesc;
    }

    public void setEmailLabel(String emailLabel) {
        this.mailDesc = emailLabel;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String siteLabel) {
        this.companyName = siteLabel;
    }
}
