/*
 * Screen that lists store addresses and filters them by city. onCreateView builds the presenter,
 * wires the views and requests addresses with the preloader showing. The presenter answers through
 * showAddresses or showError. showAddresses resets the filter, fills the adapter and gathers the
 * distinct city names. Tapping the city button opens a picker, and a single choice narrows the
 * list by a case-insensitive city match. Tapping a row opens the order screen with the module data
 * as JSON and the chosen address. The row is taken from the filtered list when it is non-empty and
 * from the full list otherwise.
 */
package com.talrafen.estore.calendar.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talrafen.estore.R;
import com.talrafen.estore.calendar.model.AddressItem;
import com.talrafen.estore.calendar.presenter.CalendarPresenter;
import com.talrafen.estore.calendar.presenter.CalendarShape;
import com.talrafen.estore.calendar.view.picker.city.CalendarCityPickerFragment;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.utils.FragmentFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalendarFragment extends Fragment implements CalendarShape.view {

    private View mParentView;
    private MainActivity mActivity;
    private CalendarPresenter mPresenter;
    private CalendarAddressesAdapter mAdapter;
    private View citiesContainerView;
    /**
     * Grows on each load. A city is added only if it is absent, so repeated loads add no
     * duplicates.
     */
    private ArrayList<String> mCitiesList = new ArrayList<>();
    private TextView mCityTextView;
    /**
     * An empty list means no filter is active. onAddressClicked relies on this to choose which
     * list a position indexes.
     */
    private List<AddressItem> mFilteredAddresses;
    private List<AddressItem> mAddresses = new ArrayList<>();
    private View mPreloader;
    private SwipeRefreshLayout mSwipeRefresh;
    CalendarCityPickerFragment.ItemSelectedListener listener = new CalendarCityPickerFragment.ItemSelectedListener() {
        @Override
        public void onSingleItemSelected(String selectedItem) {
            // The adapter gets a second list with equal contents, so the adapter's positions match
            // this list's indices.
            mFilteredAddresses = getFilteredAddressesByCity(selectedItem);
            mAdapter.updateAddresses(getFilteredAddressesByCity(selectedItem));
            setCitySelected(selectedItem);
        }

        @Override
        public void onMultipleItemsSelected(List<String> items) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_calendar, container, false);
        mParentView = v;
        mActivity = (MainActivity) getActivity();
        mPresenter = new CalendarPresenter(this);
        initViews(v);
        initRecycler(v);
        mFilteredAddresses = new ArrayList<>();
        requestAddresses();
        return v;
    }

    private void requestAddresses() {
        // The preloader stays visible until showAddresses hides it. showError only stops the
        // swipe-refresh spinner.
        mPreloader.setVisibility(View.VISIBLE);
        mPresenter.requestAddresses();
    }

    /**
     * With a filter of two items, a pos of 1 selects the second filtered item. With no filter, it
     * selects the second address overall.
     */
    private void onAddressClicked(View v, int pos) {
        final AddressItem addressItem;
        if (!mFilteredAddresses.isEmpty())
            addressItem = mFilteredAddresses.get(pos);
        else
            addressItem = mAddresses.get(pos);
        final Bundle bundle = new Bundle();
        // The module data is sent as a JSON string and the address as a Serializable, under the
        // keys the order screen reads.
        bundle.putString("bundle_data", new Gson().toJson(mPresenter.getModuleData()));
        bundle.putSerializable("bundle_address_key", addressItem);
        FragmentFactory.replaceFragment("calendar_order", mActivity, bundle);
    }

    private void initRecycler(View mParentView) {
        mAdapter = new CalendarAddressesAdapter(this::onAddressClicked, mActivity);
        final RecyclerView addressesRecycler = (RecyclerView) mParentView.findViewById(R.id.rv_calendar_addresses);
        // Keeps up to 30 scrolled-off rows, so they come back without being bound again.
        addressesRecycler.setItemViewCacheSize(30);
        addressesRecycler.setDrawingCacheEnabled(true);
        addressesRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        addressesRecycler.setLayoutManager(layoutManager);
        addressesRecycler.setAdapter(mAdapter);
    }

    /**
     * Does nothing until at least one load has supplied city names.
     */
    public void onClick(View v) {
        if (!mCitiesList.isEmpty()) {
            CalendarCityPickerFragment.makeDialog(mCitiesList, listener, true).show(getFragmentManager(), "tag");
        }
    }

    /**
     * A null city restores the plain label. The text then dims to half alpha and shrinks slightly
     * before returning to full size.
     */
    private void setCitySelected(String selectedCity) {
        if (selectedCity != null) {
            mCityTextView.setText(String.format(Locale.getDefault(), "%s: %s", getString(R.string.select_your_city), selectedCity));
        } else {
            mCityTextView.setText(getString(R.string.select_your_city));
        }
        mCityTextView.animate()
                .alpha(0.5f).scaleY(0.99f).scaleX(0.99f)
                .withEndAction(() -> mCityTextView.animate().alpha(1.0f).scaleX(1f).scaleY(1f));
    }

    private List<AddressItem> getFilteredAddressesByCity(String city) {
        final List<AddressItem> list = new ArrayList<>();
        for (AddressItem i : mAddresses) {
            // Both sides are lower-cased with the default locale, so "Paris" matches "paris".
            // Every item must have a non-null city.
            if (i.getCity().toLowerCase().equals(city.toLowerCase())) {
                list.add(i);
            }
        }
        return list;
    }

    @Override
    public void showAddresses(List<AddressItem> moduleData) {
        // A response that arrives after the fragment has detached is dropped.
        if (getContext() != null) {
            setCitySelected(null);
            // The filter is reset so that row positions index the full list again.
            mFilteredAddresses = new ArrayList<>();
            mAdapter.updateAddresses(moduleData);
            for (AddressItem a : moduleData) {
                if (!mCitiesList.contains(a.getCity())) {
                    mCitiesList.add(a.getCity());
                }
            }
            // The same list instance is held here and by the adapter.
            mAddresses = moduleData;
            mPreloader.setVisibility(View.GONE);
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showError(int msgId) {
        if (getContext() != null) {
            Toast.makeText(mActivity, msgId, Toast.LENGTH_SHORT).show();
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private void initViews(View v) {
        citiesContainerView = v.findViewById(R.id.btn_city_selection);
        citiesContainerView.setOnClickListener(this::onClick);
        mCityTextView = (TextView) v.findViewById(R.id.tv_city_selection);
        mPreloader = v.findViewById(R.id.calendar_addresses_preloader);
        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.calendar_addresses_swipe_refresh);
        // Pulling to refresh runs the same request path, which also shows the preloader again.
        mSwipeRefresh.setOnRefreshListener(this::requestAddresses);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still in flight keeps its fragment reference, and the getContext checks in the
        // view callbacks skip any late response.
        mPresenter = null;
    }

}
