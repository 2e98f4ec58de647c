/*
 * Pages through the spent bonus history in steps of ten and feeds each page to its view, which
 * triggers further pages through loadData. The offset in skip is advanced when a request is sent
 * and restored when the listener reports either kind of failure, so a page that fails is asked for
 * again. Until one response succeeds, results replace the list or show the empty state; after
 * that, results are appended.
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

public class SpentBonusHistoryFragmentPresenter implements BonusHistoryContract.SpentBonusHistoryFragmentPresenterContract {

    /**
     * Number of entries asked for in each request.
     */
    private static final int TAKE_COUNT = 10;
    private BonusHistoryContract.SpentBonusHistoryFragmentViewContract view;
    private LoyaltySystemRepository repository;
    /**
     * Offset sent with the next request; after three successful sends it is 30.
     */
    private int skip = 0;
    private int take = TAKE_COUNT;
    /**
     * Cleared only by a successful response, so a failed first page does not turn the retry into
     * an append.
     */
    private boolean firstTime = true;

    @Override
    public void setView(BonusHistoryContract.SpentBonusHistoryFragmentViewContract view) {
        this.view = view;
        // Order matters: loadData uses the repository and the view's widgets, so both are set up
        // before it is called.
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
        repository.loadSpentBonusHistory(dataSourceListener, skip, take);
        // The offset moves forward when the request is sent. A failed page moves it back, so the
        // next load retries that page.
        skip += take;
    }


    /*********************************** Bonus history data source listener **********************/
    BonusHistoryDataSourceListener dataSourceListener = new BonusHistoryDataSourceListener() {
        @Override
        public void onErrorOccurred(String msg) {
            // Undoes the advance made in loadData, for example 20 back to 10, so the same page is
            // requested next time.
            skip -= take;
            view.hideProgress();
            view.showMessage(msg);
        }

        @Override
        public void onHistoryLoaded(HistoryBonusResponse responce) {
            List<BonusInfo> spentBonuses = new ArrayList<>();
            // An error flag or missing data array is handled as a failure: the offset is rolled
            // back and a generic message from resources is shown.
            if (!responce.isErr() && responce.getData() != null) {
                populateLists(spentBonuses, responce.getData());
                if (firstTime) {
                    firstTime = false;
                    // Only the first successful page can show the empty state; empty later pages
                    // add nothing.
                    if (spentBonuses.isEmpty()){
                        view.showEmptyData();
                    } else {
                        view.setContent(spentBonuses);
                    }
                } else {
                    view.addContent(spentBonuses);
                }
            } else {
                skip -= take;
                view.showMessage(view.getActivityInstance().getString(R.string.failed_loading_data));
            }
            view.hideProgress();
        }
    };

    /**
     * Copies each element's BonusInfo into the list in order; nothing is added for an empty array.
     */
    private void populateLists(List<BonusInfo> bonusesList, HistoryBonusResponseData[] data) {
        for (int i = 0; i < data.length; i++) {
            bonusesList.add(data[i].getBonusInfo());
        }
    }
}
