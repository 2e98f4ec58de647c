/*
 * Hosts the bonus history screen: a header with the current and reserved bonus counts over a
 * ViewPager with an acquired page at index 0 and a spent page at index 1. The presenter is created
 * in onCreate, before any view exists; onViewCreated, after binding, calls init, which builds the
 * pager through initViews, and then loadBonusCount, which fills the header through setBonusCount
 * and setLocalReservedBonuses. Buttons and swipes both change the page, and each page change
 * recolors the two buttons through makeButtonActive.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.screen_bonus_history.BonusHistoryContract;
import com.talrafen.estore.loyalty_system.screen_bonus_history.presenter.BonusHistoryPresenter;
import com.talrafen.estore.loyalty_system.screen_bonus_history.view.adapters.ViewPagerAdapter;
import com.talrafen.estore.main.MainActivity;

public class BonusHistoryMainFragment extends Fragment implements BonusHistoryContract.BonusHistoryViewContract {

    public static final String TAG = "BonusHistoryMainFragment";
    @BindView(R.id.btn_acquired_bonuses)
    protected Button btnAcquiredBonuses;
    @BindView(R.id.btn_spent_bonuses)
    protected Button btnSpentBonuses;
    @BindView(R.id.viewpager)
    protected ViewPager pager;
    @BindView(R.id.bonus_count_value)
    protected TextView bonusCountValueTv;
    @BindView(R.id.reserved_bonus_count_value)
    TextView reservedBonusCountTv;
    @BindView(R.id.main_bonus_id)
    View mainBonusLayout;
    @BindView(R.id.reserved_bonus_id)
    View reservedBonusLayout;
    /**
     * The adapter and both page fragments are rebuilt in initViews, that is, each time this
     * fragment's view is created.
     */
    private ViewPagerAdapter pagerAdapter;
    private AcquireBonusHistoryFragment acquireBonusHistoryFragment;
    private SpentBonusHistoryFragment spentBonusHistoryFragment;
    private BonusHistoryContract.BonusHistoryPresenterContract presenter;

    /*
        ************  State Methods  *************************
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so it outlives view recreation; setView here only
        // stores references, since no views are bound yet.
        presenter = new BonusHistoryPresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_bonus_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow binding: init calls initViews, which uses pager, and loadBonusCount later
        // writes to the header views.
        presenter.init(getArguments());
        presenter.loadBonusCount();
    }

    /*
        ***********  UI components handling  *************************
     */
    @OnClick(R.id.btn_acquired_bonuses)
    protected void BtnAcquiredBonusesClick() {
        // Index 0 is the acquired page because initViews adds it first; the page change then
        // recolors the buttons through the listener.
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.btn_spent_bonuses)
    protected void BtnSpentBonusesClick() {
        // Index 1 is the spent page, the second one added in initViews.
        pager.setCurrentItem(1);
    }


    /**
     * Requires MainActivity as host; any other activity makes the cast throw.
     */
    @Override
    public void setActionBarName(String msg) {
        ((MainActivity) getActivityInstance()).setActionBarTitleByString(msg);
    }

    @Override
    public void initViews() {
        acquireBonusHistoryFragment = new AcquireBonusHistoryFragment();
        spentBonusHistoryFragment = new SpentBonusHistoryFragment();
        // The child fragment manager ties both pages to this fragment's lifecycle.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of addPage calls fixes the indexes that the click handlers and
        // makeButtonActive rely on.
        pagerAdapter.addPage(acquireBonusHistoryFragment, "AcquireBonusHistory");
        pagerAdapter.addPage(spentBonusHistoryFragment, "UsedBonusHistory");
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void setLocalReservedBonuses(int localReservedBonuses) {
        // Runs its layout change only while the reserved row is hidden: addRule with 0 removes
        // vertical centering from the main count, then the row is shown. Later calls skip this and
        // only update the number.
        if (reservedBonusLayout.getVisibility() == View.GONE) {
            ((RelativeLayout.LayoutParams)mainBonusLayout.getLayoutParams()).
                    addRule(RelativeLayout.CENTER_VERTICAL, 0);
            reservedBonusLayout.setVisibility(View.VISIBLE);
        }
        reservedBonusCountTv.setText(String.valueOf(localReservedBonuses));
    }

    @Override
    public FragmentActivity getActivityInstance() {
        // Returns null while the fragment is not attached to an activity.
        return super.getActivity();
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setBonusCount(String bonus) {
        bonusCountValueTv.setText(bonus);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    /*
        ***********  Control methods  *************************
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the button colors in step with swipes as well as with button clicks.
            makeButtonActive(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Position 0 marks the acquired button active; any other value marks the spent button active.
     * Before the first page change the colors come from the layout.
     */
    public void makeButtonActive(int buttonPosition) {

        if (buttonPosition == 0) {
            btnAcquiredBonuses.setBackgroundResource(R.color.switched_button_active);
            btnAcquiredBonuses.setTextColor(getResources().getColor(R.color.loyalty_bg_primary_text));
            btnSpentBonuses.setBackgroundResource(R.color.switched_button_disabled);
            btnSpentBonuses.setTextColor(getResources().getColor(R.color.text_btn_dark));
        } else {
            btnAcquiredBonuses.setBackgroundResource(R.color.switched_button_disabled);
            btnAcquiredBonuses.setTextColor(getResources().getColor(R.color.text_btn_dark));
            btnSpentBonuses.setBackgroundResource(R.color.switched_button_active);
            btnSpentBonuses.setTextColor(getResources().getColor(R.color.loyalty_bg_primary_text));
        }
    }
}
