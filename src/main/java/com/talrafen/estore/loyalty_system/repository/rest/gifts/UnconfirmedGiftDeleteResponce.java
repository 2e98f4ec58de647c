/*
 * Read-only reply to an unconfirmed-gift deletion, holding a code, an error flag, and data and
 * bonus strings, plus SUCCESS_STATUS as the success text.
 */
package com.talrafen.estore.loyalty_system.repository.rest.gifts;

public class UnconfirmedGiftDeleteResponce {
    public static final String SUCCESS_STATUS = "success";

    private int code;
    private String data;
    private boolean err;
    private String bonus;


    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public boolean isErr() {
        return err;
    }

    public String getBonus() {
        return bonus;
    }
}
