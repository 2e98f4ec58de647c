/*
 * Shows an address object in a row of the item_address layout: an address icon and text, and a
 * working-hours icon and text. setAddress stores the object, sets bit 0x1 and requests a rebind.
 * executeBindings then clears the bits and, when any relevant bit is set, writes both texts and
 * passes both image resource ids to ContactsFragment.setImageSrcCompat. The address object is
 * never registered for observation, so changes inside it appear only after setAddress or
 * invalidateAll is called again.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.caustom_views.RobotoRegularTextView;
import com.talrafen.estore.contacts.model.AddressBindObj;

public class ItemAddressBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found by its binding tag, none by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.ImageView imgAddress;
    @NonNull
    public final android.widget.ImageView imgWorkingHours;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final RobotoRegularTextView textAddress;
    @NonNull
    public final RobotoRegularTextView textWorkingHours;
    // variables
    @Nullable
    private AddressBindObj mAddress;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits under the lock so a setter racing with this pass schedules
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressWorkingHours = null;
        com.talrafen.estore.contacts.model.AddressBindObj address = mAddress;
        java.lang.String addressAddress = null;
        int addressImgHoursId = 0;
        int addressImgAddressId = 0;

        // Mask 0x3 is the address bit 0x1 or the invalidate bit 0x2. With a null address both
        // texts become null and both icons get resource id 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (address != null) {
                    // read address.workingHours
                    addressWorkingHours = address.getWorkingHours();
                    // read address.address
                    addressAddress = address.getAddress();
                    // read address.imgHoursId
                    addressImgHoursId = address.getImgHoursId();
                    // read address.imgAddressId
                    addressImgAddressId = address.getImgAddressId();
                }
        }
        // Same mask as above, so all four views are written together whenever anything is dirty.
        if ((dirtyFlags & 0x3L) != 0) {

            com.talrafen.estore.contacts.ContactsFragment.setImageSrcCompat(this.imgAddress, addressImgAddressId);
            com.talrafen.estore.contacts.ContactsFragment.setImageSrcCompat(this.imgWorkingHours, addressImgHoursId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textAddress, addressAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textWorkingHours, addressWorkingHours);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAddressBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed slots, since setAddress never calls updateRegistration.
        super(bindingComponent, root, 0);
        // Five tagged views: root 0, address icon 1, address text 2, hours icon 3, hours text 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgAddress = (android.widget.ImageView) bindings[1];
        this.imgAddress.setTag(null);
        this.imgWorkingHours = (android.widget.ImageView) bindings[3];
        this.imgWorkingHours.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textAddress = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[2];
        this.textAddress.setTag(null);
        this.textWorkingHours = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[4];
        this.textWorkingHours.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 falls inside the 0x3 mask, so the next pass
                // rewrites every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit awaits executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted; other ids return false and leave the binding unchanged.
        if (1 == variableId) {
            setAddress((com.talrafen.estore.contacts.model.AddressBindObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAddress(@Nullable com.talrafen.estore.contacts.model.AddressBindObj Address) {
        // Stored without observation; only this setter or invalidateAll marks the row dirty.
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.contacts.model.AddressBindObj getAddress() {
        return mAddress;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is observed, so no field event ever marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemAddressBinding)DataBindingUtil.<ItemAddressBinding>inflate(inflater, com.talrafen.estore.R.layout.item_address, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.talrafen.estore.R.layout.item_address, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAddressBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_address_0".equals(view.getTag())) {
            // Rejects a view that is not the tagged root of item_address, showing its actual tag
            // in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddressBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): address
    flag mapping end*/
}
