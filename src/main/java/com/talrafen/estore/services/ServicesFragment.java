/*
 * Lists services in a RecyclerView and asks for more as the user scrolls near the end. The list it
 * fills is the one RwServicesAdapter displays. onCreateView builds the Retrofit client, wires the
 * adapter and scroll listener, and makes the first request. The fragment is its own Callback.
 * success appends returned items and failure shows an error message, and each stops the refresh
 * animation while attached. isLoading and mPreviousTotal gate further requests between scroll
 * events, and onResume sets them through reset. Offline, no view is built.
 */
package com.talrafen.estore.services;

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
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.common.listeners.ItemRequestListener;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.services.adapters.RwServicesAdapter;
import com.talrafen.estore.services.models.ServicesCardDto;
import com.talrafen.estore.services.rest.ServiceItemResponse;
import com.talrafen.estore.services.rest.ServicesApi;
import com.talrafen.estore.services.rest.ServicesPostJson;

import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ServicesFragment extends Fragment implements Callback<ServiceItemResponse>, View.OnClickListener {

    RecyclerView serviceRv;
    private List<ServicesCardDto> itemsList;
    private RestAdapter dataRestAdapter;
    private ServicesApi servicesApi;
    private LinearLayoutManager layoutManager;
    private RwServicesAdapter adapterRv;
    private ItemRequestListener<ServicesCardDto> listenerRequest;

    /**
     * Scroll bookkeeping, refreshed on every onScrolled call: visible child count, adapter item
     * count and first fully visible position.
     */
    private int mTotalItemCount;
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    /**
     * More items are requested once the end of the list is within this many positions of the first
     * fully visible item.
     */
    private final int mVisibleThreshold = 5;
    private int mPreviousTotal = 0;
    /**
     * Starts true, so scrolling requests nothing until the flag is cleared.
     */
    private boolean isLoading = true;

    public ServicesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = null;

        if (!CheckInternetConnection.isOnline()) {
            getMainActivity().showInternetConnectionErrorFragment();
        } else {
            // Inflated with no parent, so the root's layout_ attributes are not resolved against
            // the container.
            view = inflater.inflate(R.layout.fragment_services, null);

            // FULL logging prints whole requests and responses. The endpoint comes from the
            // mobile_url string resource.
            dataRestAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();

            servicesApi = dataRestAdapter.create(ServicesApi.class);

            layoutManager = new LinearLayoutManager(container.getContext());
            // This list is the adapter's backing list. success appends to it, and
            // notifyDataSetChanged makes the adapter show the new rows.
            itemsList = new LinkedList<>();
            adapterRv = new RwServicesAdapter(itemsList, (MainActivity) getActivity());

            serviceRv = (RecyclerView) view.findViewById(R.id.rw_services_page);
            serviceRv.setAdapter(adapterRv);
            serviceRv.setItemAnimator(new DefaultItemAnimator());
            serviceRv.setLayoutManager(layoutManager);

            serviceRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    mVisibleItemCount = layoutManager.getChildCount();
                    mTotalItemCount = layoutManager.getItemCount();
                    mFirstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

                    // While a load is marked pending, the flag clears only when the item count
                    // falls below mPreviousTotal, which then stores that count.
                    if (isLoading) {
                        if (mTotalItemCount < mPreviousTotal) {
                            isLoading = false;
                            mPreviousTotal = mTotalItemCount;
                        }
                    }

                    // Example: 20 items, 6 children on screen and first fully visible position 10
                    // give 20 - 6 = 14 <= 10 + 5 = 15. So a request is made, and isLoading is set
                    // to block another until it is cleared.
                    if (!isLoading && (mTotalItemCount - mVisibleItemCount) <= (mFirstVisibleItem + mVisibleThreshold)) {
                        getItems(3, adapterRv.getItemCount());
                        isLoading = true;
                    }
                }
            });

            getItems(10, 0);
        }

        return view;
    }

    /**
     * Starts the activity's refresh animation when attached, then posts the app_id string and a
     * ServicesPostJson built with "android". Retrofit delivers the result to success or failure on
     * this fragment, on the main thread.
     */
    private void getItems(int qty, int offset) {
        if (getMainActivity() != null) {
            getMainActivity().startRefreshingAnimation();
        }
        servicesApi.getItems(getString(R.string.app_id), new ServicesPostJson("android"), this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // reset(0, true) sets mPreviousTotal to 0 and marks a load as pending each time the
        // fragment resumes.
        getMainActivity().setActionBarTitleByModuleName("services");
        reset(0,true);
    }

    @Override
    public void onClick(View v) {
        // The clicked row's adapter position indexes itemsList directly, because the adapter shows
        // that same list.
        int pos = serviceRv.getChildAdapterPosition(v);
        ServicesCardDto item = itemsList.get(pos);
        listenerRequest.onItemShowRequest(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no listener once it leaves its activity.
        listenerRequest = null;
    }

    @Override
    public void success(ServiceItemResponse serviceItemResponse, Response response) {
        // New items are appended, never replacing earlier ones. Null or empty data shows the
        // nothing-to-show toast instead, but only while attached.
        if (serviceItemResponse.getData() != null && serviceItemResponse.getData().size() > 0) {
            itemsList.addAll(serviceItemResponse.getData());
            adapterRv.notifyDataSetChanged();
        } else if (getMainActivity() != null) {
            getMainActivity().showOnNothingToShowToast();
        }

        // The response can arrive after the fragment is detached, when getActivity returns null,
        // hence the check.
        if (getMainActivity() != null) {
            getMainActivity().stopRefreshingAnimation();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (getMainActivity() != null) {
            getMainActivity().showLoadingDataErrorMessage();
            getMainActivity().stopRefreshingAnimation();
        }
    }

    //-----------------------------PUBLIC INTERFACE---------------------------------------------
    public void reset(int previousTotal, boolean loading) {
        // Lets callers set the paging state directly; onResume passes 0 and true.
        mPreviousTotal = previousTotal;
        isLoading = loading;
    }

    private MainActivity getMainActivity() {
        // The cast assumes the host is MainActivity; it returns null once the fragment is
        // detached.
        return ((MainActivity)getActivity());
    }
}
