/*
 * Callbacks for PromoCodesDataSource: the possibly empty list from loadPromoCodes, and the new
 * balance and server message from addPromoCode; failures of both arrive through onErrorOccurred.
 */
package com.talrafen.estore.loyalty_system.repository.datasources.listeners;

import com.talrafen.estore.loyalty_system.screen_promocodes.model.PromoCodeInfo;

import java.util.List;

public interface PromoCodesDataSourceListener extends BaseDataSourceListener {
    public void onPromoCodesLoaded(List<PromoCodeInfo> promoCodeInfoList);
    public void onPromoCodeAdded(Integer bonusBalance, String message);
}
