/*
 * Hosts the main loyalty screen as a support Fragment that implements the view contract and
 * forwards user actions to a presenter created in onCreate. Layout views are bound in
 * onCreateView. onViewCreated builds the gift adapter and starts the first load only on the first
 * pass, then attaches that same adapter to each new RecyclerView. onStart asks the presenter for
 * the balance and pending gifts every time the screen starts. Swipe-to-refresh, the adapter's
 * load-more callback and gift taps all end in presenter calls, and the presenter's results come
 * back through the setters and toasts.
 */
package com.talrafen.estore.loyalty_system.screen_main_loyalty_system.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.common.LoyaltySystemErrorType;
import com.talrafen.estore.loyalty_system.common.base_interfaces.LoadMoreItemsAdapterListener;
import com.talrafen.estore.loyalty_system.common.listeners.OnGiftClickListener;
import com.talrafen.estore.loyalty_system.repository.LoyaltySystemRepository;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.talrafen.estore.loyalty_system.screen_gifts.view.adapter.LoyaltySystemGiftsRVAdapter;
import com.talrafen.estore.loyalty_system.screen_main_loyalty_system.LoyaltySystemModuleContract;
import com.talrafen.estore.loyalty_system.screen_main_loyalty_system.presenter.LoyaltySystemModulePresenter;
import com.talrafen.estore.main.MainActivity;

import java.util.List;

public class LoyaltySystemModuleFragment extends Fragment implements LoyaltySystemModuleContract.LoyaltySystemModuleViewContract, OnGiftClickListener {

    /**
     * Also used as the page name reported to analytics in onCreate.
     */
    public static final String TAG = "loyaltysystem";

