/*
 * Binds the full promo screen layout to one PromoCardItemDto: an image, title, description,
 * formatted effective time and a progress bar whose visibility comes from the DTO's isPicLoaded
 * value. The DTO is registered in observed slot 0, so property-change events from it reach
 * onFieldChange. That method marks flag 0x1 for a whole-object change or 0x2 for field id 13.
 * executeBindings consumes those flags and updates only the views tied to them. The duration label
 * and the button carry no bound values and are located by id instead of by tag.
 */
package com.talrafen.estore.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.talrafen.estore.R;

public class FragmentPromoItemFullBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the label and button ids to slots 6 and 7, after the six tagged views. The constructor
     * leaves their tags as they are.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.label_promo_full_duration, 6);
        sViewsWithIds.put(R.id.promo_btn_item, 7);
    }
    // views
    @NonNull
    public final android.widget.ImageView imgPromoFull;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView labelPromoFullDuration;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoBoldButton promoBtnItem;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView promoFullDetails;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView promoFullDuration;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView titlePromoFull;
    // variables
    @Nullable
    private com.talrafen.estore.promo.model.PromoCardItemDto mPromo;

    public FragmentPromoItemFullBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed-field slot, which setPromo fills through updateRegistration(0,
        // ...). mapBindings fills eight slots: 0 to 5 tagged views, 6 and 7 from the id table.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imgPromoFull = (android.widget.ImageView) bindings[2];
        this.imgPromoFull.setTag(null);
        this.labelPromoFullDuration = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[6];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[1];
        this.progress.setTag(null);
        this.promoBtnItem = (com.talrafen.estore.caustom_views.RobotoBoldButton) bindings[7];
        this.promoFullDetails = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[5];
        this.promoFullDetails.setTag(null);
        this.promoFullDuration = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[4];
        this.promoFullDuration.setTag(null);
        this.titlePromoFull = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[3];
        this.titlePromoFull.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone marks everything dirty, since both masks tested in executeBindings,
                // 0x5 and 0x7, include it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 20 is accepted. Any other id returns false and leaves the binding unchanged.
        if (20 == variableId) {
            setPromo((com.talrafen.estore.promo.model.PromoCardItemDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPromo(@Nullable com.talrafen.estore.promo.model.PromoCardItemDto Promo) {
        // Moves the slot-0 observation to the new DTO before storing it, so change events from a
        // previously set DTO no longer mark this binding dirty.
        updateRegistration(0, Promo);
        this.mPromo = Promo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.promo.model.PromoCardItemDto getPromo() {
        return mPromo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. Events for any other slot are reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangePromo((com.talrafen.estore.promo.model.PromoCardItemDto) object, fieldId);
        }
        return false;
    }
    private boolean onChangePromo(com.talrafen.estore.promo.model.PromoCardItemDto Promo, int fieldId) {
        // Field id 0 stands for the whole object and sets 0x1, which refreshes every bound view.
        // Id 13 sets 0x2, which refreshes only the progress bar. Any other field id returns false
        // and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String promoDesc = null;
        java.lang.Long promoEffectiveTimeGet_effectiveTime = null;
        com.talrafen.estore.promo.model.PromoCardItemDto promo = mPromo;
        java.lang.String promoTitle = null;
        java.lang.String promoEffectiveTime = null;
        int promoIsPicLoadedGetIsPicLoaded = 0;

        // Any flag enters this block. The inner 0x5 test limits the text and date reads to a
        // changed or replaced DTO or a full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                // With a null DTO the three values stay null. The date format call below still
                // runs and receives null.
                if (promo != null) {
                    // read promo.desc
                    promoDesc = promo.getDesc();
                    // read promo.effectiveTime
                    promoEffectiveTimeGet_effectiveTime = promo.getEffectiveTime();
                    // read promo.title
                    promoTitle = promo.getTitle();
                }
                // read DateUtils.format(promo.effectiveTime)
                promoEffectiveTime = com.talrafen.estore.common.utils.DateUtils.format(promoEffectiveTimeGet_effectiveTime);
            }
                // isPicLoaded is read for every flag combination. With a null DTO it stays 0.
                if (promo != null) {
                    // read promo.isPicLoaded
                    promoIsPicLoadedGetIsPicLoaded = promo.getIsPicLoaded();
                }
        }

        // Example: when only 0x2 is set, 0x2 & 0x5 is 0, so the image and texts are skipped, while
        // 0x2 & 0x7 is nonzero and the progress bar is still updated.
        if ((dirtyFlags & 0x5L) != 0) {

            // loadImage receives the DTO itself, even when it is null.
            com.talrafen.estore.promo.adapters.RwPromoAdapter.loadImage(this.imgPromoFull, promo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.promoFullDetails, promoDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.promoFullDuration, promoEffectiveTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titlePromoFull, promoTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The int from getIsPicLoaded is passed straight as a visibility value. With no DTO it
            // is 0, which is View.VISIBLE.
            this.progress.setVisibility(promoIsPicLoadedGetIsPicLoaded);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static FragmentPromoItemFullBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the inflated layout is attached to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPromoItemFullBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentPromoItemFullBinding)android.databinding.DataBindingUtil.<FragmentPromoItemFullBinding>inflate(inflater, com.talrafen.estore.R.layout.fragment_promo_item_full, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPromoItemFullBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPromoItemFullBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // below still applies.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.fragment_promo_item_full, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPromoItemFullBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPromoItemFullBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact string. A null or different tag throws
        // RuntimeException with the found tag in the message.
        if (!"layout/fragment_promo_item_full_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPromoItemFullBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): promo
        flag 1 (0x2L): promo.isPicLoaded
        flag 2 (0x4L): null
    flag mapping end*/
}
