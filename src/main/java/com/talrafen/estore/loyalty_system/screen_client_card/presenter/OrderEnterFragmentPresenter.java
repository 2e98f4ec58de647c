/*
 * Turns a typed order sum into a QR payload and navigates to the QR screen. The payload joins the
 * current user id, the integer code of ACQUIRED_FROM_ORDER_SUMM and the entered text with "#". For
 * example, user 42 and sum 99.90 give "42#<code>#99.90". QrCodeFragmentPresenter later splits that
 * string on the same separator.
 */
package com.talrafen.estore.loyalty_system.screen_client_card.presenter;

import android.os.Bundle;

import com.talrafen.estore.R;
import com.talrafen.estore.base.LoyaltySystemModuleRouter;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.loyalty_system.common.TransactionType;
import com.talrafen.estore.loyalty_system.common.Utils;
import com.talrafen.estore.loyalty_system.repository.LoyaltySystemRepository;
import com.talrafen.estore.loyalty_system.screen_client_card.ClientCardContract;

public class OrderEnterFragmentPresenter implements ClientCardContract.OrderEnterPresenterContract {

    ClientCardContract.OrderEnterViewContract view;
    LoyaltySystemRepository repository;

    @Override
    public void setView(ClientCardContract.OrderEnterViewContract view) {
        this.view = view;
    }

    @Override
    public void init(Bundle args) {
        Utils.setActionBarName(args, view);
    }

    @Override
    public void performQrGenerating(String qrString) {
        // Only emptiness is checked here; whether the sum is numeric is checked later by
        // QrCodeFragmentPresenter when it parses the payload.
        if(qrString.isEmpty()){
            view.showToastMessage(view.getActivityInstance().getString(R.string.bonus_empty_order));
        } else {
            view.hideKeyBoard();
            StringBuilder qrCodeGeneratingString = new StringBuilder();
            qrCodeGeneratingString.append(UserManager.getInstance().getUserId()).append("#")
                    .append(TransactionType.ToInt(TransactionType.ACQUIRED_FROM_ORDER_SUMM)).append("#")
                    .append(qrString);
            LoyaltySystemModuleRouter.getInstance().moveToQrCodeViewFragment(
                    qrCodeGeneratingString.toString(),
                    true, view.getActivityInstance());
        }
    }

}
