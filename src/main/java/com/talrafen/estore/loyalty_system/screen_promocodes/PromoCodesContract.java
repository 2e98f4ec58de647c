/*
 * Pairs the promo code screen's view and presenter: the presenter loads the code list and submits
 * new codes, and the view receives the list or a short text message in return.
 */
package com.talrafen.estore.loyalty_system.screen_promocodes;

import android.os.Bundle;

import com.talrafen.estore.loyalty_system.common.base_interfaces.BasePresenter;
import com.talrafen.estore.loyalty_system.common.base_interfaces.BaseView;
import com.talrafen.estore.loyalty_system.screen_promocodes.model.PromoCodeInfo;

import java.util.List;

public interface PromoCodesContract {

    interface View extends BaseView {

        void setContent(List<PromoCodeInfo> list);

        void setPresenter(Presenter presenter);

        void showMessage(String msg);

    }

    interface Presenter extends BasePresenter<PromoCodesContract.View> {

        @Override
        void init(Bundle args);

        /**
         * Returns nothing, so the result reaches the view later through setContent or showMessage.
         */
        void loadData();

        void addPromoCode(String promoCode);
    }

}
