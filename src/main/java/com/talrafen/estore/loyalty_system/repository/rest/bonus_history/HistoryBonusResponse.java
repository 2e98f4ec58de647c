/*
 * Decoded bonus-history reply holding a status code, an error flag and the array of records. data
 * stays null when no array is set, so callers such as PromoCodesDataSource test it before
 * iterating.
 */
package com.talrafen.estore.loyalty_system.repository.rest.bonus_history;

public class HistoryBonusResponse {
    private int code;

    private boolean err;

    private HistoryBonusResponseData[] data;

    public int getCode() {
        return code;
    }

    public HistoryBonusResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public boolean isErr() {
        return err;
    }

    public HistoryBonusResponse setErr(boolean err) {
        this.err = err;
        return this;
    }

    public HistoryBonusResponseData[] getData() {
        return data;
    }

    public HistoryBonusResponse setData(HistoryBonusResponseData[] data) {
        this.data = data;
        return this;
    }
}
