package com.talrafen.estore.loyalty.rest;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.BR;

/**
 * One loyalty (stamp card) promo: its texts and pictures, how many chips it has and how many the
 * user has collected. The picture spinner state and the score text are observable for the
 * bound layouts.
 */
public class PromoObject extends BaseObservable implements Parcelable {

    @Expose
    private int id;
    @Expose
    private String title;
    @Expose
    private String desc;
    @Expose
    private String startDate;
    @Expose
    private String endDate;
    @Expose
    private String picUrl;
    @Expose
    private String chipPicUrl;
    @Expose
    private int chipsCount;
    @Expose
    private int chipsPressedCount;
    @Expose
    private String popUpText;
    /**
     * Visibility of the picture's progress bar; screen state only, never sent or parcelled.
     */
    private transient int progressVisibility = View.VISIBLE;

    public PromoObject() {
    }

    /**
     * The field order must match writeToParcel.
     */
    protected PromoObject(Parcel in) {
        id = in.readInt();
        title = in.readString();
        desc = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        picUrl = in.readString();
        chipPicUrl = in.readString();
        chipsCount = in.readInt();
        chipsPressedCount = in.readInt();
        popUpText = in.readString();
        progressVisibility = View.VISIBLE;
    }

    public static final Creator<PromoObject> CREATOR = new Creator<PromoObject>() {
        @Override
        public PromoObject createFromParcel(Parcel in) {
            return new PromoObject(in);
        }

        @Override
        public PromoObject[] newArray(int size) {
            return new PromoObject[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Date in "dd.MM.yyyy", as DateUtils reads it.
     */
    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getChipPicUrl() {
        return chipPicUrl;
    }

    public int getChipsCount() {
        return chipsCount;
    }

    public int getChipsPressedCount() {
        return chipsPressedCount;
    }

    /**
     * Also refreshes the bound score text.
     */
    public void setChipsPressedCount(int chipsPressedCount) {
        this.chipsPressedCount = chipsPressedCount;
        notifyPropertyChanged(BR.score);
    }

    public String getPopUpText() {
        return popUpText;
    }

    @Bindable
    public int getProgressVisibility() {
        return progressVisibility;
    }

    public void setProgressVisibility(int progressVisibility) {
        this.progressVisibility = progressVisibility;
        notifyPropertyChanged(BR.progressVisibility);
    }

    /**
     * Collected chips out of all chips, for example "2 / 5".
     */
    @Bindable
    public String getScore() {
        return chipsPressedCount + " / " + chipsCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(picUrl);
        dest.writeString(chipPicUrl);
        dest.writeInt(chipsCount);
        dest.writeInt(chipsPressedCount);
        dest.writeString(popUpText);
    }
}
