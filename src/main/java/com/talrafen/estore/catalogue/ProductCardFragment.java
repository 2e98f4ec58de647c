/*
 * Shows one catalogue product, passed in the arguments, as a card at the head of a two-column
 * staggered grid, then appends extra module items loaded through AppDataManager. onCreate fills
 * the list before any view exists; onCreateView binds a recycler to the adapter that wraps the
 * same list, so later additions show through item-range notifications. Module items arrive
 * asynchronously on the main thread and land after the card. onResume adjusts the shared spinner
 * state, duplicating the last category on first entry and removing it on return.
 */
package com.talrafen.estore.catalogue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.RwMainAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RestAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProductCardFragment extends Fragment {

    /**
     * Argument key holding the product as a Parcelable CatalogueProduct.
     */
    public static final String PRODUCT_KEY = "product";
    private static final String BUNDLE_KEY = "extra_modules";

    private List<RwItem> productList;
    private RwMainAdapter adapter;

    private RestAdapter restAdapter;
    /**
     * Tells the first onResume apart from later returns to this fragment.
     */
    private boolean isFirstEntrace = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).setSpinnerVisibility(View.GONE);

        CatalogueProduct product = getTransferredProduct();
        // Without a product, the grid stays empty and no modules are loaded.
        if (product != null) {
            // Added first, so the card sits at position 0 before any module items.
            RwItem card = product.changeTypeToCard();
            addToProductList(card);
            addExtraModules();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // First entry duplicates the last selected category and later entries remove it; either
        // way, the product card is then recorded as the previous fragment.
        if (isFirstEntrace) {
            SpinnerStatesController.duplicateLastSelectedCategory();
        } else {
            SpinnerStatesController.removeLastSelectedCategory();
        }
        SpinnerStatesController.setIsPreviousFragmentIsProductCard(true);
        isFirstEntrace = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;

        // Offline, this shows the error fragment and returns null, though the list filled in
        // onCreate is kept.
        if(!CheckInternetConnection.isOnline()) {
            getMainActivity().showInternetConnectionErrorFragment();
        } else {

            view = inflater.inflate(R.layout.fragment_product_card, null);

            initRecycler(view);

        }

        return view;
    }

    private void initRecycler(View view) {
        // The view is non-null here, because only the inflated online branch calls this.
        RecyclerView recyclerProductCard = (RecyclerView) view.findViewById(R.id.rw_product_card);
        recyclerProductCard.setAdapter(getAdapter());
        recyclerProductCard.setItemAnimator(new DefaultItemAnimator());
        recyclerProductCard.setLayoutManager(
                new StaggeredGridLayoutManager(
                        2,
                        StaggeredGridLayoutManager.VERTICAL));
    }

    private RwMainAdapter getAdapter() {
        if (adapter == null) {
            // The host activity is passed twice: once as a Context and once as a MainActivity.
            adapter = new RwMainAdapter(
                    getProductList(),
                    getActivity(),
                    (MainActivity) getActivity());
        }

        return adapter;
    }

    /**
     * Returns null when there are no arguments or the key is absent.
     */
    private CatalogueProduct getTransferredProduct() {
        CatalogueProduct product = null;

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(PRODUCT_KEY)) {
            product = bundle.getParcelable(PRODUCT_KEY);
        }

        return product;
    }

    private List<RwItem> getProductList() {
        if (productList == null) {
            productList = new ArrayList<>();
        }

        return productList;
    }

    private void addToProductList(List<RwItem> productList) {
        // The size is taken before addAll: with the card alone (size 1) and three modules
        // arriving, positions 1 to 3 are reported.
        int oldListSize = getProductList().size();
        getProductList().addAll(productList);

        // Notifies a range insert, starting at the old size and covering the
        // count of new items.
        getAdapter().notifyItemRangeInserted(oldListSize, productList.size());
    }

    /**
     * Wraps loose items into a list and delegates.
     */
    private void addToProductList(RwItem... products) {
        addToProductList(Arrays.asList(products));
    }

    private void requestExtraModules() {
    }

    /**
     * Built on first use from the mobile_url resource and reused afterwards.
     */
    private RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            String url = this.getString(R.string.mobile_url);
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(url)
                    .build();
        }
        return restAdapter;
    }

    private void addExtraModules() {
        // The outer thread only subscribes. The work runs on an Rx new-thread scheduler, and
        // results are delivered on the Android main thread, so the adapter is only changed there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppDataManager.getInstance().getModules()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<RwItem>>() {

                            @Override
                            public void call(List<RwItem> rwItems) {
                                // A null or empty result adds nothing and sends no notification.
                                if (rwItems != null && !rwItems.isEmpty()) {
                                    addToProductList(rwItems);
                                }
                            }
                        });
            }
        }).start();
    }

    /**
     * Casts the host, so this assumes the fragment is attached to a MainActivity.
     */
    private MainActivity getMainActivity() {
        return ((MainActivity) getActivity());
    }

}
