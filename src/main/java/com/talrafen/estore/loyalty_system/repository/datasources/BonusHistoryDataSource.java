/*
 * Pages through the user's bonus history, with separate public calls for acquired and spent
 * bonuses that share loadBonusHistory. Each request carries the application and user ids from
 * UserManager plus the paging window as strings. It runs on the io scheduler and reports back on
 * the main thread. Nothing is cached, so every call goes to the server.
 */
package com.talrafen.estore.loyalty_system.repository.datasources;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.loyalty_system.repository.datasources.errors.NullListenerException;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.BonusHistoryDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.rest.LoyaltySystemApi;
import com.talrafen.estore.loyalty_system.repository.rest.bonus_history.HistoryBonusRequest;
import com.talrafen.estore.loyalty_system.repository.rest.bonus_history.HistoryBonusResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BonusHistoryDataSource {

    private LoyaltySystemApi mLoyaltySystemApi;

    public BonusHistoryDataSource(LoyaltySystemApi loyaltySystemApi) {
        mLoyaltySystemApi = loyaltySystemApi;
    }


    /**
     * The type string selects the kind of history: "0" comes from loadAcquiredBonusHistory and "1"
     * from loadSpentBonusHistory. For example, loadSpentBonusHistory(l, 20, 10) sends skip "20",
     * take "10" and type "1", with ascending sort order.
     */
    private void loadBonusHistory(final BonusHistoryDataSourceListener listener, final int skip, final int quantity, String type) {
        if (listener == null) {
            throw new NullListenerException("BonusHistoryDataSource equals null");
        }
        HistoryBonusRequest bonusRequest = new HistoryBonusRequest().setApplicationId(UserManager.getInstance().getApplicationId())
                .setApplicationUserId(UserManager.getInstance().getUserId())
                .setSkip(String.valueOf(skip))
                .setTake(String.valueOf(quantity))
                .setAscSortOrder()
                .setType(type);
        mLoyaltySystemApi.getBonusHistory(bonusRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HistoryBonusResponse>() {
                    @Override
                    public void call(HistoryBonusResponse historyBonusResponce) {
                        listener.onHistoryLoaded(historyBonusResponce);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Failures are reported with the localized failed_loading_data message
                        // rather than the throwable's own text.
                        listener.onErrorOccurred(EstoreApplication.getEstoreApplicationContext().getString(R.string.failed_loading_data));
                    }
                });
    }


    public void loadAcquiredBonusHistory(BonusHistoryDataSourceListener listener, int skip, int quantity) {
        loadBonusHistory(listener, skip, quantity, "0");
    }

    public void loadSpentBonusHistory(BonusHistoryDataSourceListener listener, int skip, int quantity) {
        loadBonusHistory(listener, skip, quantity, "1");
    }
}
