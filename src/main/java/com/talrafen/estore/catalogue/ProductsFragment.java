/*
 * Shows a category's products in a two-column grid and loads them page by page from the catalogue
 * REST service. initRecycler binds the lazily created product list to the adapter, requests the
 * first page of 50, and installs a scroll listener that asks for the next page once the last
 * loaded item is fully visible. Each successful page is copied, tagged with the order-button
 * visibility, appended to the list and added to offset, while isLoading blocks scroll-triggered
 * requests until the pending one returns. On every resume after the first, the spinner stacks are
 * popped so back navigation shows the parent level again.
 */
package com.talrafen.estore.catalogue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.catalogue.rest.CatalogApi;
import com.talrafen.estore.catalogue.rest.CatalogPostJson;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.catalogue.rest.ProductResponse;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.RwMainAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductsFragment extends Fragment {
    /**
     * Argument key for the category path sent as the products type; if it is absent, a null path
     * is sent.
     */
    public static final String PATH_KEY = "category_path_key";
    private RestAdapter restAdapter;
    private RwMainAdapter adapter;
    private List<RwItem> productList;
    /**
     * Cleared after the first onResume, so only later resumes pop the spinner stacks.
     */
    private boolean isFirstEntrace = true;
    private final int COUNT_TO_LOAD = 50;
    private String appId;
    /**
     * Number of products received so far, grown by each non-null response; zero means no page has
     * arrived yet.
     */
    private int offset = 0;
    private int lastVisibleItemPosition = 0;
    /**
     * Set before each request and cleared in both callbacks; only the scroll listener checks it.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getString(R.string.app_id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_card, null);
        // The recycler is set up, and the first page requested, before the connectivity check, so
        // the request is sent even when the error fragment is shown.
        initRecycler(view);
        if (!CheckInternetConnection.isOnline())
            getMainActivity().showInternetConnectionErrorFragment();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).hideNavigationDrawer();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().setActionBarTitleByModuleName("catalogue");
        // Must run before isFirstEntrace is cleared, so the first resume leaves the spinner stacks
        // untouched.
        updateSpinerCategoriies();
        isFirstEntrace = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initRecycler(View view) {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rw_product_card);
        recycler.setAdapter(getAdapter());
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView returns -1 when no item is fully visible, and with offset 0 the
                // test -1 >= -1 passes, so only isLoading stops an early duplicate request.
                lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Fires once the last fully visible item reaches the last loaded one. With 50
                // loaded, reaching position 49 requests 50 more from offset 50. No other request
                // is sent while that one is on its way.
                if (!isLoading && lastVisibleItemPosition >= offset - 1) {
                    // The offset sent is the adapter's item count, not the offset field.
                    requestProducts(getPath(), COUNT_TO_LOAD, getAdapter().getItemCount());
                }
            }
        });
        // True only while no page has been received; if the view is recreated after loading, the
        // adapter keeps its items and no first page is requested.
        if (offset == 0) {
            requestProducts(getPath(), COUNT_TO_LOAD, getAdapter().getItemCount());
        }
    }

    /**
     * Returns null when there are no arguments or the key is missing.
     */
    private String getPath() {
        String path = null;
        Bundle args = getArguments();
        if (args != null && args.containsKey(PATH_KEY)) {
            path = args.getString(PATH_KEY);
        }
        return path;
    }

    /**
     * The offset parameter hides the field of the same name; a new CatalogApi proxy is created
     * from the cached RestAdapter on each call.
     */
    private void requestProducts(final String path, int qty, int offset) {
        isLoading = true;
        if (getMainActivity() != null) getMainActivity().startRefreshingAnimation();
        CatalogApi catalogApi = getRestAdapter().create(CatalogApi.class);
        catalogApi.getProducts(appId,
                new CatalogPostJson().setProductsType(path).setCount(qty).setOffset(offset),
                new Callback<ProductResponse>() {
                    @Override
                    public void success(ProductResponse productResponse, Response response) {
                        isLoading = false;
                        onRequestProductsSccess(productResponse, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isLoading = false;
                        // The activity comes from a static that can be null by the time the
                        // callback runs, so each use is checked.
                        if (getMainActivity() != null) getMainActivity().showLoadingDataErrorMessage();
                        if (getMainActivity() != null) getMainActivity().stopRefreshingAnimation();
                    }
                });
    }

    private void onRequestProductsSccess(ProductResponse productResponse, Response response) {
        // Copies the response list so later appends to productList do not share it.
        List<RwItem> data = productResponse.getData() != null ? new ArrayList<RwItem>(productResponse.getData()) : null;
        boolean isDataValid = (data != null && !data.isEmpty());
        if (isDataValid) {
            addToProductList(data);
            if (getMainActivity() != null) getMainActivity().stopRefreshingAnimation();
        } else {
            // The empty-category message appears only when nothing has been received yet; an empty
            // later page just stops the animation.
            if (offset == 0 && getMainActivity() != null)
                getMainActivity().showMessage(R.string.category_is_empty);
            if (getMainActivity() != null) getMainActivity().stopRefreshingAnimation();
        }
        // An empty page adds zero; the count grows even if addToProductList dropped the page
        // because no activity was available.
        if (data != null) {
            offset += data.size();
        }
    }

    /**
     * Built once per fragment with full request and response logging.
     */
    private RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            String url = getString(R.string.mobile_url);
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(url).setLogLevel(RestAdapter.LogLevel.FULL).build();
        }
        return restAdapter;
    }

    /**
     * The adapter wraps the productList instance itself, so addAll followed by
     * notifyDataSetChanged is enough to show new items.
     */
    private RwMainAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RwMainAdapter(getProductList(), getActivity(), (MainActivity) getActivity());
        }
        return adapter;
    }

    private List<RwItem> getProductList() {
        if (productList == null) {
            productList = new ArrayList<RwItem>();
        }
        return productList;
    }

    private void addToProductList(List<RwItem> data) {
        // With no main activity the whole page is discarded.
        if (getMainActivity() != null) {
            int orderBtnVisibility = View.VISIBLE;
            // Every item in the page gets the same visibility: GONE when the cart is unavailable,
            // otherwise VISIBLE.
            if (!getMainActivity().isCartAvailable())
                orderBtnVisibility = View.GONE;
            for (RwItem item : data) {
                // Each item must be a CatalogueProduct, or the cast throws ClassCastException.
                CatalogueProduct product = (CatalogueProduct) item;
                product.setOrderBtnVisibility(orderBtnVisibility);
                for (String url : product.getPicUrls()) {
                    Log.e(product.getName(), url);
                }
            }
            getProductList().addAll(data);
            getAdapter().notifyDataSetChanged();
        }
    }

    private void addToProductList(RwItem... data) {
        // An empty call does nothing.
        if (data.length > 0) {
            addToProductList(Arrays.asList(data));
        }
    }


    /**
     * Refreshes the categories spinner. When the fragment is shown again, the last selected category
     * is dropped and, unless the previous fragment was a product card, the previous spinner state too.
     */
    private void updateSpinerCategoriies() {
        if (!isFirstEntrace) {
            SpinnerStatesController.removeLastSelectedCategory();
            if (!SpinnerStatesController.getIsPreviousFragmentIsProductCard())
                SpinnerStatesController.removePreviousState();
            SpinnerStatesController.setIsPreviousFragmentIsProductCard(false);
        }
        // Passes an empty list when no spinner state is stored.
        getMainActivity().updateSpinnerCategories(SpinnerStatesController.peek());
    }

    /**
     * Reads the activity from an application-wide static rather than from getActivity.
     */
    private MainActivity getMainActivity() {
        return EstoreApplication.getMainActivity();
    }
}
