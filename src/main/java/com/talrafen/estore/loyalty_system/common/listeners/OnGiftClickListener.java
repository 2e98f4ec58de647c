/*
 * Receives gift interactions from the gifts list: getting a gift, adding one to the cart, and a
 * general click tagged with the adapter's GiftType.
 */
package com.talrafen.estore.loyalty_system.common.listeners;

import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.talrafen.estore.loyalty_system.screen_gifts.view.adapter.LoyaltySystemGiftsRVAdapter;

public interface OnGiftClickListener {
    void getGiftClicked(LoyaltySystemGift loyaltySystemGift);

    void addGiftToCart(LoyaltySystemGift gift);

    void onGiftClick(LoyaltySystemGiftsRVAdapter.GiftType giftType, LoyaltySystemGift gift);
}
