package com.talrafen.estore.loyalty_system.screen_gifts.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A gift of the loyalty system that can be bought with bonuses, as the server sends it in the
 * GetPresents list and the local gift cart stores it. Two gifts are equal when their ids are.
 */
public class LoyaltySystemGift implements Parcelable {

    private String id;
    private String name;
    /**
     * Price in bonuses.
     */
    private Integer price;
    private String photoUrl;
    private String description;
    /**
     * True when the gift can be delivered with an order, so it may go to the cart; otherwise it is
     * handed out only in the shop.
     */
    @SerializedName("isPossibleDelivery")
    private boolean itToDeliver;
    /**
     * Whether the gift's card is expanded in the list; screen state only, never sent or stored.
     */
    private transient boolean cardOpened;

    public LoyaltySystemGift() {
    }

    protected LoyaltySystemGift(Parcel in) {
        id = in.readString();
        name = in.readString();
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readInt();
        }
        photoUrl = in.readString();
        description = in.readString();
        itToDeliver = in.readByte() != 0;
        cardOpened = in.readByte() != 0;
    }

    public static final Creator<LoyaltySystemGift> CREATOR = new Creator<LoyaltySystemGift>() {
        @Override
        public LoyaltySystemGift createFromParcel(Parcel in) {
            return new LoyaltySystemGift(in);
        }

        @Override
        public LoyaltySystemGift[] newArray(int size) {
            return new LoyaltySystemGift[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isItToDeliver() {
        return itToDeliver;
    }

    public void setItToDeliver(boolean itToDeliver) {
        this.itToDeliver = itToDeliver;
    }

    public boolean isCardOpened() {
        return cardOpened;
    }

    public void setCardOpened(boolean cardOpened) {
        this.cardOpened = cardOpened;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(price);
        }
        dest.writeString(photoUrl);
        dest.writeString(description);
        dest.writeByte((byte) (itToDeliver ? 1 : 0));
        dest.writeByte((byte) (cardOpened ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoyaltySystemGift that = (LoyaltySystemGift) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
