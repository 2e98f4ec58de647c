/*
 * Server reply holding calendar data: the BaseResponse fields plus a payload that Gson fills from
 * the JSON "data" member.
 */
package com.talrafen.estore.calendar.model;

import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

public class CalendarResponse extends BaseResponse {

    @SerializedName("data")
    private CalendarData data;

    public CalendarData getData() {
        return data;
    }

    public void setData(CalendarData data) {
        this.data = data;
    }
}
