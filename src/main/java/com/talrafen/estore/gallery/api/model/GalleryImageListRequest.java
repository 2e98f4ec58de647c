/*
 * Gson request body for the folder image-list call. Each exposed field is written under the JSON
 * key in its annotation, so the Java names differ from the names sent: appId goes as applicationId
 * and folderId as galleryId.
 */
package com.talrafen.estore.gallery.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryImageListRequest {
    @SerializedName("applicationId")
    @Expose
    private String appId;
    /**
     * GalleryDataSource fills take with the number of images to load and skip with how many to
     * pass over first. For example, take 20 and skip 40 ask for the third page of twenty.
     */
    @SerializedName("take")
    @Expose
    private Integer take;
    @SerializedName("skip")
    @Expose
    private Integer skip;
    /**
     * Unlike the other keys, this one is capitalized. GalleryDataSource never sets it, so it stays
     * null, and by default Gson leaves null fields out of the JSON.
     */
    @SerializedName("TotalCountResult")
    @Expose
    private Integer totalCountResult;
    /**
     * Sent as galleryId and holds the id of the GalleryFolder whose images are requested.
     */
    @SerializedName("galleryId")
    @Expose
    private String folderId;

    /**
     *
     * @return
     *     The skip
     */
    public Integer getSkip() {
        return skip;
    }

    /**
     *
     * @param skip
     *     The skip
     */
    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    /**
     *
     * @return
     *     The take
     */
    public Integer getTake() {
        return take;
    }

    /**
     *
     * @param take
     *     The take
     */
    public void setTake(Integer take) {
        this.take = take;
    }

    /**
     *
     * @return
     *     The appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     *
     * @param appId
     *     The appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     *
     * @return
     *     The totalCountResult
     */
    public Integer getTotalCountResult() {
        return totalCountResult;
    }

    /**
     *
     * @param totalCountResult
     *     The totalCountResult
     */
    public void setTotalCountResult(Integer totalCountResult) {
        this.totalCountResult = totalCountResult;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
}
