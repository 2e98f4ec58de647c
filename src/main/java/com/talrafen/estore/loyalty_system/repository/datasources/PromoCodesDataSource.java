/*
 * Fetches a user's promo-code history and submits new promo codes through the loyalty REST
 * interface, reporting results to a PromoCodesDataSourceListener. Both operations read the
 * application id from string resources and the user id from UserManager, build a request object,
 * run the call on the RxJava io scheduler and deliver callbacks on the Android main thread.
 * Loading turns each bonus-history record into a PromoCodeInfo whose amount is that record's bonus
 * change, while adding forwards the server's new balance and message. Either operation returns
 * without a request when the application id or the user id is null.
 */
package com.talrafen.estore.loyalty_system.repository.datasources;

import android.util.Log;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.loyalty_system.common.TransactionType;
import com.talrafen.estore.loyalty_system.repository.datasources.errors.NullDataSourceListenerException;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.PromoCodesDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.rest.LoyaltySystemApi;
import com.talrafen.estore.loyalty_system.repository.rest.bonus_history.HistoryBonusRequest;
import com.talrafen.estore.loyalty_system.repository.rest.bonus_history.HistoryBonusResponse;
import com.talrafen.estore.loyalty_system.repository.rest.bonus_history.HistoryBonusResponseData;
import com.talrafen.estore.loyalty_system.repository.rest.promocodes.PromoCodeRequest;
import com.talrafen.estore.loyalty_system.repository.rest.promocodes.PromoCodeResponse;
import com.talrafen.estore.loyalty_system.screen_promocodes.model.PromoCodeInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PromoCodesDataSource {
    /**
     * Retrofit-backed interface supplied by the constructor; addPromoCode returns without a
     * request when this is null.
     */
    LoyaltySystemApi api;

    public PromoCodesDataSource(LoyaltySystemApi api) {
        this.api = api;
    }

    /**
     * Requests the user's history and reports it as a list of PromoCodeInfo. A null listener is
     * rejected up front with the checked exception; every later failure reaches the listener
     * through onErrorOccurred instead of the caller.
     */
    public void loadPromoCodes(final PromoCodesDataSourceListener promoCodesDataSourceListener) throws NullDataSourceListenerException {
        if (promoCodesDataSourceListener == null) {
            throw new NullDataSourceListenerException("PromoCodesDataSourceListener equals null");
        }
        String appid = EstoreApplication.getEstoreApplicationContext().getResources().getString(R.string.app_id);
        final String mobileuserid = UserManager.getInstance().getUserId();
        // Both ids must be non-null for a request; otherwise the method returns and the listener
        // is never called.
        if (appid != null && mobileuserid != null) {
            final HistoryBonusRequest historyBonusRequest = new HistoryBonusRequest();
            historyBonusRequest.setApplicationId(appid);
            historyBonusRequest.setApplicationUserId(mobileuserid);
            // The type filter and ascending sort order decide which records come back and in what
            // order; the list handed to the listener keeps the server's order.
            historyBonusRequest.setType("2");
            historyBonusRequest.setAscSortOrder();
            // subscribeOn moves the network call to the io scheduler and observeOn posts both
            // callbacks to the main thread, so the listener can update views directly.
            api.getBonusHistory(historyBonusRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<HistoryBonusResponse>() {
                        @Override
                        public void call(HistoryBonusResponse historyBonusResponse) {
                            // Starting from an empty list means a null response or null data still
                            // reports success with zero promo codes, not an error.
                            List<PromoCodeInfo> list = new ArrayList<PromoCodeInfo>();
                            if (historyBonusResponse != null && historyBonusResponse.getData() != null) {
                                for (HistoryBonusResponseData item : historyBonusResponse.getData()) {
                                    PromoCodeInfo promoCodeInfo = new PromoCodeInfo();
                                    // The amount is the record's bonus change, e.g. previous 100
                                    // and current 150 give 50; a record where the balance dropped
                                    // yields a negative amount.
                                    promoCodeInfo.setAmountOfBonus(item.getCurrentBonus() - item.getPreviousBonus());
                                    promoCodeInfo.setValue(item.getPromoCode());
                                    list.add(promoCodeInfo);
                                }
                            }
                            promoCodesDataSourceListener.onPromoCodesLoaded(list);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Network or parsing failures are replaced by the generic
                            // failed_loading_data text; the throwable itself is not passed on.
                            promoCodesDataSourceListener.onErrorOccurred(EstoreApplication.getEstoreApplicationContext().getString(R.string.failed_loading_data));
                        }
                    });
        }
    }

    /**
     * Submits one promo code as an ACQUIRE_FOR_PROMO transaction. Unlike loadPromoCodes it throws
     * nothing for a null listener: a null listener, api, application id or user id makes it return
     * with no request and no callback.
     */
    public void addPromoCode(String promoCode, final PromoCodesDataSourceListener promoCodesDataSourceListener) throws NullDataSourceListenerException {
        String appid = EstoreApplication.getEstoreApplicationContext().getResources().getString(R.string.app_id);
        final String mobileuserid = UserManager.getInstance().getUserId();
        if (appid != null && mobileuserid != null && api != null && promoCodesDataSourceListener != null) {
            final PromoCodeRequest promoCodeRequest = new PromoCodeRequest();
            promoCodeRequest.setAppId(appid);
            // The enum is converted by TransactionType.ToInt before it goes into the request.
            promoCodeRequest.setTransactionType(TransactionType.ToInt(TransactionType.ACQUIRE_FOR_PROMO));
            promoCodeRequest.setPromoCode(promoCode);
            promoCodeRequest.setMobileUserId(mobileuserid);

            api.addPromocode(promoCodeRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PromoCodeResponse>() {
                        @Override
                        public void call(PromoCodeResponse promoCodeResponse) {
                            if (promoCodeResponse != null) {
                                // The server can report a failure in the body through the error
                                // flag; its message then reaches onErrorOccurred as is, while
                                // success passes the returned bonus balance and message to
                                // onPromoCodeAdded.
                                if (!promoCodeResponse.getError()) {
                                    promoCodesDataSourceListener.onPromoCodeAdded(promoCodeResponse.getBonusBalance(), promoCodeResponse.getMessage());
                                    // Written only on the success branch, after the listener has
                                    // been called.
                                    Log.i("SetPromoCode", "Error=" + promoCodeResponse.getError() + ", Message=" + promoCodeResponse.getMessage());
                                } else {
                                    promoCodesDataSourceListener.onErrorOccurred(promoCodeResponse.getMessage());
                                }
                            } else {
                                // A null response body is handled like a failed request, with the
                                // same generic text as the throwable path.
                                promoCodesDataSourceListener.onErrorOccurred(EstoreApplication.getEstoreApplicationContext().getString(R.string.failed_loading_data));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            promoCodesDataSourceListener.onErrorOccurred(EstoreApplication.getEstoreApplicationContext().getString(R.string.failed_loading_data));
                        }
                    });
        }
    }
}
