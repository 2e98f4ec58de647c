/*
 * Holds one video entry: a title, the video id used for thumbnails, playback and share links, and
 * two more text values, parsed and duration, stored as strings.
 */
package com.talrafen.estore.video.model;

public class VideoItemDto {
    private String title;
    /**
     * This value is set as the thumbnail tag, passed to cueVideo and added to the share URL.
     */
    private String vidId;
    private String parsed;
    private String duration;

    public VideoItemDto(String title, String vidId, String parsed, String duration) {
        this.title = title;
        this.vidId = vidId;
        this.parsed = parsed;
        this.duration = duration;
    }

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
