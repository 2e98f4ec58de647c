/*
 * Loads the current bonus balance for the bonus history header and shows it minus the bonuses
 * reserved in UserManager. setView only stores references, so it can run before the view's widgets
 * exist; init and loadBonusCount use the view and must come after it.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history.presenter;

import android.os.Bundle;

import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.loyalty_system.common.Utils;
import com.talrafen.estore.loyalty_system.repository.LoyaltySystemRepository;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.BonusDataSourceListener;
import com.talrafen.estore.loyalty_system.screen_bonus_history.BonusHistoryContract;

public class BonusHistoryPresenter implements BonusHistoryContract.BonusHistoryPresenterContract {

    BonusHistoryContract.BonusHistoryViewContract view;
    LoyaltySystemRepository loyaltySystemRepository;

    @Override
    public void setView(BonusHistoryContract.BonusHistoryViewContract view) {
        this.view = view;
        // The repository is taken from its shared instance, so this presenter holds no connection
        // state of its own.
        loyaltySystemRepository = LoyaltySystemRepository.getInstance();
    }

    @Override
    public void init(Bundle bundle) {
        view.initViews();
        Utils.setActionBarName(bundle, view);
    }


    @Override
    public void loadBonusCount() {
        view.showProgress();
        loyaltySystemRepository.loadCurrentBonus(bonusDataSourceListener, false);
    }

    BonusDataSourceListener bonusDataSourceListener = new BonusDataSourceListener() {
        @Override
        public void currentBonusLoaded(String bonus) {
            // The balance arrives as a string and is parsed as a decimal int before the reserved
            // amount is subtracted.
            int currentBonus = Integer.valueOf(bonus);
            showBonusHeader(currentBonus);
            view.hideProgress();
        }

        @Override
        public void onErrorOccurred(String msg) {
            view.showMessage(msg);
            view.hideProgress();
        }
    };


    /**
     * Example: a balance of 120 with 30 reserved shows 30 in the reserved row and "90" as the
     * count; with 0 reserved the reserved row is left untouched and the count reads "120".
     */
    private void showBonusHeader(int bonus) {
        UserManager userManager = UserManager.getInstance();
        if (userManager.getReservedBonuses() > 0) {
            view.setLocalReservedBonuses(userManager.getReservedBonuses());
        }
        view.setBonusCount(String.valueOf((bonus-userManager.getReservedBonuses())));
    }

}
