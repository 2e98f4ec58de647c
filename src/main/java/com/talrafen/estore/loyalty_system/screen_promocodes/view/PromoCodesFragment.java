/*
 * Shows the promo code list and lets the user add a code through a dialog. The fragment creates
 * its own presenter in onCreate. In onViewCreated it wires the button and the list, then asks the
 * presenter to set the title and load data. Results come back through setContent and showMessage.
 * Tapping the button opens the dialog, and the dialog's callback forwards the entered code to the
 * presenter.
 */
package com.talrafen.estore.loyalty_system.screen_promocodes.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.screen_promocodes.PromoCodesContract;
import com.talrafen.estore.loyalty_system.screen_promocodes.model.PromoCodeInfo;
import com.talrafen.estore.loyalty_system.screen_promocodes.presenter.PromoCodesPresenter;
import com.talrafen.estore.loyalty_system.screen_promocodes.view.apdaters.PromoCodesAdapter;
import com.talrafen.estore.loyalty_system.screen_promocodes.view.dialogs.AddPromoCodeDialog;
import com.talrafen.estore.loyalty_system.screen_promocodes.view.dialogs.AddPromoCodeDialogListener;
import com.talrafen.estore.main.MainActivity;

import java.util.List;

public class PromoCodesFragment extends Fragment implements PromoCodesContract.View {

    public static String TAG = "PromoCodesFragment";

    PromoCodesContract.Presenter presenter;
    PromoCodesAdapter adapter;

    @BindView(R.id.button_add_promo_code)
    Button buttonAddCode;

    @BindView(R.id.promocodes_recycler_view)
    RecyclerView promoCodesRV;

    View.OnClickListener onButtonAddPromoCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showAddPromoCodeDialog();
        }
    };

    AddPromoCodeDialogListener addPromoCodeDialogCallback = new AddPromoCodeDialogListener() {
        @Override
        public void onAddPromoCode(String promoCode) {
            presenter.addPromoCode(promoCode);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is created once per fragment instance, before any view exists, so it is kept when
        // the view is rebuilt; setPresenter can replace it.
        presenter = new PromoCodesPresenter(this);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_promocodes, container, false);
        // Fills the @BindView fields from the inflated layout; buttonAddCode and promoCodesRV stay
        // null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made for each new view, so the list stays empty after a view rebuild
        // until loadData delivers again.
        adapter = new PromoCodesAdapter();
        buttonAddCode.setOnClickListener(onButtonAddPromoCodeListener);
        promoCodesRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        promoCodesRV.setAdapter(adapter);
        // The adapter must exist before loadData, because any result delivered to setContent
        // writes into it.
        presenter.init(getArguments());
        presenter.loadData();
    }

    @Override
    public void setContent(List<PromoCodeInfo> content) {
        // Replaces the adapter's items with the list the presenter's listener delivers.
        adapter.setItems(content);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(PromoCodesContract.Presenter p) {
        this.presenter = p;
    }

    @Override
    public FragmentActivity getActivityInstance() {
        return getActivity();
    }

    /**
     * The cast requires the host activity to be MainActivity.
     */
    @Override
    public void setActionBarName(String text) {
        ((MainActivity) getActivityInstance()).setActionBarTitleByString(text);
    }

    /**
     * A new dialog is made on each tap, and its callback is set before showDialog so the OK button
     * has a target for the code.
     */
    private void showAddPromoCodeDialog() {
        AddPromoCodeDialog dlgAdd = new AddPromoCodeDialog();
        dlgAdd.setCallback(addPromoCodeDialogCallback);
        dlgAdd.showDialog(getActivity());
    }

}
