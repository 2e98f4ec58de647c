/*
 * Inflates a fixed layout for the empty favourites state. FavoritesFragment puts it into its
 * favorites_empty_container when there are no stored ids or the server returns no products.
 */
package com.talrafen.estore.favorites;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;

/**
 * The "no favourites yet" message, shown when the user has no favourite products.
 */
public class FavoritesEmptyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_favorites_empty, container, false);
    }
}
