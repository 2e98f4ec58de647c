/*
 * Feeds a RecyclerView with a mixed list of RwItem entries whose getType value (0 to 5) picks the
 * layout and holder: menu entries, action menu entries, block headings, product tiles, an image
 * banner and a full product card. onCreateViewHolder inflates a data-binding layout for the type
 * and the holder remembers it; onBindViewHolder casts the item to its model class and hands it to
 * the binding together with shared click listeners. Product clicks open a product card fragment,
 * add to the cart through AppDataManager off the main thread, toggle favorites through a lazily
 * created FavoritesHandler, or share the product URL. For the product card the adapter keeps the
 * chosen option values in selectedOptions, adds their prices to a captured base price and writes
 * the total back into the product. Static binding adapters named in layouts load images with
 * Picasso and fill image flippers, reading the static colorDisabled and sliderTimeout that the
 * constructor and the banner bind set.
 */
package com.talrafen.estore.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.auth.dialog.AuthRequestDialog;
import com.talrafen.estore.auth.listener.AuthRequestDialogListener;
import com.talrafen.estore.banner.FlipperMotionDetector;
import com.talrafen.estore.banner.model.SlidingImgDto;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.cart.rest.Product;
import com.talrafen.estore.catalogue.ProductSliderMotionDetector;
import com.talrafen.estore.catalogue.adapters.RwProductOptionsAdapter;
import com.talrafen.estore.catalogue.adapters.ScrollDisablerLayoutManager;
import com.talrafen.estore.catalogue.listeners.PriceChangeListener;
import com.talrafen.estore.catalogue.listeners.ProductClickListener;
import com.talrafen.estore.catalogue.model.BlockTitleDto;
import com.talrafen.estore.catalogue.model.Option;
import com.talrafen.estore.catalogue.model.OptionValue;
import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.catalogue.model.SelectedOption;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.caustom_views.CustomViewFlipper;
import com.talrafen.estore.caustom_views.DotView;
import com.talrafen.estore.common.utils.BaseUtils;
import com.talrafen.estore.common.utils.PicUtils;
import com.talrafen.estore.databinding.ItemBlockHeadingBinding;
import com.talrafen.estore.databinding.ItemImageSliderBinding;
import com.talrafen.estore.databinding.ItemMainMenuBinding;
import com.talrafen.estore.databinding.ItemProductBinding;
import com.talrafen.estore.databinding.ItemProductCardBinding;
import com.talrafen.estore.fastcall.RwMainAdapterActionClickListener;
import com.talrafen.estore.favorites.database.FavoritesHandler;
import com.talrafen.estore.main.listeners.MenuClickListener;
import com.talrafen.estore.main.model.MenuItemDto;
import com.talrafen.estore.main.model.SetFavoriteImageResourceTask;
import com.talrafen.estore.main.rest.BannerPictureDetails;
import com.talrafen.estore.utils.FragmentFactory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * RecyclerView adapter
 */
