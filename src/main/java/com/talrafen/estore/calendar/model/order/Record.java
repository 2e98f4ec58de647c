/*
 * One line item in an order request. Gson maps its fields to the server's capitalized JSON names,
 * and @Expose marks each one for Gson instances that serialize only exposed fields.
 */
package com.talrafen.estore.calendar.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Record {

    /**
     * When CalendarOrderPresenter builds a Record, this holds the unit price times the count.
     * Since count is always 1 there, it equals the service price.
     */
    @SerializedName("ItemTotalPrice")
    @Expose
    private Integer itemTotalPrice;
    @SerializedName("Details")
    @Expose
    private Details details;
    @SerializedName("Count")
    @Expose
    private Integer count;
    @SerializedName("ItemTotalCurrency")
    @Expose
    private String itemTotalCurrency;

    public Integer getItemTotalPrice() {
        return itemTotalPrice;
    }

    public void setItemTotalPrice(Integer itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getItemTotalCurrency() {
        return itemTotalCurrency;
    }

    public void setItemTotalCurrency(String itemTotalCurrency) {
        this.itemTotalCurrency = itemTotalCurrency;
    }
}
