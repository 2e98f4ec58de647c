/*
 * Shows the value string of an auth Field object in the single text view of the item_auth_desc
 * layout. setDesc stores the field, sets bit 0x1 and requests a rebind. executeBindings then takes
 * and clears the bits and, for bit 0x1 or the invalidate bit 0x2, writes the value into the text
 * view. The field is not observed, so a change inside it appears only after setDesc or
 * invalidateAll runs again.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;

public class ItemAuthDescBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final RobotoRegularTextView mboundView1;
    // variables
    @Nullable
    private Field mDesc;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits under the lock so concurrent setters are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talrafen.estore.auth.rest.Field desc = mDesc;
        java.lang.String descValue = null;

        // With a null desc, descValue stays null and the text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (desc != null) {
                    // read desc.value
                    descValue = desc.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, descValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAuthDescBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed slots, because setDesc does not register the field.
        super(bindingComponent, root, 0);
        // Two tagged views: the FrameLayout root at 0 and the text view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask used by executeBindings, forcing the text to be
                // rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only id 7 is accepted; a value of the wrong type throws ClassCastException at the cast.
        if (7 == variableId) {
            setDesc((com.talrafen.estore.auth.rest.Field) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDesc(@Nullable com.talrafen.estore.auth.rest.Field Desc) {
        // Stored without observation, so later changes inside the Field need another setDesc call.
        this.mDesc = Desc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.auth.rest.Field getDesc() {
        return mDesc;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @NonNull
    public static ItemAuthDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAuthDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemAuthDescBinding)DataBindingUtil.<ItemAuthDescBinding>inflate(inflater, com.talrafen.estore.R.layout.item_auth_desc, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAuthDescBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAuthDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.talrafen.estore.R.layout.item_auth_desc, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAuthDescBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAuthDescBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view is the tagged root of item_auth_desc, so a mismatched view is
        // reported with its actual tag.
        if (!"layout/item_auth_desc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAuthDescBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): desc
    flag mapping end*/
}
