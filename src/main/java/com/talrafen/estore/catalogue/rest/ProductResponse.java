/*
 * Holds a product list reply: the common BaseResponse fields plus data, a list of CatalogueProduct
 * that stays null when the reply has no data key.
 */
package com.talrafen.estore.catalogue.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

public final class ProductResponse extends BaseResponse {
    @Expose
    private List<CatalogueProduct> data;

    public List<CatalogueProduct> getData() {
        return data;
    }

    public void setData(List<CatalogueProduct> data) {
        this.data = data;
    }
}
