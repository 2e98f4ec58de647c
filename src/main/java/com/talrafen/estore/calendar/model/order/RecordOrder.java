/*
 * Wraps the record list so it appears as a "Records" array inside the order's "RecordOrder"
 * object.
 */
package com.talrafen.estore.calendar.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The records of a booking, one per chosen service.
 */
public class RecordOrder {

    @SerializedName("Records")
    @Expose
    private List<Record> records;

    /**
     * Stores the list reference as given.
     */
    public void setRecords(List<Record> records) {
        this.records = records;
    }
}
