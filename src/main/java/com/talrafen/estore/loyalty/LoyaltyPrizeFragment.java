/*
 * Shows one loyalty prize taken from the fragment arguments, binds it to a data-binding layout and
 * serves as that layout's click handler. Applying the prize opens a ConfirmPrizeDialog with this
 * fragment as its callback. Closing defers to the activity's back handling. Clearing chips resets
 * the promo's pressed count and pushes the object to the fragment tagged "loyalty_item".
 */
package com.talrafen.estore.loyalty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.databinding.FragmentLoyaltyPrizeBinding;
import com.talrafen.estore.loyalty.listeners.PrizeCallbackListener;
import com.talrafen.estore.loyalty.listeners.UpdatePromoObjectListener;
import com.talrafen.estore.loyalty.model.PrizeDialogDto;
import com.talrafen.estore.loyalty.rest.PromoObject;

/**
 * fragment for representing a prize of loyalty program
 */
public class LoyaltyPrizeFragment extends Fragment implements PrizeCallbackListener, UpdatePromoObjectListener {

    /**
     * Arguments key under which the caller must put the PromoObject parcelable before this
     * fragment is created.
     */
    public static final String BUNDLE_PROMO_OBJ_KEY = "loyalty_promo_obj";

    private FragmentLoyaltyPrizeBinding binding;
    private PromoObject promoObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires non-null arguments. Every later callback works on the promo read here.
        promoObject = getArguments().getParcelable(BUNDLE_PROMO_OBJ_KEY);
    }

    /**
     * init views with data
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoyaltyPrizeBinding.inflate(inflater, container, false);
        binding.setPromo(promoObject);
        binding.setClick(this);
        return binding.getRoot();
    }

    /**
     * callback invoked when "apply prize" btn is clicked
     * @param view - btn itself
     */
    @Override
    public void onApplyPrizeClick(View view) {
        PrizeDialogDto dialogDto = new PrizeDialogDto();
        dialogDto.setTitle(getResources().getString(R.string.loyalty_prize_confirm_dialog_title));
        dialogDto.setMessage(getResources().getString(R.string.loyalty_prize_confirm_dialog_message));
        // The promo id becomes the dialog model's action id, so the confirmation is tied to this
        // specific prize.
        dialogDto.setActionId(promoObject.getId());

        ConfirmPrizeDialog confirmPrizeDialog = new ConfirmPrizeDialog();
        confirmPrizeDialog.setCallBackListener(this);
        confirmPrizeDialog.setDialogModel(dialogDto);
        confirmPrizeDialog.show(getFragmentManager(), "dialog");
    }

    /**
     * callback invoked when "close" btn clicked
     * @param view - btn itself
     */
    @Override
    public void onSuspendClick(View view) {
        // Closing goes through the activity's back handling instead of removing this fragment
        // directly.
        getActivity().onBackPressed();
    }

    /**
     * restart chips number in loyalty program
     */
    @Override
    public void clearChipsCount() {
        // Zeroes the count on the shared PromoObject before handing it on, so the list fragment
        // receives the reset value.
        promoObject.setChipsPressedCount(0);
        getLoyaltyItemFragment().updatePromoItem(promoObject);
    }

    LoyaltyItemFragment getLoyaltyItemFragment() {
        // Expects a LoyaltyItemFragment in the same fragment manager under "loyalty_item", the
        // name RvLoyaltyAdapter passes to FragmentFactory.replaceFragment. The cast and
        // clearChipsCount depend on it being present.
        return (LoyaltyItemFragment) getFragmentManager().findFragmentByTag("loyalty_item");
    }
}
