/*
 * Binds a card with a title and a body text view to one InfoDto. setInfo or setVariable stores the
 * dto and flags it dirty, and executeBindings copies its title and text into the two
 * RobotoRegularTextView fields. The inflate and bind factories all route through the constructor,
 * which finds the views and schedules a full first binding.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;
import com.talrafen.estore.info.model.InfoDto;

public class ItemInfoBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    public final RobotoRegularTextView infoText;
    
    @NonNull
    public final RobotoRegularTextView infoTitle;
    @NonNull
    private final CardView mboundView0;
    
    @Nullable
    private InfoDto mInfo;
    /**
     * Bit 0x1 marks a new info object and 0x2 marks a full rebind. The initial -1 keeps
     * hasPendingBindings true until the first pass runs.
     */
    private long mDirtyFlags = -1L;
    
    public ItemInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the CardView root, 1 is the title and 2 is the body text, each found
        // by its layout tag.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.infoText = ((RobotoRegularTextView) bindings[2]);
        this.infoText.setTag(null);
        this.infoTitle = ((RobotoRegularTextView) bindings[1]);
        this.infoTitle.setTag(null);
        this.mboundView0 = ((CardView) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which falls inside the 0x3 mask, so the next
                // pass rewrites both texts.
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
        // Id 12 is the one setInfo announces. Anything else returns false, meaning the variable
        // does not belong to this layout.
        if (12 == variableId) {
            setInfo((InfoDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    /**
     * The dto is not observed, so changing fields of an existing InfoDto leaves the texts stale
     * until setInfo is called again or everything is invalidated.
     */
    public void setInfo(@Nullable InfoDto Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public InfoDto getInfo() {
        return mInfo;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed slots to super, so nothing is registered and no field
        // change ever triggers a rebind here.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setInfo arriving mid-pass re-marks the flags and
            // gets its own pass.
            mDirtyFlags = 0;
        }
        String infoText = null;
        String infoTitle = null;
        InfoDto info = mInfo;
    
        // Example: a new InfoDto with title "A" gives dirtyFlags 0x1, so both getters run and both
        // views are written. If info is null, both views are set from null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (info != null) {
                // read info.text
                infoText = info.getText();
                // read info.title
                infoTitle = info.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, infoText);
            TextViewBindingAdapter.setText(this.infoTitle, infoTitle);
        }
    }
    
    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemInfoBinding)DataBindingUtil.<ItemInfoBinding>inflate(inflater, R.layout.item_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the layout tag
        // check still applies.
        return bind(inflater.inflate(R.layout.item_info, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_info carries this tag. Any other view throws RuntimeException
        // showing the tag it had.
        if (!"layout/item_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
