/*
 * Shows the list of gifts awaiting confirmation and passes user actions to a presenter.
 * onViewCreated binds the views, creates the presenter, hands it this view and the fragment
 * arguments, and then asks it to load content. The presenter reaches back through init,
 * setContent, setActionBarName and removeDeletedCandidate. Tapping a row's not-received icon goes
 * from the adapter to giftNotReceivedListener, which asks for confirmation before calling
 * deleteGiftClick. The confirm button sends the adapter's current list to giftsGotClick.
 */
package com.talrafen.estore.loyalty_system.screen_confirm_gift_order.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.common.DialogUtils;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.ConfirmGiftOrderContract;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.model.UnConfirmedGift;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.presenter.ConfirmGiftOrderPresenter;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.view.adapters.ConfirmGiftOrderRVAdapter;
import com.talrafen.estore.main.MainActivity;

import java.util.List;

public class ConfirmGiftOrderFragment extends Fragment implements ConfirmGiftOrderContract.ConfirmGiftOrderViewContract {

    public static final String TAG = "ConfirmGiftOrderFragment";
    @BindView(R.id.confirm_gift_order_list)
    protected RecyclerView mRecyclerView;

    private ConfirmGiftOrderContract.ConfirmGiftOrderPresenterContract presenter;
    private String dialogMessageStr;
    private ConfirmGiftOrderRVAdapter mAdapter;
    private Dialog mDialog;

    /**
     * Handed to the adapter in init. It reads dialogMessageStr at tap time, so it needs init to
     * have run first. The gift is captured as final so the OK callback can pass it on.
     */
    private ConfirmGiftOrderContract.GiftNotReceivedListener giftNotReceivedListener = new ConfirmGiftOrderContract.GiftNotReceivedListener() {
        @Override
        public void giftNotReceived(final UnConfirmedGift gift) {
            DialogUtils.getMessage(getContext(), dialogMessageStr,
                    new DialogUtils.OkButtonClickListener() {
                        @Override
                        public void OkButtonClicked() {
                            // The presenter is told only when OK is pressed. If the dialog is
                            // dismissed any other way, the adapter keeps the tapped position until
                            // the next tap overwrites it.
                            presenter.deleteGiftClick(gift);
                        }
                    }
            )
                    .show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_gift_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before the presenter is created, so any view callback it makes, such as
        // init, finds mRecyclerView already set.
        ButterKnife.bind(this, view);
        presenter = new ConfirmGiftOrderPresenter();
        presenter.setView(this);
        presenter.init(getArguments());
        presenter.loadContent();
    }

    @Override
    public void init() {
        // This must run before setContent or removeDeletedCandidate, because both dereference
        // mAdapter, which is created here.
        dialogMessageStr = getString(R.string.gift_cancell_dialog);
        mAdapter = new ConfirmGiftOrderRVAdapter(giftNotReceivedListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public FragmentActivity getActivityInstance() {
        return getActivity();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showMessage(int msgRes) {

    }

    @Override
    public void showDialog(String msg) {

    }

    @Override
    public void removeDeletedCandidate() {
        mAdapter.removeDeleteCandidate();
    }

    @OnClick(R.id.confirm_gift_order_button)
    protected void gotGiftsClick() {
        // getData returns the adapter's own list, so rows already removed as not received are left
        // out.
        presenter.giftsGotClick(mAdapter.getData());
    }

    /**
     * This assumes the host is MainActivity; any other host throws ClassCastException.
     */
    @Override
    public void setActionBarName(String text) {
        ((MainActivity)getActivity()).setActionBarTitleByString(text);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // The dialog is cleared after dismissal, so a second call does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void setContent(List<UnConfirmedGift> gifts) {
        // The adapter appends, so calling this twice with the same gifts shows each gift twice.
        mAdapter.setData(gifts);
    }
}
