/*
 * Holds one promotion: effective time, title, site URL, description and picture URL, all marked
 * @Expose for Gson, plus an isPicLoaded value that is not exposed. It extends BaseObservable so
 * bound views are told when isPicLoaded changes. It implements Parcelable by writing a presence
 * byte before the nullable effectiveTime, then the four strings in the same order the Parcel
 * constructor reads them.
 */
package com.talrafen.estore.promo.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * DTO for promotion(discounts) item
 */

public class PromoCardItemDto extends BaseObservable implements Parcelable {

    @Expose
    private Long effectiveTime;
    @Expose
    private String title;
    @Expose
    private String siteUrl;
    @Expose
    private String desc;
    @Expose
    private String picUrl;
    /**
     * Holds a View visibility constant, VISIBLE or GONE, set by the image binding adapter.
     */
    private int isPicLoaded;

    public PromoCardItemDto() {
    }

    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Notifying the property lets bound views re-read getIsPicLoaded without a full rebind.
     */
    public void setIsPicLoaded(int val) {
        this.isPicLoaded = val;
        // 13 is the generated binding id of the isPicLoaded property
        notifyPropertyChanged(13);
    }

    @Bindable
    public int getIsPicLoaded() {
        return isPicLoaded;
    }

    protected PromoCardItemDto(Parcel in) {
        // A 0 byte marks a null effectiveTime; any other value means a long follows.
        if (in.readByte() == 0) {
            effectiveTime = null;
        } else {
            effectiveTime = in.readLong();
        }
        // Reads title, desc, picUrl and siteUrl in the order writeToParcel writes them; reordering
        // either side swaps fields.
        title = in.readString();
        desc = in.readString();
        picUrl = in.readString();
        siteUrl = in.readString();
        // isPicLoaded is not written to the Parcel, so an unparcelled item starts at 0.
        isPicLoaded = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destinationObj, int flags) {
        if (effectiveTime == null) {
            destinationObj.writeByte((byte) (0));
        } else {
            destinationObj.writeByte((byte) (1));
            destinationObj.writeLong(effectiveTime);
        }
        destinationObj.writeString(title);
        destinationObj.writeString(desc);
        destinationObj.writeString(picUrl);
        destinationObj.writeString(siteUrl);
    }

    /**
     * Android requires this static CREATOR to rebuild instances from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<PromoCardItemDto> CREATOR = new Parcelable.Creator<PromoCardItemDto>() {
        @Override
        public PromoCardItemDto createFromParcel(Parcel in) {
            return new PromoCardItemDto(in);
        }

        @Override
        public PromoCardItemDto[] newArray(int size) {
            return new PromoCardItemDto[size];
        }
    };
}
