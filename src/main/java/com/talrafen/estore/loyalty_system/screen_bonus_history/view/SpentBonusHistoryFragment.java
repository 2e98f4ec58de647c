/*
 * Displays a scrolling list of spent-bonus history entries as the passive view of a presenter. The
 * Android lifecycle drives setup: onCreateView inflates and binds the layout, then onViewCreated
 * creates the presenter, gives it this view and passes on the fragment arguments. The presenter
 * pushes data through setContent and addContent into a HistoryListAdapter. The adapter asks for
 * further pages through the listener field, which calls back into presenter.loadData.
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
import com.talrafen.estore.loyalty_system.screen_bonus_history.presenter.SpentBonusHistoryFragmentPresenter;
import com.talrafen.estore.loyalty_system.screen_bonus_history.view.adapters.HistoryListAdapter;
import com.talrafen.estore.main.MainActivity;

import java.util.List;

public class SpentBonusHistoryFragment extends Fragment implements BonusHistoryContract.SpentBonusHistoryFragmentViewContract {

    @BindView(R.id.bonuses_history_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_data_tv_id)
    View emptyDataView;

    private BonusHistoryContract.SpentBonusHistoryFragmentPresenterContract presenter;
    private HistoryListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_history, container, false);
        // Binding happens before the view is returned, so recyclerView and emptyDataView are set
        // before onViewCreated and any presenter callback touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Requires the hosting activity to be MainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void setActionBarName(String text) {
        ((MainActivity)getActivity()).setActionBarTitleByString(text);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new SpentBonusHistoryFragmentPresenter();
        // setView comes before init so the presenter already holds this view when init reads the
        // arguments.
        presenter.setView(this);
        presenter.init(getArguments());
    }

    @Override
    public AppCompatActivity getActivityInstance() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void setContent(List<BonusInfo> acquiringHistory) {
        // The adapter exists only after initViews has run; setContent replaces the whole list,
        // while addContent appends a page.
        adapter.setItems(acquiringHistory);
    }

    @Override
    public void addContent(List<BonusInfo> acquiringHistory) {
        adapter.addItems(acquiringHistory);
    }

    @Override
    public void showEmptyData() {
        emptyDataView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {}

    @Override
    public void hideProgress() {}

    @Override
    public void initViews() {
        // Passing "1" makes the adapter show present names and keep the layout's own column
        // titles, since only "0" swaps them. The listener field was set by its initializer when
        // the fragment was constructed, so the adapter's null check passes.
        adapter = new HistoryListAdapter(loadMoreItemsAdapterListener, "1");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the adapter when the last row is bound; it asks the presenter for the next page,
     * so the presenter must already have been created in onViewCreated.
     */
    LoadMoreItemsAdapterListener loadMoreItemsAdapterListener = new LoadMoreItemsAdapterListener() {
        @Override
        public void loadMoreItems() {
            presenter.loadData();
        }
    };

}
