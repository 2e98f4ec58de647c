/*
 * Binds a product card layout to a CatalogueProduct and a ProductClickListener. The constructor
 * maps the view tree into typed fields, creates five click callbacks and marks the binding dirty.
 * The setters record which variable changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under a lock and pushes product values into the
 * views, while the click callbacks read the current product and listener only when a click
 * happens. The product is also registered as an observed source, so a change notification from it
 * marks the product bits dirty again.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talrafen.estore.R;
import com.talrafen.estore.catalogue.listeners.ProductClickListener;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.caustom_views.CustomViewFlipper;
import com.talrafen.estore.caustom_views.DotView;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.caustom_views.RobotoMediumTextView;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;
import com.talrafen.estore.common.utils.BaseUtils;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.main.RwMainAdapter;

public class ItemProductCardBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression are placed by id into slots 13 and 14 of
        // the bindings array; the other slots are found through the views' layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_card_container, 13);
        sViewsWithIds.put(R.id.options_list, 14);
    }
    @NonNull
    private final ScrollView rootScroll;
    @NonNull
    public final RecyclerView optionsList;
    @NonNull
    public final RobotoBoldButton productCardAddToCart;
    @NonNull
    public final ConstraintLayout productCardContainer;
    @NonNull
    public final RobotoRegularTextView productCardCurrency;
    @NonNull
    public final RobotoRegularTextView productCardDescription;
    @NonNull
    public final CustomViewFlipper productCardImgSlider;
    @NonNull
    public final RobotoMediumTextView productCardPrice;
    @NonNull
    public final ImageView productCardShare;
    @NonNull
    public final LinearLayout productCardShareClickArea;
    @NonNull
    public final RobotoRegularTextView productCardStock;
    @NonNull
    public final DotView productCardStockDot;
    @NonNull
    public final RobotoRegularTextView productCardTitle;
    @NonNull
    public final LinearLayout productCardToFavoritesClickArea;
    @NonNull
    public final ImageView productItemToFavorites;
    @Nullable
    private final android.view.View.OnClickListener addToCartCallback;
    @Nullable
    private final android.view.View.OnClickListener shareCallback;
    @Nullable
    private final android.view.View.OnClickListener shareAreaCallback;
    @Nullable
    private final android.view.View.OnClickListener favoriteIconCallback;
    @Nullable
    private final android.view.View.OnClickListener favoriteAreaCallback;
    @Nullable
    private ProductClickListener mClick;
    @Nullable
    private CatalogueProduct mProduct;

    public ItemProductCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed-object slot, which setProduct fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // mapBindings returns 15 views indexed by slot, so each cast below depends on the slot
        // numbers matching the layout: 0 to 12 for bound views, 13 and 14 for the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.rootScroll = (android.widget.ScrollView) bindings[0];
        // Each bound view's tag only served to locate it, so it is cleared once the view is
        // captured.
        this.rootScroll.setTag(null);
        this.optionsList = (android.support.v7.widget.RecyclerView) bindings[14];
        this.productCardAddToCart = (com.talrafen.estore.caustom_views.RobotoBoldButton) bindings[11];
        this.productCardAddToCart.setTag(null);
        this.productCardContainer = (android.support.constraint.ConstraintLayout) bindings[13];
        this.productCardCurrency = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[10];
        this.productCardCurrency.setTag(null);
        this.productCardDescription = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[12];
        this.productCardDescription.setTag(null);
        this.productCardImgSlider = (com.talrafen.estore.caustom_views.CustomViewFlipper) bindings[5];
        this.productCardImgSlider.setTag(null);
        this.productCardPrice = (com.talrafen.estore.caustom_views.RobotoMediumTextView) bindings[9];
        this.productCardPrice.setTag(null);
        this.productCardShare = (android.widget.ImageView) bindings[4];
        this.productCardShare.setTag(null);
        this.productCardShareClickArea = (android.widget.LinearLayout) bindings[3];
        this.productCardShareClickArea.setTag(null);
        this.productCardStock = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[8];
        this.productCardStock.setTag(null);
        this.productCardStockDot = (com.talrafen.estore.caustom_views.DotView) bindings[7];
        this.productCardStockDot.setTag(null);
        this.productCardTitle = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[6];
        this.productCardTitle.setTag(null);
        this.productCardToFavoritesClickArea = (android.widget.LinearLayout) bindings[1];
        this.productCardToFavoritesClickArea.setTag(null);
        this.productItemToFavorites = (android.widget.ImageView) bindings[2];
        this.productItemToFavorites.setTag(null);
        setRootTag(root);
        // listeners
        this.addToCartCallback = new OnClickListener(this, 5);
        // Each callback carries the source id that _internalCallbackOnClick switches on: 5 add to
        // cart, 4 share icon, 3 share area, 2 favorite icon, 1 favorite area.
        this.shareCallback = new OnClickListener(this, 4);
        this.shareAreaCallback = new OnClickListener(this, 3);
        this.favoriteIconCallback = new OnClickListener(this, 2);
        this.favoriteAreaCallback = new OnClickListener(this, 1);
        // Schedules the first binding pass, so views are filled and listeners attached even if no
        // variable is ever set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags; bit 0x4 alone is enough because executeBindings tests the
     * product block with mask 0x5 and the listener block with 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId,@Nullable  Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setProduct((CatalogueProduct) variable);
        }
        else if (5 == variableId) {
            setClick((ProductClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProduct(@Nullable CatalogueProduct Product) {
        // Moves the observation in slot 0 to the new product, so its later change notifications
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Product);
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x1 marks the product dirty; 0x2 marks the listener and 0x4 a full invalidation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public CatalogueProduct getProduct() {
        return mProduct;
    }
    /**
     * Bit 0x2 is covered by no mask in executeBindings, so a new listener requests a rebind but
     * changes no view; the callbacks pick up mClick when the next click happens.
     */
    public void setClick(@Nullable ProductClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public ProductClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the product, is observed, so every other slot returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProduct((CatalogueProduct) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProduct(CatalogueProduct Product, int fieldId) {
        // Only a notification with field id 0 marks the product dirty; any other property id
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a setter that runs while binding is
        // under way sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
        com.talrafen.estore.catalogue.listeners.ProductClickListener click = mClick;
        java.lang.String[] productPic = null;
        java.lang.String productName = null;
        java.lang.String productPrice = null;
        java.lang.String productId = null;
        java.lang.String formattedPrice = null;
        int textViewProductCardStockAndroidTextStock = 0;
        int orderBtnVisibility = 0;
        java.lang.String currency = null;
        java.lang.String productDesc = null;
        java.lang.Boolean productInStock = null;
        boolean inStock = false;

        // Mask 0x5 matches a product change (0x1) or a full invalidation (0x4); after setClick
        // alone the flags are 0x2, and 0x2 & 0x5 = 0, so no view is touched.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null product every local keeps its default: texts are set to null, the order
            // button visibility stays 0 (View.VISIBLE), and the price formatter and the boolean
            // helper receive null.
            if (product != null) {
                // read product.picUrls
                productPic = product.getPicUrls();
                // read product.name
                productName = product.getName();
                // read product.price
                productPrice = product.getPrice();
                // read product.id
                productId = product.getId();
                // read product.orderBtnVisibility
                orderBtnVisibility = product.getOrderBtnVisibility();
                // read product.currency
                currency = product.getCurrency();
                // read product.desc
                productDesc = product.getDesc();
                // read product.inStock
                productInStock = product.getInStock();
            }
            // read StringUtils.getFormattedPrice(product.price)
            formattedPrice = StringUtils.getFormattedPrice(productPrice);
            // read BaseUtils.getNotNullBoolean(product.inStock)
            inStock = BaseUtils.getNotNullBoolean(productInStock);

            if ((dirtyFlags & 0x5L) != 0) {
                if(inStock) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // The stock text is chosen from the normalized boolean, while setStockTitleColor below
            // receives the raw, possibly null Boolean.
            if(inStock) {
                textViewProductCardStockAndroidTextStock = R.string.in_stock;
            }
            else {
                textViewProductCardStockAndroidTextStock = R.string.out_of_stock;
            }
        }
        // Bit 0x4 is set only by invalidateAll, so the five listeners are attached on a full
        // invalidation and not on every product change.
        if ((dirtyFlags & 0x4L) != 0) {
                // event binding source Handler
                this.productCardAddToCart.setOnClickListener(addToCartCallback);
                // event binding source Handler
                this.productCardShare.setOnClickListener(shareCallback);

                // event binding source Handler
                this.productCardShareClickArea.setOnClickListener(shareAreaCallback);
                // event binding source Handler
                this.productCardToFavoritesClickArea.setOnClickListener(favoriteAreaCallback);
                // event binding source Handler
                this.productItemToFavorites.setOnClickListener(favoriteIconCallback);

        }
        if ((dirtyFlags & 0x5L) != 0) {

                // The visibility integer from the product is applied as is, so it must be one of
                // the View visibility constants.
                this.productCardAddToCart.setVisibility(orderBtnVisibility);
            TextViewBindingAdapter.setText(this.productCardCurrency, currency);
            TextViewBindingAdapter.setText(this.productCardDescription, productDesc);
            // The whole picture URL array goes to the slider adapter, which receives null when
            // there is no product.
            RwMainAdapter.setSlidingImageSrcs(this.productCardImgSlider, productPic);
            TextViewBindingAdapter.setText(this.productCardPrice, formattedPrice);
            // The share icon is chosen from the whole product object, not from one property.
            RwMainAdapter.setShareBtnImage(this.productCardShare, product);

            // This overload takes a string resource id, picked above as in_stock or out_of_stock.
            this.productCardStock.setText(textViewProductCardStockAndroidTextStock);
            RwMainAdapter.setStockTitleColor(this.productCardStock, productInStock);
            RwMainAdapter.setStockMarkerColor(this.productCardStockDot, inStock);
            TextViewBindingAdapter.setText(this.productCardTitle, productName);
            // The favorite icon is derived only from the product id.
            RwMainAdapter.setImageResource(this.productItemToFavorites, productId);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // product
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
                // click
                com.talrafen.estore.catalogue.listeners.ProductClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // The favorite area and the favorite icon call different listener methods, and
                    // both also pass the clicked view.
                    click.onAddToFavoritesBtnAreaClick(callbackArg_0, product);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // product
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
                // click
                com.talrafen.estore.catalogue.listeners.ProductClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onAddToFavoritesClick(callbackArg_0, product);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // product
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
                // click
                com.talrafen.estore.catalogue.listeners.ProductClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // The share area and the share icon both lead to the same onShareClick, which
                    // receives no view.
                    click.onShareClick(product);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // product
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
                // click
                com.talrafen.estore.catalogue.listeners.ProductClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onShareClick(product);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // product
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
                // click
                com.talrafen.estore.catalogue.listeners.ProductClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Add to cart passes only the product, which may be null before setProduct is
                    // called.
                    click.onAddToCartClick(product);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_product_card and returns its binding, optionally attached
        // to root.
        return DataBindingUtil.<ItemProductCardBinding>inflate(inflater, R.layout.item_product_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemProductCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.item_product_card, null, false), bindingComponent);
    }
    @NonNull
    public static ItemProductCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProductCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/item_product_card_0; any other view, or one without a
        // tag, fails with a RuntimeException that quotes the tag found.
        if (!"layout/item_product_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProductCardBinding(bindingComponent, view);
    }
}
