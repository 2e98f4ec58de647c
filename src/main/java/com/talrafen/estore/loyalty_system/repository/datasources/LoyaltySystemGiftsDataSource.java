/*
 * Talks to the loyalty backend about gifts. It lists available gifts page by page, lists the
 * user's gifts still waiting for confirmation, and deletes one of those. It also keeps a one-shot
 * in-memory gift list. Each network call builds its request from UserManager ids, runs on the
 * RxJava io scheduler and reports to its listener on the Android main thread, and any failure
 * becomes the localized failed_loading_data message. Null listeners are rejected with
 * NullListenerException before a request is built. The network calls never touch the cache; only
 * setCachedGifts and getCachedGifts do.
 */
package com.talrafen.estore.loyalty_system.repository.datasources;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.loyalty_system.repository.datasources.errors.NullDataSourceListenerException;
import com.talrafen.estore.loyalty_system.repository.datasources.errors.NullListenerException;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.GiftsDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.UnconfirmedGiftsDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.rest.LoyaltySystemApi;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.LoyaltySystemGiftRequest;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.LoyaltySystemGiftResponce;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.UnconfirmedGiftDeleteRequest;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.UnconfirmedGiftDeleteResponce;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.UnconfirmedGiftRequest;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.UnconfirmedGiftResponce;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.model.UnConfirmedGift;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoyaltySystemGiftsDataSource {

    LoyaltySystemApi loyaltySystemApi;

    /**
     * Holds the list set by setCachedGifts until getCachedGifts hands it out; null means nothing
     * is cached.
     */
    private List<LoyaltySystemGift> cachedGifts;


    public LoyaltySystemGiftsDataSource(LoyaltySystemApi loyaltySystemApi) {
        this.loyaltySystemApi = loyaltySystemApi;
    }

    /**
     * The gift list request carries only the application id and the paging window. For example,
     * skip 0 and take 20 send "0" and "20". LoyaltySystemRepository catches the declared
     * NullDataSourceListenerException around this call.
     */
    public void loadGifts(final GiftsDataSourceListener listener, int skip, int take) throws NullDataSourceListenerException {
        if (listener == null) {
            throw new NullListenerException("BonusHistoryDataSource equals null");
        }
        LoyaltySystemGiftRequest loyaltySystemGiftRequest = new LoyaltySystemGiftRequest().setApplicationId(UserManager.getInstance().getApplicationId())
                .setSkip(String.valueOf(skip))
                .setTake(String.valueOf(take));
        loyaltySystemApi.getPresentsList(loyaltySystemGiftRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoyaltySystemGiftResponce>() {
                    @Override
                    public void call(LoyaltySystemGiftResponce loyaltySystemGiftResponce) {
                        listener.onGiftsLoaded(loyaltySystemGiftResponce.getLoyaltySystemList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onErrorOccurred(EstoreApplication.getEstoreApplicationContext().getString(R.string.failed_loading_data));
                    }
                });
    }

    public void loadConfirmWaitingGifts(final UnconfirmedGiftsDataSourceListener listener) {
        if (listener == null) {
            throw new NullListenerException("BonusHistoryDataSource equals null");
        }
        // Unlike the gift list, this request also sends the user id and the user's token from
        // UserManager.
        UnconfirmedGiftRequest unconfirmedGiftRequest = new UnconfirmedGiftRequest().setApplicationId(UserManager.getInstance().getApplicationId())
                .setApplicationUserId(UserManager.getInstance().getUserId())
                .setUserToken(UserManager.getInstance().getToken());
        loyaltySystemApi.getUnconfirmedGifts(unconfirmedGiftRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnconfirmedGiftResponce>() {
                    @Override
                    public void call(UnconfirmedGiftResponce unconfirmedGiftResponce) {
                        listener.onGiftsLoaded(unconfirmedGiftResponce.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onErrorOccurred(EstoreApplication.getEstoreApplicationContext().getString(R.string.failed_loading_data));
                    }
                });
    }

    public void deleteUnconfirmedGift(UnConfirmedGift unConfirmedGift, final UnconfirmedGiftsDataSourceListener listener) {
        if (listener == null) {
            throw new NullListenerException("BonusHistoryDataSource equals null");
        }
        // Only this gift's transaction id is added, so each call asks to delete a single gift.
        // unConfirmedGift must not be null, since its id is read here.
        UnconfirmedGiftDeleteRequest deleteRequest = new UnconfirmedGiftDeleteRequest().setApplicationId(UserManager.getInstance().getApplicationId())
                .setApplicationUserId(UserManager.getInstance().getUserId())
                .addTransactionId(unConfirmedGift.getTransactionId());

        loyaltySystemApi.deleteUnconfirmedGift(deleteRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnconfirmedGiftDeleteResponce>() {
                    @Override
                    public void call(UnconfirmedGiftDeleteResponce unconfirmedGiftDeleteResponce) {
                        // A null reply or any text other than "success" is reported as
                        // onGiftDeleted(false). Only a transport or parsing failure reaches
                        // onErrorOccurred, so a refusal and an error arrive through separate
                        // callbacks.
                        if (unconfirmedGiftDeleteResponce.getData() != null && unconfirmedGiftDeleteResponce.getData().equals("success")) {
                            listener.onGiftDeleted(true);
                        } else {
                            listener.onGiftDeleted(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onErrorOccurred(EstoreApplication.getEstoreApplicationContext().getString(R.string.failed_loading_data));
                    }
                });
    }

    /**
     * Returns the cached gifts once and clears the cache, or an empty list if nothing is cached.
     */
    public List<LoyaltySystemGift> getCachedGifts() {
        // The fallback is a new list on each call, so the caller may change it without affecting
        // later calls.
        List<LoyaltySystemGift> returnedList = new ArrayList<>();
        if (cachedGifts != null) {
            // The stored list itself is returned, not a copy. The field is cleared so that a
            // second call with no new setCachedGifts returns an empty list.
            returnedList = cachedGifts;
            cachedGifts = null;
        }
        return returnedList;
    }

    /**
     * Returns this for chaining; passing null leaves nothing cached, the same state as after a
     * read.
     */
    public LoyaltySystemGiftsDataSource setCachedGifts(List<LoyaltySystemGift> cachedGifts) {
        this.cachedGifts = cachedGifts;
        return this;
    }
}
