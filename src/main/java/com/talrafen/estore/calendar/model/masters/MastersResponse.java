/*
 * getData hands out a new empty list when data is null, so anything added to that list never
 * reaches the response.
 */
package com.talrafen.estore.calendar.model.masters;

import com.talrafen.estore.common.utils.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Server reply with the masters in "data"; a reply without the list reads as no masters.
 */
public class MastersResponse extends BaseResponse {

    private List<Master> data;

    public List<Master> getData() {
        return data != null ? data : new ArrayList<Master>();
    }
}