public class RwMainAdapter extends RecyclerView.Adapter<RwMainAdapter.RwViewHolder> {
    /**
     * Static so the static binding adapter setStockTitleColor can read it; each constructor call
     * overwrites it, and it stays 0 until an adapter has been constructed.
     */
    private static int colorDisabled;
    /**
     * Copied from the SlidingImgDto when a type 4 row is bound and used by setBannerContent as the
     * delay in milliseconds before the first automatic page change; it is 0 until such a row is
     * bound.
     */
    private static int sliderTimeout;
    /**
     * Sum of the prices of the option values currently chosen, rebuilt from scratch by
     * calculateSelectedValuesSum after every confirmed picker choice.
     */
    private double selectedValuesSum;
    /**
     * Base price captured from the first product given to initOptionsRecycler while this is still
     * 0; later binds keep it, so the reported total stays base plus options even after the card's
     * price field has been overwritten with that total. A base price of 0 cannot be told apart
     * from unset and is read again on each bind.
     */
    private double prevProductPrice = 0d;
    /**
     * The list handed to the constructor, kept by reference; getItems returns it and removing a
     * favorite on the favorites screen removes entries from it.
     */
    private List<RwItem> itemList;
    /**
     * Used for fragment changes, dialogs, toasts and the layout inflater; the add-to-cart success
     * path and the loyalty login dialog further cast it to MainActivity.
     */
    private AppCompatActivity activity;
    /**
     * One SelectedOption per option of the card product, created on the first initOptionsRecycler
     * call while the list is empty; it belongs to the adapter, so every type 5 row reads and
     * writes the same list.
     */
    private List<SelectedOption> selectedOptions = new ArrayList<>();
    /**
     * Class, implementing {@link ProductClickListener} interface
     * Handles clicks on product items
     */
    private ProductClickListener productClickListener = new ProductClickListener() {

        // Sends a page-view event for the product's module when it has one, then passes the
        // product's copy() in a Bundle under "product" to the fragment registered as
        // "product_card".
        @Override
        public void onProductItemClick(final CatalogueProduct product) {
            if (product.getModule() != null) {
                Log.v("analytics", "send event");
                MoAnalytics.viewPage(product.getModule());
            }
            Bundle args = new Bundle();
            args.putParcelable("product", product.copy());
            FragmentFactory.replaceFragment("product_card", activity, args);
        }

        // A user must log in first when registration is on and not optional and the stored token
        // is empty or equals the anonymous_token resource; the dialog's OK button then calls the
        // listener's forwardToAuthorizationActivity. Otherwise the product must be in stock and
        // pass isAllRequiredOptionSelected before it is cached, each failure showing its own
        // toast.
        @Override
        public void onAddToCartClick(final CatalogueProduct product) {
            String anonymousToken = EstoreApplication.getEstoreApplicationContext().getResources().getString(R.string.anonymous_token);

            if (UserManager.getInstance().getIsRegTurndOn() && !UserManager.getInstance().getIsRegOptional()
                    && (UserManager.getInstance().getToken().equals(anonymousToken) || UserManager.getInstance().getToken().equals(""))) {

                final AuthRequestDialog dialogAuthRequest = new AuthRequestDialog();
                dialogAuthRequest.setListener(new AuthRequestDialogListener() {
                    @Override
                    public void onOkBtnClick() {
                        listener.forwardToAuthorizationActivity();
                    }
                });

                dialogAuthRequest.showDialog(activity);

            } else {
                if (product.getInStock()) {
                    if (isAllRequiredOptionSelected(product.getSelectedOptions(), product.getOptions())) {
                        // Caching runs on a new thread and the result is observed on the main
                        // thread because the toast and the badge update touch views. On true the
                        // static cart count grows by 1 and the badge is redrawn, which requires
                        // the activity to be a MainActivity; false shows the loading-failure
                        // toast.
                        AppDataManager.getInstance().cacheCatalogueProduct(product)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            Toast.makeText(activity, activity.getString(R.string.product_successfully_added), Toast.LENGTH_SHORT).show();
                                            MainActivity.increaseItemsInCartCount(1);
                                            ((MainActivity) activity).setBadge();
                                        } else {
                                            Toast.makeText(activity, activity.getString(R.string.failed_loading_data), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.required_options_not_selected), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.product_is_not_in_stoke), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // A tap on the wider button area is forwarded with the heart ImageView found inside it, so
        // both click paths share onAddToFavoritesClick and act on the same image.
        @Override
        public void onAddToFavoritesBtnAreaClick(View view, CatalogueProduct product) {
            ImageView img = (ImageView) view.findViewById(R.id.product_item_to_favorites);
            onAddToFavoritesClick(img, product);
        }

        // Toggles the product: when absent it is added and the filled icon is set directly; when
        // present every favorites entry with its id is removed and the row is refreshed through
        // the adapter instead of setting the icon here.
        @Override
        public void onAddToFavoritesClick(View view, CatalogueProduct product) {
            ImageView imageView = (ImageView) view;
            final FavoritesHandler favHandlTmp = getFavoritesHandler();
            boolean isFavProdExist = favHandlTmp.isProductExistsInFavorites(product.getId());
            if (!isFavProdExist) {
                getFavoritesHandler().addToFavorites(product);
                imageView.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.ic_favorite_fill, null));
            } else {
                // indexOf compares with equals against every RwItem in the list, and the result is
                // used for both the removal and the notification below.
                int productPosition = itemList.indexOf(product);
                favHandlTmp.removeAll(product.getId());
                // On the favorites screen the product row is also taken out of the list. The
                // position is looked up before any removal so the notification targets the row
                // the product occupied.
                if (FragmentFactory.isBackStackTop(activity, "favorites")) {
                    itemList.remove(productPosition);
                    notifyItemRemoved(productPosition);
                } else {
                    notifyItemChanged(productPosition);
                }
            }
        }

        // The URL constructor checks the product URL; a null or malformed value throws
        // MalformedURLException, which ends in a toast instead of a share. A valid URL is sent as
        // plain text through an ACTION_SEND intent.
        @Override
        public void onShareClick(CatalogueProduct product) {
            try {
                URL url = new URL(product.getUrl());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, url.toExternalForm());
                sendIntent.setType("text/plain");
                activity.startActivity(sendIntent);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Toast.makeText(activity.getBaseContext(), R.string.share_url_not_exist, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Receives forwardToAuthorizationActivity from the add-to-cart login dialog and doAction from
     * type 1 menu rows; the type 1 click skips it when it is null.
     */
    private RwMainAdapterActionClickListener listener;
    /**
     * Created on first use by getFavoritesHandler and then reused for every favorites click.
     */
    private FavoritesHandler favoritesHandler;

    /**
     * Constructor
     *
     * @param itemList holds list of data to show inside recycler view
     * @param activity reference to activity
     */
    public RwMainAdapter(List<RwItem> itemList, Activity activity, RwMainAdapterActionClickListener listener) {
        this.itemList = itemList;
        this.activity = (AppCompatActivity) activity;
        this.listener = listener;

        // ContextCompat.getColor is used from API 23 on, and the older Resources.getColor before
        // it; both read the same text_disabled colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorDisabled = ContextCompat.getColor(activity, R.color.text_disabled);
        } else {
            //noinspection deprecation
            colorDisabled = activity.getResources().getColor(R.color.text_disabled);
        }
    }

    /**
     * Sets up the card's option list: each row click opens a number-picker dialog listing that
     * option's values, and confirming stores the choice, recomputes the option sum and reports
     * base price plus sum to the PriceChangeListener. Called on every bind of a type 5 row, so it
     * reuses prevProductPrice and selectedOptions instead of resetting them.
     */
    private void initOptionsRecycler(View view, final Product product, PriceChangeListener listener) {
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.options_list);

        final LayoutInflater inflater = activity.getLayoutInflater();
        if (prevProductPrice == 0d) {
            prevProductPrice = product.getPrice();
        }
        // Filled only while empty so that a rebind keeps the user's choices; entries follow
        // product.getOptions() order, which the values lookup by position in the click handler
        // relies on.
        if (product.getOptions() != null && selectedOptions.isEmpty()) {
            for (Option option : product.getOptions()) {
                selectedOptions.add(new SelectedOption(option));
            }
        }
        final RwProductOptionsAdapter adapter = new RwProductOptionsAdapter(activity, selectedOptions);
        adapter.setListener(new RwProductOptionsAdapter.OptionClickListener() {
            @Override
            public void onClick(View view, final int position, final SelectedOption option) {

                // A fresh dialog view is inflated for every click with no parent, so each dialog
                // gets its own picker.
                final View dialogView = inflater.inflate(R.layout.number_picker_dialog, null);

                final NumberPicker numberPicker = (android.widget.NumberPicker) dialogView.findViewById(R.id.dialog_number_picker);
                final List<OptionValue> values = product.getOptions().get(position).getOptionValues();
                List<String> pickerStringValues = getOptionValuesString(values, product.getCurrency());

                // An optional option gets an extra placeholder entry at index 0 meaning no value,
                // which shifts the real values up by one in the picker.
                if (!option.getRequired()) {
                    pickerStringValues.add(0, "(не выбрано)");
                }
                final String[] pickerStringValuesArray = pickerStringValues.toArray(new String[0]);

                // AlertDialog.setView needs a view without a parent, so any parent it has is
                // detached first.
                if (dialogView.getParent() != null) {
                    ((ViewGroup) dialogView.getParent()).removeView(dialogView);
                }

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RwMainAdapter.this.activity, R.style.Dialog);
                dialogBuilder.setTitle(R.string.select_option);
                dialogBuilder.setView(dialogView);
                // Maps the picker index back to a value: for a required option index i is
                // values[i]; for an optional one index 0 means none and index i is values[i - 1].
                // Example: optional values [Red, Blue] are shown as [placeholder, Red, Blue];
                // picking 2 stores Blue, picking 0 stores null.
                dialogBuilder.setPositiveButton(R.string.auth_request_btn_ok, (dialog, which) -> {
                    int val = numberPicker.getValue();
                    // The stored entry is found by option id; when no entry matches, nothing is
                    // stored but the sum and price are still recomputed and reported.
                    SelectedOption selectedOption = getSelectedOptionById(option.getOptionId());
                    if (selectedOption != null) {
                        if (option.getRequired()) {
                            selectedOption.setOptionValue(values.get(val));
                        } else {
                            selectedOption.setOptionValue(val == 0 ? null : values.get(val - 1));
                        }
                    }

                    calculateSelectedValuesSum();
                    // Example: base price 100 with chosen values priced 20 and -5 reports 115 to
                    // the card.
                    listener.onPriceChangedListener(prevProductPrice + selectedValuesSum);
                    adapter.updateAdapter(selectedOptions);
                    adapter.notifyDataSetChanged();

                    dialog.dismiss();
                });
                dialogBuilder.setNegativeButton(R.string.auth_request_btn_cancel, (dialog, which) -> dialog.cancel());
                dialogBuilder.show();

                // Configured after show(); the range 0 to size - 1 matches the label array length,
                // which setDisplayedValues requires. Wrapping is off so the wheel stops at the
                // first and last value, and descendant focus is blocked so the picker's text field
                // cannot be edited with the keyboard.
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(pickerStringValues.size() - 1);
                numberPicker.setDisplayedValues(pickerStringValuesArray);
                numberPicker.setWrapSelectorWheel(false);
                numberPicker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> picker.setValue(newVal));
            }
        });

        ScrollDisablerLayoutManager manager = new ScrollDisablerLayoutManager(activity);
        manager.setSmoothScrollbarEnabled(true);
        manager.setScrollEnabled(false);

        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    /**
     * Resets to 0 and adds the price of each chosen value; options without a value add nothing.
     * Example: values priced 20, none and -5 give 15.
     */
    private void calculateSelectedValuesSum() {
        selectedValuesSum = 0d;
        for (SelectedOption option : selectedOptions) {
            if (option.getOptionValue() != null) {
                selectedValuesSum += option.getOptionValue().getPrice();
            }
        }
    }

    /**
     * Linear search returning the first entry whose id equals the given one, or null when none
     * matches; each stored option id must be non-null for equals to be called on it.
     */
    private SelectedOption getSelectedOptionById(String id) {
        for (SelectedOption option : selectedOptions) {
            if (option.getOptionId().equals(id)) {
                return option;
            }
        }
        return null;
    }

    /**
     * Builds one picker label per value in the same order: the name, then for a positive price "
     * (+price currency)", for a negative price " (price currency)" since the number already
     * carries its minus sign, and nothing for a zero price. Returns a mutable ArrayList because
     * the caller may insert the placeholder at index 0.
     */
    private List<String> getOptionValuesString(List<OptionValue> values, String currency) {
        List<String> pickerStringValues = new ArrayList<>();
        for (OptionValue value : values) {
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(value.getName());

            if (value.getPrice() > 0) {
                nameBuilder.append(" (+")
                        .append(value.getPrice())
                        .append(" ")
                        .append(currency)
                        .append(")");
            } else if (value.getPrice() < 0) {
                nameBuilder.append(" (")
                        .append(value.getPrice())
                        .append(" ")
                        .append(currency)
                        .append(")");
            }

            pickerStringValues.add(nameBuilder.toString());
        }
        return pickerStringValues;
    }

    @Override
    public RwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RwViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType comes from getItemViewType, that is the item's getType; types 0 and 1 share the
        // menu layout and any other value leaves the holder null. Each holder stores its type so
        // onBindViewHolder can switch on it.
        switch (viewType) {
            case 0:
            case 1:
                ItemMainMenuBinding binding = ItemMainMenuBinding.inflate(inflater, parent, false);
                holder = new MenuItemViewHolder(binding.getRoot(), viewType);
                break;
            case 2:
                ItemBlockHeadingBinding hBinding = ItemBlockHeadingBinding.inflate(inflater, parent, false);
                holder = new BlockTitleViewHolder(hBinding.getRoot(), viewType);
                break;
            case 3:
                ItemProductBinding pBinding = ItemProductBinding.inflate(inflater, parent, false);
                holder = new BlockItemViewHolder(pBinding.getRoot(), viewType);
                break;
            case 4:
                ItemImageSliderBinding sBinding = ItemImageSliderBinding.inflate(inflater, parent, false);
                holder = new SlidingImgViewHolder(sBinding.getRoot(), viewType, activity);
                break;
            case 5:
                ItemProductCardBinding cBinding = ItemProductCardBinding.inflate(inflater, parent, false);
                holder = new ProductMainCardViewHolder(cBinding.getRoot(), viewType, activity);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RwViewHolder holder, int position) {
        RwItem rwItem = itemList.get(position);

        // The holder type and the item type both come from getType at this position, so each cast
        // below matches the holder created for that type.
        switch (holder.itemType) {
            case 0:
                final MenuItemViewHolder mHolder = ((MenuItemViewHolder) holder);
                final MenuItemDto menuItem = ((MenuItemDto) rwItem);
                mHolder.binding.setMenu(menuItem);
                mHolder.binding.setClick(new MenuClickListener() {
                    @Override
                    public void onMenuItemClick(View view) {
                        // Catalogue rows also send a page-view event. Loyalty rows need a
                        // logged-in user: with an empty or anonymous token the login dialog is
                        // shown and the method returns before navigating; otherwise the module
                        // name is used as the fragment key.
                        if ("catalogue".equals(menuItem.getModule())) {
                            MoAnalytics.viewPage("catalogue");
                        }

                        if ("loyalty".equals(menuItem.getModule()) || "loyaltysystem".equals(menuItem.getModule())) {
                            String anonymousToken = EstoreApplication.getEstoreApplicationContext().getResources().getString(R.string.anonymous_token);
                            if (UserManager.getInstance().getToken().equals(anonymousToken) || UserManager.getInstance().getToken().equals("")) {

                                final AuthRequestDialog requestDialog = new AuthRequestDialog();
                                requestDialog.setListener(new AuthRequestDialogListener() {
                                    @Override
                                    public void onOkBtnClick() {
                                        ((MainActivity) activity).forwardToAuthorizationActivity();
                                    }
                                });
                                requestDialog.showDialog(activity);
                                return;
                            }
                        }
                        FragmentFactory.replaceFragment(menuItem.getModule(), activity, null);
                    }
                });
                break;
            case 1:
                // Action rows use the same layout and model as menu rows, but their click calls
                // the listener's doAction instead of navigating.
                final MenuItemViewHolder aHolder = ((MenuItemViewHolder) holder);
                final MenuItemDto actionMenuItem = ((MenuItemDto) rwItem);
                aHolder.binding.setMenu(actionMenuItem);
                aHolder.binding.setClick(new MenuClickListener() {
                    @Override
                    public void onMenuItemClick(View view) {
                        if (listener != null) {
                            listener.doAction();
                        }
                    }
                });
                break;
            case 2:
                BlockTitleDto blockTitle = (BlockTitleDto) rwItem;
                ((BlockTitleViewHolder) holder).binding.setTitle(blockTitle);
                break;
            case 3:
                BlockItemViewHolder bHolder = (BlockItemViewHolder) holder;
                CatalogueProduct lProduct = (CatalogueProduct) rwItem;
                bHolder.binding.setProduct(lProduct);
                bHolder.binding.setClick(productClickListener);
                break;
            case 4:
                SlidingImgDto slidingImg = (SlidingImgDto) rwItem;
                // Stored before the images reach the binding so that setBannerContent can use this
                // row's timeout for the first page change.
                sliderTimeout = slidingImg.getSlidingTimeout();
                ((SlidingImgViewHolder) holder).binding.setImages(slidingImg);
                break;
            case 5:
                final ProductMainCardViewHolder cHolder = (ProductMainCardViewHolder) holder;
                final CatalogueProduct cProduct = (CatalogueProduct) rwItem;
                // A Product wrapper is rebuilt from the catalogue product on every bind and
                // supplies the base price and options to initOptionsRecycler.
                Product product = new Product(cProduct);

                // Writes the new total into the product as a string, with a negative total stored
                // as "0", and stores only the options that have a value so the add-to-cart check
                // sees them. notifyDataSetChanged rebinds every row, including this card, which
                // reruns initOptionsRecycler with the kept base price and choices.
                PriceChangeListener priceChangelistener = new PriceChangeListener() {
                    @Override
                    public void onPriceChangedListener(double price) {
                        cProduct.setPrice(price >= 0 ? String.valueOf(price) : "0");
                        cProduct.setSelectedOptions(getCardSelectedOptions());
                        notifyDataSetChanged();
                    }
                };

                initOptionsRecycler(holder.itemView, product, priceChangelistener);
                cHolder.binding.setProduct(cProduct);
                cHolder.binding.setClick(productClickListener);
                // The slider is told how many pictures there are; with no URL array the count is
                // left as it was.
                if (cProduct.getPicUrls() != null) {
                    cHolder.binding.productCardImgSlider.setCount(cProduct.getPicUrls().length);
                }
                break;
            default:
                break;
        }


        // In a staggered grid only product tiles (type 3) share a row with other tiles, every
        // other type spans all columns; other layout managers' params are left untouched.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams stgrParams = (StaggeredGridLayoutManager.LayoutParams) params;
            stgrParams.setFullSpan(holder.itemType == 3 ? false : true);
            holder.itemView.setLayoutParams(stgrParams);
        }
    }

