/*
 * Product card row item with title, image resource id, availability, price text and description.
 * It can be passed through a Parcel. Fields are written in the order title, imageId, isAvailable
 * as one byte, price, description, and the Parcel constructor reads them in exactly that order.
 * type is not written, so a card rebuilt from a Parcel has PRODUCT_CARD again even if setType
 * changed it.
 */
package com.talrafen.estore.catalogue.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductMainCard implements RwItem, Parcelable{
    private String title;
    /**
     * The default marks this item as a product card for list rendering.
     */
    private int type= PRODUCT_CARD;
    private int imageId;
    private boolean isAvailable;
    private String price;
    private String description;

    public static final Creator<ProductMainCard> CREATOR = new Creator<ProductMainCard>() {
        @Override
        public ProductMainCard createFromParcel(Parcel in) {
            return new ProductMainCard(in);
        }

        @Override
        public ProductMainCard[] newArray(int size) {
            return new ProductMainCard[size];
        }
    };

    protected ProductMainCard(Parcel in) {
        title = in.readString();
        imageId = in.readInt();
        // Any non-zero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        isAvailable = in.readByte() != 0;
        price = in.readString();
        description = in.readString();
    }

    public ProductMainCard(String title, int imageId, boolean isAvailable, String price, String description) {
        this.title = title;
        this.imageId = imageId;
        this.isAvailable = isAvailable;
        this.price = price;
        this.description = description;
    }



    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so no special content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(imageId);
        // Writes 1 for available and 0 for not available.
        dest.writeByte(isAvailable?Byte.valueOf("1"):Byte.valueOf("0"));
        dest.writeString(price);
        dest.writeString(description);
    }
}
