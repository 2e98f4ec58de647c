/*
 * Groups identical catalogue products into one cart line. It keeps every added instance in
 * productList and derives amount and totalPrice from that list after each change. A copy of the
 * first product is kept as a prototype that describes the line. Only the list is parcelled; the
 * parcel constructor rebuilds the derived values from it.
 */
package com.talrafen.estore.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrafen.estore.catalogue.rest.CatalogueProduct;

import java.util.ArrayList;
import java.util.List;

public class CartProductWrapper implements Parcelable{
    private List<CatalogueProduct> productList = new ArrayList<>();
    private double totalPrice;
    private CatalogueProduct prototype;
    private int amount;
    private CartProductWrapper() {
    }
    /**
     * The prototype is a copy made before the product is added, so later changes to the added
     * instance do not reach it. copy() may throw CloneNotSupportedException, which this
     * constructor passes on.
     */
    public CartProductWrapper(final CatalogueProduct catalogueProduct) throws CloneNotSupportedException {
        this();
        prototype = catalogueProduct.copy();
        addToProductList(catalogueProduct);
        calculateTotalPrice();
        resize();
    }
    /**
     * Only productList is restored here. prototype, amount and totalPrice are derived from it
     * after unparcelling.
     */
    private CartProductWrapper(Parcel in) {
        in.readTypedList(productList,CatalogueProduct.CREATOR);
        calculateTotalPrice();
        resize();
        if(!productList.isEmpty()) {
            prototype = productList.get(0).copy();
        }
    }
    /**
     * Recomputes totals on every add, so amount always equals the list size.
     */
    public void addToProductList(CatalogueProduct product) {
        productList.add(product);
        calculateTotalPrice();
        resize();
    }
    /**
     * Removes the oldest instance and leaves the prototype as it was, even when the list becomes
     * empty.
     */
    public void removeOne(){
        if(amount > 0) {
            productList.remove(0);
            calculateTotalPrice();
            resize();
        }
    }
    public int getAmount() {
        return amount;
    }
    public double getTotalPrice() {
        return totalPrice;
    }
    public List<CatalogueProduct> getProductList() {
        return productList;
    }
    public CatalogueProduct getPrototype() {
        return prototype;
    }
    private void resize()  {
        if(productList != null)
            amount = productList.size();
    }
    /**
     * Sums the parsed price strings, for example "10.5" and "4" give 14.5. A null or non-numeric
     * price makes Double.parseDouble throw.
     */
    private void calculateTotalPrice() {
        if(productList != null) {
            totalPrice = 0;
            for(CatalogueProduct product : productList)
                totalPrice+=Double.parseDouble(product.getPrice());

        }
    }
    public int describeContents() {
        return 0;
    }

    /**
     * Only the list is written; it must match the single readTypedList in the parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(productList);
    }

    public static final Parcelable.Creator<CartProductWrapper> CREATOR
            = new Parcelable.Creator<CartProductWrapper>() {
        public CartProductWrapper createFromParcel(Parcel in) {
            return new CartProductWrapper(in);
        }

        public CartProductWrapper[] newArray(int size) {
            return new CartProductWrapper[size];
        }
    };
}
