/*
 * Defines the two halves of the main loyalty screen. The view contract is what the presenter
 * drives to show bonus totals, reserved bonuses, a pending-confirmation header, a paged gift list
 * and messages. The presenter contract is what the view calls on lifecycle events, refresh, paging
 * and taps.
 */
package com.talrafen.estore.loyalty_system.screen_main_loyalty_system;

import android.support.v4.app.FragmentActivity;

import com.talrafen.estore.loyalty_system.common.LoyaltySystemErrorType;
import com.talrafen.estore.loyalty_system.common.base_interfaces.BasePresenter;
import com.talrafen.estore.loyalty_system.common.base_interfaces.BaseView;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.talrafen.estore.loyalty_system.screen_gifts.view.adapter.LoyaltySystemGiftsRVAdapter;

import java.util.List;

public interface LoyaltySystemModuleContract {

    interface LoyaltySystemModuleViewContract extends BaseView {

        FragmentActivity getActivity();

        void setContent(String text);

        void setBonusCount(String bonusCount);

        void showProgress();

        void hideProgress();

        void setLocalReservedBonuses(int localReservedBonuses);

        void hideLocalReservedBonuses();

        void showConfirmHeader(int price);

        /**
         * setGifts replaces the shown list and addGifts appends a page to it; the presenter picks
         * between them by its paging mode.
         */
        void setGifts(List<LoyaltySystemGift> items);

        void addGifts(List<LoyaltySystemGift> items);

        void showMessage(String msg);

        void showError(LoyaltySystemErrorType errorType, String msg);

    }

    interface LoyaltySystemModulePresenterContract extends BasePresenter<LoyaltySystemModuleContract.LoyaltySystemModuleViewContract> {

        void loadMainData();

        void loadMoreData();

        void refreshData();

        void onStart();

        void onBonusCountClick();

        void onPromoCodesClick();

        void onClientCardClick();

        void onAllGiftsClick();

        /**
         * Receives the adapter so the presenter can read the gifts the adapter currently holds
         * along with the tapped gift.
         */
        void onGiftClick(LoyaltySystemGiftsRVAdapter giftsRVAdapter, LoyaltySystemGiftsRVAdapter.GiftType giftType, LoyaltySystemGift loyaltySystemGift);

        void onConfirmGiftsHeaderClick();
    }

}
