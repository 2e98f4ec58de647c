/*
 * Holds a description plus four flags that mark whether the name, phone, email and comment inputs
 * are empty. The description is fixed at construction. The flags start false and change through
 * setters that return this, so calls chain, for example new
 * CallbackDto(d).setEmptyName(true).setPhoneEmpty(true).
 */
package com.talrafen.estore.callback.model;

public class CallbackDto {
    private String description;

    private boolean nameEmpty = false;
    private boolean phoneEmpty = false;
    private boolean emailEmpty = false;
    private boolean commentEmpty = false;

    public CallbackDto(String description) {
        this.description = description;
    }

    /**
     * Named differently from the other three setters, but it still sets the flag that isNameEmpty
     * reads.
     */
    public CallbackDto setEmptyName(boolean nameEmpty) {
        this.nameEmpty = nameEmpty;
        return this;
    }

    public CallbackDto setPhoneEmpty(boolean phoneEmpty) {
        this.phoneEmpty = phoneEmpty;
        return this;
    }

    public CallbackDto setEmailEmpty(boolean emailEmpty) {
        this.emailEmpty = emailEmpty;
        return this;
    }

    public CallbackDto setCommentEmpty(boolean commentEmpty) {
        this.commentEmpty = commentEmpty;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public boolean isNameEmpty() {
        return nameEmpty;
    }

    public boolean isPhoneEmpty() {
        return phoneEmpty;
    }

    public boolean isEmailEmpty() {
        return emailEmpty;
    }

    public boolean isCommentEmpty() {
        return commentEmpty;
    }
}