    /**
     * Returns a new list with only the options that have a value, so isAllRequiredOptionSelected
     * counts a required option as selected only once a value has been picked for it.
     */
    private List<SelectedOption> getCardSelectedOptions() {
        List<SelectedOption> selOptions = new ArrayList<>();
        for (SelectedOption option : selectedOptions) {
            if (option.getOptionValue() != null) {
                selOptions.add(option);
            }
        }
        return selOptions;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type selects both the holder in onCreateViewHolder and the branch in
        // onBindViewHolder, so it must be one of 0 to 5.
        return itemList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public List<RwItem> getItems() {
        // This is the same list the adapter shows, so a caller that changes it must also send the
        // matching notify calls.
        return itemList;
    }

    /**
     * Lazily creates one handler per adapter on first use, tied to the adapter's activity.
     */
    private FavoritesHandler getFavoritesHandler() {
        if (favoritesHandler == null) {
            favoritesHandler = new FavoritesHandler(activity);
        }
        return favoritesHandler;
    }

    /**
     * Returns true when the product has no options. Every required option needs an entry in
     * selectedOptions with an equal id; a null selectedOptions list fails as soon as a required
     * option exists. Example: required A and B with selected [A] returns false when B is checked.
     */
    private boolean isAllRequiredOptionSelected(List<SelectedOption> selectedOptions, List<Option> options) {
        if (options != null) {
            for (Option option : options) {
                if (option.getRequired()) {
                    boolean isFound = false;
                    if (selectedOptions != null) {
                        for (SelectedOption selOption : selectedOptions) {
                            if (selOption.getOptionId().equals(option.getOptionId())) {
                                isFound = true;
                            }
                        }
                        if (!isFound) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Base holder that remembers the view type it was created for, so binding never has to ask the
     * item for it again.
     */
    static class RwViewHolder extends RecyclerView.ViewHolder {
        private int itemType;

        RwViewHolder(View itemView, int itemType) {
            super(itemView);
            this.itemType = itemType;
        }
    }

    private static class MenuItemViewHolder extends RwViewHolder {
        private ItemMainMenuBinding binding;

        MenuItemViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Holds the product card binding and routes touches on the card's image slider through a
     * gesture detector built around the slider and the card title.
     */
    private static class ProductMainCardViewHolder extends RwViewHolder {
        private ItemProductCardBinding binding;
        private ProductSliderMotionDetector motionDetector;
        private GestureDetector gestureDetector;

        ProductMainCardViewHolder(View itemView, int itemType, Activity activity) {
            super(itemView, itemType);
            binding = DataBindingUtil.bind(itemView);
            // Create gesture detector to handle slider click events
            motionDetector = new ProductSliderMotionDetector(binding.productCardImgSlider, binding.productCardTitle);
            gestureDetector = new GestureDetector(activity, motionDetector);
            // Set touch listener to image slider to make possible 2 types of the events:
            // - make flipper photos animated;
            // - handle click on the flipper
            binding.productCardImgSlider.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Prevent RecyclerView touch handling while user slides the image in slider
                            binding.productCardContainer.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            binding.productCardContainer.requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                    // Every event goes to the gesture detector and is consumed by returning true,
                    // so the slider receives the whole gesture.
                    gestureDetector.onTouchEvent(motionEvent);
                    return true;
                }
            });
        }
    }

    private static class BlockItemViewHolder extends RwViewHolder {
        private ItemProductBinding binding;

        BlockItemViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class BlockTitleViewHolder extends RwViewHolder {
        private ItemBlockHeadingBinding binding;

        BlockTitleViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Holds the banner binding and routes touches on the banner flipper through a gesture detector
     * built around that flipper.
     */
    private static class SlidingImgViewHolder extends RwViewHolder {
        private ItemImageSliderBinding binding;
        private FlipperMotionDetector motionDetector;
        private GestureDetector gestureDetector;

        SlidingImgViewHolder(View itemView, int itemType, Activity activity) {
            super(itemView, itemType);
            binding = DataBindingUtil.bind(itemView);
            binding.mainImgSlider.setAnimationToDefault();
            // Create gesture detector to handle slider click events
            motionDetector = new FlipperMotionDetector(binding.mainImgSlider);
            gestureDetector = new GestureDetector(activity, motionDetector);
            // Set touch listener to image slider to make possible 2 types of the events:
            // - make flipper photos animated;
            // - handle click on the flipper
            binding.mainImgSlider.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Prevent RecyclerView touch handling while user slides the image in slider
                            binding.mainImgSliderContainer.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            binding.mainImgSliderContainer.requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                    // As in the product card, each event reaches the gesture detector and is
                    // consumed so the flipper receives the full gesture.
                    gestureDetector.onTouchEvent(motionEvent);
                    return true;
                }
            });
        }
    }

    // ~~~~~~~ Custom Data Binding Adapters ~~~~~~~~~~~~~~~~~~
    @SuppressWarnings("unused")
    @BindingAdapter("imgSrc")
    public static void setMenuImageSrc(ImageView view, int imageId) {
        // The imgSrc attribute gives a drawable resource id that is set directly, without loading.
        view.setImageResource(imageId);
    }

    /**
     * Sets the product's isPicLoaded to VISIBLE while the Picasso request is pending and to GONE
     * after success or error; a failed load shows the default picture.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("imgUrl")
    public static void loadProductImage(final ImageView view, final CatalogueProduct product) {
        product.setIsPicLoaded(View.VISIBLE);
        Picasso.with(view.getContext())
                .load(PicUtils.getNotNullPicUrl(product.getPicUrls()))
                .error(VectorDrawableCompat.create(view.getResources(), R.drawable.default_picture, null))
                .into(view, new Callback() {
                    @Override
                    public void onSuccess() {
                        product.setIsPicLoaded(View.GONE);
                    }

                    @Override
                    public void onError() {
                        product.setIsPicLoaded(View.GONE);
                    }
                });
    }

    @SuppressWarnings("unused")
    @BindingAdapter("background")
    public static void setStockMarkerColor(DotView view, Boolean inStock) {
        // A recycled row may come with the marker of an out-of-stock item, so an item in stock
        // enables it again. A null value is treated as a boolean by BaseUtils.getNotNullBoolean.
        if (!BaseUtils.getNotNullBoolean(inStock)) {
            view.disable();
        } else {
            view.enable();
        }
    }

    @SuppressWarnings("unused")
    @BindingAdapter("textColor")
    public static void setStockTitleColor(TextView view, Boolean inStock) {
        // A false or null value uses the static colorDisabled, which is 0 until an adapter has
        // been constructed.
        if (!BaseUtils.getNotNullBoolean(inStock)) {
            view.setTextColor(colorDisabled);
        } else {
            // The stock text's own colour, which a recycled row may have lost.
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.in_stock));
        }
    }

    @SuppressWarnings("unused")
    @BindingAdapter("imgUrls")
    public static void setSlidingImageSrcs(CustomViewFlipper flipper, String[] picUrls) {
        // One flipper page for every URL returned by getNotNullPicUrls; a rebind replaces the
        // pages already in the flipper.
        flipper.removeAllViews();
        String[] picUrlsToUse = PicUtils.getNotNullPicUrls(picUrls);
        for (String url : picUrlsToUse) {
            // Each page is a full-size ImageView whose tag setImageIntoView uses to record whether
            // its picture loaded.
            ImageView imageView = getFlipperImageView(flipper.getContext());
            setImageIntoView(url, imageView);
            flipper.addView(imageView);
        }
    }

    @SuppressWarnings("unused")
    @BindingAdapter("bannerContent")
    public static void setBannerContent(final CustomViewFlipper flipper, List<BannerPictureDetails> imgList) {
        // A rebind replaces the pages already in the flipper, and the auto-advance is started only
        // when the flipper had no pages yet.
        boolean isFirstBind = flipper.getChildCount() == 0;
        flipper.removeAllViews();
        for (BannerPictureDetails picture : imgList) {
            ImageView imageView = getFlipperImageView(flipper.getContext());
            // The type is "products" when the picture has products and becomes "catalogue" when it
            // has subcategories, even if it also has products; with neither it stays null and the
            // tag reads "path&null", since string concatenation writes null as "null".
            String fragmentType = null;
            if (picture.getCountProducts() > 0) {
                fragmentType = "products";
            }
            if (picture.getCountSubCategories() > 0) {
                fragmentType = "catalogue";
            }

            imageView.setTag(picture.getPath() + "&" + fragmentType);

            Picasso.with(imageView.getContext())
                    .load(PicUtils.getNotNullPicUrl(picture.getPicUrl()))
                    .error(VectorDrawableCompat.create(imageView.getResources(), R.drawable.default_picture, null))
                    .placeholder(VectorDrawableCompat.create(imageView.getResources(), R.drawable.default_picture, null))
                    .into(imageView);

            flipper.addView(imageView);
        }

        // The first bind schedules one delayed call to showNextImage after sliderTimeout
        // milliseconds; rebinds schedule nothing.
        if (isFirstBind) {
            flipper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flipper.showNextImage();
                }
            }, sliderTimeout);
        }
        flipper.redraw();
    }

    @BindingAdapter("srcCompat")
    public static void setImageResource(ImageView imageView, String productId) {
        // A new task is created for every bind and started with the product id to set the
        // favorites icon.
        SetFavoriteImageResourceTask task = new SetFavoriteImageResourceTask(imageView);
        task.execute(productId);
    }

    @SuppressWarnings("unused")
    @BindingAdapter("setShareBtnImage")
    public static void setShareBtnImage(ImageView imageView, CatalogueProduct product) {
        // A missing URL disables the button and shows the inactive icon; a URL that is present but
        // malformed is still enabled, and onShareClick then shows a toast.
        String url = product.getUrl();
        if (url == null) {
            imageView.setEnabled(false);
            imageView.setImageResource(R.drawable.ic_share_not_active);
        } else {
            imageView.setEnabled(true);
            imageView.setImageResource(R.drawable.ic_share);
        }
    }

    /**
     * Pages fill the flipper in both directions through MATCH_PARENT layout params.
     */
    private static ImageView getFlipperImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    private static ProgressBar getFlipperProgressBar(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return progressBar;
    }

    /**
     * The view's tag is a Boolean that is false while loading, true after Picasso reports success
     * and false again on error; the default picture is shown both as placeholder and on error.
     */
    private static void setImageIntoView(String url, final ImageView view) {
        view.setTag(false);
        Picasso.with(view.getContext())
                .load(PicUtils.getNotNullPicUrl(url))
                .error(VectorDrawableCompat.create(view.getResources(), R.drawable.default_picture, null))
                .placeholder(VectorDrawableCompat.create(view.getResources(), R.drawable.default_picture, null))
                .into(view, new Callback() {
                    @Override
                    public void onSuccess() {
                        view.setTag(true);
                    }

                    @Override
                    public void onError() {
                        view.setTag(false);
                    }
                });
    }
}
