/*
 * Loads the user's loyalty promos and lists them in a RecyclerView. onCreate checks for a stored
 * token: without one it shows an authorization message and pops the back stack; with one it builds
 * the REST client and starts the request at once, before any view exists. Because the items list
 * and the adapter are created lazily by their getters, the answer and onCreateView may arrive in
 * either order and still share one list. Success appends the promos and stops the refresh
 * animation, and updatePromoItem lets a detail screen push back a changed pressed count.
 */
package com.talrafen.estore.loyalty;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.loyalty.adapters.RvLoyaltyAdapter;
import com.talrafen.estore.loyalty.rest.LoyaltyApi;
import com.talrafen.estore.loyalty.rest.PromoObject;
import com.talrafen.estore.loyalty.rest.PromoResponse;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.rest.ModuleName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoyaltyFragment extends Fragment implements Callback<PromoResponse> {

    /**
     * Created on first use by getItems and handed to the adapter.
     */
    private List<PromoObject> items;

    private RestAdapter rest;
    private String appId;
    private RvLoyaltyAdapter adapter;
    /**
     * Read once in onCreate; requestItems relies on this cached value rather than reading it
     * again.
     */
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getToken();
        if (token == null) {
            onAuthorizationTokenError();
        } else {
            rest = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.NONE).setEndpoint(getString(R.string.mobile_url)).build();
            appId = getString(R.string.app_id);
            requestItems();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo, container, false);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rw_promo_page);
        recycler.setAdapter(getAdapter());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setItemAnimator(new DefaultItemAnimator());
        getMainActivity().setActionBarTitleByModuleName("loyalty");
        return view;
    }

    private void requestItems() {
        if (token != null) {
            getMainActivity().startRefreshingAnimation();
            // The request names the module "loyalty" on platform "android" and sends the cached
            // token.
            rest.create(LoyaltyApi.class).getPromos(appId, new ModuleName("loyalty", "android", token), this);
        } else {
            onAuthorizationTokenError();
        }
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

    @Override
    public void success(PromoResponse promoResponse, Response response) {
        // Any error flag or a missing data payload is handled as an authorization error, whatever
        // the message.
        if (promoResponse.getErr() || promoResponse.getData() == null) {
            onAuthorizationTokenError();
        } else {
            getItems().addAll(Arrays.asList(promoResponse.getData().getPromos()));
            getAdapter().notifyDataSetChanged();
        }
        // The activity may be gone by the time the request completes.
        if (getMainActivity() != null) {
            getMainActivity().stopRefreshingAnimation();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.e("ERROR", "Failed to load loyalty data");
        if (getMainActivity() != null) {
            getMainActivity().showLoadingDataErrorMessage();
            getMainActivity().stopRefreshingAnimation();
        }
    }

    /**
     * Lazy, so onCreateView and success reach the same adapter whichever runs first.
     */
    private RvLoyaltyAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RvLoyaltyAdapter(getItems(), getActivity());
        }
        return adapter;
    }

    private List<PromoObject> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void updatePromoItem(PromoObject promo) {
        for (int i = 0; i < getItems().size(); i++) {
            // Only the first item with a matching id changes, and only its pressed count; with no
            // match nothing happens, and the adapter is not notified here.
            if (getItems().get(i).getId() == promo.getId()) {
                getItems().get(i).setChipsPressedCount(promo.getChipsPressedCount());
                break;
            }
        }
    }

    /**
     * Also called from onCreate, so the fragment may pop itself off the back stack before its view
     * is made.
     */
    public void onAuthorizationTokenError() {
        getMainActivity().showMessage(R.string.loyalty_error_authorization);
        getFragmentManager().popBackStack();
    }

    public MainActivity getMainActivity() {
        return EstoreApplication.getMainActivity();
    }
}
