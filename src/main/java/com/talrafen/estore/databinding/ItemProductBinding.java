/*
 * Binds one product card layout to a CatalogueProduct and a ProductClickListener, and also holds a
 * FavoritesHandler variable. executeBindings fills title, price, currency, stock indicators,
 * buy-button visibility and images from the product. Six click callbacks, each with its own source
 * id, route taps through _internalCallbackOnClick to the listener. The product is observed in slot
 * 0, so its change events raise dirty bits just as the setters do. Bit 0x1 means product replaced
 * or wholly changed, 0x4 the listener, 0x8 the product's field 13 and 0x10 a full refresh, and the
 * flags are read and written under the instance lock.
 */
package com.talrafen.estore.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemProductBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoBoldButton btnBuyMainBlock;
    @NonNull
    public final android.widget.ImageView imgProductBlockItem;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView priceMainBlockCurrency;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoMediumTextView priceMainBlockItem;
    @NonNull
    public final android.widget.ImageView productItemShare;
    @NonNull
    public final android.widget.LinearLayout productItemShareClickArea;
    @NonNull
    public final android.widget.ImageView productItemToFavorites;
    @NonNull
    public final android.widget.LinearLayout productItemToFavoritesClickArea;
    @NonNull
    public final android.widget.ProgressBar progressProductBlock;
    @NonNull
    public final com.talrafen.estore.caustom_views.DotView stockDot;
    @NonNull
    public final com.talrafen.estore.caustom_views.DotViewDisabled stockDotDisabled;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView stockMainBlockItem;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView stockMainBlockItemDisabled;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView titleMainBlockItem;
    // variables
    @Nullable
    private com.talrafen.estore.favorites.database.FavoritesHandler mFavoritesHandler;
    @Nullable
    private com.talrafen.estore.catalogue.rest.CatalogueProduct mProduct;
    @Nullable
    private com.talrafen.estore.catalogue.listeners.ProductClickListener mClick;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemProductBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed slots; slot 0 is the product, used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 1);
        // Collects the fifteen views of the layout by index; the assignments below map each index
        // to its field and clear its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnBuyMainBlock = (com.talrafen.estore.caustom_views.RobotoBoldButton) bindings[14];
        this.btnBuyMainBlock.setTag(null);
        this.imgProductBlockItem = (android.widget.ImageView) bindings[6];
        this.imgProductBlockItem.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.priceMainBlockCurrency = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[13];
        this.priceMainBlockCurrency.setTag(null);
        this.priceMainBlockItem = (com.talrafen.estore.caustom_views.RobotoMediumTextView) bindings[12];
        this.priceMainBlockItem.setTag(null);
        this.productItemShare = (android.widget.ImageView) bindings[4];
        this.productItemShare.setTag(null);
        this.productItemShareClickArea = (android.widget.LinearLayout) bindings[3];
        this.productItemShareClickArea.setTag(null);
        this.productItemToFavorites = (android.widget.ImageView) bindings[2];
        this.productItemToFavorites.setTag(null);
        this.productItemToFavoritesClickArea = (android.widget.LinearLayout) bindings[1];
        this.productItemToFavoritesClickArea.setTag(null);
        this.progressProductBlock = (android.widget.ProgressBar) bindings[5];
        this.progressProductBlock.setTag(null);
        this.stockDot = (com.talrafen.estore.caustom_views.DotView) bindings[8];
        this.stockDot.setTag(null);
        this.stockDotDisabled = (com.talrafen.estore.caustom_views.DotViewDisabled) bindings[10];
        this.stockDotDisabled.setTag(null);
        this.stockMainBlockItem = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[9];
        this.stockMainBlockItem.setTag(null);
        this.stockMainBlockItemDisabled = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[11];
        this.stockMainBlockItemDisabled.setTag(null);
        this.titleMainBlockItem = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[7];
        this.titleMainBlockItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback16 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback14 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback17 = new android.databinding.generated.callback.OnClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit; every mask tested in executeBindings includes
                // 0x10, so all views update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including bits raised by product change events that have not
        // yet been bound.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids match those passed to notifyPropertyChanged by the setters; an unknown id returns
        // false.
        if (9 == variableId) {
            setFavoritesHandler((com.talrafen.estore.favorites.database.FavoritesHandler) variable);
        }
        else if (18 == variableId) {
            setProduct((com.talrafen.estore.catalogue.rest.CatalogueProduct) variable);
        }
        else if (5 == variableId) {
            setClick((com.talrafen.estore.catalogue.listeners.ProductClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFavoritesHandler(@Nullable com.talrafen.estore.favorites.database.FavoritesHandler FavoritesHandler) {
        // Stores the handler without setting a dirty bit or requesting a rebind.
        this.mFavoritesHandler = FavoritesHandler;
    }
    @Nullable
    public com.talrafen.estore.favorites.database.FavoritesHandler getFavoritesHandler() {
        return mFavoritesHandler;
    }

    public void setProduct(@Nullable com.talrafen.estore.catalogue.rest.CatalogueProduct Product) {
        // Moves the slot-0 observation to the new product, so change events from the previous
        // product stop reaching onFieldChange.
        updateRegistration(0, Product);
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.catalogue.rest.CatalogueProduct getProduct() {
        return mProduct;
    }

    public void setClick(@Nullable com.talrafen.estore.catalogue.listeners.ProductClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // No branch of executeBindings tests 0x4: the callbacks read mClick when tapped, so a
            // new listener takes effect without touching the views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.catalogue.listeners.ProductClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the product, is observed; any other slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProduct((com.talrafen.estore.catalogue.rest.CatalogueProduct) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProduct(com.talrafen.estore.catalogue.rest.CatalogueProduct Product, int fieldId) {
        // A notification for all properties marks the whole product dirty, field 13 marks only bit
        // 0x8, and any other field returns false and leaves the flags alone.
        if (fieldId == com.talrafen.estore.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps bits set during the bind for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productName = null;
        java.lang.String productPrice = null;
        java.lang.String productId = null;
        java.lang.String formattedPrice = null;
        int productOrderBtnVisibility = 0;
        int productInStockVisibility = 0;
        com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
        java.lang.String productCurrency = null;
        int productIsPicLoaded = 0;
        boolean productInStock = false;
        java.lang.Boolean productInStock1 = null;
        int productOutOfStockVisibility = 0;

        // 0x19 covers product, field 13 and full refresh. Example: a field 13 event alone gives
        // 0x8, so this block runs but the inner 0x11 block does not, and only isPicLoaded is read.
        if ((dirtyFlags & 0x19L) != 0) {


            if ((dirtyFlags & 0x11L) != 0) {

                // With a null product the strings stay null, visibilities 0 and inStock null, and
                // these defaults still reach the views.
                if (product != null) {
                    // read product.name
                    productName = product.getName();
                    // read product.price
                    productPrice = product.getPrice();
                    // read product.id
                    productId = product.getId();
                    // read product.orderBtnVisibility
                    productOrderBtnVisibility = product.getOrderBtnVisibility();
                    // read product.currency
                    productCurrency = product.getCurrency();
                    // read product.inStock
                    productInStock1 = product.getInStock();
                }
                // prepare price
                formattedPrice = com.talrafen.estore.common.utils.StringUtils.getFormattedPrice(productPrice);
                // unbox product.inStock
                productInStock = android.databinding.DynamicUtil.safeUnbox(productInStock1);
            if((dirtyFlags & 0x11L) != 0) {
                if(productInStock) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
                // read safeUnbox(product.inStock) ? View.VISIBLE : View.GONE
                productInStockVisibility = ((productInStock) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read safeUnbox(product.inStock) ? View.GONE : View.VISIBLE
                productOutOfStockVisibility = ((productInStock) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
                // Read whenever any of bits 0x1, 0x8 or 0x10 is set, not just on full product
                // changes.
                if (product != null) {
                    // read product.isPicLoaded
                    productIsPicLoaded = product.getIsPicLoaded();
                }
        }
        // Image, share icon and favorites icon are handed the whole product or its id through
        // RwMainAdapter helpers; the text views get the strings read above.
        if ((dirtyFlags & 0x11L) != 0) {

            this.btnBuyMainBlock.setVisibility(productOrderBtnVisibility);
            com.talrafen.estore.main.RwMainAdapter.loadProductImage(this.imgProductBlockItem, product);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceMainBlockCurrency, productCurrency);
            // The price shown is the StringUtils-formatted string, not the raw product price.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceMainBlockItem, formattedPrice);
            com.talrafen.estore.main.RwMainAdapter.setShareBtnImage(this.productItemShare, product);
            com.talrafen.estore.main.RwMainAdapter.setImageResource(this.productItemToFavorites, productId);
            this.stockDot.setVisibility(productInStockVisibility);
            this.stockDotDisabled.setVisibility(productOutOfStockVisibility);
            this.stockMainBlockItem.setVisibility(productInStockVisibility);
            this.stockMainBlockItemDisabled.setVisibility(productOutOfStockVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleMainBlockItem, productName);
        }
        // The callbacks never change, so they are attached only on a full refresh; replacing the
        // product or listener does not re-attach them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnBuyMainBlock.setOnClickListener(mCallback17);
            this.imgProductBlockItem.setOnClickListener(mCallback16);
            this.productItemShare.setOnClickListener(mCallback15);
            this.productItemShareClickArea.setOnClickListener(mCallback14);
            this.productItemToFavorites.setOnClickListener(mCallback13);
            this.productItemToFavoritesClickArea.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Uses the same mask as the block that read isPicLoaded, so a field 13 event alone is
            // enough to update it.
            this.progressProductBlock.setVisibility(productIsPicLoaded);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case reads mProduct and mClick at tap time and does nothing when no listener is
        // set; the product may be null and is passed on unchanged.
        switch(sourceId) {
            case 1: {
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
                com.talrafen.estore.catalogue.listeners.ProductClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // The favorites cases (ids 1 and 2) also pass the tapped view, unlike the
                    // other four.
                    click.onAddToFavoritesBtnAreaClick(callbackArg_0, product);
                }
                break;
            }
            case 2: {
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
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
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
                com.talrafen.estore.catalogue.listeners.ProductClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Cases 3 and 4 both call onShareClick, so the share area and the share icon
                    // behave the same.
                    click.onShareClick(product);
                }
                break;
            }
            case 4: {
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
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
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
                com.talrafen.estore.catalogue.listeners.ProductClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Source id 5 is the product image.
                    click.onProductItemClick(product);
                }
                break;
            }
            case 6: {
                com.talrafen.estore.catalogue.rest.CatalogueProduct product = mProduct;
                com.talrafen.estore.catalogue.listeners.ProductClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Source id 6 is the buy button.
                    click.onAddToCartClick(product);
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemProductBinding>inflate(inflater, com.talrafen.estore.R.layout.item_product, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind and its tag check.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.item_product, null, false), bindingComponent);
    }
    @NonNull
    public static ItemProductBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProductBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout, so the fifteen-view mapping is
        // never applied to another tree.
        if (!"layout/item_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProductBinding(bindingComponent, view);
    }
}
