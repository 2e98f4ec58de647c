/*
 * Receives the loaded gift list as LoyaltySystemGift models, or an error message through the
 * inherited callback.
 */
package com.talrafen.estore.loyalty_system.repository.datasources.listeners;

import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;

import java.util.List;

public interface GiftsDataSourceListener extends BaseDataSourceListener {
    public void onGiftsLoaded(List<LoyaltySystemGift> gifts);
}
