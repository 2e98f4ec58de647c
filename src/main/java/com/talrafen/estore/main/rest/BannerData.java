package com.talrafen.estore.main.rest;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class BannerData {

    @Nullable
    @Expose
    private Integer id;

    @Expose
    private List<BannerPictureDetails> banners;

    @Expose
    private String moduleName;

    @Nullable
    @Expose
    private Boolean isVisible;

    private Integer slideTimeout;

    @Nullable
    @Expose
    private Boolean canDisable;

    @Nullable
    public Integer getId() {
        return id;
    }

    public void setId(@Nullable Integer id) {
        this.id = id;
    }

    public List<BannerPictureDetails> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerPictureDetails> bannerPictureDetailsList) {
        this.banners = bannerPictureDetailsList;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Nullable
    public Boolean getVisible() {
        return isVisible;
    }

    public void setVisible(@Nullable Boolean visible) {
        isVisible = visible;
    }

    @Nullable
    public Integer getSliderTimeout() {
        return slideTimeout;
    }

    /**
     * Unlike the other setters, this one returns this, so calls can be chained.
     */
    public BannerData setSliderTimeout(Integer sliderTimeout) {
        this.slideTimeout = sliderTimeout;
        return this;
    }

    @Nullable
    public Boolean getCanDisable() {
        return canDisable;
    }

    public void setCanDisable(@Nullable Boolean canDisable) {
        this.canDisable = canDisable;
    }
}