    private LoyaltySystemModuleContract.LoyaltySystemModulePresenterContract presenter;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.bonus_count_value)
    TextView bonusCountTextView;

    @BindView(R.id.reserved_bonus_count_value)
    TextView reservedBonusCountTv;

    @BindView(R.id.gifts_preview)
    RecyclerView giftsRV;

    @BindView(R.id.main_bonus_id)
    View mainBonusLayout;

    @BindView(R.id.reserved_bonus_id)
    View reservedBonusLayout;

    @BindView(R.id.confirm_items_header)
    View confirmWaitingItemsHeaderLayout;

    @BindView(R.id.confirm_bonus_count_value)
    TextView confirmWaitingBonusValueYv;

    private LoyaltySystemGiftsRVAdapter giftsRVAdapter;

    /**
     * Kept on the fragment rather than the view, so adapter setup and the first gift load happen
     * once per fragment instance even if the view is recreated.
     */
    private boolean mStarted = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.v("test","onCreate");
        super.onCreate(savedInstanceState);
        // Created here rather than with the view, so the presenter's paging state outlives
        // onDestroyView and onCreateView cycles.
        presenter = new LoyaltySystemModulePresenter(this);
        Log.v("analytics", "send event");
        MoAnalytics.viewPage(TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Log.v("test","onCreateView");
        View view = inflater.inflate(R.layout.fragment_loyalty_system, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.v("test","onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // On later passes the adapter built earlier, with the gifts it already holds, is reused as
        // is.
        if (!mStarted) {
            mStarted = true;
            giftsRVAdapter = new LoyaltySystemGiftsRVAdapter(LoyaltySystemGiftsRVAdapter.GiftType.SECONDARY_BG, loadMoreItemsAdapterListener);
            giftsRVAdapter.setClickListener(this);
            // Gifts are requested before init sets the title; the list arrives later through
            // setGifts, by which time giftsRVAdapter exists.
            presenter.loadMainData();
            presenter.init(getArguments());
        }

        swipeRefresh.setOnRefreshListener(onRefreshListener);
        // Runs on every pass, because a recreated view brings a new RecyclerView and
        // SwipeRefreshLayout that need the listener, adapter and layout manager again.
        giftsRV.setAdapter(giftsRVAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        giftsRV.setLayoutManager(layoutManager);
    }

    @Override
    public FragmentActivity getActivityInstance() {
        return getActivity();
    }

    /**
     * Casts the host to MainActivity, so the fragment must be hosted there or this throws
     * ClassCastException.
     */
    @Override
    public void setActionBarName(String name) {
        ((MainActivity) getActivity()).setActionBarTitleByString(name);
    }

    @Override
    public void onStart() {
        Log.v("test","onStart");
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onDestroy() {
        Log.v("test","onDestroy");
        // Runs when the fragment itself is destroyed, not when only its view goes away on the back
        // stack.
        LoyaltySystemRepository.destroyInstance();
        super.onDestroy();
    }

    @OnClick(R.id.loyalty_item_bonuses)
    void onBonusCountClick() {
        presenter.onBonusCountClick();
    }

    @OnClick(R.id.loyalty_item_promocodes)
    void onPromocodesClick() {
        presenter.onPromoCodesClick();
    }

    @OnClick(R.id.loyalty_item_gifts)
    protected void onGiftItemClick() {
        presenter.onAllGiftsClick();
    }

    @OnClick(R.id.client_card_id)
    void onClientCardClick() {
        presenter.onClientCardClick();
    }

    @Override
    public void setContent(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBonusCount(String bonusCount) {
        bonusCountTextView.setText(bonusCount);
    }

    @Override
    public void showProgress() {
        // The checks make showing and hiding progress idempotent.
        if(!swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        if(swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void setLocalReservedBonuses(int localReservedBonuses) {
        // Clearing CENTER_VERTICAL (addRule with 0) moves the main bonus row off center once the
        // reserved row appears. The visibility check keeps repeat calls from redoing this, while
        // the count text is updated each time.
        if (reservedBonusLayout.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams mainBonusLayoutParams = (RelativeLayout.LayoutParams) mainBonusLayout.getLayoutParams();
            mainBonusLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            reservedBonusLayout.setVisibility(View.VISIBLE);
        }
        reservedBonusCountTv.setText(String.valueOf(localReservedBonuses));
    }

    @Override
    public void hideLocalReservedBonuses() {
        if (reservedBonusLayout.getVisibility() == View.VISIBLE) {
            reservedBonusLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams mainBonusLayoutParams = (RelativeLayout.LayoutParams) mainBonusLayout.getLayoutParams();
            // Restores vertical centering of the main bonus row once it is alone again.
            mainBonusLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

    @Override
    public void showConfirmHeader(int price) {
        confirmWaitingItemsHeaderLayout.setVisibility(View.VISIBLE);
        confirmWaitingBonusValueYv.setText(String.valueOf(price));
        // Each call installs a fresh listener in place of the previous one, and each routes to the
        // confirmation screen through the presenter.
        confirmWaitingItemsHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onConfirmGiftsHeaderClick();
            }
        });
    }

    @Override
    public void setGifts(List<LoyaltySystemGift> items) {
        giftsRVAdapter.setGifts(items);
    }

    @Override
    public void addGifts(List<LoyaltySystemGift> items) {
        giftsRVAdapter.addGifts(items);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(LoyaltySystemErrorType errorType, String msg) {
        // Uses the long duration and prefixes the message with the error type's toString.
        Toast.makeText(getActivity(), errorType.toString() + " " + msg, Toast.LENGTH_LONG).show();
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.refreshData();
            // The spinner is stopped as soon as the requests are issued, not when their results
            // arrive.
            swipeRefresh.setRefreshing(false);
        }
    };

    /**
     * Given to the adapter at construction; the adapter calls it when it wants the next page,
     * which the presenter appends.
     */
    LoadMoreItemsAdapterListener loadMoreItemsAdapterListener = new LoadMoreItemsAdapterListener() {
        @Override
        public void loadMoreItems() {
            presenter.loadMoreData();
        }
    };


    @Override
    public void onGiftClick(LoyaltySystemGiftsRVAdapter.GiftType headerViewType, LoyaltySystemGift giftItem) {
        // Passes the fragment's own adapter, so the presenter can cache its current gift list
        // before opening the gift screen.
        presenter.onGiftClick(giftsRVAdapter, headerViewType, giftItem);
    }

    @Override
    public void addGiftToCart(LoyaltySystemGift giftItem) {

    }

    @Override
    public void getGiftClicked(LoyaltySystemGift giftItem) {

    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        Log.v("test","onAttachFragment");
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onAttach(Context context) {
        Log.v("test","onAttach");
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        Log.v("test","onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.v("test","onDetach");
        super.onDetach();
    }

}
