/*
 * Server reply carrying a list of TimeModel slots, which Gson maps from the member named data.
 */
package com.talrafen.estore.calendar.model;

import com.talrafen.estore.common.utils.BaseResponse;

import java.util.ArrayList;

public class DayScheduleResponse extends BaseResponse{
    private ArrayList<TimeModel> data;

    public ArrayList<TimeModel> getData() {
        return data;
    }

    public void setData(ArrayList<TimeModel> data) {
        this.data = data;
    }
}
