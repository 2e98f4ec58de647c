/*
 * Read-only holder for one contact row: a title, a value, an int id and a click listener, all set
 * in the constructor and exposed through getters.
 */
package com.talrafen.estore.contacts.model;

import android.view.View;

public class ContactIBindObj {
    private String title;
    private String value;
    private int imgId;
    private View.OnClickListener onClick;

    public ContactIBindObj(String title, String value, int imgId, View.OnClickListener onClick) {
        this.title = title;
        this.value = value;
        this.imgId = imgId;
        this.onClick = onClick;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getImgId() {
        return imgId;
    }

    /**
     * Returns the stored listener; calling this method does not itself handle a click.
     */
    public View.OnClickListener onClick() {
        return onClick;
    }
}
