/*
 * Binds the loyalty detail layout to one PromoObject, filling in its title, description, date
 * period, score and image, plus the progress bar's visibility. setLoyalty and observed property
 * changes on the promo set bits in mDirtyFlags and request a rebind. executeBindings then clears
 * the bits and updates only the views whose mask matches. The date text comes from
 * DateUtils.getPeriodStringShort, and the image is set through LoyaltyItemFragment.setLoyaltyPic.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.caustom_views.CustomGridView;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;
import com.talrafen.estore.common.utils.DateUtils;
import com.talrafen.estore.loyalty.LoyaltyItemFragment;
import com.talrafen.estore.loyalty.rest.PromoObject;

public class FragmentLoyaltyBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 7 to 9 are found by id. These views receive no bound values, so the constructor
        // never clears their tags.
        sViewsWithIds.put(R.id.loyalty_fragment_params_container, 7);
        sViewsWithIds.put(R.id.label_loyalty_full_duration, 8);
        sViewsWithIds.put(R.id.chip_container, 9);
    }
    // views
    @NonNull
    public final CustomGridView chipContainer;
    @NonNull
    public final ImageView imgLoyaltyFull;
    @NonNull
    public final RobotoRegularTextView labelLoyaltyFullDuration;
    @NonNull
    public final LinearLayout loyaltyFragmentParamsContainer;
    @NonNull
    public final RobotoRegularTextView loyaltyFullDetails;
    @NonNull
    public final RobotoRegularTextView loyaltyFullPeriod;
    @NonNull
    public final TextView loyaltyItemScore;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RobotoRegularTextView titleLoyaltyFull;
    @NonNull
    private final ScrollView rootScroll;
    // variables
    @Nullable
    private PromoObject mLoyalty;
    /**
     * Bits: 0x1 promo replaced or wholly changed, 0x2 field 19, 0x4 field 21, 0x8 full rebind.
     * invalidateAll replaces the all-ones start value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLoyaltyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, index 0, holds the promo.
        super(bindingComponent, root, 1);
        // 10 slots: indices 0 to 6 are tagged bound views, and 7 to 9 are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.chipContainer = (CustomGridView) bindings[9];
        this.imgLoyaltyFull = (ImageView) bindings[3];
        this.imgLoyaltyFull.setTag(null);
        this.labelLoyaltyFullDuration = (RobotoRegularTextView) bindings[8];
        this.loyaltyFragmentParamsContainer = (LinearLayout) bindings[7];
        this.loyaltyFullDetails = (RobotoRegularTextView) bindings[6];
        this.loyaltyFullDetails.setTag(null);
        this.loyaltyFullPeriod = (RobotoRegularTextView) bindings[5];
        this.loyaltyFullPeriod.setTag(null);
        this.loyaltyItemScore = (TextView) bindings[4];
        this.loyaltyItemScore.setTag(null);
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.progress = (ProgressBar) bindings[2];
        this.progress.setTag(null);
        this.titleLoyaltyFull = (RobotoRegularTextView) bindings[1];
        this.titleLoyaltyFull.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes every mask tested in executeBindings, forcing a full pass.
                mDirtyFlags = 0x8L;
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
            // 15 is the variable id that setLoyalty notifies. Other ids return false.
            if (15 == variableId) {
                setLoyalty((PromoObject) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setLoyalty(@Nullable PromoObject Loyalty) {
        // Observes the new promo in slot 0 so its property changes arrive through onFieldChange.
        updateRegistration(0, Loyalty);
        this.mLoyalty = Loyalty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public PromoObject getLoyalty() {
        return mLoyalty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoyalty((PromoObject) object, fieldId);
        }
        return false;
    }
    /**
     * Field 19 maps to bit 0x2 and field 21 to 0x4. Any other id returns false and triggers no
     * rebind.
     */
    private boolean onChangeLoyalty(PromoObject Loyalty, int fieldId) {
        // 0: whole object changed, other ids: single observable fields
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes during this pass set fresh bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int loyaltyProgressVisibility = 0;
        java.lang.String loyaltyDesc = null;
        java.lang.String loyaltyEndDate = null;
        java.lang.String loyaltyStartDate = null;
        java.lang.String loyaltyScore = null;
        java.lang.String loyaltyTitle = null;
        com.talrafen.estore.loyalty.rest.PromoObject loyalty = mLoyalty;
        java.lang.String loyaltyStartDateEndDate = null;

        // 0xf covers every bit, so any pending change enters this block.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xb = 0x1|0x2|0x8. For example, dirtyFlags 0x2 passes 0xb but fails 0x9 and 0xd, so
            // only progress.setVisibility runs.
            if ((dirtyFlags & 0xbL) != 0) {
                // A null promo leaves the visibility at 0, which is View.VISIBLE.
                if (loyalty != null) {
                    // read loyalty.progressVisibility
                    loyaltyProgressVisibility = loyalty.getProgressVisibility();
                }
            }

            // 0x9 = new promo or full rebind. The period string is built outside the null check,
            // so a null promo passes two null dates to getPeriodStringShort.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (loyalty != null) {
                        // read loyalty.desc
                        loyaltyDesc = loyalty.getDesc();
                        // read loyalty.endDate
                        loyaltyEndDate = loyalty.getEndDate();
                        // read loyalty.startDate
                        loyaltyStartDate = loyalty.getStartDate();
                        // read loyalty.title
                        loyaltyTitle = loyalty.getTitle();
                    }

                    // read DateUtils.getPeriodStringShort(loyalty.startDate,loyalty.endDate)
                    loyaltyStartDateEndDate = DateUtils.getPeriodStringShort(loyaltyStartDate, loyaltyEndDate);
            }
            // 0xd = 0x1|0x4|0x8, so the score follows field 21.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (loyalty != null) {
                        // read loyalty.score
                        loyaltyScore = loyalty.getScore();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // Passes the whole promo, which may be null, leaving setLoyaltyPic to pick what to
            // show.
            LoyaltyItemFragment.setLoyaltyPic(this.imgLoyaltyFull, loyalty);
            TextViewBindingAdapter.setText(this.loyaltyFullDetails, loyaltyDesc);
            TextViewBindingAdapter.setText(this.loyaltyFullPeriod, loyaltyStartDateEndDate);
            TextViewBindingAdapter.setText(this.titleLoyaltyFull, loyaltyTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.loyaltyItemScore, loyaltyScore);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The visibility value comes straight from the promo, with no mapping.
            this.progress.setVisibility(loyaltyProgressVisibility);
        }
    }
    @NonNull
    public static FragmentLoyaltyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoyaltyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_loyalty into root and returns the binding it creates
        // for that layout.
        return (FragmentLoyaltyBinding)DataBindingUtil.<FragmentLoyaltyBinding>inflate(inflater, com.talrafen.estore.R.layout.fragment_loyalty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLoyaltyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoyaltyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the resulting view directly.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.fragment_loyalty, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLoyaltyBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoyaltyBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, or one with no tag, throws before
        // a binding is built.
        if (!"layout/fragment_loyalty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoyaltyBinding(bindingComponent, view);
    }
}
