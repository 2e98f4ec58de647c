/*
 * Defines the MVP contract for the gift-order confirmation screen. The view lists unconfirmed
 * gifts, shows messages, dialogs and progress, and removes a deleted entry. The presenter loads
 * gifts, deletes one, and handles the gifts the user has received. A separate listener reports a
 * gift that was not received.
 */
package com.talrafen.estore.loyalty_system.screen_confirm_gift_order;

import com.talrafen.estore.loyalty_system.common.base_interfaces.BasePresenter;
import com.talrafen.estore.loyalty_system.common.base_interfaces.BaseView;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.model.UnConfirmedGift;

import java.util.List;

public interface ConfirmGiftOrderContract {

  interface ConfirmGiftOrderViewContract extends BaseView{

    void setContent(List<UnConfirmedGift> unConfirmedGifts);

    void init();

    void showMessage(String msg);

    void showMessage(int resId);

    void showDialog(String msg);

    void showProgress();

    void hideProgress();

    /**
     * This method takes no argument, so the view must remember which gift it asked to delete.
     */
    void removeDeletedCandidate();
  }

  interface GiftNotReceivedListener{
    void giftNotReceived(UnConfirmedGift unConfirmedGift);
  }

  interface ConfirmGiftOrderPresenterContract extends BasePresenter<ConfirmGiftOrderViewContract>{
    /**
     * Receives the gifts the user marked as received.
     */
    void giftsGotClick(List<UnConfirmedGift> confirmedGifts);

    void deleteGiftClick(UnConfirmedGift gift);

    void loadContent();
  }

}
