/*
 * Shows one loyalty promo with a grid of chips and handles entering promo codes. onCreate reads
 * the promo from the arguments under BUNDLE_KEY and turns its chip counts into chip states.
 * onCreateView binds the promo and hands those chips to ChipGridAdapter, with this fragment as its
 * click listener. A promo chip opens PromoDialogFragment, and a confirmed code is posted through
 * enterPromo; a prize chip opens the prize screen with the promo in its bundle. On a successful
 * answer the pressed count rises by one, the chips are rebuilt, and the LoyaltyFragment tagged
 * "loyalty" receives the new count.
 */
package com.talrafen.estore.loyalty;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.common.utils.PicUtils;
import com.talrafen.estore.databinding.FragmentLoyaltyBinding;
import com.talrafen.estore.loyalty.adapters.ChipGridAdapter;
import com.talrafen.estore.loyalty.listeners.AdapterCallbackListener;
import com.talrafen.estore.loyalty.listeners.DialogCallbackListener;
import com.talrafen.estore.loyalty.model.ChipData;
import com.talrafen.estore.loyalty.model.ChipDialogDto;
import com.talrafen.estore.loyalty.rest.EnterPromoObject;
import com.talrafen.estore.loyalty.rest.LoyaltyApi;
import com.talrafen.estore.loyalty.rest.PromoObject;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.utils.FragmentFactory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoyaltyItemFragment extends Fragment
                implements AdapterCallbackListener, DialogCallbackListener, Callback<BaseResponse> {

    /**
     * Arguments key under which the caller must place the PromoObject; onCreate reads it without a
     * null check.
     */
    public static final String BUNDLE_KEY = "loyalty_bundle";

    private PromoObject promo;
    private List<ChipData> chips;

    /**
     * Created in setChipGrid, so updatePromoItem can only run after onCreateView.
     */
    ChipGridAdapter chipGridAdapter;

    private LoyaltyApi loyaltyApi;
    private RestAdapter rest;
    private String token;
    private String appId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rest = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.NONE).setEndpoint(getString(R.string.mobile_url)).build();
        loyaltyApi = rest.create(LoyaltyApi.class);
        token = getToken();
        appId = getString(R.string.app_id);
        // getArguments must be non-null here; initChips skips a null promo, leaving chips null.
        promo = getArguments().getParcelable(BUNDLE_KEY);
        initChips(promo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentLoyaltyBinding binding = FragmentLoyaltyBinding.inflate(inflater, container, false);
        binding.setLoyalty(promo);
        setChipGrid(binding, inflater);
        return binding.getRoot();
    }

    private void setChipGrid(FragmentLoyaltyBinding binding, LayoutInflater inflater) {
        chipGridAdapter = new ChipGridAdapter(chips, inflater);
        chipGridAdapter.setCallbackListener(this);
        binding.chipContainer.setAdapter(chipGridAdapter);
    }

    @Override
    public void onPromoChipClicked() {
        ChipDialogDto chipDlgDto = new ChipDialogDto();
        chipDlgDto.setChipText(promo.getPopUpText());
        PromoDialogFragment dialogFragment = new PromoDialogFragment();
        dialogFragment.setDialogModel(chipDlgDto);
        // This fragment is the dialog's DialogCallbackListener, implementing onConfirm and
        // onInputError.
        dialogFragment.setCallbackListener(this);
        dialogFragment.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onPrizeChipClicked() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("loyalty_promo_obj", promo);
        // The promo goes under "loyalty_promo_obj", a different key from BUNDLE_KEY.
        FragmentFactory.replaceFragment("loyalty_prize", getActivity(), bundle);
    }

    /**
     * Data-binding adapter for the loyaltyPicUrl attribute: it shows the promo's progress
     * indicator, loads the picture with Picasso, falls back to the default vector drawable on
     * error, and hides the progress again on either outcome.
     */
    @BindingAdapter("loyaltyPicUrl")
    public static void setLoyaltyPic(ImageView view, final PromoObject promoObject){
        promoObject.setProgressVisibility(View.VISIBLE);
        Picasso.with(view.getContext()).load(PicUtils.getNotNullPicUrl(promoObject.getPicUrl())).error(VectorDrawableCompat.create(view.getResources(), R.drawable.default_picture, null)).into(view, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                promoObject.setProgressVisibility(View.GONE);
            }

            @Override
            public void onError() {
                promoObject.setProgressVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onConfirm(ChipDialogDto dialog) {
        Log.d("PROMOCODE", dialog.getPromocode());
        if (getMainActivity() != null) {
            getMainActivity().startRefreshingAnimation();
        }
        EnterPromoObject obj = new EnterPromoObject();
        obj.setToken(token);
        obj.setPromoCode(dialog.getPromocode());
        obj.setPromoObjectId(promo.getId());
        // The request carries the cached token, the entered code and the promo id; the answer
        // arrives in success or failure.
        loyaltyApi.enterPromo(appId, obj, this);
    }

    @Override
    public void onInputError() {
        Toast.makeText(getActivity(), getString(R.string.loyalty_promocode_title), Toast.LENGTH_SHORT).show();

    }

    /**
     * Builds the chip states from the counts. Each pressed chip is collected; then, if pressed
     * reaches total, one completed chip ends the list, and otherwise one interactive chip,
     * inactive chips up to total and a prize button follow. With total 5 and pressed 2 this gives
     * 0,0,1,2,2,3, six chips; with 5 and 5 it gives five 0s and a 4.
     */
    private void initChips(PromoObject promo) {
        if (promo != null) {
            // Clearing keeps the same list instance that was handed to ChipGridAdapter.
            if (chips == null) {
                chips = new ArrayList<>();
            } else {
                chips.clear();
            }
            int total = promo.getChipsCount();
            int pressed = promo.getChipsPressedCount();
            // chip states: 0 collected, 1 interactive, 2 inactive, 3 prize button, 4 completed
            for (int i = 0; i < pressed; i++) {
                chips.add(new ChipData(promo.getChipPicUrl(), 0));
            }
            if (pressed >= total) {
                chips.add(new ChipData(promo.getChipPicUrl(), 4));
            } else {
                chips.add(new ChipData(promo.getChipPicUrl(), 1));
                for (int i = pressed + 1; i < total; i++) {
                    chips.add(new ChipData(promo.getChipPicUrl(), 2));
                }
                chips.add(new ChipData(promo.getChipPicUrl(), 3));
            }
        }
    }

    @Override
    public void success(BaseResponse baseResponse, Response response) {
        // The animation stops on every answer, before the body is checked.
        getMainActivity().stopRefreshingAnimation();
        if (baseResponse != null) {
            if (!baseResponse.getErr()) {
                // Incrementing the count here means the updatePromoItem call below copies promo's
                // count onto itself, then rebuilds the chips and passes promo on to the list
                // screen.
                promo.setChipsPressedCount(promo.getChipsPressedCount() + 1);
                updatePromoItem(promo);
            } else {
                // Only INVALID_TOKEN and FAIL have effects; other error messages and a null body
                // are ignored.
                if (baseResponse.getMessage().equals("INVALID_TOKEN")) {
                    onAuthorizationTokenError();
                }
                if (baseResponse.getMessage().equals("FAIL")) {
                    Toast.makeText(getActivity(), R.string.loyalty_promocode_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A failure only stops the animation and logs; the user sees no message.
        getMainActivity().stopRefreshingAnimation();
        Log.e("PROMO", "ERROR: " + error.getMessage());
    }

    /**
     * Expects chipGridAdapter to exist and a LoyaltyFragment tagged "loyalty" in this fragment
     * manager, which receives the updated promo.
     */
    public void updatePromoItem(PromoObject promoObject) {
            promo.setChipsPressedCount(promoObject.getChipsPressedCount());
            initChips(promo);
            chipGridAdapter.notifyDataSetChanged();
            getLoyaltyFragment().updatePromoItem(promo);
    }

    private void onPrizeAchived() {
    }

    private String getDeviceId() {
        return getActivity().getSharedPreferences("mo_reg_xml", Context.MODE_PRIVATE).getString("device_id", null);
    }

    private String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    private String getToken() {
        return UserManager.getInstance().getToken();
    }

    LoyaltyFragment getLoyaltyFragment() {
        return (LoyaltyFragment) getFragmentManager().findFragmentByTag("loyalty");
    }
    public void onAuthorizationTokenError() {
        getMainActivity().showMessage(R.string.loyalty_error_authorization);
        getFragmentManager().popBackStack();
    }

    public MainActivity getMainActivity() {
        return EstoreApplication.getMainActivity();
    }
}
