/*
 * Holds one video entry as four string fields with plain getters and setters; each @Expose mark
 * makes its field take part in Gson conversion when the Gson instance is built to skip fields that
 * lack the mark.
 */
package com.talrafen.estore.video.model.rest;

import com.google.gson.annotations.Expose;

public class VideoItem {

    @Expose
    private String vidId;

    @Expose
    private String title;

    @Expose
    private String parsed;

    @Expose
    private String duration;

    public String getVidId() {
        return vidId;
    }

    public void setVidId(String vidId) {
        this.vidId = vidId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParsed() {
        return parsed;
    }

    public void setParsed(String parsed) {
        this.parsed = parsed;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
