/*
 * Gson fills the country, city and delivery-time entries from the keys "country", "city" and
 * "timeDelivery".
 */
package com.talrafen.estore.cart.rest.order_additional_fields_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckoutAdditionalFields {

    @SerializedName("country")
    private CountryField countryField;

    @SerializedName("city")
    private CityField cityField;

    @SerializedName("timeDelivery")
    private DeliveryTimeField deliveryTimeField;

    /**
     * Without an annotation, this list is read from the key "additionalFields"; every getter
     * returns null for a key that is missing.
     */
    private List<AdditionalField> additionalFields;

    public CountryField getCountryField() {
        return countryField;
    }

    public CityField getCityField() {
        return cityField;
    }

    public DeliveryTimeField getDeliveryTimeField() {
        return deliveryTimeField;
    }

    public List<AdditionalField> getAdditionalFields() {
        return additionalFields;
    }
}
