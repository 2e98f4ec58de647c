/*
 * Mutable form model the callback screen binds to. The setters do no checks, so setting null
 * replaces the empty-string default and a later isEmpty() call on that value would fail.
 */
package com.talrafen.estore.callback.model;

/**
 * Contents of the callback form: the module description and what the user typed. Every value
 * starts as an empty string, so the form check can call isEmpty() on it.
 */
public class CallbackBindObj {
    /**
     * The empty-string defaults apply only until a setter is called.
     */
    private String name = "";
    private String phone = "";
    private String comment = "";
    private String description = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
