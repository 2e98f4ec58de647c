package com.talrafen.estore.loyalty_system.repository.rest.gifts;

import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;

import java.util.List;

/**
 * Reply of GetPresents: one page of gifts under "data"; the list is null when the reply has none.
 */
public class LoyaltySystemGiftResponce {
    @SerializedName("data")
    private List<LoyaltySystemGift> loyaltySystemList;

    public List<LoyaltySystemGift> getLoyaltySystemList() {
        return loyaltySystemList;
    }
}
