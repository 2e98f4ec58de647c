/*
 * Builds the store's home screen: on creation it fires one request per back-end module (banners,
 * email, registration, basket, frame, loyalty, calendar and the full module list), merges them,
 * and sends each response to a handler chosen by its runtime type. Handlers update shared app
 * state or the item list. A two-column staggered RecyclerView shows that list through
 * RwMainAdapter. The module list builds the menu and starts one follow-up request per module,
 * whose products are appended as titled blocks. Each stream completion advances the host's splash
 * progress, and the end of the merged stream either hides the splash or shows the connection-error
 * screen.
 */
package com.talrafen.estore.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.auth.rest.AuthApi;
import com.talrafen.estore.auth.rest.AuthModuleResponse;
import com.talrafen.estore.banner.model.SlidingImgDto;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.calendar.model.CalendarResponse;
import com.talrafen.estore.calendar.rest.CalendarApi;
import com.talrafen.estore.cart.CheckoutInfo;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.cart.rest.CartApi;
import com.talrafen.estore.cart.rest.DeliveryMethod;
import com.talrafen.estore.catalogue.SpinnerStatesController;
import com.talrafen.estore.catalogue.model.BlockTitleDto;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.catalogue.rest.CartResponse;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.fastcall.RwMainAdapterActionClickListener;
import com.talrafen.estore.loyalty.rest.LoyaltyApi;
import com.talrafen.estore.main.model.MenuItemDto;
import com.talrafen.estore.main.rest.AllAppModulesResponse;
import com.talrafen.estore.main.rest.AppGeneralApi;
import com.talrafen.estore.main.rest.AppModulesResponse;
import com.talrafen.estore.main.rest.BannerApi;
import com.talrafen.estore.main.rest.BannerData;
import com.talrafen.estore.main.rest.BannerPictureDetails;
import com.talrafen.estore.main.rest.BannerResponse;
import com.talrafen.estore.main.rest.ExtraModuleApi;
import com.talrafen.estore.main.rest.ExtraModuleResponse;
import com.talrafen.estore.main.rest.FrameApi;
import com.talrafen.estore.main.rest.FrameResponce;
import com.talrafen.estore.main.rest.LoyaltyResponse;
import com.talrafen.estore.main.rest.ModuleName;
import com.talrafen.estore.utils.FragmentFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loading starts in onCreate, before the view exists, so handlers may fill the item list before or
 * after onCreateView creates the RecyclerView; both orders end with the adapter reading the same
 * list.
 */
public class MainPageFragment extends Fragment implements RwMainAdapterActionClickListener {

    public static final String BUNDLE_KEY = "fr_main_bundle_key";
    public static final int OPERATIONS_COUNT = 6;
    private static final int CODE_REQUEST_READ_PHONE = 111;
    private static final int CODE_REQUEST_EXTERNAL_STORAGE = 222;

    /**
     * Holds the cache-clean and merged data-load subscriptions so onDestroy can cancel them; the
     * per-module cache writes in setExtraContent are not added to it.
     */
    private CompositeSubscription mainPageCompositeSubscription;
    private FragmentCallbackListener callback;

    private AppGeneralApi generalApi;
    private ExtraModuleApi extraModuleApi;
    private String appId;

    private RestAdapter restAdapter;
    private RwMainAdapter adapter;
    /**
     * Backing list shared with the adapter by reference, so every change must be followed by the
     * matching notify call or the RecyclerView falls out of sync.
     */
    private List<RwItem> mainFragmentItemList;

