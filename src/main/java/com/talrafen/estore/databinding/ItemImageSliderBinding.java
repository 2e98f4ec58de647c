/*
 * Binds a slider item, a RelativeLayout root holding a CustomViewFlipper, to one SlidingImgDto.
 * setImages or setVariable stores the dto, sets a dirty bit and asks for a rebind. A later
 * executeBindings pass takes and clears the bits under the lock, then pushes the flip interval and
 * picture list into the flipper. Each static inflate and bind path ends in the constructor, which
 * maps the tagged views and marks everything dirty.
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
import android.widget.RelativeLayout;

import com.talrafen.estore.R;
import com.talrafen.estore.banner.model.SlidingImgDto;
import com.talrafen.estore.caustom_views.CustomViewFlipper;
import com.talrafen.estore.main.RwMainAdapter;
import com.talrafen.estore.main.rest.BannerPictureDetails;

import java.util.List;

public class ItemImageSliderBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    public final CustomViewFlipper mainImgSlider;
    
    @NonNull
    public final RelativeLayout mainImgSliderContainer;
    
    @Nullable
    private SlidingImgDto mImages;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true until the first binding
     * pass clears them.
     */
    private long mDirtyFlags = -1L;
    
    public ItemImageSliderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the tagged views into a two-slot array: slot 0 is the root container and slot 1
        // is the flipper. No included layouts or id-only views are passed.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mainImgSlider = ((CustomViewFlipper) bindings[1]);
        this.mainImgSlider.setTag(null);
        this.mainImgSliderContainer = ((RelativeLayout) bindings[0]);
        this.mainImgSliderContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing. Bit 0x2 lies inside the 0x3 mask tested in
                // executeBindings, so the flipper is fully rewritten whatever bits were set
                // before.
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
        // Only id 11 is accepted, the same id setImages announces through notifyPropertyChanged.
        // Any other id returns false, telling the caller this layout lacks that variable.
        if (11 == variableId) {
            setImages((SlidingImgDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    /**
     * The dto is stored without a change registration. Edits inside an existing SlidingImgDto
     * therefore reach the flipper only after setImages is called again or all bindings are
     * invalidated.
     */
    public void setImages(@Nullable SlidingImgDto Images) {
        this.mImages = Images;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public SlidingImgDto getImages() {
        return mImages;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen in one locked step. A setter running during the
            // pass then sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int imagesSlidingTimeout = 0;
        List<BannerPictureDetails> imagesImgList = null;
        SlidingImgDto images = mImages;
    
        // Example: after setImages alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so both
        // values are read. With a null dto, the defaults 0 and null are what reach the flipper.
        if ((dirtyFlags & 0x3L) != 0) {
            if (images != null) {
                // read images.slidingTimeout
                imagesSlidingTimeout = images.getSlidingTimeout();
                // read images.imgList
                imagesImgList = images.getImgList();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mainImgSlider.setFlipInterval(imagesSlidingTimeout);
            RwMainAdapter.setBannerContent(this.mainImgSlider, imagesImgList);
        }
    }
    
    @NonNull
    public static ItemImageSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImageSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemImageSliderBinding)DataBindingUtil.<ItemImageSliderBinding>inflate(inflater, R.layout.item_image_slider, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemImageSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImageSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_image_slider, null, false), bindingComponent);
    }
    @NonNull
    public static ItemImageSliderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImageSliderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from item_image_slider, whose root carries this tag, by
        // throwing RuntimeException naming the actual tag.
        if (!"layout/item_image_slider_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImageSliderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): images
        flag 1 (0x2L): null
    flag mapping end*/
}
