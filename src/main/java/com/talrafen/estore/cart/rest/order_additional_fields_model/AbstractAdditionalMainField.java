/*
 * Base of the optional checkout field settings, filled by Gson from the cart response. The three
 * fields have no setters, so the values seen are always the server's.
 */
package com.talrafen.estore.cart.rest.order_additional_fields_model;

import java.util.List;

/**
 * A checkout field the store can switch on (country, city, delivery time). Filled only by Gson:
 * type is CheckoutFields.TYPE_TEXT_BOX (0, typed by the user) or CheckoutFields.TYPE_SPINNER (1,
 * chosen from spinnerItems).
 */
@SuppressWarnings("unused")
public abstract class AbstractAdditionalMainField {

    /**
     * The JSON key is isActive, but the value is read through isEnabled.
     */
    private boolean isActive;

    private int type;

    /**
     * Only meaningful for the spinner type; null when the JSON has no spinnerItems key.
     */
    private List<String> spinnerItems;

    public boolean isEnabled() {
        return isActive;
    }

    public int getType() {
        return type;
    }

    public List<String> getSpinnerItems() {
        return spinnerItems;
    }
}
