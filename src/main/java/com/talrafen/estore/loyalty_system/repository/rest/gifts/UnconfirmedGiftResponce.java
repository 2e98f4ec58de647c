/*
 * Read-only reply listing unconfirmed gifts as UnConfirmedGift objects, with a code and an error
 * flag. getData returns the stored list itself, which stays null if it was never filled.
 */
package com.talrafen.estore.loyalty_system.repository.rest.gifts;

import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.model.UnConfirmedGift;

import java.util.List;

public class UnconfirmedGiftResponce {
    private int code;
    private boolean err;
    List<UnConfirmedGift> data;

    public int getCode() {
        return code;
    }

    public boolean isErr() {
        return err;
    }

    public List<UnConfirmedGift> getData() {
        return data;
    }
}
