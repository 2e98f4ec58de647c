/*
 * Drives the gift-confirmation screen. setView stores the view and calls its init at once. init
 * sets the action bar title from the arguments. loadContent and deleteGiftClick go through the
 * LoyaltySystemRepository singleton and share one listener, which pushes loaded gifts to the view
 * or tells it to drop the deleted one. giftsGotClick builds a '#'-separated QR string and passes
 * it to the router to open the QR code screen. setView must come first, since every path uses
 * mView.
 */
package com.talrafen.estore.loyalty_system.screen_confirm_gift_order.presenter;

import android.os.Bundle;

import com.talrafen.estore.base.LoyaltySystemModuleRouter;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.loyalty_system.common.TransactionType;
import com.talrafen.estore.loyalty_system.common.Utils;
import com.talrafen.estore.loyalty_system.repository.LoyaltySystemRepository;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.UnconfirmedGiftsDataSourceListener;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.ConfirmGiftOrderContract;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.model.UnConfirmedGift;

import java.util.List;

public class ConfirmGiftOrderPresenter implements ConfirmGiftOrderContract.ConfirmGiftOrderPresenterContract {

  /**
   * Null until setView is called.
   */
  private ConfirmGiftOrderContract.ConfirmGiftOrderViewContract mView;

  @Override
  public void setView(ConfirmGiftOrderContract.ConfirmGiftOrderViewContract view) {
    this.mView = view;
    this.mView.init();
  }

  @Override
  public void init(Bundle args) {
    Utils.setActionBarName(args, mView);
  }

  @Override
  public void giftsGotClick(List<UnConfirmedGift> confirmedGifts) {
    StringBuilder qrCodeStringBuilder = new StringBuilder();
    int bonusPrice = 0;

    for (int i = 0; i < confirmedGifts.size(); i++)
      bonusPrice += confirmedGifts.get(i).getPrice();

    // Layout: user id, transaction type code, total price, gift count, then each transaction id.
    // For example, user "u1" with type code T and gifts priced 10 and 25 with ids "a" and "b"
    // gives "u1#T#35#2#a#b#" before the trim.
    qrCodeStringBuilder
            .append(UserManager.getInstance().getUserId())
            .append("#")
            .append(TransactionType.ToInt(TransactionType.SPEND_BONUS_FOR_MANY_GIFTS))
            .append("#")
            .append(bonusPrice)
            .append("#")
            .append(confirmedGifts.size())
            .append("#");

    for (int i = 0; i < confirmedGifts.size(); i++)
      qrCodeStringBuilder.append(confirmedGifts.get(i).getTransactionId()).append("#");

    // Drops the trailing '#'. An empty list still works: it gives "id#T#0#0" with no ids.
    qrCodeStringBuilder.deleteCharAt(qrCodeStringBuilder.length() - 1);
    // The view's activity is the context the router uses for navigation.
    LoyaltySystemModuleRouter.getInstance().moveToQrCodeViewFragment(qrCodeStringBuilder.toString(), mView.getActivityInstance());
  }

  @Override
  public void deleteGiftClick(UnConfirmedGift gift) {
    LoyaltySystemRepository.getInstance().deleteUnconfirmedGift(gift, giftsDataSourceListener);
  }

  @Override
  public void loadContent() {
    LoyaltySystemRepository.getInstance().loadConfirmWaitingGifts(giftsDataSourceListener);
  }

  /**
   * Loading and deletion results both arrive at this single listener.
   */
  UnconfirmedGiftsDataSourceListener giftsDataSourceListener = new UnconfirmedGiftsDataSourceListener() {
    @Override
    public void onGiftsLoaded(List<UnConfirmedGift> unConfirmedGiftList) {
      mView.setContent(unConfirmedGiftList);
    }

    @Override
    public void onErrorOccurred(String msg) {

    }

    @Override
    public void onGiftDeleted(boolean isDeleted) {
      // A false result leaves the view unchanged.
      if (isDeleted)
        mView.removeDeletedCandidate();
    }
  };
}
