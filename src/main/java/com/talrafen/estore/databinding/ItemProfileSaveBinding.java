/*
 * Binds the item_profile_save layout, a LinearLayout root with one button, and routes the button's
 * click to ProfileClickListener.onSave. Setters mark changed inputs as bits in mDirtyFlags and
 * request a rebind. executeBindings atomically takes and clears those bits, then updates only what
 * they cover. One OnClickListenerImpl is created lazily and retargeted on later passes.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.ProfileClickListener;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.caustom_views.RobotoBoldButton;

public class ItemProfileSaveBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RobotoBoldButton btnSaveChanges;
    @NonNull
    private final LinearLayout mboundView0;
    private OnClickListenerImpl mClickOnSaveAndroidViewViewOnClickListener;
    @Nullable
    private Field mField;
    @Nullable
    private ProfileClickListener mClick;
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x4. The flag
     * mapping at the end of the class gives each bit's meaning.
     */
    private long mDirtyFlags = -1L;

    public ItemProfileSaveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Gathers the two tagged views by tag number: index 0 is the root and index 1 is the save
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnSaveChanges = (RobotoBoldButton) bindings[1];
        // Drops the binding tag after the view has been captured.
        this.btnSaveChanges.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the save button's listener is set even before any handler
        // is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. 0x4 lies inside the 0x6 mask, so one full pass rebuilds
            // the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 selects the field and 5 the click handler. Unknown ids return false, and a value of
        // the wrong type throws ClassCastException on the cast.
        if (10 == variableId) {
            setField((Field) variable);
        }
        else if (5 == variableId) {
            setClick((ProfileClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value without dirtying or rebinding, so no view reflects it.
     */
    public void setField(@Nullable Field Field) {
        this.mField = Field;
    }
    @Nullable
    public Field getField() {
        return mField;
    }

    /**
     * Marks bit 0x2 and requests a rebind; the listener itself changes in executeBindings.
     */
    public void setClick(@Nullable ProfileClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public ProfileClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable registrations (count 0 in the constructor), so nothing arrives
        // here to dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock, so bits set by concurrent setters
            // survive into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.talrafen.estore.auth.listener.ProfileClickListener click = mClick;
        android.view.View.OnClickListener clickOnSaveAndroidViewViewOnClickListener = null;

        // Mask 0x6 combines click (0x2) and invalidate-all (0x4). For example, after setClick
        // only, 0x2 & 0x6 is nonzero and the listener is rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null handler leaves the listener null, which removes the button's click
                // listener.
                if (click != null) {
                    // read click::onSave
                    if (mClickOnSaveAndroidViewViewOnClickListener == null) {
                        mClickOnSaveAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // The same instance is reused and pointed at the current handler.
                    clickOnSaveAndroidViewViewOnClickListener = mClickOnSaveAndroidViewViewOnClickListener.setValue(click);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnSaveChanges.setOnClickListener(clickOnSaveAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ProfileClickListener value;
        public OnClickListenerImpl setValue(ProfileClickListener value) {
            this.value = value;
            // Null in gives null out, so a missing handler clears the button's listener instead of
            // installing one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the handler stored by the last binding pass.
            this.value.onSave(arg0); 
        }
    }

    @NonNull
    public static ItemProfileSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemProfileSaveBinding)DataBindingUtil.<ItemProfileSaveBinding>inflate(inflater, R.layout.item_profile_save, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemProfileSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and validates through bind.
        return bind(inflater.inflate(R.layout.item_profile_save, null, false), bindingComponent);
    }
    @NonNull
    public static ItemProfileSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileSaveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_profile_save_0" is accepted; anything else throws a
        // RuntimeException naming the tag it found.
        if (!"layout/item_profile_save_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileSaveBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
