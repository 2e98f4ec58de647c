/*
 * Hosts the loyalty gifts screen as the passive view of a presenter. It creates the presenter and
 * list adapter in onCreate, binds the layout's views, and forwards swipe-to-refresh and gift
 * clicks to the presenter. The presenter pushes results back through the view callbacks, which
 * replace or append adapter data, update the bonus counters and show toasts. The adapter reaches
 * the same presenter through loadMoreItemsAdapterListener when its last row is bound, so paging
 * and the first load share one presenter. Callbacks that touch views dereference the bound fields,
 * so they need the view to exist between onCreateView and its destruction.
 */
package com.talrafen.estore.loyalty_system.screen_gifts.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.common.LoyaltySystemErrorType;
import com.talrafen.estore.loyalty_system.common.base_interfaces.LoadMoreItemsAdapterListener;
import com.talrafen.estore.loyalty_system.common.listeners.OnGiftClickListener;
import com.talrafen.estore.loyalty_system.screen_gifts.LoyaltySystemGiftsContract;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.talrafen.estore.loyalty_system.screen_gifts.presenter.LoyaltySystemGiftsPresenter;
import com.talrafen.estore.loyalty_system.screen_gifts.view.adapter.LoyaltySystemGiftsRVAdapter;
import com.talrafen.estore.main.MainActivity;

import java.util.List;

public class LoyaltySystemGiftsFragment extends Fragment implements LoyaltySystemGiftsContract.LoyaltySystemGiftsContractView, OnGiftClickListener {

    public static final String TAG = "loyaltySystemGiftsFragment";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.loyalty_gifts_recycler_view)
    RecyclerView giftsRV;
    private LoyaltySystemGiftsRVAdapter giftsRVAdapter;
    @BindView(R.id.bonus_count_value)
    TextView bonusCountTv;
    @BindView(R.id.reserved_bonus_count_value)
    TextView reservedBonusCountTv;
    @BindView(R.id.main_bonus_id)
    View mainBonusLayout;
    @BindView(R.id.reserved_bonus_id)
    View reservedBonusLayout;
    @BindView(R.id.bonus_count_icon_arrow)
    View bonusIconArrow;
    private LoyaltySystemGiftsContract.LoyaltySystemGiftsContractPresenter presenter;
    /**
     * True once the first load has started for this fragment instance. onCreate resets it, so a
     * view rebuilt later for the same instance, for example on return from the back stack, does
     * not load again.
     */
    private boolean mStarted = false;

    /**
     * Reads presenter at call time, so it follows a presenter swapped in through setPresenter. The
     * adapter calls it when its last row is bound.
     */
    LoadMoreItemsAdapterListener loadMoreItemsAdapterListener = new LoadMoreItemsAdapterListener() {
        @Override
        public void loadMoreItems() {
            LoyaltySystemGiftsFragment.this.presenter.loadMoreData();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built once per fragment instance, with this fragment as its view. init
        // receives the same arguments bundle that is read below.
        presenter = new LoyaltySystemGiftsPresenter(this);
        presenter.init(getArguments());
        String giftId = null;
        Bundle bundle = getArguments();
        // If there are no arguments, null is passed as the gift id.
        if(bundle != null) {
            giftId = bundle.getString("gift_id_key");
        }
        presenter.setGiftToShowDescriptionId(giftId);
        // This screen always uses PRIMARY_BG, so rows can expand their card and show the arrow and
        // divider.
        giftsRVAdapter = new LoyaltySystemGiftsRVAdapter(LoyaltySystemGiftsRVAdapter.GiftType.PRIMARY_BG, loadMoreItemsAdapterListener);
        giftsRVAdapter.setClickListener(this);
        mStarted = false;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_loyalty_system_gifts, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first view creation loads data. The adapter outlives the view, so a rebuilt
        // view gets the gifts already loaded.
        if(!mStarted) {
            mStarted = true;
            presenter.loadData();
        }

        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        bonusIconArrow.setVisibility(View.INVISIBLE);

        giftsRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        giftsRV.setAdapter(giftsRVAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once and is not tied to refreshData finishing.
                swipeRefresh.setRefreshing(false);
                presenter.refreshData();
            }
        });
    }

    /**
     * The host activity must be MainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void setActionBarName(String text) {
        ((MainActivity) getActivity()).setActionBarTitleByString(text);
    }

    @Override
    public void setContent(List<LoyaltySystemGift> gifts, int positionToScroll) {
        giftsRVAdapter.setGifts(gifts);
        // The scroll runs after the data swap, so positionToScroll is an index into the new list.
        giftsRV.scrollToPosition(positionToScroll);
    }

    @Override
    public void addContent(List<LoyaltySystemGift> addedGifts) {
        giftsRVAdapter.addGifts(addedGifts);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, not only on creation, so the reserved figures are
        // refreshed when the screen comes back into view.
        presenter.refreshReservationData();
    }

    @Override
    public void setPresenter(LoyaltySystemGiftsContract.LoyaltySystemGiftsContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setBonusCount(String bonusCount) {
        bonusCountTv.setText(bonusCount);
    }

    @Override
    public void setLocalReservedBonuses(int reservedBonuses) {
        // Acts only when the block changes from hidden to shown. addRule with anchor 0 removes
        // CENTER_VERTICAL from the main block to make room for the reserved one. Repeated calls
        // only update the text.
        if(reservedBonusLayout.getVisibility() == View.GONE) {
            ((RelativeLayout.LayoutParams) mainBonusLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            reservedBonusLayout.setVisibility(View.VISIBLE);
        }
        reservedBonusCountTv.setText(String.valueOf(reservedBonuses));
    }

    @Override
    public void hideLocalReservedBonuses() {
        // The reverse of setLocalReservedBonuses. Hiding and re-centring happen only while the
        // block is shown, so repeated calls change nothing.
        if(reservedBonusLayout.getVisibility() == View.VISIBLE) {
            reservedBonusLayout.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) mainBonusLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

    @Override
    public AppCompatActivity getActivityInstance() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(LoyaltySystemErrorType type, String msg) {
        // The error type is ignored, and each error is shown as a short toast of msg.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGiftClick(LoyaltySystemGiftsRVAdapter.GiftType type, LoyaltySystemGift gift) {
        presenter.onGiftClick(type, gift);
    }

    @Override
    public void addGiftToCart(LoyaltySystemGift gift) {
        // Each add-to-cart click orders a quantity of one.
        presenter.addGiftOrderToCart(new GiftOrder(gift, 1));
    }

    @Override
    public void getGiftClicked(LoyaltySystemGift gift) {
        presenter.getGiftClicked(gift);
    }
}