    /**
     * Menu modules keyed by the menu item's module name, plus the basket, favorites and
     * registration entries from the raw map; rebuilt on each setMenuContent call and handed to
     * MainActivity.
     */
    private Map<String, AllAppModulesResponse.CommonModule> availableModules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).startRefreshingAnimation();
        getArguments();
        mainPageCompositeSubscription = new CompositeSubscription();
        // Clears cached module data on a new thread; the result is ignored and errors are only
        // printed.
        mainPageCompositeSubscription.add(AppDataManager.getInstance().cleanModuleCache()
                .subscribeOn(Schedulers.newThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .subscribe(aBoolean -> {

                }, throwable -> throwable.printStackTrace()));
        // Must run before loadAllData, which reads appId when it builds every request.
        initGlobalVariables();
        Log.v("analytics", "send event");
        loadAllData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent the inflated root's layout params from XML are not applied.
        View view = inflater.inflate(R.layout.fragment_main_page, null);
        initRecycler(view);

        MoAnalytics.viewPage("main");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement FragmentCallbackListener; the
        // Context and Activity overloads both store the same callback.
        callback = (FragmentCallbackListener) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (FragmentCallbackListener) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the cache clean and any merged load still in flight, so no merge handler runs
        // after destruction.
        mainPageCompositeSubscription.unsubscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onMainFragmentStarted(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page becomes visible again, resetting the title and emptying the
        // category spinner and its saved state.
        getMainActivity().setActionBarTitleByModuleName(getResources().getString(R.string.app_name));
        SpinnerStatesController.clearController();
        getMainActivity().updateSpinnerCategories(new ArrayList<>());
    }

    private void initGlobalVariables() {
        appId = getString(R.string.app_id);
        generalApi = getRestAdapter().create(AppGeneralApi.class);
        extraModuleApi = getRestAdapter().create(ExtraModuleApi.class);
    }

    private void loadAllData() {
        // Only shows the error screen; the method goes on and still issues every request below.
        if (!CheckInternetConnection.isOnline()) {
            getMainActivity().showInternetConnectionErrorFragment();
        }
        String token = UserManager.getInstance().getToken();
        // An empty stored token is replaced by the anonymous token from resources and saved, so
        // this call and the later per-module requests send it.
        if (token.isEmpty()) {
            token = getString(R.string.anonymous_token);
            UserManager.getInstance().setToken(token);
            UserManager.getInstance().save();
        }
        // Each request names its module by program name, platform and token; banners and basket
        // use Modules.PLATFORM_NULL, the others ask for android.
        Observable<BannerResponse> bannerResponseObservable = getRestAdapter().create(BannerApi.class).getBannerImages(appId, new ModuleName("banners", Modules.PLATFORM_NULL, token));
        Observable<AppModulesResponse> emailModuleResponseObservable = getRestAdapter().create(AppGeneralApi.class).getAppModule(appId, new ModuleName("email", "android", token));
        Observable<AuthModuleResponse> authModuleResponseObservable = getRestAdapter().create(AuthApi.class).getAuthModule(appId, new ModuleName("registration", "android", token));
        Observable<CartResponse> cartResponseObservable = getRestAdapter().create(CartApi.class).checkCart(appId, new ModuleName("basket", Modules.PLATFORM_NULL, token));
        Observable<FrameResponce> frameResponseObservable = getRestAdapter().create(FrameApi.class).getFrameModule(appId, new ModuleName("frame", "android", token));
        Observable<LoyaltyResponse> loyaltyResponseObservable = getRestAdapter().create(LoyaltyApi.class).getLoyaltyModule(appId, new ModuleName("loyaltysystem", "android", token));
        Observable<CalendarResponse> calendarResponseObservable = getRestAdapter().create(CalendarApi.class).getCalendarModule(appId, new ModuleName("calendar", "android", token));
        // Module-list chain: drops null responses or null data, registers the modules as menu
        // items, then fans out one ExtraModuleApi request per module by program name. It advances
        // the splash progress at both of its own completion hooks and again in the merge below.
        Observable<ExtraModuleResponse> allAppModulesResponseObservable = getRestAdapter().create(AppGeneralApi.class).getAllAppModules(appId)
                .filter(allAppModulesResponse -> allAppModulesResponse != null)
                .filter(allAppModulesResponse -> allAppModulesResponse.getData() != null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> doOnCompleteGeneral())
                .flatMap(allAppModulesResponse -> {
                    // Runs on the main thread because of the observeOn above, as it ends by
                    // changing the adapter list; only the per-module responses are emitted
                    // downstream, so the list response itself never reaches
                    // loadAllDataMergeResult.
                    handleAllModulesLoaded(allAppModulesResponse);
                    return Observable.from(allAppModulesResponse.getData());
                })
                .flatMap(commonModule -> {
                    System.out.println("flatMap: commonModule = " + commonModule.getModuleName());
                    return (commonModule == null) ? null : getRestAdapter().create(ExtraModuleApi.class).getAppModule(appId,
                            new ModuleName(commonModule.getProgramName(), Modules.PLATFORM_NULL, UserManager.getInstance().getToken()));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> doOnCompleteGeneral());

        // mergeDelayError lets every source finish before any error is delivered, so one failing
        // module does not keep the others from filling the page. If any failed, the error handler
        // then runs once and the completion handler does not.
        Subscription loadAllDataSubscription = Observable.mergeDelayError(authModuleResponseObservable
                        .doOnCompleted(() -> doOnCompleteGeneral()),
                bannerResponseObservable.doOnCompleted(() -> doOnCompleteGeneral()),
                emailModuleResponseObservable.doOnCompleted(() -> doOnCompleteGeneral()),
                allAppModulesResponseObservable.doOnCompleted(() -> doOnCompleteGeneral()),
                loyaltyResponseObservable.doOnCompleted(() -> doOnCompleteGeneral()),
                cartResponseObservable.doOnCompleted(() -> doOnCompleteGeneral()),
                frameResponseObservable.doOnCompleted(() -> doOnCompleteGeneral()),
                calendarResponseObservable.doOnCompleted(() -> doOnCompleteGeneral())
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> loadAllDataMergeResult(baseResponse),
                        throwable -> handleDataLoadingError(throwable),
                        () -> handleDataLoadingCompleted());

        mainPageCompositeSubscription.add(loadAllDataSubscription);
    }

    private void doOnCompleteGeneral() {
        getMainActivity().splashScreenProgressNextOperation();
    }

    /**
     * Checks every type independently rather than with else, so a response that matches several
     * classes runs each matching handler; null responses are ignored.
     */
    private void loadAllDataMergeResult(BaseResponse baseResponse) {
        if (baseResponse != null) {

            if (baseResponse instanceof AuthModuleResponse) {
                handleAuthResult((AuthModuleResponse) baseResponse);
            }

            if (baseResponse instanceof BannerResponse) {
                handleBannerContentLoaded((BannerResponse) baseResponse);
            }

            if (baseResponse instanceof CartResponse) {
                handleCartResponse((CartResponse) baseResponse);
            }

            if (baseResponse instanceof AppModulesResponse) {
                AppModulesResponse module = (AppModulesResponse) baseResponse;
                // Only a data map that contains the mail key updates the stored email.
                if (module.getData() != null && module.getData().keySet().contains("mail"))
                    handleEmailModuleResult((String) module.getData().get("mail"));
            }

            if (baseResponse instanceof AllAppModulesResponse) {
                handleAllModulesLoaded((AllAppModulesResponse) baseResponse);
            }

            if (baseResponse instanceof ExtraModuleResponse) {
                handleExtraModuleResponse((ExtraModuleResponse) baseResponse);
            }

            if (baseResponse instanceof FrameResponce) {
                handleFrameModuleResponse((FrameResponce) baseResponse);
            }

            if (baseResponse instanceof LoyaltyResponse) {
                handleLoyaltyModuleResponse((LoyaltyResponse) baseResponse);
            }

            if (baseResponse instanceof CalendarResponse) {
                handleCalendarModuleResponse((CalendarResponse) baseResponse);
            }
        }
    }

    private void handleFrameModuleResponse(FrameResponce baseResponse) {
        MainActivity.setFrameUrl(baseResponse.getUrl());
    }

    private void handleLoyaltyModuleResponse(LoyaltyResponse response) {
        MainActivity.setLoyaltyInfo(response.getData());
    }

    private void handleCalendarModuleResponse(CalendarResponse response) {
        Log.e("", "handleCalendar: ");
    }

    /**
     * Null data marks the cart unavailable and leaves CheckoutInfo as it was. Otherwise only
     * active delivery methods are kept (three methods with one inactive leave two), and payment
     * and extra checkout fields are copied over.
     */
    private void handleCartResponse(CartResponse cartResponse) {
        Log.d("CART_RESPONSE", "data = " + cartResponse.getData());
        boolean isAvailable;
        if (cartResponse.getData() == null) {
            isAvailable = false;
        } else {
            isAvailable = true;
            List<DeliveryMethod> availableDeliveryMethods = new LinkedList<>();
            for (DeliveryMethod deliveryMethod : cartResponse.getData().getDeliveryMethods()) {
                if (deliveryMethod.isActive())
                    availableDeliveryMethods.add(deliveryMethod);
            }
            CheckoutInfo.setDeliveryMethodList(availableDeliveryMethods);
            CheckoutInfo.setPaymentMethodList(cartResponse.getData().getPayment(), cartResponse.getData().getPaymentServices());
            CheckoutInfo.setCheckoutAdditionalFields(cartResponse.getData().getCheckoutAdditionalFields());
        }
        if (getMainActivity() != null) {
            getMainActivity().setCartAvailable(isAvailable);
        }
    }

    /**
     * Maps the registration module to two flags: no data means registration off and not optional,
     * while data means on, with optionality taken from the response. Both are saved before the
     * activity copies the user fields.
     */
    private void handleAuthResult(AuthModuleResponse authModuleResponse) {
        System.out.println("DATA_LOADER: handleAuthResult");
        if (authModuleResponse.getData() == null) {
            UserManager.getInstance().setIsRegTurnedOn(false);
            UserManager.getInstance().setIsRegOptional(false);
        } else {
            UserManager.getInstance().setIsRegTurnedOn(true);
            UserManager.getInstance().setIsRegOptional(authModuleResponse.getData().isRegistrationOptional());
        }
        UserManager.getInstance().save();
        if (getMainActivity() != null) {
            getMainActivity().saveUserFields(authModuleResponse);
        }
    }

    private void handleEmailModuleResult(String email) {
        System.out.println("DATA_LOADER: handleEmailModuleResult");
        // Stored under the key email in the host activity's private preferences, so it is read
        // back through that activity's getPreferences.
        SharedPreferences sPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("email", email).apply();
        editor.commit();

    }

    private void handleBannerContentLoaded(BannerResponse bannerResponse) {
        System.out.println("DATA_LOADER: handleBannerContentLoaded");
        RwItem bannerDto = getBannerDto(bannerResponse.getData());
        // No banner images means nothing is added; otherwise the banner is placed first through
        // index 0.
        if (bannerDto != null)
            addToItemList(bannerDto, 0);
    }

    /**
     * Keys modules by program name, so a later module with the same program name replaces an
     * earlier one. The loyalty flag is set only for a visible loyaltysystem module and is never
     * cleared here.
     */
    private void handleAllModulesLoaded(AllAppModulesResponse allAppModulesResponse) {
        Map<String, AllAppModulesResponse.CommonModule> modulesMap = new HashMap<>();
        for (AllAppModulesResponse.CommonModule module : allAppModulesResponse.getData()) {
            Log.d("DATA_LOADER: ", "handleAllModulesLoaded " + module.getModuleName());

            if (module.getProgramName() != null && module.getProgramName().equals("loyaltysystem") && module.isVisible()) {
                MainActivity.setHasLoyaltyModule(true);
            }

            modulesMap.put(module.getProgramName(), module);
        }
        setMenuContent(modulesMap);
    }

    private void handleExtraModuleResponse(ExtraModuleResponse extraModuleResponse) {
        Log.d("DATA_LOADER: ", "handleExtraModuleResponse");
        if (extraModuleResponse != null && extraModuleResponse.getData() != null) {
            setExtraContent(extraModuleResponse);
        }
    }

    /**
     * Runs once, after all merged streams have ended, when at least one failed. Without an
     * activity only a toast is shown; otherwise the splash is hidden with true, the page is marked
     * not loaded and the error screen and message are shown.
     */
    private void handleDataLoadingError(Throwable error) {
        Log.e("DATA_LOADER_ERROR", error.getMessage());
        error.printStackTrace();
        stopRefreshingAnimation();
        if (getMainActivity() == null) {
            Toast.makeText(EstoreApplication.getEstoreApplicationContext(), R.string.failed_loading_data, Toast.LENGTH_SHORT).show();
        } else {
            getMainActivity().hideSplashScreenDialog(true);
            getMainActivity().setIsMainPageFragmentLoaded(false);
            getMainActivity().showInternetConnectionErrorFragment();
            getMainActivity().showLoadingDataErrorMessage();
        }
    }

    /**
     * Runs only when every merged stream completed without error.
     */
    private void handleDataLoadingCompleted() {
        System.out.println("DATA_LOADER: handleDataLoadingCompleted");
        stopRefreshingAnimation();
        if (getMainActivity() != null) {
            getMainActivity().hideSplashScreenDialog(false);
            getMainActivity().setIsMainPageFragmentLoaded(true);
        }
    }

    private void stopRefreshingAnimation() {
        if (getMainActivity() != null) {
            getMainActivity().stopRefreshingAnimation();
        }
    }


    private void initRecycler(View view) {
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rw_main_page);
        recycler.setAdapter(getAdapter());
        // Keeps up to 30 off-screen item views bound, so scrolling back need not rebind them.
        recycler.setItemViewCacheSize(30);
        recycler.setDrawingCacheEnabled(true);
        recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Two vertical columns; items of different heights are packed into staggered rows.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
    }

    private void setMenuContent(Map<String, AllAppModulesResponse.CommonModule> modulesMap) {

        try {
            List<RwItem> rwItemList = new ArrayList<>();
            // Sorted by sort value, so menu items are appended in that order.
            List<AllAppModulesResponse.CommonModule> orderedModuleList = getOrderedMenuItemList(new ArrayList<>(modulesMap.values()));
            availableModules = new HashMap<>();

            for (AllAppModulesResponse.CommonModule module : orderedModuleList) {
                // Hidden modules and those missing either name are skipped, as are program names
                // for which Modules has no menu item.
                if (module.isVisible() && module.getProgramName() != null && module.getModuleName() != null) {
                    MenuItemDto menuItem = Modules.getMenuItemDtoByModuleProgramName(module.getProgramName());
                    if (menuItem != null) {
                        // clicktocall is the only module given type 1.
                        if (module.getProgramName().equals("clicktocall")) {
                            menuItem.setType(1);
                        }
                        menuItem.setTitle(module.getModuleName());
                        rwItemList.add(menuItem);
                        availableModules.put(menuItem.getModule(), module);
                    }
                }
            }

            // These three are added from the raw map whatever their visibility, and map to null
            // when the list lacks them.
            availableModules.put("basket", modulesMap.get("basket"));
            availableModules.put("favorites", modulesMap.get("favorites"));
            availableModules.put("registration", modulesMap.get("registration"));
            if (getMainActivity() != null) {
                getMainActivity().setModulesTitleMap(availableModules);
            }

            addToItemList(rwItemList);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MainPageFragment", e.getMessage());
        }
    }

    /**
     * Sorts the given list in place by ascending sort value and returns the same list.
     * Collections.sort is stable, so values 3, 1, 1 become 1, 1, 3 with the two ones in their
     * incoming map order.
     */
    private List<AllAppModulesResponse.CommonModule> getOrderedMenuItemList(List<AllAppModulesResponse.CommonModule> moduleListWithSortedParams) {
        Collections.sort(moduleListWithSortedParams, new Comparator<AllAppModulesResponse.CommonModule>() {
            @Override
            public int compare(AllAppModulesResponse.CommonModule m1, AllAppModulesResponse.CommonModule m2) {
                return m1.getSortValue() == m2.getSortValue() ? 0 : (m1.getSortValue() < m2.getSortValue() ? -1 : 1);
            }
        });
        return moduleListWithSortedParams;
    }

    /**
     * A missing or empty product list adds nothing, not even the title. Otherwise a block title
     * with the module name comes before the products, and each product is tagged with the program
     * name and the order-button visibility. The response is cached in the background under the
     * program name.
     */
    private void setExtraContent(ExtraModuleResponse extraModuleResponse) {

        String module = extraModuleResponse.getData().getProgramName();
        List<CatalogueProduct> products = extraModuleResponse.getData().getProducts();

        if (products != null && !products.isEmpty()) {

            List<RwItem> itemList = new ArrayList<>();
            itemList.add(new BlockTitleDto(extraModuleResponse.getData().getModuleName()));
            // Read once when the block is built; a cart response that arrives later does not
            // change these products.
            int orderBtnVisibility = callback.isCartAvailable() ? View.VISIBLE : View.GONE;

            for (CatalogueProduct product : products) {
                product.setModule(module);
                product.setOrderBtnVisibility(orderBtnVisibility);
            }

            itemList.addAll(products);
            AppDataManager.getInstance().cacheModule(module, extraModuleResponse).subscribeOn(Schedulers.newThread())
                    .subscribe(aBoolean -> {

                    }, throwable -> throwable.printStackTrace());
            addToItemList(itemList);
        }

    }

    private RestAdapter getRestAdapter() {
        // Built once per fragment on first use and reused for every API interface.
        if (restAdapter == null) {
            String url = getString(R.string.mobile_url);
            // request bodies carry the user token, so they are not logged
            restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(url)
                    .build();
        }
        return restAdapter;
    }

    private RwMainAdapter getAdapter() {
        if (adapter == null) {
            // Created on first use around the shared item list, so items added before the view
            // exists appear once the RecyclerView is set up.
            adapter = new RwMainAdapter(getItemList(), getActivity(), (MainActivity) getActivity());
        }
        return adapter;
    }

    /**
     * Creates the backing list on first use and appends the given items. Other methods call the
     * varargs overload with no arguments, which appends nothing and just returns the list.
     */
    private List<RwItem> getItemList(List<RwItem> items) {
        if (mainFragmentItemList == null) {
            mainFragmentItemList = new ArrayList<>();
        }
        mainFragmentItemList.addAll(items);
        return mainFragmentItemList;
    }

    private List<RwItem> getItemList(RwItem... items) {
        return getItemList(Arrays.asList(items));
    }

    /**
     * Records the old size before appending so the notified range starts at the first new item: 3
     * existing plus 2 new gives notifyItemRangeInserted(3, 2). With no adapter yet nothing is
     * notified, because the adapter later reads the full list.
     */
    private void addToItemList(List<RwItem> items) {
        int index = getItemList().size();
        getItemList(items);

        if (adapter != null) {
            adapter.notifyItemRangeInserted(index, items.size());
        }

    }

    /**
     * Out-of-range indexes append instead: on an empty list index 0 satisfies 0 > -1 and is
     * appended. With three items it is inserted at 0 and the rest shift down. getAdapter creates
     * the adapter if it does not exist yet.
     */
    private void addToItemList(RwItem item, int index) {
        List<RwItem> items = getItemList();
        if (index > items.size() - 1 || index < 0) {
            items.add(item);
            getAdapter().notifyItemInserted(items.indexOf(item));
        } else {
            items.add(index, item);
            getAdapter().notifyItemInserted(index);
        }

    }

    /**
     * Returns null when there is no data or no images; a missing slider timeout becomes 0.
     */
    private RwItem getBannerDto(BannerData bannerData) {
        if (bannerData != null) {
            List<BannerPictureDetails> imageList = bannerData.getBanners();
            if (imageList != null && !imageList.isEmpty()) {
                int slidingTimeout = 0;
                if (bannerData.getSliderTimeout() != null) {
                    slidingTimeout = bannerData.getSliderTimeout();
                }
                return new SlidingImgDto("banners", imageList, slidingTimeout);
            }
        }
        return null;
    }

    private MainActivity getMainActivity() {
        // Taken from the application rather than getActivity and may be null, which is why most
        // handlers check it before use.
        return EstoreApplication.getMainActivity();
    }

    public void showInternetConnectionErrorFragment() {
        // Stops the refresh animation before the error screen replaces the page.
        stopRefreshingAnimation();
        FragmentFactory.showInternetConnectionErrorFragment(getActivity());
    }

    @Override
    public void doAction() {
        // Click action from the main adapter; the host places the call.
        callback.tryToCall();
    }

    @Override
    public void forwardToAuthorizationActivity() {
    }

}
