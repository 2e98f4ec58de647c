/*
 * Read-only holder for a gift-confirmation reply: a numeric code, an error flag, a data string and
 * a bonus string, with no setters.
 */
package com.talrafen.estore.loyalty_system.repository.rest.client_card;

public class ConfirmGiftResponce {
    /**
     * Fixed text values for the success and insufficient-bonus outcomes.
     */
    public static final String SUCCESS = "success";
    public static final String NOT_ENOUGH_MONEY = "current bonuses not enough";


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
