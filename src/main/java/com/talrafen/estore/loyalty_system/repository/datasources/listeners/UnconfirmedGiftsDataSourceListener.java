/*
 * Callbacks for unconfirmed gifts: the loaded list, and the outcome of a deletion as a flag, with
 * failures arriving through the inherited error callback.
 */
package com.talrafen.estore.loyalty_system.repository.datasources.listeners;

import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.model.UnConfirmedGift;

import java.util.List;

public interface UnconfirmedGiftsDataSourceListener extends BaseDataSourceListener{
    public void onGiftsLoaded(List<UnConfirmedGift> unConfirmedGiftList);
    public void onGiftDeleted(boolean isDeleted);
}
