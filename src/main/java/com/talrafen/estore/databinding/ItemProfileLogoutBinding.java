/*
 * Binds the item_profile_logout layout, a LinearLayout root holding one button, and routes the
 * button's click to ProfileClickListener.onLogout. Setters record which inputs changed as bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits under the lock, clears
 * them and applies only the affected view updates. A single OnClickListenerImpl is created once
 * and retargeted on each rebind.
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

public class ItemProfileLogoutBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RobotoBoldButton btnLogout;
    @NonNull
    private final LinearLayout mboundView0;
    private OnClickListenerImpl mClickOnLogoutAndroidViewViewOnClickListener;
    @Nullable
    private Field mField;
    @Nullable
    private ProfileClickListener mClick;
    /**
     * Starts with every bit set, but the constructor replaces it through invalidateAll. The bit
     * meanings are in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;

    public ItemProfileLogoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects the two tagged views into an array indexed by their binding tag
        // number: 0 is the root LinearLayout and 1 is the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnLogout = (RobotoBoldButton) bindings[1];
        // Clears the binding tag once the view has been captured, so the tag is free for other
        // use.
        this.btnLogout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the button's listener is set (to null if no click
        // handler has been given yet).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: any pending bits are replaced by 0x4, which every
            // mask in executeBindings includes.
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
        // Variable id 10 is the field and 5 is the click handler, matching the
        // notifyPropertyChanged(5) in setClick. Any other id returns false, and a value of the
        // wrong type fails the cast with ClassCastException.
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
     * Only stores the value: no dirty bit is set and no rebind is requested, so the views do not
     * change.
     */
    public void setField(@Nullable Field Field) {
        this.mField = Field;
    }
    @Nullable
    public Field getField() {
        return mField;
    }

    /**
     * Sets bit 0x2 and schedules a rebind; the button's listener is swapped later in
     * executeBindings, not here.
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
        // Returns false because the constructor registered no observable fields (count 0), so no
        // field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a setter that runs during
            // binding sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.talrafen.estore.auth.listener.ProfileClickListener click = mClick;
        android.view.View.OnClickListener clickOnLogoutAndroidViewViewOnClickListener = null;

        // 0x6 is click (0x2) or invalidate-all (0x4). The field bit 0x1 alone never reaches this
        // block.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null handler the local listener stays null, and the button's click
                // listener is removed below.
                if (click != null) {
                    // read click::onLogout
                    if (mClickOnLogoutAndroidViewViewOnClickListener == null) {
                        mClickOnLogoutAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same reused instance, now pointing at the current
                    // handler.
                    clickOnLogoutAndroidViewViewOnClickListener = mClickOnLogoutAndroidViewViewOnClickListener.setValue(click);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnLogout.setOnClickListener(clickOnLogoutAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ProfileClickListener value;
        /**
         * Returning null for a null handler lets the caller pass the result straight to
         * setOnClickListener to clear it.
         */
        public OnClickListenerImpl setValue(ProfileClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls whichever handler the most recent binding pass stored, passing the clicked
            // view through.
            this.value.onLogout(arg0); 
        }
    }

    @NonNull
    public static ItemProfileLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which is typically null unless the app sets one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemProfileLogoutBinding)DataBindingUtil.<ItemProfileLogoutBinding>inflate(inflater, R.layout.item_profile_logout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemProfileLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs bind, including its root tag check.
        return bind(inflater.inflate(R.layout.item_profile_logout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemProfileLogoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileLogoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the layout tag "layout/item_profile_logout_0". A view inflated
        // from any other layout fails here with a RuntimeException rather than a cast error later.
        if (!"layout/item_profile_logout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileLogoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
