/*
 * Gson target for one month's schedule reply: the parsed day list plus the error flag and message
 * inherited from BaseResponse.
 */
package com.talrafen.estore.calendar.model.monthSchedule;

import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.ArrayList;

/**
 * Server reply with the days of one month in "data"; a missing list means the month has no free
 * time.
 */
public class MonthScheduleResponse extends BaseResponse {

    @SerializedName("data")
    private ArrayList<Day> days;

    /**
     * Returns the list exactly as parsed, so it is null when the reply had no "data" key and
     * callers must check for that.
     */
    public ArrayList<Day> getDays() {
        return days;
    }
}
