/*
 * Retrofit declarations of the loyalty endpoints; each POSTs a JSON body to a path keyed by the
 * app id. The first three deliver results asynchronously through a Callback, while
 * getLoyaltyModule returns an RxJava Observable instead.
 */
package com.talrafen.estore.loyalty.rest;

import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.loyalty.model.PrizeConfirmDto;
import com.talrafen.estore.main.rest.LoyaltyResponse;
import com.talrafen.estore.main.rest.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface LoyaltyApi {
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    void getPromos(@Path("appId") String appId, @Body ModuleName moduleName, Callback<PromoResponse> response);

    @Headers("Content-Type: application/json")
    @POST("/estore/confirmLoyaltyGift/{appId}")
    void confirmPrize(@Path("appId") String appId, @Body PrizeConfirmDto data, Callback<BaseResponse> response);

    @Headers("Content-Type: application/json")
    @POST("/estore/enterPromoCode/{appId}")
    void enterPromo(@Path("appId") String appId, @Body EnterPromoObject data, Callback<BaseResponse> response);

    /**
     * Same endpoint and body as getPromos, but the reply is parsed as LoyaltyResponse and
     * delivered through an Observable rather than a callback.
     */
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    Observable<LoyaltyResponse> getLoyaltyModule(@Path("appId") String appId, @Body ModuleName moduleName);
}
