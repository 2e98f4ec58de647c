/*
 * Shows search results, passed in as a parcelable list argument, in the same two-column product
 * grid as the catalogue, or an empty-results layout when there are none.
 */
package com.talrafen.estore.catalogue;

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
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.RwMainAdapter;

import java.util.List;

public class SearchFragment extends Fragment {
    public static final String SEARCH_RESULT_KEY = "search_key";
    private RwMainAdapter adapter;
    private List<CatalogueProduct> products;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Read once per fragment instance, when it is created.
            products = args.getParcelableArrayList(SEARCH_RESULT_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A null list, whether from missing arguments or a missing key, is treated the same as an
        // empty one.
        if (products == null || products.isEmpty()) {
            view = inflater.inflate(R.layout.fragment_search_empty, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_product_card, container, false);
            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rw_product_card);
            recycler.setAdapter(getAdapter(products));
            recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recycler.setItemAnimator(new DefaultItemAnimator());
        }
        return view;
    }

    /**
     * The adapter is cached, so data is used only on the first call; later calls return the same
     * adapter with its original list.
     */
    private RwMainAdapter getAdapter(List data) {
        if (adapter == null) {
            adapter = new RwMainAdapter(data, getActivity(), (MainActivity) getActivity());
        }
        return adapter;
    }
}
