/*
 * Shows the acquired bonus history as a vertical list and relays the adapter's requests for more
 * entries to its presenter. The presenter is created once the layout is inflated and bound; its
 * setView calls back into initViews and starts the first load, and its responses arrive through
 * setContent, addContent or showEmptyData. Each request for more items from the adapter becomes
 * one presenter.loadData call, which fetches the next page.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.common.base_interfaces.LoadMoreItemsAdapterListener;
import com.talrafen.estore.loyalty_system.screen_bonus_history.BonusHistoryContract;
import com.talrafen.estore.loyalty_system.screen_bonus_history.model.BonusInfo;
import com.talrafen.estore.loyalty_system.screen_bonus_history.presenter.AcquireBonusHistoryFragmentPresenter;
import com.talrafen.estore.loyalty_system.screen_bonus_history.view.adapters.HistoryListAdapter;
import com.talrafen.estore.main.MainActivity;

import java.util.List;

public class AcquireBonusHistoryFragment extends Fragment implements BonusHistoryContract.AcquireBonusHistoryFragmentViewContract {

    @BindView(R.id.bonuses_history_recycler_view)
    RecyclerView recyclerView;

    HistoryListAdapter adapter;

    @BindView(R.id.empty_data_tv_id)
    View emptyDataView;

    private BonusHistoryContract.AcquireBonusHistoryFragmentPresenterContract presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_history, container, false);
        // Binding must happen here, before onViewCreated, because the presenter's setView calls
        // initViews, which uses recyclerView.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setView builds the list and sends the first request; init then sets the action bar title
        // from the fragment arguments.
        presenter = new AcquireBonusHistoryFragmentPresenter();
        presenter.setView(this);
        presenter.init(getArguments());
    }

    @Override
    public void initViews() {
        // The adapter is created before the first request is sent, so the first response always
        // has an adapter to fill.
        adapter = new HistoryListAdapter(loadMoreItemsAdapterListener, "0");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void showEmptyData() {
        emptyDataView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Left empty, so the presenter's progress calls have no visible effect on this screen.
     */
    @Override
    public void showProgress() {

    }

    /**
     * Casts the host activity to MainActivity, so this fragment must be hosted by that activity or
     * this throws ClassCastException.
     */
    @Override
    public void setActionBarName(String msg) {
        ((MainActivity)getActivity()).setActionBarTitleByString(msg);
    }

    @Override
    public void hideProgress() {

    }

    /**
     * The presenter uses this activity to read string resources for its error message.
     */
    @Override
    public AppCompatActivity getActivityInstance() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContent(List<BonusInfo> acquiringHistory) {
        // The first page goes to setItems; later pages go through addContent to addItems.
        adapter.setItems(acquiringHistory);
    }

    @Override
    public void addContent(List<BonusInfo> acquiringHistory) {
        adapter.addItems(acquiringHistory);
    }

    /**
     * Called by the adapter when it wants more entries; each call sends one request for the next
     * ten.
     */
    LoadMoreItemsAdapterListener loadMoreItemsAdapterListener = new LoadMoreItemsAdapterListener() {
        @Override
        public void loadMoreItems() {
            presenter.loadData();
        }
    };
}
