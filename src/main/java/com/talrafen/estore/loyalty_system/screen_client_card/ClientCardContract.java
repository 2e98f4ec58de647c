/*
 * Declares the view and presenter interfaces for two screens. On the first, an order sum is typed
 * in and turned into a QR payload. The second shows the resulting QR code along with either the
 * order sum or a gift's bonus sum and name. Each presenter is typed to its matching view through
 * BasePresenter, and both views accept toast text either as a string or as a resource id.
 */
package com.talrafen.estore.loyalty_system.screen_client_card;

import android.graphics.Bitmap;

import com.talrafen.estore.loyalty_system.common.base_interfaces.BasePresenter;
import com.talrafen.estore.loyalty_system.common.base_interfaces.BaseView;

public interface ClientCardContract {

    interface OrderEnterViewContract extends BaseView{
        void hideKeyBoard();
        void setConfirmButtonEnabled(boolean enabled);
        void showToastMessage(String msg);
        void showToastMessage(int msgResourceCode);
    }

    interface OrderEnterPresenterContract extends BasePresenter<OrderEnterViewContract>{
        void performQrGenerating(String orderSum);
    }

    interface QrCodeViewContract extends BaseView {
        void setQrCode(Bitmap qrCodeBitmap);
        void setOrderSum(String orderSum);
        void setGiftBonusSumAndName(String giftSum, String giftName);
        void showToastMessage(String msg);
        void showToastMessage(int msgResourceCode);
        void showProgress();
        void hideProgress();
    }

    interface QrCodePresenterContract extends BasePresenter<QrCodeViewContract>{
        void setContent(String stringForQrCodeGenerating);
        void readyButtonClicked();
    }
}
