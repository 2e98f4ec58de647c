/*
 * Navigation operations between the loyalty system screens, each taking the FragmentActivity that
 * performs the transition. The QR view overload takes a flag for the summary page, and the gifts
 * screen receives its arguments in a Bundle.
 */
package com.talrafen.estore.loyalty_system.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public interface LoyaltySystemModuleRouterContract {

    void moveToQrCodeViewFragment(String qrCodeString, FragmentActivity activity);

    void moveToQrCodeViewFragment(String qrCodeString, boolean isInSummaryPage,
                                  FragmentActivity activity);

    void moveToLoyaltySystemMainScreen(FragmentActivity activity);

    void moveToClientCard(FragmentActivity activity);

    void moveToOrderEnterFragment(FragmentActivity activity);

    void moveToGiftConfirmationScreen(FragmentActivity activity);

    void moveToBonusHistory(FragmentActivity activity);


    void moveToPromoCodes(FragmentActivity activity);

    void moveToGifts(Bundle bundle, FragmentActivity activity);


}
