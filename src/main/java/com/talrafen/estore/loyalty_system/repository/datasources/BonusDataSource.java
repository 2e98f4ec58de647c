/*
 * Fetches the user's current bonus balance and keeps it in memory, serving later requests from
 * that copy unless a refresh is asked for. The request runs on the RxJava io scheduler and the
 * listener is called on the Android main thread. A cached answer is instead delivered immediately
 * on the caller's thread.
 */
package com.talrafen.estore.loyalty_system.repository.datasources;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.loyalty_system.repository.datasources.errors.NullListenerException;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.BonusDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.rest.LoyaltySystemApi;
import com.talrafen.estore.loyalty_system.repository.rest.current_bonus.CurrentBonusResponce;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BonusDataSource {

    private LoyaltySystemApi loyaltySystemApi;
    /**
     * Holds the last value from the server. It is null until the first successful load, and a
     * failed load never clears it.
     */
    private String currentBonus;

    public BonusDataSource(LoyaltySystemApi loyaltySystemApi) {
        this.loyaltySystemApi = loyaltySystemApi;
    }

    public void loadCurrentBonus(final BonusDataSourceListener listener, boolean refresh) {
        if (listener == null) {
            // NullListenerException is not declared in the signature, so it is unchecked and
            // reaches the caller directly.
            throw new NullListenerException("BonusHistoryDataSource equals null");
        }
        if (refresh || currentBonus == null) {
            Object object = new Object();
            loyaltySystemApi.getCurrentBonus(UserManager.getInstance().getUserId(), object)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CurrentBonusResponce>() {
                        @Override
                        public void call(CurrentBonusResponce currentBonusResponce) {
                            // The cache is updated before the listener runs, so a loadCurrentBonus
                            // call with refresh false made inside the callback gets this same
                            // value.
                            currentBonus = currentBonusResponce.getData();
                            listener.currentBonusLoaded(currentBonusResponce.getData());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // A failure leaves the earlier cached value in place; the listener
                            // only gets the fixed failed_loading_data text.
                            listener.onErrorOccurred(EstoreApplication.getEstoreApplicationContext().getString(R.string.failed_loading_data));
                        }
                    });
        } else {
            listener.currentBonusLoaded(currentBonus);
        }

    }
}
