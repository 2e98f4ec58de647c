/*
 * Sends a product search, with the app id, query text and token, to the mobile REST endpoint and
 * hands the found products to a caller-supplied Callback. A Callback must be set before search is
 * called; otherwise the call only logs and returns. Only a successful response whose message is
 * not INVALID_TOKEN reaches the callback, while an invalid token or a network failure is logged
 * and nothing is delivered.
 */
package com.talrafen.estore.catalogue;

import android.content.Context;
import android.util.Log;

import com.talrafen.estore.R;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.catalogue.rest.SearchApi;
import com.talrafen.estore.catalogue.rest.SearchRequest;
import com.talrafen.estore.catalogue.rest.SearchResponse;

import java.util.ArrayList;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchController {
    private final static String TAG = "SEARCH";
    private Context context;
    private Callback callback;
    /**
     * Created on first search and reused for the life of this controller.
     */
    private SearchApi searchApi;

    public SearchController(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void search(String searchString, String token) {
        if (callback == null) {
            Log.e(TAG, "There is no Callback instance. Please pass Callback object via setCallback");
            return;
        }
        getSearchApi().searchProducts(
                context.getString(R.string.app_id),
                new SearchRequest(searchString, token),
                new retrofit.Callback<SearchResponse>() {
                    @Override
                    public void success(SearchResponse searchResponse, Response response) {
                        // Comparing from the literal means a null message still counts as valid
                        // and its data is delivered.
                        if ("INVALID_TOKEN".equals(searchResponse.getMessage())) {
                            Log.e(TAG, searchResponse.getMessage());
                        } else {
                            callback.onSearchResult(searchResponse.getData());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // String.valueOf keeps the log call from receiving null when the error has
                        // no message.
                        Log.e(TAG, String.valueOf(error.getMessage()));
                    }
                });
    }

    private SearchApi getSearchApi() {
        if (searchApi == null) {
            searchApi = new RestAdapter.Builder()
                    .setEndpoint(context.getString(R.string.mobile_url))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(SearchApi.class);
        }
        return searchApi;
    }

    public interface Callback {

        void onSearchResult(ArrayList<CatalogueProduct> foundProducts);
    }
}
