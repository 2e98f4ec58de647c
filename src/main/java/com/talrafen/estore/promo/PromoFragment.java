/*
 * Shows a paged list of promotions fetched over Retrofit. When offline, onCreateView hands off to
 * the main activity's connection-error screen and returns no view. Otherwise it builds the REST
 * client, the shared item list, the adapter and the RecyclerView, then requests the first ten
 * items. A scroll listener asks for three more items, starting at the current adapter count,
 * whenever the user nears the end. The isLoading and mPreviousTotal fields ensure only one request
 * runs until the list grows. The success and failure callbacks append results to the list the
 * adapter reads and stop the main activity's refresh animation.
 */
package com.talrafen.estore.promo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.common.listeners.ItemRequestListener;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.promo.adapters.RwPromoAdapter;
import com.talrafen.estore.promo.model.PromoCardItemDto;
import com.talrafen.estore.promo.rest.PromoApi;
import com.talrafen.estore.promo.rest.PromoItemResponse;
import com.talrafen.estore.promo.rest.PromoPostJson;

import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A fragment that shows list of promotions(discounts).
 */

public class PromoFragment extends Fragment implements Callback<PromoItemResponse>, View.OnClickListener {

    RecyclerView promoRv;
    private PromoApi promoApi;
    private List<PromoCardItemDto> itemsList;
    private RestAdapter dataRestAdapter;
    private LinearLayoutManager layoutManager;
    private RwPromoAdapter adapterRv;
    private ItemRequestListener<PromoCardItemDto> listenerRequest;
    private int mVisibleItemCount;
    private int mTotalItemCount;
    private int mFirstVisibleItem;
    /**
     * Number of items left below the first fully visible one at which the next page is requested.
     */
    private final int mVisibleThreshold = 5;
    private int mPreviousTotal = 0;
    /**
     * Starts true so no scroll request fires before the first page arrives. The first scroll after
     * that page sees a total of 10 against 0, clears the flag and records 10.
     */
    private boolean isLoading = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        if (!CheckInternetConnection.isOnline()) {

            if (getMainActivity() != null) {
                getMainActivity().stopRefreshingAnimation();
            }
            getMainActivity().showInternetConnectionErrorFragment();

        } else {

            view = inflater.inflate(R.layout.fragment_promo, null);
            //------------------------params for Retrofit-------------------------
            dataRestAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(getString(R.string.mobile_url)).build();
            promoApi = dataRestAdapter.create(PromoApi.class);
            //-------------------end params------------------------------------------

            layoutManager = new LinearLayoutManager(container.getContext());
            // The adapter keeps this same list, so adding to it in success and calling
            // notifyDataSetChanged is enough to show new items.
            itemsList = new LinkedList<>();
            adapterRv = new RwPromoAdapter(itemsList, getActivity());

            promoRv = (RecyclerView) view.findViewById(R.id.rw_promo_page);
            promoRv.setAdapter(adapterRv);
            promoRv.setItemAnimator(new DefaultItemAnimator());
            promoRv.setLayoutManager(layoutManager);

            promoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);
                    mVisibleItemCount = layoutManager.getChildCount();
                    mTotalItemCount = layoutManager.getItemCount();
                    mFirstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();


                    // Loading is cleared once the total grows past the previously recorded total.
                    if (isLoading) {
                        if (mTotalItemCount > mPreviousTotal) {
                            isLoading = false;
                            mPreviousTotal = mTotalItemCount;
                        }
                    }

                    // Example: with 10 items, 4 on screen and the first fully visible at 1, 10 - 4
                    // = 6 is at most 1 + 5 = 6, so a page is requested. If that page comes back
                    // empty, the total never grows, isLoading stays true, and no more pages are
                    // requested.
                    if (!isLoading && (mTotalItemCount - mVisibleItemCount) <= (mFirstVisibleItem + mVisibleThreshold)) {
                        // The offset is the adapter count, which is the size of itemsList, so the
                        // next page starts after the last loaded item.
                        getItems(3, adapterRv.getItemCount());
                        isLoading = true;
                    }
                }
            });

            // isLoading is already true here, so scrolling does not send a second request while
            // this first page is pending.
            getItems(10, 0);
        }

        return view;
    }

    /**
     * Starts the refresh animation, then posts the app id and a request for qty items from offset.
     * The reply comes back through success or failure on this fragment.
     */
    private void getItems(int qty, int offset) {
        if (getMainActivity() != null) {
            getMainActivity().startRefreshingAnimation();
        }
        promoApi.getItems(getString(R.string.app_id),
                new PromoPostJson("android", qty, offset), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is restored after returning from another screen.
        getMainActivity().setActionBarTitleByModuleName("promo");
    }

    @Override
    public void onClick(View v) {

        // The clicked view's adapter position indexes itemsList directly, because the adapter
        // shows that list in order.
        int pos = promoRv.getChildAdapterPosition(v);
        PromoCardItemDto item = itemsList.get(pos);

        listenerRequest.onItemShowRequest(item);
    }

    @Override
    public void success(PromoItemResponse promoItemResponse, Response response) {

        // An empty or null first page shows the nothing-to-show toast; an empty later page ends the list.
        if (promoItemResponse.getData() != null && promoItemResponse.getData().size() > 0) {
            itemsList.addAll(promoItemResponse.getData());
            adapterRv.notifyDataSetChanged();
        } else if (itemsList.isEmpty() && getMainActivity() != null) {
            getMainActivity().showOnNothingToShowToast();
        }
        if (getMainActivity() != null) {
            getMainActivity().stopRefreshingAnimation();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Shown only while an activity is registered, since it may be null.
        if (getMainActivity() != null) {
            getMainActivity().showLoadingDataErrorMessage();
            getMainActivity().stopRefreshingAnimation();
        }
    }

    /**
     * Takes the activity from the application object rather than getActivity(); it can be null,
     * which is why most callers check it first.
     */
    private MainActivity getMainActivity() {
        return EstoreApplication.getMainActivity();
    }
}
