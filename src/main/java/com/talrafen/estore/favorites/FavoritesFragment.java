/*
 * Builds the favourites grid. onCreateView wires the RecyclerView to a lazily created adapter
 * backed by productList. When online and the list is still empty, requestFavorites reads the
 * stored ids on an io thread and requestProducts posts them to the server through Retrofit. A
 * successful reply has each product's order-button visibility set from the cart, is appended to
 * productList and redrawn with notifyDataSetChanged. An empty id list or an empty reply hides the
 * grid and shows the empty child fragment instead. The callbacks check isAdded before touching
 * views, because replies may arrive after the fragment has left the screen.
 */
package com.talrafen.estore.favorites;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.catalogue.rest.ProductResponse;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.favorites.database.FavoritesHandler;
import com.talrafen.estore.favorites.rest.FavoritesApi;
import com.talrafen.estore.favorites.rest.FavoritesPostJson;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.Modules;
import com.talrafen.estore.main.RwMainAdapter;
import com.talrafen.estore.utils.Fragments;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's favourite products as a two-column grid of product tiles. The stored ids are read
 * from FavoritesHandler and the products fetched from the server each time the screen opens; with
 * no favourites the FavoritesEmptyFragment is shown inside this screen.
 */
public class FavoritesFragment extends Fragment {

    /**
     * Built once by getAdapter from productList. Later changes reach the screen only through
     * notifyDataSetChanged.
     */
    private RwMainAdapter adapter;
    /**
     * Filled only by addToProductList. It lives on the fragment instance, so a recreated view with
     * a non-empty list skips the request in onCreateView.
     */
    private List<RwItem> productList;
    private RecyclerView recycler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        recycler = (RecyclerView) view.findViewById(R.id.rw_favorites);
        recycler.setAdapter(getAdapter());
        // Two product tiles per row.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycler.setItemAnimator(new DefaultItemAnimator());
        // Offline, the activity shows its error screen and nothing is requested, so the grid stays
        // empty.
        if (!CheckInternetConnection.isOnline()) {
            getMainActivity().showInternetConnectionErrorFragment();
        } else if (getProductList().isEmpty()) {
            requestFavorites();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity comes from the application and may be null, so every use of it here is
        // guarded.
        if (getMainActivity() != null) {
            getMainActivity().setActionBarTitleByModuleName(Modules.FAVORITES);
        }
    }

    /**
     * Reads the stored ids off the main thread, then asks the server for the products.
     */
    private void requestFavorites() {
        final FavoritesHandler favoritesHandler = new FavoritesHandler(getActivity());
        // Database access blocks, so the ids are read on the io scheduler and delivered on the
        // main thread, where views may be touched. An error is only printed and the grid stays
        // empty.
        Single.fromCallable(favoritesHandler::getFavoritesIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ids -> {
                    // The fragment may have been detached while the query ran. Without this check
                    // the reply would touch its views and child fragments.
                    if (!isAdded()) {
                        return;
                    }
                    if (ids.isEmpty()) {
                        showEmpty();
                    } else {
                        requestProducts(ids);
                    }
                }, Throwable::printStackTrace);
    }

    private void requestProducts(List<String> ids) {
        // Started here and stopped in both callbacks below.
        if (getMainActivity() != null) getMainActivity().startRefreshingAnimation();
        // A new RestAdapter is built on every call, pointed at the mobile_url resource.
        FavoritesApi favoritesApi = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.mobile_url))
                .build()
                .create(FavoritesApi.class);
        // The app id goes along with a body of the form {"productsIds": [...]}. Retrofit runs this
        // callback on the main thread.
        favoritesApi.getProductsByIds(getString(R.string.app_id), new FavoritesPostJson(ids),
                new Callback<ProductResponse>() {
                    @Override
                    public void success(ProductResponse productResponse, Response response) {
                        // Stopped before the isAdded check, so the animation never keeps spinning
                        // after the fragment is gone.
                        if (getMainActivity() != null) getMainActivity().stopRefreshingAnimation();
                        if (!isAdded()) {
                            return;
                        }
                        List<CatalogueProduct> data = productResponse.getData();
                        // A null or empty data list is treated the same as having no favourites.
                        if (data == null || data.isEmpty()) {
                            showEmpty();
                        } else {
                            addToProductList(data);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Only the activity is touched here, so no isAdded check is needed. The
                        // grid keeps whatever it showed before.
                        if (getMainActivity() != null) {
                            getMainActivity().stopRefreshingAnimation();
                            getMainActivity().showLoadingDataErrorMessage();
                        }
                    }
                });
    }

    /**
     * The order button is hidden on every tile when the store has no cart.
     */
    private void addToProductList(List<CatalogueProduct> data) {
        // With a cart the value is View.VISIBLE for every product. Without a cart, or without an
        // activity, it is View.GONE.
        int orderBtnVisibility = getMainActivity() != null && getMainActivity().isCartAvailable()
                ? View.VISIBLE : View.GONE;
        for (CatalogueProduct product : data) {
            product.setOrderBtnVisibility(orderBtnVisibility);
        }
        // The new products are appended rather than replacing the list. Requests start only while
        // the list is empty, so in practice the list holds just this reply.
        getProductList().addAll(data);
        getAdapter().notifyDataSetChanged();
    }

    private void showEmpty() {
        // Hiding the grid leaves the empty fragment's container as the visible content.
        recycler.setVisibility(View.GONE);
        // commitAllowingStateLoss is used because the reply can arrive after the activity saved
        // its state, when a plain commit would throw.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.favorites_empty_container, new FavoritesEmptyFragment(), Fragments.EMPTY_FAVORITES)
                .commitAllowingStateLoss();
    }

    private List<RwItem> getProductList() {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        return productList;
    }

    private RwMainAdapter getAdapter() {
        if (adapter == null) {
            // The activity is passed both as a context and cast to MainActivity. The cast throws
            // if the fragment is hosted by any other activity.
            adapter = new RwMainAdapter(getProductList(), getActivity(), (MainActivity) getActivity());
        }
        return adapter;
    }

    private MainActivity getMainActivity() {
        // Taken from the application rather than getActivity, and callers treat it as possibly
        // null.
        return EstoreApplication.getMainActivity();
    }
}
