/*
 * Routes the loyalty screens by asking FragmentFactory to replace the current fragment by a string
 * key. Every method except moveToGifts builds a Bundle whose "activity_name" entry is a toolbar
 * title read from string resources. That lookup goes through a shared application context that is
 * fetched on first use. One instance is shared process-wide through getInstance.
 */
package com.talrafen.estore.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.loyalty_system.common.LoyaltySystemModuleRouterContract;
import com.talrafen.estore.loyalty_system.screen_promocodes.view.PromoCodesFragment;
import com.talrafen.estore.utils.FragmentFactory;

public class LoyaltySystemModuleRouter implements LoyaltySystemModuleRouterContract {

    private static final String TAG = "LoyaltySystemModuleRouter";
    /**
     * Created on the first getInstance call; the private constructor keeps other code from making
     * more.
     */
    private static LoyaltySystemModuleRouter instance = null;
    private Context context = null;
    private FragmentManager fragmentManager = null;

    private LoyaltySystemModuleRouter() {
    }

    public static LoyaltySystemModuleRouter getInstance() {
        if (instance == null) {
            instance = new LoyaltySystemModuleRouter();
        }

        return instance;
    }

    // Lazily resolves the application context
    private Context getContext() {
        if (context == null) {
            // The application context, unlike an activity, stays valid across screens, so caching
            // it here does not tie the router to one activity.
            context = EstoreApplication.getEstoreApplicationContext();
        }

        return context;
    }

    @Override
    public void moveToBonusHistory(FragmentActivity fragmentActivity) {
        String toolbarName = getContext().getString(R.string.bonus_history);
        Bundle arguments = new Bundle();
        // "activity_name" is the key under which each destination receives its toolbar title.
        arguments.putString("activity_name", toolbarName);

        FragmentFactory.replaceFragment("BonusHistoryMainFragment", fragmentActivity, arguments);
    }

    @Override
    public void moveToClientCard(FragmentActivity fragmentActivity) {
        // The client card has no screen of its own and opens the order-enter screen with that
        // screen's title.
        moveToOrderEnterFragment(fragmentActivity);
    }

    @Override
    public void moveToGifts(Bundle arguments, FragmentActivity fragmentActivity) {
        // The caller's Bundle is forwarded unchanged, so no toolbar title is added here.
        FragmentFactory.replaceFragment("loyaltySystemGiftsFragment", fragmentActivity, arguments);
    }

    @Override
    public void moveToPromoCodes(FragmentActivity fragmentActivity) {
        String toolbarName = getContext().getString(R.string.promocodes);
        Bundle arguments = new Bundle();
        arguments.putString("activity_name", toolbarName);

        // This destination is keyed by the fragment's own TAG constant, while the others use
        // string literals.
        FragmentFactory.replaceFragment(PromoCodesFragment.TAG, fragmentActivity, arguments);
    }

    @Override
    public void moveToGiftConfirmationScreen(FragmentActivity fragmentActivity) {
        String toolbarName = getContext().getString(R.string.confirm_gift_order);
        Bundle arguments = new Bundle();
        arguments.putString("activity_name", toolbarName);

        FragmentFactory.replaceFragment("ConfirmGiftOrderFragment", fragmentActivity, arguments);
    }

    @Override
    public void moveToQrCodeViewFragment(String qrCodeGeneratingString, boolean needToUpdateBackStack, FragmentActivity fragmentActivity) {
        String toolbarName = getContext().getString(R.string.permanent_client_cart);
        Bundle arguments = new Bundle();
        arguments.putString("activity_name", toolbarName);
        arguments.putString("arg_param_qr_code", qrCodeGeneratingString);

        // needToUpdateBackStack is passed straight to the four-argument FragmentFactory overload.
        FragmentFactory.replaceFragment("QrCodeFragment", fragmentActivity, arguments, needToUpdateBackStack);
    }

    @Override
    public void moveToQrCodeViewFragment(String qrCodeGeneratingString, FragmentActivity fragmentActivity) {
        // Defaults the back stack flag to true.
        moveToQrCodeViewFragment(qrCodeGeneratingString, true, fragmentActivity);
    }

    @Override
    public void moveToOrderEnterFragment(FragmentActivity fragmentActivity) {
        // Uses the same title resource as the QR code screen.
        String toolbarName = getContext().getString(R.string.permanent_client_cart);
        Bundle arguments = new Bundle();
        arguments.putString("activity_name", toolbarName);

        FragmentFactory.replaceFragment("OrderEnterFragment", fragmentActivity, arguments);
    }

    @Override
    public void moveToLoyaltySystemMainScreen(FragmentActivity fragmentActivity) {
        String toolbarName = getContext().getString(R.string.client_cart);
        Bundle arguments = new Bundle();
        arguments.putString("activity_name", toolbarName);

        // Unlike the other destinations this goes through replaceAndUpdateBackStack rather than
        // replaceFragment.
        FragmentFactory.replaceAndUpdateBackStack("loyaltysystem", fragmentActivity, arguments);
    }
}
