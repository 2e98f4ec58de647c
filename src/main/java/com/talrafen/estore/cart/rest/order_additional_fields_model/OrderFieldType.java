/*
 * Lists the four kinds of checkout order field: country, city, delivery time and other.
 */
package com.talrafen.estore.cart.rest.order_additional_fields_model;

public enum OrderFieldType {

    COUNTRY,
    CITY,
    DELIVERY_TIME,
    ADDITIONAL_FIELD

}
