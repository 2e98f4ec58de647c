/*
 * Drives the main loyalty screen by asking the repository for the bonus balance, gifts waiting for
 * confirmation and pages of gifts, and turning each listener callback into view updates. Gift
 * paging is held in skip, take and the loadMoreData flag: loadGifts requests from skip for take
 * items and advances skip, and the flag decides whether the arriving page replaces or extends the
 * list. The bonus listener also reads the reserved total from the local cart database off the main
 * thread before showing the balance minus reservations. Taps route to other screens through the
 * router with the view's activity.
 */
package com.talrafen.estore.loyalty_system.screen_main_loyalty_system.presenter;

import android.os.Bundle;

import com.talrafen.estore.base.LoyaltySystemModuleRouter;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.loyalty_system.common.Utils;
import com.talrafen.estore.loyalty_system.repository.LoyaltySystemRepository;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.BonusDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.GiftsDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.UnconfirmedGiftsDataSourceListener;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.model.UnConfirmedGift;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.talrafen.estore.loyalty_system.screen_gifts.view.adapter.LoyaltySystemGiftsRVAdapter;
import com.talrafen.estore.loyalty_system.screen_main_loyalty_system.LoyaltySystemModuleContract;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoyaltySystemModulePresenter implements LoyaltySystemModuleContract.LoyaltySystemModulePresenterContract {

    private LoyaltySystemModuleContract.LoyaltySystemModuleViewContract view;

    private LoyaltySystemRepository repository;

    /**
     * Page size; with skip at 0 the first request covers items 0 to 29 and the next one starts at
     * 30.
     */
    private static final int TAKE_COUNT = 30;

    private int skip = 0;

    private int take = TAKE_COUNT;

    /**
     * False means the next loaded page replaces the list, true means it is appended.
     */
    private boolean loadMoreData = false;

    GiftsDataSourceListener giftsDataSourceListener = new GiftsDataSourceListener() {

        @Override
        public void onGiftsLoaded(List<LoyaltySystemGift> outputList) {
            // Once loadMoreData is set, every later page is appended. loadMainData and
            // refreshData set it back to replace mode.
            if (loadMoreData) {
                view.addGifts(outputList);
                loadMoreData = true;
            } else {
                view.setGifts(outputList);
            }
        }

        @Override
        public void onErrorOccurred(String msg) {
            view.showMessage(msg);
        }
    };

    UnconfirmedGiftsDataSourceListener unconfirmedGiftsDataSourceListener = new UnconfirmedGiftsDataSourceListener() {
        @Override
        public void onGiftsLoaded(List<UnConfirmedGift> unConfirmedGifts) {
            // Sums the whole-number part of each pending gift price; for prices 10 and 25 the
            // header shows 35. An empty list or a total of 0 leaves the header as it was.
            int price = 0;
            for (UnConfirmedGift unConfirmedGift : unConfirmedGifts) {
                price += unConfirmedGift.getPrice().intValue();
            }
            if (price > 0) {
                view.showConfirmHeader(price);
            }
        }

        @Override
        public void onGiftDeleted(boolean deleteResult) {

        }

        @Override
        public void onErrorOccurred(String msg) {

        }
    };

    BonusDataSourceListener bonusDataSourceListener = new BonusDataSourceListener() {

        @Override
        public void currentBonusLoaded(final String currentBonus) {
            // subscribeOn moves the database read to the io scheduler and observeOn brings the
            // result back to the main thread, where the view may be touched.
            AppDataManager.getInstance()
                    .getGiftsTotalPrice()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer reservedBonuses) {
                            UserManager userManager = UserManager.getInstance();

                            userManager.setReservedBonusesCount(reservedBonuses);

                            // The balance arrives as text and must parse as an integer, or
                            // Integer.valueOf throws NumberFormatException.
                            int currentBonusInt = Integer.valueOf(currentBonus);

                            if (UserManager.getInstance().getReservedBonuses() > 0) {
                                view.setLocalReservedBonuses(userManager.getReservedBonuses());
                            } else {
                                view.hideLocalReservedBonuses();
                            }

                            // Shows the balance net of reservations: with currentBonus "500" and
                            // 120 reserved the view shows 380.
                            view.setBonusCount(String.valueOf(currentBonusInt - userManager.getReservedBonuses()));
                        }
                    });
        }

        @Override
        public void onErrorOccurred(String errorMessage) {
            view.showMessage(errorMessage);
        }
    };

    /**
     * The view is needed from the start because every listener calls it directly.
     */
    public LoyaltySystemModulePresenter(LoyaltySystemModuleContract.LoyaltySystemModuleViewContract view) {
        this.view = view;
        repository = LoyaltySystemRepository.getInstance();
    }

    @Override
    public void setView(LoyaltySystemModuleContract.LoyaltySystemModuleViewContract view) {
        this.view = view;
    }

    @Override
    public void init(Bundle bundle) {
        Utils.setActionBarName(bundle, view);
    }

    @Override
    public void loadMainData() {
        // Resetting skip restarts paging at the first page. The loadMoreData flag is cleared so
        // the first page replaces the list.
        skip = 0;
        loadMoreData = false;
        loadGifts();
    }

    @Override
    public void loadMoreData() {
        loadMoreData = true;
        loadGifts();
    }

    @Override
    public void refreshData() {
        // Reloads the bonus with the same true flag as onStart, then restarts gift paging at the
        // first page, reloads pending gifts and shows a short confirmation toast.
        repository.loadCurrentBonus(bonusDataSourceListener, true);
        skip = 0;
        loadMoreData = false;
        loadGifts();
        repository.loadConfirmWaitingGifts(unconfirmedGiftsDataSourceListener);
        view.setContent("Refreshed");
    }

    @Override
    public void onStart() {
        // Runs on every fragment start, so the balance and the confirmation header update on
        // return from other screens, while gifts are loaded by loadMainData.
        repository.loadCurrentBonus(bonusDataSourceListener, true);
        repository.loadConfirmWaitingGifts(unconfirmedGiftsDataSourceListener);
    }

    @Override
    public void onBonusCountClick() {
        LoyaltySystemModuleRouter.getInstance().moveToBonusHistory(view.getActivity());
    }

    @Override
    public void onPromoCodesClick() {
        LoyaltySystemModuleRouter.getInstance().moveToPromoCodes(view.getActivity());
    }

    @Override
    public void onClientCardClick() {
        LoyaltySystemModuleRouter.getInstance().moveToClientCard(view.getActivity());
    }

    @Override
    public void onAllGiftsClick() {
        // A null bundle opens the gift screen without a preselected gift, unlike onGiftClick.
        LoyaltySystemModuleRouter.getInstance().moveToGifts(null,view.getActivity());
    }

    @Override
    public void onGiftClick(LoyaltySystemGiftsRVAdapter loyaltySystemGiftsAapter, LoyaltySystemGiftsRVAdapter.GiftType headerViewType, LoyaltySystemGift giftItem) {
        Bundle bundle = new Bundle();
        bundle.putString("gift_id_key", giftItem.getId());
        // Hands the adapter's current gifts to the repository before navigating, so the gift
        // screen can find the tapped id among them.
        repository.cachedGifts(loyaltySystemGiftsAapter.getGifts());
        LoyaltySystemModuleRouter.getInstance().moveToGifts(bundle, view.getActivity());
    }

    @Override
    public void onConfirmGiftsHeaderClick() {
        LoyaltySystemModuleRouter.getInstance().moveToGiftConfirmationScreen(view.getActivity());
    }

    private void loadGifts() {
        // skip advances as soon as the request is issued, not when the page arrives, so two calls
        // in a row ask for consecutive pages 0-29 and 30-59.
        repository.loadGifts(giftsDataSourceListener, skip, take);
        skip += take;
    }
}
