/*
 * Pages through the acquired bonus history, ten entries per request, and passes each page to its
 * view. setView stores the view, builds its widgets and sends the first request; later requests
 * come from the view calling loadData. The skip offset is shared by loadData and the listener: it
 * moves forward on each send, and both failure paths move it back. The first successful page
 * replaces the content or shows the empty state, and every later page is appended.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history.presenter;

import android.os.Bundle;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.common.Utils;
import com.talrafen.estore.loyalty_system.repository.LoyaltySystemRepository;
import com.talrafen.estore.loyalty_system.repository.datasources.listeners.BonusHistoryDataSourceListener;
import com.talrafen.estore.loyalty_system.repository.rest.bonus_history.HistoryBonusResponse;
import com.talrafen.estore.loyalty_system.repository.rest.bonus_history.HistoryBonusResponseData;
import com.talrafen.estore.loyalty_system.screen_bonus_history.BonusHistoryContract;
import com.talrafen.estore.loyalty_system.screen_bonus_history.model.BonusInfo;

import java.util.ArrayList;
import java.util.List;

public class AcquireBonusHistoryFragmentPresenter implements BonusHistoryContract.AcquireBonusHistoryFragmentPresenterContract {

    /**
     * Page size for every request; take is set from it and never changes here.
     */
    private static final int TAKE_COUNT = 10;
    private BonusHistoryContract.AcquireBonusHistoryFragmentViewContract view;
    private LoyaltySystemRepository repository;
    /**
     * Offset of the next request, counted in entries: 0, then 10, 20 and so on after each send,
     * less 10 for each failed page.
     */
    private int skip = 0;
    private int take = TAKE_COUNT;
    /**
     * Stays true until a response succeeds, so if the first request fails, its retry still goes
     * through setContent or showEmptyData rather than addContent.
     */
    private boolean firstTime = true;

    @Override
    public void setView(BonusHistoryContract.AcquireBonusHistoryFragmentViewContract view) {
        this.view = view;
        // The repository must be set before loadData runs below, and initViews must come first so
        // the list is built before any response arrives.
        repository = LoyaltySystemRepository.getInstance();
        view.initViews();
        loadData();
    }

    @Override
    public void init(Bundle bundle) {
        Utils.setActionBarName(bundle, view);
    }

    @Override
    public void loadData() {
        view.showProgress();
        repository.loadAcquireBonusHistory(dataSourceListener, skip, take);
        // The offset moves forward when the request is sent. After an error it is moved back, so
        // the next call asks for the failed range again.
        skip+=take;
    }

    /*********************************** Bonus history data source listener **********************/
    BonusHistoryDataSourceListener dataSourceListener = new BonusHistoryDataSourceListener() {
        @Override
        public void onErrorOccurred(String msg) {
            // Example: the first send moves skip from 0 to 10; this error sets it back to 0, so
            // the next loadData asks for entries 0 to 9 again.
            skip-=take;
            view.hideProgress();
            view.showMessage(msg);
        }

        @Override
        public void onHistoryLoaded(HistoryBonusResponse responce) {
            List<BonusInfo> acquiredBonuses = new ArrayList<>();
            // A response flagged as an error, or one with no data array, counts as a failed page
            // and rolls back the offset just like onErrorOccurred.
            if (!responce.isErr() && responce.getData() != null) {
                populateLists(acquiredBonuses, responce.getData());
                if (firstTime) {
                    firstTime = false;
                    // The empty state applies only to the first page; an empty later page is
                    // passed to addContent with no entries.
                    if (acquiredBonuses.isEmpty()){
                        view.showEmptyData();
                    } else {
                        view.setContent(acquiredBonuses);
                    }
                } else {
                    view.addContent(acquiredBonuses);
                }
            } else {
                skip-=take;
                view.showMessage(view.getActivityInstance().getString(R.string.failed_loading_data));
            }
            view.hideProgress();
        }
    };

    /**
     * Appends each element's BonusInfo in array order; an empty array leaves the list unchanged.
     */
    private void populateLists(List<BonusInfo> bonusesList, HistoryBonusResponseData[] data) {
        for (int i = 0; i < data.length; i++) {
            bonusesList.add(data[i].getBonusInfo());
        }
    }

}
