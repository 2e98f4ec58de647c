/*
 * Data-bound model of a service card. Gson fills the exposed text fields from the server, or the
 * Product constructor copies them from a cart item. All values, including the price, are held as
 * strings, so display needs no formatting. The only observable state is the image-loading flag,
 * whose setter notifies bound views; the other setters change their fields without any
 * notification.
 */
package com.talrafen.estore.services.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.cart.rest.Product;

/**
 * One service card from the server list; also rebuilt from a cached cart product. The price is
 * kept as text, the way the server sends it.
 */
public class ServicesCardDto extends BaseObservable {

    /**
     * Changes made through these fields' setters raise no binding notification.
     */
    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String desc;
    @Expose
    private String picUrl;
    @Expose
    private String price;
    @Expose
    private String currency;
    /**
     * Visibility of the image spinner; client-side state, never sent or received.
     */
    private transient int isPicLoaded;

    /**
     * No-argument constructor that Gson uses when it creates instances from JSON; every field
     * starts null and the flag starts at 0.
     */
    public ServicesCardDto() {
    }

    /**
     * Rebuilds a service card from a cart product: the name becomes the title and the first
     * picture the image. A whole price is written without a fractional part, e.g. 1500.0 gives
     * "1500".
     */
    public ServicesCardDto(Product product) {
        this.id = product.getId();
        this.title = product.getName();
        this.desc = product.getDesc();
        this.currency = product.getCurrency();
        String[] picUrls = product.getPicUrls();
        // A null or empty picture array leaves picUrl null instead of throwing.
        this.picUrl = picUrls != null && picUrls.length > 0 ? picUrls[0] : null;
        Double productPrice = product.getPrice();
        // A null price leaves the price text null instead of failing on unboxing.
        if (productPrice != null) {
            double value = productPrice;
            // Equality with rint marks whole numbers; 19.5 fails the test, so it keeps
            // String.valueOf(double) and gives "19.5".
            this.price = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Bindable
    public int getIsPicLoaded() {
        return isPicLoaded;
    }

    /**
     * Notifies binding observers so the spinner bound to getIsPicLoaded shows or hides.
     */
    public void setIsPicLoaded(int isPicLoaded) {
        this.isPicLoaded = isPicLoaded;
        // 13 is the generated binding id of the isPicLoaded property
        notifyPropertyChanged(13);
    }
}
