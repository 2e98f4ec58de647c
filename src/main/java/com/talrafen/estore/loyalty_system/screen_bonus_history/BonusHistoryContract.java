/*
 * Defines the contracts for a bonus history screen split into a host view and two fragment views,
 * one for spent and one for acquired bonuses. Each presenter extends BasePresenter typed by its
 * matching view, so a presenter is bound to that view type. The host presenter exposes
 * loadBonusCount, and the host view takes a count string and a reserved bonus number. The fragment
 * views accept BonusInfo lists through setContent and addContent.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history;

import com.talrafen.estore.loyalty_system.common.base_interfaces.BasePresenter;
import com.talrafen.estore.loyalty_system.common.base_interfaces.BaseView;
import com.talrafen.estore.loyalty_system.screen_bonus_history.model.BonusInfo;

import java.util.List;

public interface BonusHistoryContract {
    interface BonusHistoryViewContract extends BaseView {
        void showMessage(String message);

        void showProgress();

        void hideProgress();

        void initViews();

        void setLocalReservedBonuses(int bonuses);

        void setBonusCount(String bonusCount);
    }

    interface SpentBonusHistoryFragmentViewContract extends BaseView {
        void showMessage(String message);

        void showProgress();

        void hideProgress();

        void initViews();

        void addContent(List<BonusInfo> list);

        void setContent(List<BonusInfo> list);

        void showEmptyData();
    }

    interface AcquireBonusHistoryFragmentViewContract extends BaseView {
        void showMessage(String message);

        void showProgress();

        void hideProgress();

        void initViews();

        void setContent(List<BonusInfo> bonusInfos);

        void addContent(List<BonusInfo> bonusInfos);

        void showEmptyData();
    }


    enum BonusHistoryType {
        SPENT_BONUSES, ACQUIRED_BONUSES
    }


    interface BonusHistoryPresenterContract extends BasePresenter<BonusHistoryViewContract> {

        void loadBonusCount();
    }

    interface SpentBonusHistoryFragmentPresenterContract extends BasePresenter<SpentBonusHistoryFragmentViewContract> {
        void loadData();
    }

    interface AcquireBonusHistoryFragmentPresenterContract extends BasePresenter<AcquireBonusHistoryFragmentViewContract> {
        void loadData();
    }

    interface BonusHistoryModelContract {
        void loadData();
    }

    /**
     * String codes kept separate from BonusHistoryType. The enum constants with the same names
     * live in their own namespace, so write BonusHistoryType.SPENT_BONUSES to reach the enum
     * value.
     */
    String SPENT_BONUSES = "1";
    String ACQUIRED_BONUSES = "0";
    String ONLY_PROMOCODES = "2";
}
