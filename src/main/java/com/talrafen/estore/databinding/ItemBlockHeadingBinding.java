/*
 * Binds a BlockTitleDto to a heading row, which is a LinearLayout holding one
 * RobotoRegularTextView that shows the DTO's title. Callers get an instance from inflate or bind,
 * then call setTitle or setVariable. Each setter records a dirty bit and asks for a rebind.
 * executeBindings later consumes the bits and pushes the title into the text view. The dirty-flag
 * field is shared by the setters and executeBindings, and every read and write of it happens under
 * the instance lock.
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

import com.talrafen.estore.catalogue.model.BlockTitleDto;

public class ItemBlockHeadingBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private BlockTitleDto mTitle;

    public ItemBlockHeadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 registers no observable fields, so the DTO's own change notifications never reach
        // this binding.
        super(bindingComponent, root, 0);
        // Two views are located: index 0 is the root LinearLayout and index 1 is the title view.
        // Their tags are only used to find them, so each tag is cleared once the reference is
        // held.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleMainBlockTitle = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[1];
        this.titleMainBlockTitle.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to -1 before this body runs, so this
        // call replaces it with the single full-refresh bit 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything; bit 0x1 is set by setTitle.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 is accepted; any other id leaves the binding untouched and returns false.
        if (25 == variableId) {
            setTitle((BlockTitleDto) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable BlockTitleDto Title) {
        // Only the reference is stored. Later changes inside the same DTO reach the view only
        // after setTitle or invalidateAll is called again.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Nullable
    public BlockTitleDto getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setter running during this pass
            // sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleTitle = null;
        com.talrafen.estore.catalogue.model.BlockTitleDto title = mTitle;

        // Mask 0x3 covers both bits. After setTitle(dto) the flags are 0x1, and 0x1 & 0x3 = 1, so
        // the title is read. A null DTO leaves titleTitle null, and the text is then set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (title != null) {
                    // read title.title
                    titleTitle = title.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleMainBlockTitle, titleTitle);
        }
    }
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView titleMainBlockTitle;

    private long mDirtyFlags = -1L;
    @NonNull 
    public static ItemBlockHeadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemBlockHeadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return DataBindingUtil.<ItemBlockHeadingBinding>inflate(inflater, com.talrafen.estore.R.layout.item_block_heading, root, attachToRoot, bindingComponent);
    }
    @NonNull 
    public static ItemBlockHeadingBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemBlockHeadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {

        // With a null parent and attachToRoot false the bare root view is returned, and layout
        // params from the XML root are not applied to any parent. bind then checks the root's tag.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.item_block_heading, null, false), bindingComponent);
    }
    @NonNull 
    public static ItemBlockHeadingBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemBlockHeadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The root's tag must name this layout. A view inflated from any other layout is rejected
        // with a RuntimeException before the constructor casts its children.
        if (!"layout/item_block_heading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBlockHeadingBinding(bindingComponent, view);
    }

}
