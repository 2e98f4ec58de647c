package com.talrafen.estore.loyalty.rest;

import com.google.gson.annotations.Expose;

/**
 * The "data" block of the loyalty module reply: the promos the user takes part in.
 */
public class PromoData {

    @Expose
    private PromoObject[] promos;

    /**
     * Never null: a reply without promos gives an empty array.
     */
    public PromoObject[] getPromos() {
        return promos != null ? promos : new PromoObject[0];
    }
}
