/*
 * Tells the loyalty backend that a user received a gift, sending the gift id and a transaction
 * sum. The application id comes from UserManager but the user id comes from the caller. The
 * request runs on the io scheduler, and the server's text reply is turned into either a confirmed
 * callback or an error message on the main thread.
 */
package com.talrafen.estore.loyalty_system.repository.datasources;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.ClientCardDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.rest.LoyaltySystemApi;
import com.talrafen.estore.loyalty_system.repository.rest.client_card.ConfirmGiftRequest;
import com.talrafen.estore.loyalty_system.repository.rest.client_card.ConfirmGiftResponce;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClientCardDataSource {
    private LoyaltySystemApi loyaltySystemApi;

    public ClientCardDataSource(LoyaltySystemApi mLoyaltySystemApi) {
        this.loyaltySystemApi = mLoyaltySystemApi;
    }


    public void confirmUserGetGiftEvent(final ClientCardDataSourceListener listener, String userId, String price, String giftsId) {
        // Integer.valueOf runs on the caller's thread before any request exists. A null price, or
        // one that is not a decimal integer, throws NumberFormatException here and no listener
        // method is called. For example, "150" sends 150, while "150.0" throws.
        ConfirmGiftRequest confirmGiftRequest = new ConfirmGiftRequest().setApplicationId(UserManager.getInstance().getApplicationId())
                .setApplicationUserId(userId)
                .setPresentId(giftsId)
                .setTransactionSumm(Integer.valueOf(price));
        loyaltySystemApi.confirmPresent(confirmGiftRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConfirmGiftResponce>() {
                    @Override
                    public void call(ConfirmGiftResponce historyBonusResponce) {
                        // The reply is matched by exact text. "success" confirms, "current bonuses
                        // not enough" becomes the localized not_enough_money message, and any
                        // other text is passed to the listener unchanged.
                        if (historyBonusResponce.getData().equals("success")) {
                            listener.confirmed();
                        } else if (historyBonusResponce.getData().equals("current bonuses not enough")) {
                            listener.onErrorOccurred(EstoreApplication.getEstoreApplicationContext().getString(R.string.not_enough_money));
                        } else {
                            listener.onErrorOccurred(historyBonusResponce.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures get the generic failed_loading_data message,
                        // and the throwable is not printed.
                        listener.onErrorOccurred(EstoreApplication.getEstoreApplicationContext().getString(R.string.failed_loading_data));
                    }
                });
    }
}
