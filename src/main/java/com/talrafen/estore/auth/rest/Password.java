/*
 * Body of the change-password request, which Gson writes as Id, Token, Platform, Current, Changed
 * and ChangedConfirm. It starts empty: the caller sets the user id, token and platform, and the
 * password values come from the dialog's inputs. Any value that is never set is null.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*********************************************************************************************************
 *
 * Класс с описанием данных под сериализацию для смены пароля пользователя
 *
 * *******************************************************************************************************
 */
public class Password {

    @Expose
    @SerializedName("Id")
    private String userId;

    @Expose
    @SerializedName("Token")
    private String token;

    @Expose
    @SerializedName("Platform")
    private String platform;

    /**
     * The three password values are filled by the dialog's two-way bound inputs.
     */
    @Expose
    @SerializedName("Current")
    private String current;

    @Expose
    @SerializedName("Changed")
    private String changed;

    @Expose
    @SerializedName("ChangedConfirm")
    private String changedConfirm;

    /**
     * Empty so the dialog can bind to a fresh object and fill it step by step.
     */
    public Password() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Two-way binding needs a getter and a setter for each password value; the identity fields
     * have setters only.
     */
    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public String getChangedConfirm() {
        return changedConfirm;
    }

    public void setChangedConfirm(String changedConfirm) {
        this.changedConfirm = changedConfirm;
    }
}
