package com.talrafen.estore.loyalty_system.screen_client_card.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.screen_client_card.ClientCardContract;
import com.talrafen.estore.loyalty_system.screen_client_card.presenter.OrderEnterFragmentPresenter;
import com.talrafen.estore.main.MainActivity;

/**
 * Client card screen: the user types the sum of the purchase and confirms, and the presenter opens
 * the QR code that the cashier scans to add the bonuses for it.
 */
public class OrderEnterFragment extends Fragment implements ClientCardContract.OrderEnterViewContract {

    public static final String TAG = "OrderEnterFragment";

    @BindView(R.id.order_fragment_confirm_btn_id)
    Button confirmButton;
    @BindView(R.id.order_fragment_edtv_id)
    EditText orderEnterEdTv;

    private ClientCardContract.OrderEnterPresenterContract presenter;

    public OrderEnterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_enter, container, false);
        // Fields and the confirm click are wired here, before onViewCreated hands the view to the
        // presenter.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new OrderEnterFragmentPresenter();
        presenter.setView(this);
        presenter.init(getArguments());
    }

    @OnClick(R.id.order_fragment_confirm_btn_id)
    void confirmButtonClick() {
        presenter.performQrGenerating(orderEnterEdTv.getText().toString());
    }

    @Override
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(orderEnterEdTv.getWindowToken(), 0);
        }
    }

    @Override
    public void setConfirmButtonEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    @Override
    public void showToastMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastMessage(int msgResId) {
        Toast.makeText(getContext(), getString(msgResId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public AppCompatActivity getActivityInstance() {
        return (AppCompatActivity) getActivity();
    }

    /**
     * Assumes the hosting activity is a MainActivity.
     */
    @Override
    public void setActionBarName(String name) {
        ((MainActivity) getActivity()).setActionBarTitleByString(name);
    }
}
