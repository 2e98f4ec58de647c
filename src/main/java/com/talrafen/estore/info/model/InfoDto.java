package com.talrafen.estore.info.model;

import com.google.gson.annotations.Expose;

/**
 * One block of the info module: a title and its text.
 */
public class InfoDto {
    @Expose
    private String title;
    @Expose
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
