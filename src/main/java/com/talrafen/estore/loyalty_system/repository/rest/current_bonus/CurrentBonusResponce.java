/*
 * Reply holder for a current-bonus query, with a numeric code, a data string and an error flag.
 * Each setter returns this, so a value can be built in one chained expression.
 */
package com.talrafen.estore.loyalty_system.repository.rest.current_bonus;

public class CurrentBonusResponce {
    private int code;
    private String data;
    private boolean err;

    public int getCode() {
        return code;
    }

    public CurrentBonusResponce setCode(int code) {
        this.code = code;
        return this;
    }

    public String getData() {
        return data;
    }

    public CurrentBonusResponce setData(String data) {
        this.data = data;
        return this;
    }

    public boolean isErr() {
        return err;
    }

    public CurrentBonusResponce setErr(boolean err) {
        this.err = err;
        return this;
    }
}
