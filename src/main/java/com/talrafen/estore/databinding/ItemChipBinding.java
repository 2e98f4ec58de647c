/*
 * Binds a ChipData and a ChipClickListener to a LinearLayout holding one ImageView, whose
 * background and picture come from the chip and its type. Setters record dirty bits and ask for a
 * rebind. executeBindings later consumes the bits under the instance lock and updates the image
 * only when a new chip or a full refresh is pending. The image's click listener is a single
 * callback object attached once. It forwards the clicked view and the current chip to whatever
 * listener is set at click time. The chip is not observed, so changes inside it show only after
 * setChip or invalidateAll.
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

import com.talrafen.estore.loyalty.listeners.ChipClickListener;
import com.talrafen.estore.loyalty.model.ChipData;

public class ItemChipBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private ChipClickListener mClick;
    @Nullable
    private ChipData mChip;

    public ItemChipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 registers no observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Index 0 is the root layout and index 1 is the image; their tags are cleared once the
        // references are held.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.imgChip = (android.widget.ImageView) bindings[1];
        this.imgChip.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 is the id passed back to _internalCallbackOnClick when the image is tapped.
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit meanings: 0x1 is a new listener, 0x2 a new chip and 0x4 a full refresh.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 sets the listener and id 4 sets the chip; any other id returns false.
        if (5 == variableId) {
            setClick((ChipClickListener) variable);
        } else if (4 == variableId) {
            setChip((ChipData) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable ChipClickListener Click) {
        // Bit 0x1 is in no mask used by executeBindings, since the click callback reads mClick
        // itself at click time.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public ChipClickListener getClick() {
        return mClick;
    }
    public void setChip(@Nullable ChipData Chip) {
        // Only the reference is stored; mutations inside the same chip do not trigger a rebind.
        this.mChip = Chip;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ChipData getChip() {
        return mChip;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talrafen.estore.loyalty.listeners.ChipClickListener click = mClick;
        int chipType = 0;
        com.talrafen.estore.loyalty.model.ChipData chip = mChip;

        // Mask 0x6 is 0x2|0x4. After setChip(c) the flags are 0x2, so the type is read and both
        // image adapters run. After only setClick the flags are 0x1, and 0x1 & 0x6 = 0, so nothing
        // here runs.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null chip the type stays 0, and the adapters below receive 0 and null.
                if (chip != null) {
                    // read chip.type
                    chipType = chip.getType();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on the full-refresh bit, set in the constructor, so the callback is
            // attached once and kept.
            this.imgChip.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The background is applied before the picture, and both calls act on the same image
            // view.
            com.talrafen.estore.loyalty.adapters.ChipGridAdapter.setChipBackground(this.imgChip, chipType);
            com.talrafen.estore.loyalty.adapters.ChipGridAdapter.setChipPic(this.imgChip, chip);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.talrafen.estore.loyalty.listeners.ChipClickListener click = mClick;
        com.talrafen.estore.loyalty.model.ChipData chip = mChip;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // When no listener is set the click is dropped. callbackArg_0 is the tapped image view,
        // and it is passed along with the current chip.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.onChipClick(callbackArg_0, chip);
        }
    }
    @NonNull
    public final android.widget.ImageView imgChip;

    private long mDirtyFlags = -1L;
    @NonNull 
    public static ItemChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return DataBindingUtil.<ItemChipBinding>inflate(inflater, com.talrafen.estore.R.layout.item_chip, root, attachToRoot, bindingComponent);
    }
    @NonNull 
    public static ItemChipBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {

        // Inflates without a parent and then runs the same tag check as bind.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.item_chip, null, false), bindingComponent);
    }
    @NonNull 
    public static ItemChipBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemChipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The root's tag must name this layout; any other view causes a RuntimeException before
        // the constructor casts its children.
        if (!"layout/item_chip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChipBinding(bindingComponent, view);
    }

}
