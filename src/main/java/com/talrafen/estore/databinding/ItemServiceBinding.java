/*
 * Binds a ServicesCardDto and a ServiceItemHandler onto the views of the item_service card layout,
 * using the Android data binding runtime. The setters and change callbacks only record which
 * inputs changed, as bits in mDirtyFlags, and then request a rebind. Later, executeBindings takes
 * a snapshot of those bits, clears them, and pushes only the affected values to the views. The
 * service object is registered for observation in slot 0, so its property changes come back
 * through onFieldChange. The handler is not observed; it is read again only when setClick or
 * invalidateAll runs. The static inflate and bind methods build an instance from the layout
 * resource or from an already inflated view.
 */
package com.talrafen.estore.databinding;

import android.view.View;

import com.talrafen.estore.R;

public class ItemServiceBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the price label's view id to slot 8 of the bindings array, so mapBindings can find that
     * view even though no binding expression uses it; the constructor reads it back from
     * bindings[8].
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.service_price_label, 8);
    }
    // views
    @android.support.annotation.NonNull
    public final com.talrafen.estore.caustom_views.RobotoBoldButton btnDetailsService;
    @android.support.annotation.NonNull
    public final com.talrafen.estore.caustom_views.RobotoBoldButton btnOrderService;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imgService;
    @android.support.annotation.NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @android.support.annotation.NonNull
    private final com.talrafen.estore.caustom_views.RobotoRegularTextView mboundView5;
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar progress;
    @android.support.annotation.NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView serviceItemTitle;
    @android.support.annotation.NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView servicePrice;
    @android.support.annotation.NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView servicePriceLabel;
    // variables
    @android.support.annotation.Nullable
    private com.talrafen.estore.services.models.ServicesCardDto mService;
    @android.support.annotation.Nullable
    private com.talrafen.estore.services.models.ServiceItemHandler mClick;
    /**
     * Cached listener instances, created on first use in executeBindings and pointed at the
     * current handler on each later rebind instead of being allocated again.
     */
    private OnClickListenerImpl mClickOnDetailClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mClickOnOrderClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemServiceBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 passed to the base constructor is the number of observable slots; slot 0 is the
        // one setService registers the service object in.
        super(bindingComponent, root, 1);
        // mapBindings walks the root view tree and fills nine slots, indexed by the numbers
        // carried in the layout's view tags plus the ids listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnDetailsService = (com.talrafen.estore.caustom_views.RobotoBoldButton) bindings[6];
        // Clears the tag the layout used to locate this view during mapBindings.
        this.btnDetailsService.setTag(null);
        this.btnOrderService = (com.talrafen.estore.caustom_views.RobotoBoldButton) bindings[7];
        this.btnOrderService.setTag(null);
        this.imgService = (android.widget.ImageView) bindings[2];
        this.imgService.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[1];
        this.progress.setTag(null);
        this.serviceItemTitle = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[3];
        this.serviceItemTitle.setTag(null);
        this.servicePrice = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[4];
        this.servicePrice.setTag(null);
        this.servicePriceLabel = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[8];
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Marks every binding dirty, so the first executeBindings fills all views even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit. Each mask tested in executeBindings (0xd, 0xa
                // and 0x9) includes it, so all three view groups are rebound. Assigning instead of
                // OR-ing drops any other pending bits, which the full refresh covers anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including the all-ones starting value the field holds until
            // the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The variable id is matched against the two ids this layout knows. Any other id returns
        // false, and a value of the wrong type throws ClassCastException at the cast.
        if (23 == variableId) {
            setService((com.talrafen.estore.services.models.ServicesCardDto) variable);
        }
        else if (5 == variableId) {
            setClick((com.talrafen.estore.services.models.ServiceItemHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setService(@android.support.annotation.Nullable com.talrafen.estore.services.models.ServicesCardDto Service) {
        // Registers the new service in observable slot 0 and drops the registration of the
        // previous object, so property change notifications from the new one reach onFieldChange.
        updateRegistration(0, Service);
        this.mService = Service;
        synchronized(this) {
            // Bit 0x1 selects the text, image and progress bindings in executeBindings, through
            // masks 0x9 and 0xd.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.talrafen.estore.services.models.ServicesCardDto getService() {
        return mService;
    }
    public void setClick(@android.support.annotation.Nullable com.talrafen.estore.services.models.ServiceItemHandler Click) {
        // Unlike the service, the handler is not registered for observation. A later change in
        // what its isCartAvailable returns is seen only after setClick or invalidateAll.
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is tested only by mask 0xa, which covers the two button listeners and the
            // order button's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.talrafen.estore.services.models.ServiceItemHandler getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, and it holds the service registered in setService.
        switch (localFieldId) {
            case 0 :
                return onChangeService((com.talrafen.estore.services.models.ServicesCardDto) object, fieldId);
        }
        return false;
    }
    private boolean onChangeService(com.talrafen.estore.services.models.ServicesCardDto Service, int fieldId) {
        // Field id 0 signals a change to the whole object. It sets the same bit as setService, so
        // the same bindings run again; returning true tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the lock. A change that arrives while the views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String servicePriceService = null;
        android.view.View.OnClickListener clickOnDetailClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickOnOrderClickAndroidViewViewOnClickListener = null;
        java.lang.String serviceGetTitle = null;
        java.lang.String serviceGetCurrency = null;
        com.talrafen.estore.services.models.ServicesCardDto service = mService;
        com.talrafen.estore.services.models.ServiceItemHandler click = mClick;
        int clickIsCartAvailableBtnOrderServiceAndroidVisibilityCartVISIBLEBtnOrderServiceAndroidVisibilityCartGONE = 0;
        int serviceIsPicLoaded = 0;
        boolean clickIsCartAvailable = false;

        // Mask 0xd is 0x8|0x4|0x1: a full refresh, a field 13 change on the service, or a new
        // service. For example, after setService alone dirtyFlags is 0x1, so 0xd and 0x9 match
        // while 0xa does not, and the buttons are left untouched.
        if ((dirtyFlags & 0xdL) != 0) {


                // With a null service isPicLoaded stays 0, which equals View.VISIBLE, so the
                // progress bar shows.
                if (service != null) {
                    // read service.isPicLoaded
                    serviceIsPicLoaded = service.getIsPicLoaded();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                // A null handler leaves isCartAvailable false, so the order button is hidden with
                // GONE.
                if (click != null) {
                    // read click.isCartAvailable
                    clickIsCartAvailable = click.isCartAvailable();
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(clickIsCartAvailable) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read click.isCartAvailable ? View.VISIBLE : View.GONE
                clickIsCartAvailableBtnOrderServiceAndroidVisibilityCartVISIBLEBtnOrderServiceAndroidVisibilityCartGONE = ((clickIsCartAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // When the handler is null, this branch is skipped and both listeners stay null.
            // setOnClickListener then clears any listener the buttons had before.
            if (click != null) {
                // read (click)::onDetailClick
                clickOnDetailClickAndroidViewViewOnClickListener = (((mClickOnDetailClickAndroidViewViewOnClickListener == null) ? (mClickOnDetailClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickOnDetailClickAndroidViewViewOnClickListener).setValue(click));
                // read (click)::onOrderClick
                clickOnOrderClickAndroidViewViewOnClickListener = (((mClickOnOrderClickAndroidViewViewOnClickListener == null) ? (mClickOnOrderClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClickOnOrderClickAndroidViewViewOnClickListener).setValue(click));
            }
        }
        // Mask 0x9 reads the texts only when the service itself is new or a full refresh is due. A
        // field 13 change alone (0x4) skips them.
        if ((dirtyFlags & 0x9L) != 0) {


                if (service != null) {
                    // read service.price
                    servicePriceService = service.getPrice();
                    // read service.currency
                    serviceGetCurrency = service.getCurrency();
                    // read service.title
                    serviceGetTitle = service.getTitle();
                }
        }

        if ((dirtyFlags & 0xaL) != 0) {

                // The detail listener, the order button's visibility and the order listener are
                // applied together, because all three depend only on the handler.
                this.btnDetailsService.setOnClickListener(clickOnDetailClickAndroidViewViewOnClickListener);
                this.btnOrderService.setVisibility(clickIsCartAvailableBtnOrderServiceAndroidVisibilityCartVISIBLEBtnOrderServiceAndroidVisibilityCartGONE);
                this.btnOrderService.setOnClickListener(clickOnOrderClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                // loadImage receives the whole service object, which may be null at this point.
                com.talrafen.estore.services.adapters.RwServicesAdapter.loadImage(this.imgService, service);
                // The currency string goes to the unnamed text view in slot 5.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, serviceGetCurrency);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.serviceItemTitle, serviceGetTitle);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.servicePrice, servicePriceService);
        }
        // Unlike the texts and the image, this also runs on a field 13 change. The service can
        // therefore toggle the spinner without its texts being rebound.
        if ((dirtyFlags & 0xdL) != 0) {

                // isPicLoaded holds the progress bar's visibility value
                this.progress.setVisibility(serviceIsPicLoaded);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The handler that clicks are forwarded to; it is reassigned on each rebind.
         */
        private com.talrafen.estore.services.models.ServiceItemHandler value;
        /**
         * Returns this listener only for a non-null handler, so a null handler yields a null
         * listener instead of one that would throw on click.
         */
        public OnClickListenerImpl setValue(com.talrafen.estore.services.models.ServiceItemHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDetailClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards clicks to onOrderClick for the order
     * button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.talrafen.estore.services.models.ServiceItemHandler value;
        public OnClickListenerImpl1 setValue(com.talrafen.estore.services.models.ServiceItemHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOrderClick(arg0); 
        }
    }
    @android.support.annotation.NonNull
    public static ItemServiceBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemServiceBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the item_service layout and creates the matching binding, which
        // is cast to this type.
        return (ItemServiceBinding)android.databinding.DataBindingUtil.<ItemServiceBinding>inflate(inflater, com.talrafen.estore.R.layout.item_service, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemServiceBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemServiceBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the detached view.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.item_service, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemServiceBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemServiceBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag names the layout, so a view inflated from any other layout is rejected
        // before the constructor casts its children.
        if (!"layout/item_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemServiceBinding(bindingComponent, view);
    }
}
