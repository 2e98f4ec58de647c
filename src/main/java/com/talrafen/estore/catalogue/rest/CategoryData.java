/*
 * Gson fills data from the reply and getData returns it unchanged. An empty page therefore gives
 * an empty list, while a missing "data" key gives null.
 */
package com.talrafen.estore.catalogue.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

/**
 * A page of categories of one catalogue level. data is null if the response has no data key.
 */
public class CategoryData extends BaseResponse {

    @Expose
    private List<CategoryDetails> data;

    public List<CategoryDetails> getData() {
        return data;
    }
}
