/*
 * Pairs a loyalty gift with a quantity so the pair can be cached into the cart and passed around
 * as a Parcelable. Setters return this, so calls can be chained. Equality and hashing look only at
 * the gift.
 */
package com.talrafen.estore.loyalty_system.screen_gifts.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftOrder implements Parcelable {

    private LoyaltySystemGift gift;
    private int quantity;

    /**
     * Reads the fields in the same order that writeToParcel writes them, so a change to one must
     * be made to the other.
     */
    protected GiftOrder(Parcel in) {
        gift = in.readParcelable(LoyaltySystemGift.class.getClassLoader());
        quantity = in.readInt();
    }

    public static final Creator<GiftOrder> CREATOR = new Creator<GiftOrder>() {
        @Override
        public GiftOrder createFromParcel(Parcel in) {
            return new GiftOrder(in);
        }

        @Override
        public GiftOrder[] newArray(int size) {
            return new GiftOrder[size];
        }
    };

    public LoyaltySystemGift getGift() {
        return gift;
    }

    public GiftOrder setGift(LoyaltySystemGift gift) {
        this.gift = gift;
        return this;
    }

    public int getQuantity() {
        return quantity;
    }

    public GiftOrder setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public GiftOrder(LoyaltySystemGift productToCart, int quantity) {
        this.gift = productToCart;
        this.quantity = quantity;
    }

    public int increaseQty() {
        quantity += 1;
        return quantity;
    }

    /**
     * There is no floor, so calling this on quantity 0 gives -1.
     */
    public int decreaseQty() {
        quantity -= 1;
        return quantity;
    }

    /**
     * A negative incNumber lowers the quantity, also without a floor.
     */
    public int increaseQtyBy(int incNumber) {
        quantity += incNumber;
        return quantity;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(gift, flags);
        dest.writeInt(quantity);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftOrder giftOrder = (GiftOrder) o;

        // Quantity is ignored, so an order of gift A with quantity 1 equals an order of gift A
        // with quantity 3.
        return gift != null ? gift.equals(giftOrder.gift) : giftOrder.gift == null;

    }

    @Override
    public int hashCode() {
        // Uses the gift alone and 0 for a null gift, which matches the fields that equals
        // compares.
        return gift != null ? gift.hashCode() : 0;
    }
}
