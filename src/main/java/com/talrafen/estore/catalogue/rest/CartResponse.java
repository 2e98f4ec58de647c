/*
 * Gson maps the "data" key straight into a DataResponse. getData returns it unchanged, so callers
 * must check for null before reading the cart settings.
 */
package com.talrafen.estore.catalogue.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

/**
 * Answer to the "basket" module request: the delivery, payment and order-field settings of the
 * store's cart; data is null when the store has no cart.
 */
public class CartResponse extends BaseResponse {

    @Expose
    private DataResponse data;

    public DataResponse getData() {
        return data;
    }
}
