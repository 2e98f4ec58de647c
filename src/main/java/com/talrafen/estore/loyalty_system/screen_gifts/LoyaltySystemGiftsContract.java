/*
 * Defines the presenter and view pair for the loyalty gifts screen. The view passes paging,
 * refresh, card taps and cart actions to the presenter. The presenter pushes gift lists, the bonus
 * balance, the reserved-bonus display and messages back to the view.
 */
package com.talrafen.estore.loyalty_system.screen_gifts;

import android.support.v7.app.AppCompatActivity;

import com.talrafen.estore.loyalty_system.common.LoyaltySystemErrorType;
import com.talrafen.estore.loyalty_system.common.base_interfaces.BasePresenter;
import com.talrafen.estore.loyalty_system.common.base_interfaces.BaseView;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.talrafen.estore.loyalty_system.screen_gifts.view.adapter.LoyaltySystemGiftsRVAdapter;

import java.util.List;

public interface LoyaltySystemGiftsContract {

    /**
     * Also inherits init(Bundle) and setView from BasePresenter, as the overrides in
     * LoyaltySystemGiftsPresenter show.
     */
    interface LoyaltySystemGiftsContractPresenter extends BasePresenter<LoyaltySystemGiftsContractView> {

        void init();

        void loadData();

        void refreshData();

        void refreshReservationData();

        void loadMoreData();

        void onGiftClick(LoyaltySystemGiftsRVAdapter.GiftType type, LoyaltySystemGift gift);

        void getGiftClicked(LoyaltySystemGift gift);

        void setGiftToShowDescriptionId(String giftId);

        void addGiftOrderToCart(GiftOrder giftOrder);
    }


    interface LoyaltySystemGiftsContractView extends BaseView {

        void setPresenter(LoyaltySystemGiftsContractPresenter presenter);

        void showMessage(String message);

        /**
         * The presenter calls this for a page fetched through loadMoreData. setContent is used for
         * the first page or the cached list.
         */
        void addContent(List<LoyaltySystemGift> newContent);

        /**
         * positionToScroll is -1 when no gift was asked to be opened or the requested gift is not
         * in this list.
         */
        void setContent(List<LoyaltySystemGift> gifts, int positionToScroll);

        void setBonusCount(String bonusCount);

        void showError(LoyaltySystemErrorType errorType, String message);

        /**
         * The presenter reads string resources from this activity and casts it to MainActivity
         * after a gift is added to the cart.
         */
        AppCompatActivity getActivityInstance();

        void setLocalReservedBonuses(int reservedBonuses);

        void hideLocalReservedBonuses();
    }

    String GIFT_ID_KEY = "gift_id_key";

}
