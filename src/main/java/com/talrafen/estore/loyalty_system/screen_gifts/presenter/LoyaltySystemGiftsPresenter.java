/*
 * Drives the gifts screen. Gifts come from the repository cache or in pages of 30 and are shown in
 * the view. A gift named through setGiftToShowDescriptionId is opened and scrolled to once it
 * appears in a list. The bonus total from the repository is kept in mCurrentBonusCount. Every
 * affordability check and every balance header subtracts UserManager's reserved bonuses from it.
 * Affordable gifts either become a QR code string or are cached into the cart, with a count that
 * is shared across instances. Call init before any messages are shown, because it loads their
 * texts.
 */
package com.talrafen.estore.loyalty_system.screen_gifts.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.talrafen.estore.R;
import com.talrafen.estore.base.LoyaltySystemModuleRouter;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.loyalty_system.common.TransactionType;
import com.talrafen.estore.loyalty_system.common.Utils;
import com.talrafen.estore.loyalty_system.repository.LoyaltySystemRepository;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.BonusDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.GiftsDataSourceListener;
import com.talrafen.estore.loyalty_system.screen_gifts.LoyaltySystemGiftsContract.LoyaltySystemGiftsContractPresenter;
import com.talrafen.estore.loyalty_system.screen_gifts.LoyaltySystemGiftsContract.LoyaltySystemGiftsContractView;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.talrafen.estore.loyalty_system.screen_gifts.view.adapter.LoyaltySystemGiftsRVAdapter;
import com.talrafen.estore.main.MainActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoyaltySystemGiftsPresenter implements LoyaltySystemGiftsContractPresenter {

    private LoyaltySystemGiftsContractView view;

    private LoyaltySystemRepository repository;

    /**
     * The cap is tested before the order is added, so one order can pass it. For example, a count
     * of 9 plus an order of quantity 5 gives 14.
     */
    private static final int GIFTS_MAX_COUNT = 10;
    /**
     * Page size. skip grows by this amount for each request.
     */
    private static final int TAKE_COUNT = 30;

    /**
     * Cleared by getScrollPosition once the gift is found, so it opens only one card.
     */
    private String giftToShowDescriptionId;
    /**
     * Stays 0 until the first bonus load arrives. Until then, checks pass only for prices of at
     * most 0 minus the reserved bonuses.
     */
    private int mCurrentBonusCount;

    private String giftAddedToCardStr;
    private String notEnoughBonusesStr;
    private String maxGiftOrderErrorStr;
    private String giftCanGetOnlyHereStr;

    /**
     * Offset of the next page to request.
     */
    private int skip = 0;
    private int take = TAKE_COUNT;
    /**
     * Static, so the count outlives this presenter and is shared by every instance.
     */
    private static int addedGiftCount;

    /**
     * True while a load-more request is pending. It makes loadData skip the cache and makes the
     * answer be appended instead of replacing the list.
     */
    private boolean loadMoreData = false;

    public LoyaltySystemGiftsPresenter(LoyaltySystemGiftsContractView view) {
        this.view = view;
        repository = LoyaltySystemRepository.getInstance();
        giftToShowDescriptionId = null;
    }

    @Override
    public void init() {
        // Without this step the message strings stay null and showMessage would receive null.
        initStringFields(view.getActivityInstance());
    }

    @Override
    public void init(Bundle args) {
        initStringFields(view.getActivityInstance());
        // Additionally sets the action bar title from args.
        Utils.setActionBarName(args, view);
    }

    @Override
    public void setView(LoyaltySystemGiftsContractView view) {
        this.view = view;
    }

    GiftsDataSourceListener giftsDataSourceListener = new GiftsDataSourceListener() {
        @Override
        public void onGiftsLoaded(List<LoyaltySystemGift> gifts) {
            // Runs for both branches, so a matching gift in an appended page still gets its card
            // opened. The returned position is only used when the list is replaced.
            int positionToScroll = getScrollPosition(gifts);
            if (loadMoreData) {
                view.addContent(gifts);
                loadMoreData = false;
            } else {
                view.setContent(gifts, positionToScroll);
            }
        }

        @Override
        public void onErrorOccurred(String msg) {
            // Undoes the advance that loadData made, so the same page is requested next time. For
            // example, skip 60 drops back to 30.
            skip -= take;
            loadMoreData = false;
            view.showMessage(msg);
        }
    };


    @Override
    public void loadData() {
        List<LoyaltySystemGift> cachedGifts = repository.getCachedGifts();
        // Unless more is being loaded, a non-empty cache is shown instead of requesting. skip is
        // moved to the cache size so the next page follows on.
        if (!loadMoreData && !cachedGifts.isEmpty()) {
            skip = cachedGifts.size();
            int positionToScroll = getScrollPosition(cachedGifts);
            view.setContent(cachedGifts, positionToScroll);
        } else {
            // skip is advanced as soon as the request is sent, not when the answer arrives. The
            // first call asks for 30 gifts from offset 0 and leaves skip at 30.
            repository.loadGifts(giftsDataSourceListener, skip, take);
            skip += take;
        }
    }


    @Override
    public void refreshData() {
        // If the cache is not empty, loadData still shows the cache instead of requesting page 0.
        skip = 0;
        // Makes two bonus loads, with true here and false through refreshReservationData. Both
        // answers go to bonusDataSourceListener.
        repository.loadCurrentBonus(bonusDataSourceListener, true);
        loadData();
        refreshReservationData();
    }


    @Override
    public void refreshReservationData() {
        repository.loadCurrentBonus(bonusDataSourceListener, false);
    }


    @Override
    public void loadMoreData() {
        // Setting the flag first makes loadData go past the cache branch and append the result.
        loadMoreData = true;
        loadData();
    }

    @Override
    public void onGiftClick(LoyaltySystemGiftsRVAdapter.GiftType type, LoyaltySystemGift gift) {
        gift.setCardOpened(!gift.isCardOpened());
    }

    @Override
    public void getGiftClicked(LoyaltySystemGift gift) {
        UserManager userManager = UserManager.getInstance();
        int reservedBonuses = userManager.getReservedBonuses();
        Log.v("test", "reservedBonuses=" + reservedBonuses);
        // Available bonuses are the total minus the reserved ones, compared with one unit's price.
        // With a total of 500 and 200 reserved, a price of 300 passes and 301 fails.
        if (gift.getPrice().intValue() <= mCurrentBonusCount - reservedBonuses) {
            // Joins with '#' the user id, the transaction type code, the price, the gift id and
            // the name.
            String qrCodeString = userManager.getUserId() + "#" + TransactionType.ToInt(TransactionType.SPEND_BONUS_FOR_GIFT) + "#" + gift.getPrice() +
                    "#" + gift.getId() + "#" + gift.getName();
            LoyaltySystemModuleRouter.getInstance().moveToQrCodeViewFragment(qrCodeString, view.getActivityInstance());
        } else {
            view.showMessage(notEnoughBonusesStr);
        }
    }

    @Override
    public void setGiftToShowDescriptionId(String giftId) {
        this.giftToShowDescriptionId = giftId;
    }

    @Override
    public void addGiftOrderToCart(final GiftOrder giftOrder) {
        // Checks run in this order: the gift must be deliverable, then the cap, then the bonuses.
        if (!giftOrder.getGift().isItToDeliver()) {
            view.showMessage(giftCanGetOnlyHereStr);
        } else if (addedGiftCount >= GIFTS_MAX_COUNT) {
            view.showMessage(maxGiftOrderErrorStr + " " + GIFTS_MAX_COUNT);
        } else {
            final UserManager userManager = UserManager.getInstance();
            int reservedBonuses = userManager.getReservedBonuses();
            Log.v("test", "reservedBonuses=" + reservedBonuses);
            if (giftOrder.getGift().getPrice().intValue() <= mCurrentBonusCount - reservedBonuses) {
                // Taken before caching, which adds the quantity already in the cart to the order.
                final int addedQuantity = giftOrder.getQuantity();
                AppDataManager.getInstance()
                        .cacheGift(giftOrder)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // The count rises by the order's quantity, reserved bonuses rise
                                // by one price, and the cart badge count rises by 1.
                                increaseAddedGiftCount(addedQuantity);
                                userManager.addReservedBonusesCount(giftOrder.getGift().getPrice());
                                view.showMessage(giftAddedToCardStr);
                                // Uses the stored total against the new reservation. For example,
                                // with 500 total and reserved going from 0 to 100, the header
                                // shows 400.
                                showBonusHeader(mCurrentBonusCount);
                                MainActivity.increaseItemsInCartCount(1);
                                ((MainActivity) view.getActivityInstance()).setBadge();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure only the stack trace is printed. No message is shown
                                // and no count changes.
                                throwable.printStackTrace();
                            }
                        });
            } else {
                view.showMessage(notEnoughBonusesStr);
            }
        }
    }

    private void initStringFields(Context ctx) {
        giftAddedToCardStr = ctx.getString(R.string.gift_added_to_card);
        notEnoughBonusesStr = ctx.getString(R.string.not_enough_bonuses);
        maxGiftOrderErrorStr = ctx.getString(R.string.error_max_gift_order_count);
        giftCanGetOnlyHereStr = ctx.getString(R.string.gift_can_get_only_here);
    }

    /**
     * Returns the index of the first gift whose id matches and marks that card opened. Looking for
     * "b" in [a, b, c] returns 1. The result is -1 when no id is set or none matches.
     */
    private int getScrollPosition(List<LoyaltySystemGift> gifts) {
        int positionToScroll = -1;
        if (this.giftToShowDescriptionId != null) {
            for (int i = 0; i < gifts.size(); i++) {
                if (gifts.get(i).getId().equals(this.giftToShowDescriptionId)) {
                    gifts.get(i).setCardOpened(true);
                    positionToScroll = i;
                    this.giftToShowDescriptionId = null;
                    break;
                }
            }
        }
        return positionToScroll;
    }

    public static int getAddedGiftCount(){
        return addedGiftCount;
    }

    /**
     * Negative results are dropped, not clamped. Decreasing a count of 2 by 3 leaves it at 2.
     */
    private static void setAddedGiftCount(int addedGiftCount){
        if(addedGiftCount >= 0){
            LoyaltySystemGiftsPresenter.addedGiftCount = addedGiftCount;
        }
    }

    public static void increaseAddedGiftCount(int increaseNumber){
        setAddedGiftCount(LoyaltySystemGiftsPresenter.addedGiftCount + increaseNumber);
    }

    public static void decreaseAddedGiftCount(int deccreaseNumber){
        setAddedGiftCount(LoyaltySystemGiftsPresenter.addedGiftCount - deccreaseNumber);
    }

    private void showBonusHeader(int currentBonus) {
        UserManager userManager = UserManager.getInstance();
        Log.v("test", "reservedBonuses in showBonusHeader=" + UserManager.getInstance().getReservedBonuses());
        // The reserved amount is shown only when positive and is hidden otherwise.
        if (userManager.getReservedBonuses() > 0) {
            view.setLocalReservedBonuses(userManager.getReservedBonuses());
        } else {
            view.hideLocalReservedBonuses();
        }
        // Displays the balance as total minus reserved, so 500 and 200 give "300".
        view.setBonusCount(String.valueOf(currentBonus - userManager.getReservedBonuses()));
    }

    BonusDataSourceListener bonusDataSourceListener = new BonusDataSourceListener() {
        @Override
        public void currentBonusLoaded(String currentBonus) {
            // Integer.valueOf throws NumberFormatException for text that is not an integer, and in
            // that case the header and total stay unchanged.
            int currentBonusInt = Integer.valueOf(currentBonus);
            showBonusHeader(currentBonusInt);
            // Stored after the header is drawn. showBonusHeader uses its argument, so the order
            // does not change what is shown.
            mCurrentBonusCount = currentBonusInt;
        }

        @Override
        public void onErrorOccurred(String msg) {

        }
    };
}
