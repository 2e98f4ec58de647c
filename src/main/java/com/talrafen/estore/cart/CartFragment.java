/*
 * Shows the shopping cart screen and lets the user change quantities, remove items and go on to
 * checkout. Cached product, service and gift orders are read from local storage. The cached
 * products and services are then refreshed from a remote endpoint, and the screen is built as one
 * row per item followed by discount and order summary rows, all in a single container. Quantity
 * changes and removals write to the cache, update the row in place, recompute the totals and
 * adjust the cart badge. The item lists, currency, discount, prices and item count are shared
 * fields that these steps read and overwrite in turn.
 */
package com.talrafen.estore.cart;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.cart.rest.CartApi;
import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.cart.rest.ProductsServicesPostBody;
import com.talrafen.estore.cart.rest.ProductsServicesResponseBody;
import com.talrafen.estore.catalogue.model.SelectedOption;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.common.utils.PicUtils;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.loyalty_system.screen_gifts.model.GiftOrder;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.talrafen.estore.loyalty_system.screen_gifts.presenter.LoyaltySystemGiftsPresenter;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.services.models.ServicesCardDto;
import com.talrafen.estore.utils.FragmentFactory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CartFragment extends Fragment implements View.OnClickListener {
    /**
     * Cached product and service orders. Stays null until the cache read delivers a non-empty list
     * whose first element is a Product. After that, each successful server response replaces it
     * with only the entries the server still knows.
     */
    private List<Product> productList;
    /**
     * Cart currency. When still null, it is taken from the first product rendered in setProducts.
     * Gift rows, the discount text and both summary rows reuse it.
     */
    private String curr;
    /**
     * The single container that every product, gift, discount, order and empty-cart row is added
     * to and removed from.
     */
    private ViewGroup cartContainer;
    /**
     * Non-null once a discount row has been inflated. setEmptyCart clears the container only if
     * this or orderView is set.
     */
    private View discountView;
    /**
     * Discount from the last response. calculateTotalPrice and the checkout arguments read it. It
     * keeps its old value if the response has no data object.
     */
    private ProductsServicesResponseBody.Discount discount;
    private View orderView;
    /**
     * Built once per fragment, on first use, by getRestAdapter.
     */
    private RestAdapter restAdapter;
    private CartApi cartApi;
    /**
     * Sum of product counts and gift quantities rendered so far. It is reset in setCartContent and
     * setEmptyCart, and pushed to MainActivity after a successful refresh.
     */
    private int cartItemsCount = 0;
    private List<GiftOrder> giftOrderList;
    /**
     * Total after discount, and price before it. calculateTotalPrice and setDiscoutType write
     * both, and the checkout button passes both on.
     */
    double totalPriceWithDiscount;
    double price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A page-view event for the basket is sent each time the fragment instance is created, not
        // each time its view is rebuilt.
        super.onCreate(savedInstanceState);
        Log.v("analytics", "send event");
        MoAnalytics.viewPage("basket");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns a null view when offline, after MainActivity has been told to show its
        // connection error screen. The refresh animation started above is then left to that
        // screen.
        View view = null;
        EstoreApplication.getMainActivity().setBadge();
        getMainActivity().startRefreshingAnimation();
        if (!CheckInternetConnection.isOnline())
            getMainActivity().showInternetConnectionErrorFragment();
        else {
            view = inflater.inflate(R.layout.fargment_cart, null);
            cartContainer = (ViewGroup) view.findViewById(R.id.cart_container);
            // productList lives in the fragment instance. A view rebuilt after the cart was
            // already loaded skips the cache read and goes straight to rendering and refreshing.
            if (productList == null)
                requestCartContent();
            else
                setCartContent();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().setActionBarTitleByModuleName("basket");
    }

    private void setCartContent() {
        // The count starts from zero because setProducts and setGifts add to it on every rebuild.
        cartItemsCount = 0;
        if (productList != null && productList.size() > 0) {
            List<String> productIds = new ArrayList<>();
            List<String> serviceIds = new ArrayList<>();
            // Entries of type CATALOGUE are sent as product ids and every other type as service
            // ids. For example, cart [A catalogue, B service] gives productIds [A] and serviceIds
            // [B].
            for (Product prod : productList) {
                if (prod.getProductType() == Product.ProductType.CATALOGUE) {
                    productIds.add(prod.getId());
                } else {
                    serviceIds.add(prod.getId());
                }
            }
            loadCurrentInformationAboutCartItems(productIds, serviceIds);
        } else {
            // With no products but some gifts, the gift and order rows are built from the cache
            // alone, without a network call. The context checks skip rendering if the fragment was
            // detached before the asynchronous cache read finished.
            if (giftOrderList != null && !giftOrderList.isEmpty() && getContext() != null) {
                setGifts(cartContainer, LayoutInflater.from(getContext()));
                setOrder(cartContainer, LayoutInflater.from(getContext()));
                MainActivity.getInstance().stopRefreshingAnimation();
            } else if (getActivity() != null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                setEmptyCart(cartContainer, inflater);
            }
        }
    }

    /**
     * Adds one row per gift order that has a gift. It adds each quantity to cartItemsCount. Rows
     * go into cartContainer, whatever container is passed in.
     */
    private void setGifts(ViewGroup container, LayoutInflater inflater) {
        if (giftOrderList != null)
            for (final GiftOrder giftOrder : giftOrderList) {
                if (giftOrder != null && giftOrder.getGift() != null) {
                    LoyaltySystemGift gift = giftOrder.getGift();
                    View giftView = inflater.inflate(R.layout.item_gift_cart, null);

                    ImageView image = (ImageView) giftView.findViewById(R.id.cart_gift_img);
                    final ProgressBar progressBar = (ProgressBar) giftView.findViewById(R.id.progress);
                    // With no photo URL, an empty string is handed to PicUtils, and the default
                    // drawable is shown if loading fails.
                    String giftImageURL = "";

                    if (gift.getPhotoUrl() != null) {
                        giftImageURL = gift.getPhotoUrl();
                    }
                    Picasso.with(getActivity())
                            .load(PicUtils.getNotNullPicUrl(giftImageURL))
                            .error(VectorDrawableCompat.create(getResources(), R.drawable.default_picture, null))
                            .into(image, new Callback() {
                                // The spinner is hidden on both success and error, so a row never
                                // keeps spinning.
                                @Override
                                public void onSuccess() {
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });

                    TextView title = (TextView) giftView.findViewById(R.id.cart_gift_title);

                    if (gift.getName() != null) {
                        title.setText(gift.getName());
                    } else {
                        title.setText("null");
                    }

                    TextView amount = (TextView) giftView.findViewById(R.id.cart_gift_amount);
                    // A quantity of 2 shows as "2 " followed by the unit string from resources.
                    amount.setText(String.valueOf(giftOrder.getQuantity()) + " " + getContext().getResources().getString(R.string.unit));
                    cartItemsCount += giftOrder.getQuantity();
                    if (curr != null) {
                        TextView currency = (TextView) giftView.findViewById(R.id.cart_gift_currency);
                        currency.setText(curr);
                    }

                    View removeAllButton = giftView.findViewById(R.id.cart_remove_gift_click_area);
                    // The tag is a plain id string rather than the String[] used by product rows,
                    // and onClick reads non-array tags as a gift id.
                    removeAllButton.setTag(gift.getId());
                    removeAllButton.setOnClickListener(this);

                    cartContainer.addView(giftView);
                }
            }
    }

    private void loadCurrentInformationAboutCartItems(List<String> productIds, List<String> serviceIds) {

        // Both id lists and the current user's id go in one request, and the app id is read from
        // string resources. Retrofit delivers the callback on the main thread, so views can be
        // touched directly.
        ProductsServicesPostBody body = new ProductsServicesPostBody();

        body.setProductsIds(productIds);
        body.setServicesIds(serviceIds);
        body.setUserMobileID(getUserMobileId());
        getCartApi().getProductsServicesByIds(getString(R.string.app_id), body, new retrofit.Callback<ProductsServicesResponseBody>() {
            @Override
            public void success(ProductsServicesResponseBody responseBody, Response response) {
                Context ctx =  CartFragment.this.getActivity();
                // When the fragment is no longer attached, nothing is rendered, but the animation
                // is still stopped below.
                if (ctx != null) {
                    LayoutInflater inflater = LayoutInflater.from(ctx);
                    updateProductList(responseBody);
                    // This is checked after updateProductList, because that call can drop every
                    // cached product the server no longer returns.
                    if ((productList != null && !productList.isEmpty()) || (giftOrderList != null && !giftOrderList.isEmpty())) {
                        // Rows appear in the order of these calls: products, gifts, discount, then
                        // the order row. setOrder comes last because it computes the totals.
                        setProducts(cartContainer, inflater);
                        setGifts(cartContainer, inflater);
                        setDiscount(cartContainer, inflater, responseBody);
                        setOrder(cartContainer, inflater);
                    } else {
                        setEmptyCart(cartContainer, inflater);
                    }
                    MainActivity.setItemsInCartCount(cartItemsCount);
                    EstoreApplication.getMainActivity().setBadge();
                }
                getMainActivity().stopRefreshingAnimation();
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().stopRefreshingAnimation();
            }
        });
    }

    /**
     * Rebuilds productList from the entries that the response matches by id, each merged with
     * server data through updateProduct. If the response or its data is null, productList is left
     * unchanged.
     */
    private void updateProductList(ProductsServicesResponseBody responseBody) {
        if (productList != null) {
            List<Product> newProductList = new ArrayList<>();
            if (responseBody != null) {
                if (responseBody.getData() != null) {
                    // Products are walked in cart order, each taking its first matching response
                    // product. Cart entries with the same id but different options are therefore
                    // all kept. If the response has no products, no catalogue entries survive.
                    if (responseBody.getData().getProducts() != null && !responseBody.getData().getProducts().isEmpty()) {
                        for (Product product : productList) {
                            for (CatalogueProduct cartProd : responseBody.getData().getProducts()) {
                                if (product.getId().equals(cartProd.getId())) {
                                    newProductList.add(product.updateProduct(cartProd));
                                    break;
                                }
                            }
                        }
                    }

                    if (responseBody.getData().getServices() != null && !responseBody.getData().getServices().isEmpty()) {
                        // Services are walked in response order, and each takes only the first
                        // cart entry with that id. Example: cart [P1, S1, P2], response products
                        // [P2, P1] and services [S1] give [P1, P2, S1].
                        for (ServicesCardDto servCard : responseBody.getData().getServices()) {
                            for (int i = 0; i < productList.size(); i++) {
                                if (productList.get(i).getId().equals(servCard.getId())) {
                                    newProductList.add(productList.get(i).updateProduct(servCard));
                                    break;
                                }
                            }
                        }
                    }

                    productList = newProductList;
                    // The cache write runs on a new thread and nobody waits for it. The screen is
                    // built from the in-memory list right away.
                    AppDataManager.getInstance()
                            .updateAllProductCache(productList)
                            .subscribeOn(Schedulers.newThread())
                            .subscribe();
                }
            }
        }
    }

    public String getUserMobileId() {
        // The current user's id from UserManager. It is sent with the refresh request to identify
        // the user.
        return UserManager.getInstance().getUserId();
    }

    private void setEmptyCart(ViewGroup container, LayoutInflater inflater) {
        cartItemsCount = 0;
        // The remove paths pass a null inflater, so one is built from the activity here.
        if (inflater == null) inflater = LayoutInflater.from(getActivity());
        // The container is cleared only when a discount or order row was added earlier. On the
        // first empty render, the message is simply appended.
        if (discountView != null || orderView != null) container.removeAllViews();

        View view = inflater.inflate(R.layout.item_cart_empty, container, false);
        TextView emptyMsgView = (TextView) view.findViewById(R.id.item_empty_message);
        emptyMsgView.setText(getString(R.string.msg_cart_empty));
        container.addView(view);

        getMainActivity().stopRefreshingAnimation();
    }

    private void setProducts(final ViewGroup container, final LayoutInflater inflater) {
        // Each row's controls share one tag array {id, selected options string}. This lets onClick
        // find the exact cart entry even when the same product appears with different options.
        if (productList != null)
            for (Product product : productList) {
                final String selectedOptionsString = product.getSelectedOptionsString();
                final String[] productParams = new String[]{product.getId(), selectedOptionsString};
                if (product != null) {
                    // The first rendered product's currency becomes the currency of the whole
                    // cart.
                    if (curr == null)
                        curr = product.getCurrency();
                    View productView = inflater.inflate(R.layout.item_cart_product, null);
                    ImageView image = (ImageView) productView.findViewById(R.id.cart_product_img);

                    final ProgressBar progressBar = (ProgressBar) productView.findViewById(R.id.progress);
                    String productImageURL = "";
                    if (product != null && product.getPicUrls() != null && product.getPicUrls().length > 0) {
                        productImageURL = product.getPicUrls()[0];
                    }
                    Picasso.with(getActivity())
                            .load(PicUtils.getNotNullPicUrl(productImageURL))
                            .error(VectorDrawableCompat.create(getResources(), R.drawable.default_picture, null))
                            .into(image, new Callback() {
                                @Override
                                public void onSuccess() {
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });

                    RelativeLayout itemCartContainer = (RelativeLayout) productView.findViewById(R.id.item_cart_container);
                    itemCartContainer.setOnClickListener(this);
                    itemCartContainer.setTag(productParams);

                    TextView title = (TextView) productView.findViewById(R.id.cart_product_title);
                    title.setText(product.getName());
                    if (selectedOptionsString != null) {
                        // Option values are appended to the name in brackets, for example "Shirt"
                        // with Red and L becomes "Shirt(Red, L)".
                        title.setText(product.getName() + getOptionsStringForTitle(product.getSelectedOptions()));
                    }

                    if (product.getTotalPrice() != null) {
                        TextView price = (TextView) productView.findViewById(R.id.cart_product_price);
                        price.setText(StringUtils.getFormattedPrice(product.getTotalPrice()));
                    }

                    // A product without a count has its currency and all quantity controls set to
                    // GONE. Its count is not added to cartItemsCount.
                    int aroundPriceElementsVisibility = View.GONE;

                    if (product.getCount() != null) {
                        aroundPriceElementsVisibility = View.VISIBLE;
                        TextView amount = (TextView) productView.findViewById(R.id.cart_product_amount);
                        amount.setText(String.valueOf(product.getCount()));
                        cartItemsCount += product.getCount();
                    }

                    if (curr != null) {
                        TextView currency = (TextView) productView.findViewById(R.id.cart_product_currency);
                        currency.setVisibility(aroundPriceElementsVisibility);
                        currency.setText(curr);
                    }

                    Button addButton = (Button) productView.findViewById(R.id.cart_product_btn_add);
                    addButton.setVisibility(aroundPriceElementsVisibility);
                    addButton.setTag(productParams);
                    addButton.setOnClickListener(this);

                    LinearLayout addButtonClickArea = (LinearLayout) productView.findViewById(R.id.cart_product_btn_add_click_area);
                    addButtonClickArea.setVisibility(aroundPriceElementsVisibility);
                    addButtonClickArea.setTag(productParams);
                    addButtonClickArea.setOnClickListener(this);

                    Button removeButton = (Button) productView.findViewById(R.id.cart_product_btn_remove);
                    removeButton.setVisibility(aroundPriceElementsVisibility);
                    removeButton.setTag(productParams);
                    removeButton.setOnClickListener(this);

                    LinearLayout removeButtonClickArea = (LinearLayout) productView.findViewById(R.id.cart_product_btn_remove_click_area);
                    removeButtonClickArea.setVisibility(aroundPriceElementsVisibility);
                    removeButtonClickArea.setTag(productParams);
                    removeButtonClickArea.setOnClickListener(this);

                    View removeAllButton = productView.findViewById(R.id.cart_remove_product_click_area);
                    removeAllButton.setTag(productParams);
                    removeAllButton.setOnClickListener(this);

                    container.addView(productView);
                }
            }
    }

    /**
     * Returns "" when the list is null or no option has a value. Separators are counted over all
     * options, so [Red, no value, L] gives "(Red, , L)".
     */
    private String getOptionsStringForTitle(List<SelectedOption> selectedOptions) {
        String s = "";
        if (selectedOptions != null && hasSelectedValues(selectedOptions)) {
            StringBuilder builder = new StringBuilder();
            builder.append("(");
            int i = 0;
            for (SelectedOption option : selectedOptions) {
                if (option.getOptionValue() != null) {
                    builder.append(option.getOptionValue().getName());
                }
                i++;
                if (i < selectedOptions.size()) {
                    builder.append(", ");
                }
            }
            builder.append(")");
            s = builder.toString();
        }
        return s;
    }

    private boolean hasSelectedValues(List<SelectedOption> selectedOptions) {
        // True as soon as at least one option has a value set. The whole list is still scanned.
        boolean hasSelected = false;
        for (SelectedOption option : selectedOptions) {
            if (option.getOptionValue() != null) {
                hasSelected = true;
            }
        }
        return hasSelected;
    }

    private void setDiscount(ViewGroup container, LayoutInflater inflater, ProductsServicesResponseBody responseBody) {
        // The row is inflated before the try block so that the finally block can add it whatever
        // happens inside.
        discountView = inflater.inflate(R.layout.item_cart_discount, null);
        try {
            // If the response has no data object, the NullPointerException is thrown before this
            // assignment and the previous discount stays. A null discount is stored and then ends
            // the text setup at the type check.
            discount = responseBody.getData().getDiscount();
            TextView discountTv = (TextView) discountView.findViewById(R.id.discount_text_view_id);
            // A currency discount shows its value with the cart currency. When curr is null, the
            // currency of the first returned service is used. A percent discount shows its value
            // followed by " %".
            if(discount.getDiscountType() == ProductsServicesResponseBody.Discount.DISCOUNT_TYPE_INT_CURRENCY) {
                if (curr == null) {
                    if (responseBody.getData().getProducts() != null && responseBody.getData().getProducts().size() > 0) {
                        responseBody.getData().getProducts().get(0).getCurrency();
                    }
                    else if (responseBody.getData().getServices() != null && responseBody.getData().getServices().size() > 0) {
                        String currency = responseBody.getData().getServices().get(0).getCurrency();
                        discountTv.setText(discount.getDiscountValue() + " " + currency);
                    }
                } else {
                    discountTv.setText(discount.getDiscountValue() + " " + curr);
                }
            }
            else if(discount.getDiscountType() == ProductsServicesResponseBody.Discount.DISCOUNT_TYPE_INT_PERCENT) {
                discountTv.setText(discount.getDiscountValue() + " %");
            }
        } catch(NullPointerException ex) {
            return;
        } finally {
            // the discount row is shown even when the response carries no discount data
            container.addView(discountView);
        }
    }

    private void setOrder(ViewGroup container, LayoutInflater inflater) {
        // The order row's button routes to onClick. Because this row is in the container,
        // calculateTotalPrice can find the summary fields by id.
        this.orderView = inflater.inflate(R.layout.item_cart_order, null);
        RobotoBoldButton btnOrder = (RobotoBoldButton) orderView.findViewById(R.id.cart_btn_order);
        btnOrder.setOnClickListener(this);
        container.addView(orderView);
        calculateTotalPrice();
    }

    @Override
    public void onClick(View view) {
        // The id and options default to empty strings when a view has no tag, such as the order
        // button.
        String id = "";
        String optionsString = "";

        // product views carry {id, options string}; gift views carry only the gift id
        Object tag = view.getTag();
        if (tag instanceof String[]) {
            String[] productParams = (String[]) tag;
            id = productParams[0];
            optionsString = productParams[1];
        } else if (tag != null) {
            id = tag.toString();
        }

        View parent = (View) view.getParent();
        switch (view.getId()) {

            // Click areas sit one level below the row, so their parent is the row. The plain
            // buttons sit one level deeper, so they go up two parents. Each helper looks up the
            // amount and price views inside the row it receives.
            case R.id.cart_product_btn_add_click_area:
                addStackedProduct(parent, id, optionsString);
                break;

            case R.id.cart_product_btn_add:
                addStackedProduct((View) parent.getParent(), id, optionsString);
                break;

            case R.id.cart_product_btn_remove_click_area:
                removeStackedProduct(parent, id, optionsString);
                break;

            case R.id.cart_product_btn_remove:
                removeStackedProduct((View) parent.getParent(), id, optionsString);
                break;

            // The view passed in must be the row itself, a direct child of cartContainer, so that
            // removeView takes it out.
            case R.id.cart_remove_product_click_area:
                removeItem(parent, id, optionsString);
                break;

            case R.id.cart_remove_product:
                removeItem((View) parent.getParent(), id, optionsString);
                break;

            case R.id.cart_btn_order:
                // Products go in as "wrap0".."wrapN-1" with countProducts, and gifts as
                // "giftOrderWrap0".. with countGiftOrders. For example, two products and one gift
                // give wrap0, wrap1, countProducts 2, giftOrderWrap0 and countGiftOrders 1.
                boolean cartIsEmpty = true;
                Bundle args = new Bundle();
                if (productList != null && productList.size() > 0) {
                    cartIsEmpty = false;
                    args.putDouble("clear_price", price);
                    args.putDouble("price", totalPriceWithDiscount);
                    // The currency sent to checkout comes from the first product, not from curr.
                    args.putString("currency", productList.get(0).getCurrency());
                    args.putInt("countProducts", productList.size());
                    // Without a discount, both the type and the value are sent as 0.
                    args.putInt("discountType", discount != null ? discount.getDiscountType() : 0);
                    args.putInt("discountValue", discount != null ? discount.getDiscountValue() : 0);
                    int i = 0;
                    for (Product product : productList) {
                        args.putParcelable("wrap" + i, product);
                        i++;
                    }
                }
                if (giftOrderList != null && giftOrderList.size() > 0) {
                    cartIsEmpty = false;
                    args.putInt("countGiftOrders", giftOrderList.size());
                    for(int i = 0; i < giftOrderList.size(); i++) {
                        args.putParcelable("giftOrderWrap"+i, giftOrderList.get(i));
                    }
                }
                // If there are neither products nor gifts, a toast is shown and checkout is not
                // opened.
                if(cartIsEmpty) {
                    Toast.makeText(view.getContext(),
                            getString(R.string.cart_empty), Toast.LENGTH_SHORT).show();
                    break;
                }
                FragmentFactory.replaceFragment("checkout", getActivity(), args);
                break;

            case R.id.cart_remove_gift_click_area:
                removeGift(parent, id);
                break;
            // Tapping a row opens its detail screen. A catalogue product opens the product card
            // with a copy of the product. Any other type opens the service screen with its fields
            // passed as strings.
            case R.id.item_cart_container:
                Product prod;
                prod = getProductByIdAndOptions(id, optionsString);
                if(prod.getProductType().equals(Product.ProductType.CATALOGUE)) {
                    CatalogueProduct prodCatalog = new CatalogueProduct(prod);
                    Bundle argsProdFrag = new Bundle();
                    argsProdFrag.putParcelable("product", prodCatalog.copy());
                    FragmentFactory.replaceFragment("product_card", getActivity(), argsProdFrag);
                } else {
                    ServicesCardDto service = new ServicesCardDto(prod);
                    Bundle params = new Bundle();
                    params.putString("title", service.getTitle());
                    // The first picture URL is used, or "" when there is none.
                    params.putString("picUrl", prod.getPicUrls() != null && prod.getPicUrls().length > 0 ? prod.getPicUrls()[0] : "");
                    params.putString("desc", service.getDesc());
                    params.putString("price", service.getPrice());
                    params.putString("currency", service.getCurrency());
                    params.putString("id", id);
                    FragmentFactory.replaceFragment("service_item", getActivity(), params);
                }
                break;
        }
    }

    private void addStackedProduct(View parent, String id, String options) {
        Product product = getProductByIdAndOptions(id, options);

        // Example: a unit price with options of 150 and a count going from 2 to 3 gives a total of
        // 450. The cache write runs in the background while the row shows the new values at once.
        product.setCount(product.getCount() + 1);
        product.setTotalPrice(product.getPriceWithOptions() * product.getCount());
        AppDataManager.getInstance()
                .updateProduct(product)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        TextView amountView = (TextView) parent.findViewById(R.id.cart_product_amount);
        amountView.setText(String.valueOf(product.getCount()));

        TextView priceView = (TextView) parent.findViewById(R.id.cart_product_price);
        priceView.setText(StringUtils.getFormattedPrice(product.getTotalPrice()));

        calculateTotalPrice();

        // The global cart count and the badge go up by one unit, matching the single unit added.
        MainActivity.increaseItemsInCartCount(1);
        ((MainActivity) getActivity()).setBadge();

    }

    private void removeStackedProduct(View parent, String id, String options) {
        Product product = getProductByIdAndOptions(id, options);
        // A count of 1 returns without changes, so this button never takes a product below one
        // unit. Removing the whole entry goes through the remove-item area.
        if (product.getCount() == 1) {
            return;
        }

        product.setCount(product.getCount() - 1);
        // Example: a unit price of 150 and a count going from 3 to 2 gives a total of 300.
        product.setTotalPrice(product.getPriceWithOptions() * product.getCount());
        AppDataManager.getInstance().updateProduct(product)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        TextView amountView = (TextView) parent.findViewById(R.id.cart_product_amount);
        amountView.setText(String.valueOf(product.getCount()));

        TextView priceView = (TextView) parent.findViewById(R.id.cart_product_price);
        priceView.setText(StringUtils.getFormattedPrice(product.getTotalPrice()));

        calculateTotalPrice();

        MainActivity.decreaseItemsInCartCount(1);
        ((MainActivity) getActivity()).setBadge();

    }

    private void removeGift(View parent, String id) {
        // The gift order is looked up by the gift id taken from the row's tag.
        removeItem(parent, getGiftOrderById(id));
    }

    private void removeItem(View view, String id, String options) {
        removeItem(view, getProductByIdAndOptions(id, options));
    }

    private void removeItem(View view, final Product product) {
        // The product is removed from the list and the cache before the totals are recomputed, so
        // the new total leaves it out.
        productList.remove(product);
        AppDataManager.getInstance().removeProduct(product)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        cartContainer.removeView(view);

        // Totals are updated before setEmptyCart, which may then clear the container, summary rows
        // included.
        calculateTotalPrice();

        MainActivity activity = (MainActivity) getActivity();
        // The badge drops by the entry's whole count. For example, removing a product with count 3
        // takes 3 off the badge.
        MainActivity.decreaseItemsInCartCount(product.getCount());
        ((MainActivity) getActivity()).setBadge();

        // The empty-cart message appears only when no products and no gifts remain.
        if (productList.isEmpty() && (giftOrderList == null || giftOrderList.isEmpty())) {
            setEmptyCart(cartContainer, null);
        }
    }

    private void removeItem(View view, final GiftOrder giftOrder) {
        giftOrderList.remove(giftOrder);
        AppDataManager.getInstance().removeGiftOrder(giftOrder)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        UserManager.getInstance().minusReservedBonusesCount(giftOrder.getQuantity()*giftOrder.getGift().getPrice().intValue());
                        LoyaltySystemGiftsPresenter.decreaseAddedGiftCount(giftOrder.getQuantity());
                    }
                });

        // Totals are not recomputed here, because calculateTotalPrice only uses productList and
        // gifts are not in it.
        cartContainer.removeView(view);

        MainActivity.decreaseItemsInCartCount(giftOrder.getQuantity());
        ((MainActivity) getActivity()).setBadge();

        if ((productList == null || productList.isEmpty()) && (giftOrderList.isEmpty())) {
            setEmptyCart(cartContainer, null);
        }
    }

    private void calculateTotalPrice() {
        // The total first equals the base price. setDiscoutType then lowers it, but only when a
        // discount is present.
        price = CartUtils.calculatePrice(productList);
        totalPriceWithDiscount = price;
        // Each summary row reuses the same inner ids, such as cart_field_value. Lookups therefore
        // start from the row found in the container, not from the container itself.
        View cardProductCost = cartContainer.findViewById(R.id.cart_product_cost);
        View cardProductDiscount = cartContainer.findViewById(R.id.cart_product_discount);
        View cardProductTotalCost = cartContainer.findViewById(R.id.cart_product_total_cost);

        TextView costPriceView = (TextView) cardProductCost.findViewById(R.id.cart_field_value);
        costPriceView.setText(StringUtils.getFormattedPrice(price));

        TextView costCurrencyView = (TextView) cardProductCost.findViewById(R.id.cart_field_magnitude);
        costCurrencyView.setText(curr);

        ((TextView) cardProductDiscount.findViewById(R.id.cart_field_name)).setText(R.string.label_discount);
        if (discount != null) {
            TextView discountValueView = (TextView) cardProductDiscount.findViewById(R.id.cart_field_value);
            discountValueView.setText(String.valueOf(discount.getDiscountValue()));

            TextView discountTypeView = (TextView) cardProductDiscount.findViewById(R.id.cart_field_magnitude);
            setDiscoutType(discountTypeView, discount);
        }

        ((TextView) cardProductTotalCost.findViewById(R.id.cart_field_name)).setText(R.string.label_total_price);

        TextView totalPriceValueView = (TextView) cardProductTotalCost.findViewById(R.id.cart_field_value);

        // The total is written only after setDiscoutType has run, so it already reflects the
        // discount.
        totalPriceValueView.setText(StringUtils.getFormattedPrice(totalPriceWithDiscount));

        TextView totalPriceMagnitudeView = (TextView) cardProductTotalCost.findViewById(R.id.cart_field_magnitude);
        totalPriceMagnitudeView.setText(curr);
    }

    private void setDiscoutType(TextView discountTypeView, ProductsServicesResponseBody.Discount discount) {
        // Type 0 leaves the total equal to price. Any type other than 0, 1 or 2 also leaves it at
        // price and sets no magnitude text.
        switch (discount.getDiscountType()) {
            case 0:
                totalPriceWithDiscount = price;
                break;
            case 1:
                discountTypeView.setText("%");
                // With a price of 200 and 15 percent, the total is 200 - 3000/100 = 170. A
                // percentage above 100 sets the total to 0.
                if(discount.getDiscountValue() > 100)
                    totalPriceWithDiscount = 0;
                else
                    totalPriceWithDiscount = price - (price * discount.getDiscountValue()) / 100;
                break;
            case 2:
                discountTypeView.setText(curr);
                // With a price of 200 and 50 off, the total is 150. A value equal to or above the
                // price sets the total to 0.
                if(discount.getDiscountValue() >= price)
                    totalPriceWithDiscount = 0;
                else
                    totalPriceWithDiscount = price - discount.getDiscountValue();
                break;
        }
    }

    private MainActivity getMainActivity() {
        // The activity is taken from the application object rather than from getActivity(). This
        // is why these calls still reach it from network callbacks.
        return EstoreApplication.getMainActivity();
    }

    private RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            // Full request logging is turned on, and the endpoint is read from string resources.
            restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
        }

        return restAdapter;
    }

    private CartApi getCartApi() {
        if (cartApi == null) {
            // The API proxy is created once from the shared adapter and reused for every refresh.
            cartApi = getRestAdapter().create(CartApi.class);
        }

        return cartApi;
    }

    private void requestCartContent() {
        // concat emits the product and service list first, then the gift list. The reads run on an
        // io thread and the results arrive on the main thread.
        Single.concat(
                AppDataManager.getInstance().getCachedProductAndServiceOrders(),
                AppDataManager.getInstance().getCachedGiftOrders()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<? extends Parcelable>>() {
                    @Override
                    public void call(List<? extends Parcelable> parcelables) {
                        // Each list is identified by the type of its first element. An empty list
                        // leaves the matching field as it was.
                        if (parcelables != null && parcelables.size() > 0) {
                            if (parcelables.get(0) instanceof Product) {
                                productList = (List<Product>) parcelables;
                            } else if(parcelables.get(0) instanceof GiftOrder){
                                giftOrderList = (List<GiftOrder>) parcelables;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error only the stack trace is printed. Since completion is never
                        // signalled, setCartContent does not run.
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Rendering waits until both cached lists have been delivered.
                        setCartContent();
                    }
                });
    }

    private Product getProductByIdAndOptions(String id, String options) {
        if (id != null && productList != null) {

            for (Product prod : productList) {

                // The id must match, and the options string must match too, where a null options
                // string matches only entries with null options. The first match in list order is
                // returned, or null if there is none.
                if (id.equals(prod.getId()) && (options == null ? prod.getSelectedOptionsString() == null : options.equals(prod.getSelectedOptionsString()))) {
                    return prod;
                }
            }
        }
        return null;
    }

    private GiftOrder getGiftOrderById(String id) {
        if (id != null && giftOrderList != null) {

            for (GiftOrder giftOrder : giftOrderList) {
                // Returns the first gift order whose gift id equals the given id, or null.
                if (id.equals(giftOrder.getGift().getId())) {
                    return giftOrder;
                }
            }
        }
        return null;
    }
}
