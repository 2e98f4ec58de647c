/*
 * Connects the promo code screen to the loyalty repository. Loading and adding both go through the
 * repository with one shared listener, and that listener's callbacks push lists and messages back
 * to the view. After each add the list is reloaded, so the view refreshes through the same path as
 * the first load.
 */
package com.talrafen.estore.loyalty_system.screen_promocodes.presenter;

import android.os.Bundle;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.loyalty_system.common.Utils;
import com.talrafen.estore.loyalty_system.repository.LoyaltySystemRepository;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.PromoCodesDataSourceListener;
import com.talrafen.estore.loyalty_system.screen_promocodes.PromoCodesContract;
import com.talrafen.estore.loyalty_system.screen_promocodes.model.PromoCodeInfo;

import java.util.List;

public class PromoCodesPresenter implements PromoCodesContract.Presenter {

    /**
     * Fetched through getInstance when the presenter is constructed.
     */
    LoyaltySystemRepository repository = LoyaltySystemRepository.getInstance();
    PromoCodesContract.View view;

    public PromoCodesPresenter(PromoCodesContract.View view) {
        this.view = view;
    }

    @Override
    public void setView(PromoCodesContract.View v) {
        this.view = v;
    }

    @Override
    public void init(Bundle args) {
        Utils.setActionBarName(args, view);
    }

    @Override
    public void loadData() {
        repository.loadPromoCodes(promoCodeDataSourceListener);
    }

    @Override
    public void addPromoCode(String promoCode) {
        repository.addPromoCode(promoCode, promoCodeDataSourceListener);
    }

    //=================== DATA SERVICE LISTENER =====================
    PromoCodesDataSourceListener promoCodeDataSourceListener = new PromoCodesDataSourceListener() {

        @Override
        public void onPromoCodesLoaded(List<PromoCodeInfo> list) {
            view.setContent(list);
        }

        @Override
        public void onPromoCodeAdded(Integer balance, String result) {
            // A null result counts as a failure, and only the exact text "success" passes.
            if (result == null || !result.equals("success")) {
                view.showMessage(EstoreApplication.getEstoreApplicationContext().getString(R.string.invalid_promocode));
            }
            // This runs for both outcomes, so a rejected code shows the error and then a message
            // such as "<balance label> =150".
            view.showMessage(EstoreApplication.getEstoreApplicationContext().getString(R.string.account_balance) + " =" + balance);
            // The reload goes back through the repository and ends in onPromoCodesLoaded, which
            // replaces the list on screen.
            loadData();
        }

        @Override
        public void onErrorOccurred(String msg) {
            view.showMessage(msg);
        }
    };
}
