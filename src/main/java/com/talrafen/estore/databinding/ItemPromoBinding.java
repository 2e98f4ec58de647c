/*
 * Binds the item_promo card to a PromoCardItemDto and a PromoItemHandler. It shows the title and
 * formatted effective time, loads the image through RwPromoAdapter.loadImage, drives the progress
 * bar's visibility from getIsPicLoaded and routes the details button to onDetailsClick. The promo
 * is observed in slot 0, so its own property notifications mark dirty bits just as the setters do.
 * executeBindings takes and clears the bits, then gates each view update by a mask, so a change to
 * a single property can refresh just the progress bar.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talrafen.estore.R;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;
import com.talrafen.estore.promo.model.PromoCardItemDto;
import com.talrafen.estore.promo.model.PromoItemHandler;

public class ItemPromoBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // promo_duration_label has an id but no binding expression; this entry tells mapBindings
        // to put it at index 6 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.promo_duration_label, 6);
    }

    @NonNull
    public final RobotoBoldButton btnDetailsPromo;
    @NonNull
    public final ImageView imgPromo;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RobotoRegularTextView promoDuration;
    @NonNull
    public final RobotoRegularTextView promoDurationLabel;
    @NonNull
    public final RobotoRegularTextView promoItemTitle;
    @NonNull
    private final CardView mboundView0;
    private OnClickListenerImpl mClickOnDetailsClickAndroidViewViewOnClickListener;
    @Nullable
    private PromoItemHandler mClick;
    @Nullable
    private PromoCardItemDto mPromo;
    private long mDirtyFlags = -1L;

    public ItemPromoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 reserves one observable slot, which setPromo fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Seven views in total: tagged indexes 0–5 plus the id-only label at 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnDetailsPromo = (RobotoBoldButton) bindings[5];
        this.btnDetailsPromo.setTag(null);
        this.imgPromo = (ImageView) bindings[2];
        this.imgPromo.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.progress = (ProgressBar) bindings[1];
        this.progress.setTag(null);
        this.promoDuration = (RobotoRegularTextView) bindings[4];
        this.promoDuration.setTag(null);
        // Its tag is not cleared because it was found by id, not by a binding tag.
        this.promoDurationLabel = (RobotoRegularTextView) bindings[6];
        this.promoItemTitle = (RobotoRegularTextView) bindings[3];
        this.promoItemTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is included in the 0xd, 0xa and 0x9 masks, so the next pass runs every update.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 20 selects the promo and id 5 the click handler; other ids return false. A value of
        // the wrong type fails the cast.
        if (20 == variableId) {
            setPromo((PromoCardItemDto) variable);
        } else if (5 == variableId) {
            setClick((PromoItemHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPromo(@Nullable PromoCardItemDto Promo) {
        // Moves the slot-0 change listener from the previous promo to this one, or clears it when
        // the promo is null, so later property changes reach onFieldChange.
        updateRegistration(0, Promo);
        this.mPromo = Promo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Nullable
    public PromoCardItemDto getPromo() {
        return mPromo;
    }

    public void setClick(@Nullable PromoItemHandler Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public PromoItemHandler getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so every other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangePromo((PromoCardItemDto) object, fieldId);
        }
        return false;
    }

    private boolean onChangePromo(PromoCardItemDto Promo, int fieldId) {
        // Field id 0 means the whole object changed, which sets the same bit as setPromo and
        // redoes the title, time, image and progress updates.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and reset inside one lock, so notifications during binding set
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.talrafen.estore.promo.model.PromoCardItemDto promo = mPromo;
        java.lang.String effectiveTimePromoString = null;
        android.view.View.OnClickListener clickOnDetailsClickAndroidViewViewOnClickListener = null;
        java.lang.String promoTitlePromo = null;
        java.lang.Long effectiveTimePromoE = null;
        com.talrafen.estore.promo.model.PromoItemHandler click = mClick;
        int promoIsPicLoaded = 0;

        // 0xd is promo (0x1), isPicLoaded (0x4) or invalidate-all (0x8).
        if ((dirtyFlags & 0xdL) != 0) {

            // 0x9 covers promo and invalidate-all but not 0x4, so a change to isPicLoaded alone
            // skips reading the title and the time.
            if ((dirtyFlags & 0x9L) != 0) {

                if (promo != null) {
                    // read promo.title
                    promoTitlePromo = promo.getTitle();
                    // read promo.effectiveTime
                    effectiveTimePromoE = promo.getEffectiveTime();
                }


                // read com.talrafen.estore.common.utils.DateUtils.format(promo.effectiveTime)
                effectiveTimePromoString = com.talrafen.estore.common.utils.DateUtils.format(effectiveTimePromoE);
            }

                if (promo != null) {
                    // read promo.getIsPicLoaded()
                    promoIsPicLoaded = promo.getIsPicLoaded();
                }
        }

        // 0xa is click (0x2) or invalidate-all (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

                // A null handler leaves the listener null, which clears the details button's click
                // listener.
                if (click != null) {
                    // read click::onDetailsClick
                    if (mClickOnDetailsClickAndroidViewViewOnClickListener == null) {
                        mClickOnDetailsClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // One lazily created instance, retargeted to the current handler on each pass.
                    clickOnDetailsClickAndroidViewViewOnClickListener = mClickOnDetailsClickAndroidViewViewOnClickListener.setValue(click);
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnDetailsPromo.setOnClickListener(clickOnDetailsClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Receives the promo even when it is null.
            com.talrafen.estore.promo.adapters.RwPromoAdapter.loadImage(this.imgPromo, promo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.promoDuration, effectiveTimePromoString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.promoItemTitle, promoTitlePromo);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Applied for any bit in 0xd, including the isPicLoaded-only case.
            this.progress.setVisibility(promoIsPicLoaded);
        }
    }

    @NonNull
    public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemPromoBinding) DataBindingUtil.<ItemPromoBinding>inflate(inflater, R.layout.item_promo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_promo, null, false), bindingComponent);
    }

    @NonNull
    public static ItemPromoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPromoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/item_promo_0"; any other view throws a
        // RuntimeException showing its tag.
        if (!"layout/item_promo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPromoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): promo
        flag 1 (0x2L): click
        flag 2 (0x4L): promo.isPicLoaded
        flag 3 (0x8L): null
    flag mapping end*/

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private PromoItemHandler value;

        public OnClickListenerImpl setValue(PromoItemHandler value) {
            this.value = value;
            // Returning null for a null handler lets executeBindings clear the button's listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Uses the handler stored by the latest binding pass and passes the clicked view
            // along.
            this.value.onDetailsClick(arg0);
        }
    }
}
