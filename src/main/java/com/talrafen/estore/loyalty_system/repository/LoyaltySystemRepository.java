/*
 * Provides one process-wide entry point to the loyalty-system backend. A lazily built Retrofit
 * RestAdapter creates the LoyaltySystemApi proxy, which is handed to the data sources as they are
 * constructed. The public methods forward to those data sources. Apart from the gift cache,
 * results never come back as return values; they arrive later through the listener passed in. Some
 * forwarding methods turn a NullDataSourceListenerException into an onErrorOccurred call on the
 * same listener. State such as the cached bonus and the cached gifts lives inside the data
 * sources, so it lasts as long as this singleton does.
 */
package com.talrafen.estore.loyalty_system.repository;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.catalogue.rest.CatalogApi;
import com.talrafen.estore.loyalty_system.repository.datasources.BonusDataSource;
import com.talrafen.estore.loyalty_system.repository.datasources.BonusHistoryDataSource;
import com.talrafen.estore.loyalty_system.repository.datasources.CartDataSource;
import com.talrafen.estore.loyalty_system.repository.datasources.ClientCardDataSource;
import com.talrafen.estore.loyalty_system.repository.datasources.LoyaltySystemGiftsDataSource;
import com.talrafen.estore.loyalty_system.repository.datasources.PromoCodesDataSource;
import com.talrafen.estore.loyalty_system.repository.datasources.errors.NullDataSourceListenerException;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.BonusDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.BonusHistoryDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.ClientCardDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.GiftsDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.PromoCodesDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.UnconfirmedGiftsDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.rest.LoyaltySystemApi;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.model.UnConfirmedGift;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;

import java.util.List;

import retrofit.RestAdapter;

public class LoyaltySystemRepository {

    /**
     * Created by the first getInstance call and reset to null by destroyInstance.
     */
    private static LoyaltySystemRepository ourInstance = null;
    private RestAdapter mRestAdapter;
    /**
     * Field initializers run in declaration order before the constructor body, so this line builds
     * the RestAdapter through getRestAdapter. It must stay above the data-source fields that
     * receive the proxy; below them they would be given null.
     */
    private LoyaltySystemApi mLoyaltySystemApi = getRestAdapter().create(LoyaltySystemApi.class);


    //DataSources data sources
    private LoyaltySystemGiftsDataSource giftsDataSource = new LoyaltySystemGiftsDataSource(mLoyaltySystemApi);
    /**
     * Each data source here gets the same API proxy, so all of them share one RestAdapter and
     * endpoint.
     */
    private BonusHistoryDataSource bonusHistoryDataSource = new BonusHistoryDataSource(mLoyaltySystemApi);
    private PromoCodesDataSource promoCodeDataSource = new PromoCodesDataSource(mLoyaltySystemApi);
    private BonusDataSource bonusDataSource = new BonusDataSource(mLoyaltySystemApi);
    private ClientCardDataSource clientCardDataSource = new ClientCardDataSource(mLoyaltySystemApi);
    private CartDataSource cartDataSource;

    /**
     * Lazily creates the singleton. After destroyInstance, the next call builds a fresh repository
     * with new data sources, so the cached bonus and cached gifts start empty.
     */
    public static LoyaltySystemRepository getInstance() {
        if (ourInstance == null) {
            ourInstance = new LoyaltySystemRepository();
        }
        return ourInstance;
    }

    /**
     * Only the static reference is dropped; callers still holding the old instance keep using it
     * and its caches.
     */
    public static void destroyInstance() {
        ourInstance = null;
    }

    private LoyaltySystemRepository() {
        CatalogApi catalogApi = getRestAdapter().create(CatalogApi.class);
    }


    /**
     * Builds the adapter once and reuses it on later calls, with logging switched off. The
     * endpoint is read from the mobile_url string resource through the application context, so
     * that context must be available before the first repository is created.
     */
    private RestAdapter getRestAdapter() {
        if (mRestAdapter == null) {
            mRestAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(EstoreApplication.getEstoreApplicationContext().getString(R.string.mobile_url))
                    .build();
        }
        return mRestAdapter;
    }


    /**
     * Loads gifts list into listener
     *
     * @param listener listener for result
     */
    public void loadGifts(GiftsDataSourceListener listener, int skip, int take) {
        // Only NullDataSourceListenerException, which loadGifts declares, is caught. Its message
        // is passed to the same listener after the stack trace is printed.
        try {
            giftsDataSource.loadGifts(listener, skip, take);
        } catch (NullDataSourceListenerException e) {
            e.printStackTrace();
            listener.onErrorOccurred(e.getMessage());
        }
    }

    /**
     * Loads unconfirmed gifts into listener
     *
     * @param listener listener for result
     */
    public void loadConfirmWaitingGifts(UnconfirmedGiftsDataSourceListener listener) {
        giftsDataSource.loadConfirmWaitingGifts(listener);
    }

    /**
     * Loads acquired bonus history
     *
     * @param listener listener for result
     * @param skip     number of items to skip
     * @param take     numbers of items to take
     */
    public void loadAcquireBonusHistory(BonusHistoryDataSourceListener listener, int skip, int take) {
        bonusHistoryDataSource.loadAcquiredBonusHistory(listener, skip, take);
    }

    /**
     * Loads spent bonus history
     *
     * @param listener listener for result
     * @param skip     number of items to skip
     * @param take     numbers of items to take
     */
    public void loadSpentBonusHistory(BonusHistoryDataSourceListener listener, int skip, int take) {
        bonusHistoryDataSource.loadSpentBonusHistory(listener, skip, take);
    }


    /**
     * Loads promo codes
     *
     * @param listener listener for result
     */
    public void loadPromoCodes(PromoCodesDataSourceListener listener) {
        try {
            promoCodeDataSource.loadPromoCodes(listener);
        } catch (NullDataSourceListenerException e) {
            e.printStackTrace();
            listener.onErrorOccurred(e.getMessage());
        }
    }

    public void addPromoCode(String promoCode, PromoCodesDataSourceListener listener) {
        try {
            promoCodeDataSource.addPromoCode(promoCode,listener);
        } catch (NullDataSourceListenerException e) {
            e.printStackTrace();
            listener.onErrorOccurred(e.getMessage());
        }
    }

    /**
     * When refresh is false and a bonus is already cached, the listener is called at once with
     * that value; otherwise a server request is made.
     */
    public void loadCurrentBonus(BonusDataSourceListener listener, boolean refresh) {
        bonusDataSource.loadCurrentBonus(listener, refresh);
    }

    /**
     * The price must be a decimal integer string, because the data source parses it with
     * Integer.valueOf before sending anything.
     */
    public void  confirmUserGetGiftEvent(ClientCardDataSourceListener listener, String userId, String price, String giftId){
        clientCardDataSource.confirmUserGetGiftEvent(listener,userId,price,giftId);
    }

    public void loadCartParams() {

    }


    public void deleteUnconfirmedGift(UnConfirmedGift unConfirmedGift, UnconfirmedGiftsDataSourceListener listener) {
        giftsDataSource.deleteUnconfirmedGift(unConfirmedGift,listener);
    }

    /**
     * Stores the list in the gifts data source for a single later getCachedGifts call.
     */
    public void cachedGifts(List<LoyaltySystemGift> gifts) {
        giftsDataSource.setCachedGifts(gifts);
    }

    /**
     * Drains the cache. The first call after cachedGifts returns the stored list, and later calls
     * return a new empty list until the cache is set again.
     */
    public List<LoyaltySystemGift> getCachedGifts() {
        return giftsDataSource.getCachedGifts();
    }
}
