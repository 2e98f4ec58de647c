/*
 * Declares the loyalty-system REST calls as Retrofit-annotated methods; Retrofit supplies the
 * implementation, posting each @Body argument through its configured converter and returning an
 * RxJava Observable of the decoded response. Nothing goes over the network until a caller
 * subscribes, and that is where PromoCodesDataSource chooses the io and main-thread schedulers.
 * Each endpoint pairs its own request type with its own response type.
 */
package com.talrafen.estore.loyalty_system.repository.rest;

import com.talrafen.estore.loyalty_system.repository.rest.bonus_history.HistoryBonusRequest;
import com.talrafen.estore.loyalty_system.repository.rest.bonus_history.HistoryBonusResponse;
import com.talrafen.estore.loyalty_system.repository.rest.client_card.ConfirmGiftRequest;
import com.talrafen.estore.loyalty_system.repository.rest.client_card.ConfirmGiftResponce;
import com.talrafen.estore.loyalty_system.repository.rest.current_bonus.CurrentBonusResponce;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.LoyaltySystemGiftRequest;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.LoyaltySystemGiftResponce;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.UnconfirmedGiftDeleteRequest;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.UnconfirmedGiftDeleteResponce;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.UnconfirmedGiftRequest;
import com.talrafen.estore.loyalty_system.repository.rest.gifts.UnconfirmedGiftResponce;
import com.talrafen.estore.loyalty_system.repository.rest.promocodes.PromoCodeRequest;
import com.talrafen.estore.loyalty_system.repository.rest.promocodes.PromoCodeResponse;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * addPromocode and confirmPresent post to the same path and differ only in their request bodies
 * and response types. getCurrentBonus, getUnconfirmedGifts and deleteUnconfirmedGift carry no
 * explicit Content-Type header, and getCurrentBonus puts the id into the URL path while accepting
 * any object as its body.
 */
public interface LoyaltySystemApi {

    // Get Gifts list
    @Headers("Content-Type: application/json")
    @POST("/LoyaltySystem/GetPresents")
    Observable<LoyaltySystemGiftResponce> getPresentsList(@Body LoyaltySystemGiftRequest LoyaltySystemGiftRequest);

    // Set promo-code and get detail
    @Headers("Content-Type: application/json")
    @POST("/LoyaltySystem/Index")
    Observable<PromoCodeResponse> addPromocode(@Body PromoCodeRequest promoCodeRequest);

    // Get current bonus
    @POST("/LoyaltySystem/GetUserBonusStatus/{id}")
    Observable<CurrentBonusResponce> getCurrentBonus(@Path("id") String id, @Body Object param);

    // Get bonus history
    @Headers("Content-Type: application/json")
    @POST("/LoyaltySystem/GetMobileUserLoyaltyHistory")
    Observable<HistoryBonusResponse> getBonusHistory(@Body HistoryBonusRequest historyBonusRequest);

    // Confirm client card
    @Headers("Content-Type: application/json")
    @POST("/LoyaltySystem/Index")
    Observable<ConfirmGiftResponce> confirmPresent(@Body ConfirmGiftRequest confirmGiftRequest);

    // Get unconfirmed gifts list
    @POST("/LoyaltySystem/GetBlockedPresents")
    Observable<UnconfirmedGiftResponce> getUnconfirmedGifts(@Body UnconfirmedGiftRequest param);

    // Cancel unconfirmed gift
    @POST("/LoyaltySystem/CancelRequestedPresents")
    Observable<UnconfirmedGiftDeleteResponce> deleteUnconfirmedGift(@Body UnconfirmedGiftDeleteRequest param);
}
