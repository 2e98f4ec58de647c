/*
 * Holds a search reply: the BaseResponse fields plus the found products under the JSON key data,
 * typed as an ArrayList rather than the List that ProductResponse uses.
 */
package com.talrafen.estore.catalogue.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.ArrayList;

public class SearchResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<CatalogueProduct> data;

    public ArrayList<CatalogueProduct> getData() {
        return data;
    }

    public void setData(ArrayList<CatalogueProduct> data) {
        this.data = data;
    }

}
