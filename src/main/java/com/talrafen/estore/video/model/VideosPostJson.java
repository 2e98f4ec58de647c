/*
 * Request body for the video list call, converted to JSON by Gson. count and offset select one
 * page of results, and platform is sent under the key "Platform".
 */
package com.talrafen.estore.video.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideosPostJson {

    @Expose
    private int count;
    @Expose
    private int offset;
    @Expose
    @SerializedName("Platform")
    private String platform;

    /**
     * With no arguments, the request asks for every item from the start, because count is set to
     * Integer.MAX_VALUE.
     */
    public VideosPostJson() {
        this.count = Integer.MAX_VALUE;
        this.offset = 0;
    }

    /**
     * platform stays null here, and Gson by default leaves null fields out of the JSON.
     */
    public VideosPostJson(int count, int offset) {
        this.count = count;
        this.offset = offset;
    }

    public VideosPostJson(int count, int offset, String platform) {
        this(count, offset);
        this.platform = platform;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
