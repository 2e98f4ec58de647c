/*
 * Shows a two-column grid of catalogue categories for the path passed in the arguments, loading
 * them in pages of 50 through a Retrofit callback. onCreate asks for the first page when online.
 * Each successful page is appended to one list shared with the adapter, and then the recycler is
 * rebuilt. A scroll listener asks for the next page once the last loaded item is fully visible.
 * The flags isLoading and isAllLoaded and the field offset decide when a request may go out. The
 * spinner state and the refresh animation are driven through the MainActivity held by the
 * application.
 */
package com.talrafen.estore.catalogue;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.talrafen.estore.catalogue.adapters.RwCategoriesAdapter;
import com.talrafen.estore.catalogue.rest.CatalogApi;
import com.talrafen.estore.catalogue.rest.CatalogPostJson;
import com.talrafen.estore.catalogue.rest.CategoryData;
import com.talrafen.estore.catalogue.rest.CategoryDetails;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CategoriesFragment extends Fragment {

    /**
     * Argument key for the path that is sent as the categories type of each request.
     */
    public static final String PATH_KEY = "category_path_key";
    public static final String SPLINNER_KEY = "category_spliner_key";

    private RecyclerView recyclerCategories;
    private List<CategoryDetails> categoryList;
    private RwCategoriesAdapter adapter;
    private RestAdapter restAdapter;

    private SharedPreferences sPref;
    /**
     * Stays true until the first onResume. While it is true, onCreateView skips the recycler,
     * because addToCategoryList builds it when the first page arrives; later re-creations build it
     * at once.
     */
    private boolean isFirstEntrace = true;
    private String appId;

    /**
     * Page size sent as the count of every request.
     */
    private final int COUNT_TO_LOAD = 50;
    /**
     * Count of categories received so far: the next page starts here.
     */
    private int offset = 0;

    /**
     * Index of the last fully visible item from the latest scroll event, compared against offset -
     * 1.
     */
    private int lastVisibleItemPosition = 0;

    /**
     * isLoading stops repeated scroll events from starting overlapping requests. isAllLoaded is
     * set when a page comes back empty and ends paging for good.
     */
    private boolean isLoading = false;
    private boolean isAllLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // App id sent with every category request.
        appId = getString(R.string.app_id);
        sPref = getActivity().getPreferences(Context.MODE_PRIVATE);

        // When offline, nothing is requested and the activity shows its connection error screen
        // instead.
        if(CheckInternetConnection.isOnline()) {

            requestCategoryList(getPath(), COUNT_TO_LOAD, offset);

        } else {

            if(getMainActivity() != null) {
                getMainActivity().stopRefreshingAnimation();
                getMainActivity().showInternetConnectionErrorFragment();
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = null;

        // When offline, this returns a null view, so the fragment has no layout.
        if (CheckInternetConnection.isOnline()) {
            view = inflater.inflate(R.layout.fragment_categories, null);
            if (!isFirstEntrace) {
                initView(view);
            }
        }
        return view;
    }

    private void initView(View view) {
        initRecycler(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the action bar title each time the fragment becomes visible.
        getMainActivity().setActionBarTitleByModuleName("catalogue");
        // This must run before the flag is cleared: on the first resume the spinner stack is left
        // as it is, and on later resumes it is popped.
        updateSpinerCategories();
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
        if (view != null) {

            // Two columns, so two items fill each grid row.
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerCategories = (RecyclerView) view.findViewById(R.id.rw_category_page);
            recyclerCategories.setAdapter(getAdapter());
            recyclerCategories.setItemAnimator(new DefaultItemAnimator());
            recyclerCategories.setLayoutManager(layoutManager);

            // Loads the next page once the end of the list is reached
            recyclerCategories.clearOnScrollListeners();
            recyclerCategories.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // This position is -1 when no item is fully visible, which never passes the
                    // check below once a page has loaded.
                    lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    // Requests the next page once the last loaded category is fully visible.
                    if (!isLoading && !isAllLoaded && lastVisibleItemPosition >= offset - 1) {
                        // After each page the adapter count equals offset, so with 50 items the
                        // next request starts at 50 and asks for items 50 to 99.
                        requestCategoryList(getPath(), COUNT_TO_LOAD, getAdapter().getItemCount());
                    }
                }
            });

            // Only while nothing has been loaded yet.
            if(offset == 0) {
                // A successful page sets offset before rebuilding, so only a view built before any
                // data arrived reaches this first-page request.
                requestCategoryList(getPath(), COUNT_TO_LOAD, getAdapter().getItemCount());
            }
        }
    }

    /**
     * Falls back to an empty path when there are no arguments or the key is absent.
     */
    private String getPath() {
        Bundle bundle = getArguments();
        String path = "";
        if(bundle != null) {
            path = bundle.getString(PATH_KEY, path);
        }
        return path;
    }

    /**
     * The offset parameter is the requested page's start; the field moves on as pages arrive.
     */
    private void requestCategoryList(String path, int count, final int offset) {

        // Set before the call so that scrolling during the request cannot start another; both
        // callbacks clear it.
        isLoading = true;
        if(getMainActivity() != null) {
            getMainActivity().startRefreshingAnimation();
        }

        // A new API proxy is made per request, while the RestAdapter behind it is cached.
        CatalogApi api = getRestAdapter().create(CatalogApi.class);
        // Retrofit runs the request asynchronously and reports to this callback, which reads the
        // final offset parameter instead of the field.
        api.getCategories(
                appId, new CatalogPostJson()
                .setCategoriesType(path)
                .setCount(count)
                .setOffset(offset),
                new Callback<CategoryData>() {
            @Override
            public void success(CategoryData categoryData, Response response) {
                isLoading = false;
                // A null body clears isLoading but leaves offset and isAllLoaded unchanged.
                if (categoryData != null) {
                    List<CategoryDetails> data = categoryData.getData();
                    if (!data.isEmpty()) {
                        // The field moves to the request's start plus the page size: a request at
                        // 50 returning 20 items makes it 70.
                        CategoriesFragment.this.offset = offset + data.size();
                        addToCategoryList(data);
                    } else {
                        isAllLoaded = true;
                        if(getMainActivity() != null) {
                            getMainActivity().stopRefreshingAnimation();

                            if (offset == 0) {
                                getMainActivity().showOnNothingToShowToast();
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // getMainActivity() is null-checked here, as in the other branches.
                isLoading = false;
                // Offset is unchanged, so the next qualifying scroll asks for the same page again.
                if (getMainActivity() != null) {
                    getMainActivity().stopRefreshingAnimation();
                    getMainActivity().showLoadingDataErrorMessage();
                }
                // String.valueOf writes "null" when the error has no message, instead of passing
                // null to the log.
                Log.e("ERROR", String.valueOf(error.getMessage()));
            }
        });
    }

    /**
     * On later entries, this removes the previous spinner state and the last selected category,
     * then passes the top remaining state to the activity.
     */
    private void updateSpinerCategories() {
        if (!isFirstEntrace) {
            SpinnerStatesController.removePreviousState();
            SpinnerStatesController.removeLastSelectedCategory();
        }
        getMainActivity().updateSpinnerCategories(SpinnerStatesController.peek());
    }

    /**
     * Built once from the mobile_url resource and reused for every request of this fragment.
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

    /**
     * Created lazily as the one list instance the adapter wraps.
     */
    private List<CategoryDetails> getCategoryList() {
        if(categoryList == null) {
            categoryList = new ArrayList<>();
        }

        return categoryList;
    }

    /**
     * The adapter holds the same list, so adding to the list and notifying is what updates the
     * grid.
     */
    private RwCategoriesAdapter getAdapter() {
        if(adapter == null) {
            adapter = new RwCategoriesAdapter(getCategoryList(), getActivity());
        }

        return adapter;
    }

    private void addToCategoryList(List<CategoryDetails> categoryList) {

        // Appends the page, then redraws every item, not just the new range.
        getCategoryList().addAll(categoryList);
        getAdapter().notifyDataSetChanged();

        if(getMainActivity() != null) {
            getMainActivity().stopRefreshingAnimation();
        }

        // Rebuilds the recycler after each page; the previous scroll listener is replaced.
        initView(getView());

    }

    /**
     * Wraps loose items into a list, and does nothing when none are given.
     */
    private void addToCategoryList(CategoryDetails... categories) {
        if(categories.length > 0) {
            addToCategoryList(Arrays.asList(categories));
        }
    }

    /**
     * Comes from the application and can be null, which is why most callers check it.
     */
    private MainActivity getMainActivity() {
        return EstoreApplication.getMainActivity();
    }

}
