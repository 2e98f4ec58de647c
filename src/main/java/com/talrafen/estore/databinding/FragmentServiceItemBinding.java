/*
 * Binds a service card object and a click handler onto the views of the fragment_service_item
 * layout: title, description, price, currency, image, progress bar and order button. The setters
 * store a variable, set its dirty bit and request a rebind. executeBindings later takes and clears
 * those bits under the object lock and pushes only the affected values to the views. The service
 * object is registered as observed slot 0, so its property-change events return through
 * onFieldChange and mark either the whole card or only the image-loaded state dirty. Instances
 * come from the static inflate and bind factories, which need a root view tagged for this layout.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.talrafen.estore.R;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;
import com.talrafen.estore.services.models.ServiceItemHandler;
import com.talrafen.estore.services.models.ServicesCardDto;

/**
 * Holds the views located in the layout and the two bound variables; every write to a bound view
 * happens inside executeBindings.
 */
public class FragmentServiceItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the price label, which no expression writes to, slot 8 in the array mapBindings fills,
     * so it is located by its id rather than by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.label_service_full_price, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView imgServiceFull;
    @NonNull
    public final RobotoRegularTextView labelServiceFullPrice;
    /**
     * Root ScrollView, kept private; the only thing done with it is clearing its tag.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RobotoRegularTextView serviceFullCurrency;
    @NonNull
    public final RobotoRegularTextView serviceFullDetails;
    @NonNull
    public final RobotoBoldButton serviceFullOrder;
    @NonNull
    public final RobotoRegularTextView serviceFullPrice;
    @NonNull
    public final RobotoRegularTextView titleServiceFull;
    // variables
    @Nullable
    private ServicesCardDto mService;
    @Nullable
    private ServiceItemHandler mClick;
    // listeners
    private OnClickListenerImpl mOrderClickListener;

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed together under the lock, so a setter running during this
        // pass sets fresh bits that cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String serviceServicePrice = null;
        java.lang.String serviceServiceCurrency = null;
        boolean serviceClickIsCartAvailable = false;
        int serviceClickIsCartAvailableViewVISIBLEViewGONE = 0;
        java.lang.String serviceServiceTitle = null;
        com.talrafen.estore.services.models.ServicesCardDto service = mService;
        java.lang.String serviceServiceDesc = null;
        android.view.View.OnClickListener orderClickListener = null;
        com.talrafen.estore.services.models.ServiceItemHandler click = mClick;
        int serviceIsPicLoaded = 0;

        // Mask 0xd covers the service bit 0x1, the isPicLoaded bit 0x4 and the 0x8 bit set by
        // invalidateAll. For example, an isPicLoaded event sets only 0x4: it passes here but fails
        // the 0x9 test below, so only isPicLoaded is re-read and the texts keep their values.
        if ((dirtyFlags & 0xdL) != 0) {

                if ((dirtyFlags & 0x9L) != 0 && service != null) {
                    // read service.price
                    serviceServicePrice = service.getPrice();
                    // read service.currency
                    serviceServiceCurrency = service.getCurrency();
                    // read service.title
                    serviceServiceTitle = service.getTitle();
                    // read service.desc
                    serviceServiceDesc = service.getDesc();
                }


                // Read for any bit in 0xd; with a null service it stays 0.
                if (service != null) {
                    // read service.isPicLoaded
                    serviceIsPicLoaded = service.getIsPicLoaded();
                }
        }
        // Mask 0xa is the click bit 0x2 or the full-invalidation bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {



                // With a null handler the listener stays null and isCartAvailable stays false, so
                // the button loses its listener and is set to GONE.
                if (click != null) {
                    // read click::onOrderClick
                    orderClickListener = (((mOrderClickListener == null) ? (mOrderClickListener = new OnClickListenerImpl()) : mOrderClickListener).setValue(click));
                    // read click.isCartAvailable
                    serviceClickIsCartAvailable = click.isCartAvailable();
                }


                if ((dirtyFlags & 0xaL) != 0) {
                        if (serviceClickIsCartAvailable) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                }

                // read click.isCartAvailable ? View.VISIBLE : View.GONE
                serviceClickIsCartAvailableViewVISIBLEViewGONE = ((serviceClickIsCartAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x9 is the service bit or full invalidation; with a null service every text is set
        // to null and loadImage receives null.
        if ((dirtyFlags & 0x9L) != 0) {

            com.talrafen.estore.services.adapters.RwServicesAdapter.loadImage(this.imgServiceFull, service);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.serviceFullCurrency, serviceServiceCurrency);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.serviceFullDetails, serviceServiceDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.serviceFullPrice, serviceServicePrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleServiceFull, serviceServiceTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The int from getIsPicLoaded goes unchanged to setVisibility, so the model supplies
            // the visibility constant itself.
            this.progress.setVisibility(serviceIsPicLoaded);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Listener and visibility are written together, both driven by the handler's current
            // state.
            this.serviceFullOrder.setOnClickListener(orderClickListener);
            this.serviceFullOrder.setVisibility(serviceClickIsCartAvailableViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Handler that clicks are forwarded to; replaced on each rebind through setValue.
         */
        private ServiceItemHandler value;
        /**
         * Returns null for a null handler so the button gets no listener rather than one whose
         * onClick would dereference null.
         */
        public OnClickListenerImpl setValue(ServiceItemHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view itself to the handler.
            this.value.onOrderClick(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentServiceItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed to the parent is the count of observed slots, matching the single slot used
        // by updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Locates 9 views: tagged bound views at indices 0 to 7 (root 0, progress 1, image 2,
        // title 3, price 4, currency 5, details 6, order button 7) and the id-mapped label at 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imgServiceFull = (android.widget.ImageView) bindings[2];
        this.imgServiceFull.setTag(null);
        this.labelServiceFullPrice = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[8];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[1];
        this.progress.setTag(null);
        this.serviceFullCurrency = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[5];
        this.serviceFullCurrency.setTag(null);
        this.serviceFullDetails = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[6];
        this.serviceFullDetails.setTag(null);
        this.serviceFullOrder = (com.talrafen.estore.caustom_views.RobotoBoldButton) bindings[7];
        this.serviceFullOrder.setTag(null);
        this.serviceFullPrice = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[4];
        this.serviceFullPrice.setTag(null);
        this.titleServiceFull = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[3];
        this.titleServiceFull.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is outside the three mapped flags but inside every
                // mask executeBindings tests (0xd, 0xa, 0x9), so one pass re-reads and writes all
                // values.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting for executeBindings, including the 0x8 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id: 23 to setService, 5 to setClick. Any other id returns false; an
        // object of the wrong type throws ClassCastException at the cast.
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

    public void setService(@Nullable com.talrafen.estore.services.models.ServicesCardDto Service) {
        // Moves observed slot 0 to the new service before storing it, so events from a previous
        // service no longer mark this binding dirty.
        updateRegistration(0, Service);
        this.mService = Service;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on the binding itself that variable 23 changed, then schedules the
        // rebind.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.services.models.ServicesCardDto getService() {
        return mService;
    }
    /**
     * The handler is not registered for observation, so a change in its isCartAvailable shows only
     * after setClick or invalidateAll runs again.
     */
    public void setClick(@Nullable com.talrafen.estore.services.models.ServiceItemHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.services.models.ServiceItemHandler getClick() {
        return mClick;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeService((com.talrafen.estore.services.models.ServicesCardDto) object, fieldId);
        }
        return false;
    }
    private boolean onChangeService(com.talrafen.estore.services.models.ServicesCardDto Service, int fieldId) {
        // fieldId 0 marks the whole service dirty (0x1), rewriting texts, image and progress.
        // fieldId 13 marks only 0x4, which reaches just the progress bar. Any other fieldId
        // returns false and schedules nothing.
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

    @NonNull
    public static FragmentServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentServiceItemBinding)DataBindingUtil.<FragmentServiceItemBinding>inflate(inflater, com.talrafen.estore.R.layout.fragment_service_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the tag check in bind.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.fragment_service_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentServiceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentServiceItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the view is not the tagged root of fragment_service_item, putting the actual
        // tag in the message.
        if (!"layout/fragment_service_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentServiceItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): service
        flag 1 (0x2L): click
        flag 2 (0x4L): service.isPicLoaded
    flag mapping end*/
}
