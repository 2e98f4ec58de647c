/*
 * Binds a loyalty card to a PromoObject and a PromoItemHandler. The PromoObject is registered as
 * an observed object, so its change notifications come back through onFieldChange and set
 * per-field dirty bits, while the two setters set their own bits. executeBindings then rereads
 * only the values whose bit or the full-rebind bit is set. It writes the title, a date period
 * built by DateUtils, the score, a picture via RvLoyaltyAdapter and the progress bar's visibility.
 * The details button forwards clicks to the handler through one reused OnClickListenerImpl.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;
import com.talrafen.estore.common.utils.DateUtils;
import com.talrafen.estore.loyalty.adapters.RvLoyaltyAdapter;
import com.talrafen.estore.loyalty.rest.PromoObject;
import com.talrafen.estore.promo.model.PromoItemHandler;

public class ItemLoyaltyBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // loyalty_duration_label has an id but no binding expression, so it is listed here to be
        // placed in slot 7 of the mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loyalty_duration_label, 7);
    }
    
    @NonNull
    public final RobotoBoldButton btnDetailsLoyalty;
    
    @NonNull
    public final ImageView imgLoyalty;
    
    @NonNull
    public final RobotoRegularTextView loyaltyDurationLabel;
    
    @NonNull
    public final TextView loyaltyItemScore;
    
    @NonNull
    public final RobotoRegularTextView loyaltyItemTitle;
    
    @NonNull
    public final RobotoRegularTextView loyaltyPeriod;
    @NonNull
    private final CardView mboundView0;
    
    @NonNull
    public final ProgressBar progress;
    
    @Nullable
    private PromoItemHandler mClick;
    private OnClickListenerImpl mClickOnDetailsClickAndroidViewViewOnClickListener;
    
    @Nullable
    private PromoObject mLoyalty;
    /**
     * At -1 every bit is set, so hasPendingBindings is true until the first pass clears the flags.
     */
    private long mDirtyFlags = -1L;
    
    public ItemLoyaltyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot, which setLoyalty fills as slot 0.
        super(bindingComponent, root, 1);
        // Eight slots, 0 to 7: the CardView root is at 0, and slot 7 holds the duration label
        // found by id.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnDetailsLoyalty = ((RobotoBoldButton) bindings[6]);
        this.btnDetailsLoyalty.setTag(null);
        this.imgLoyalty = ((ImageView) bindings[3]);
        this.imgLoyalty.setTag(null);
        // This view has no setTag(null) call because it was mapped by its id rather than by a
        // binding tag.
        this.loyaltyDurationLabel = ((RobotoRegularTextView) bindings[7]);
        this.loyaltyItemScore = ((TextView) bindings[4]);
        this.loyaltyItemScore.setTag(null);
        this.loyaltyItemTitle = ((RobotoRegularTextView) bindings[1]);
        this.loyaltyItemTitle.setTag(null);
        this.loyaltyPeriod = ((RobotoRegularTextView) bindings[5]);
        this.loyaltyPeriod.setTag(null);
        this.mboundView0 = ((CardView) bindings[0]);
        this.mboundView0.setTag(null);
        this.progress = ((ProgressBar) bindings[2]);
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask tested in executeBindings, so this one assignment
                // makes the next pass rewrite all bound views.
                mDirtyFlags = 0x10L;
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
        // Ids 15 and 5 are the ones setLoyalty and setClick announce. Any other id returns false.
        if (15 == variableId) {
            setLoyalty((PromoObject) variable);
        }
        else if (5 == variableId) {
            setClick((PromoItemHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setLoyalty(@Nullable PromoObject Loyalty) {
        // Moves the change listener from the previous PromoObject to the new one in slot 0, so its
        // notifications reach onFieldChange with localFieldId 0. A null argument just drops the
        // old registration.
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
    /**
     * The handler is not observed, so only another setClick call changes which handler the button
     * reaches.
     */
    public void setClick(@Nullable PromoItemHandler Click) {
        this.mClick = Click;
        synchronized(this) {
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
        // Only slot 0, the loyalty object, exists. Anything else returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoyalty((PromoObject) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 dirties the whole object. 19 sets 0x4, the bit checked before progress visibility,
     * and 21 sets 0x8, the bit checked before the score. Other field ids return false, so
     * unrelated property changes leave the views alone.
     */
    private boolean onChangeLoyalty(PromoObject Loyalty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        String loyaltyEndDate = null;
        String loyaltyStartDate = null;
        String loyaltyScore = null;
        String loyaltyTitle = null;
        int loyaltyProgressVisibility = 0;
        PromoObject loyalty = mLoyalty;
        View.OnClickListener clickOnDetailsClickAndroidViewViewOnClickListener = null;
        PromoItemHandler click = mClick;
        String loyaltyPeriod = null;
    
        // 0x1d is the union of the three loyalty masks (0x1, 0x4, 0x8 and 0x10). A pass triggered
        // only by the click bit 0x2 skips all loyalty reads.
        if ((dirtyFlags & 0x1dL) != 0) {
    
    
            // Example: a score-only notification leaves dirtyFlags at 0x8. 0x8 & 0x15 and 0x8 &
            // 0x11 are both 0, while 0x8 & 0x19 is 0x8, so only the score is reread and written.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (loyalty != null) {
                        // read loyalty.progressVisibility
                        loyaltyProgressVisibility = loyalty.getProgressVisibility();
                    }
            }
            if ((dirtyFlags & 0x11L) != 0) {
    
                    if (loyalty != null) {
                        // read loyalty.endDate
                        loyaltyEndDate = loyalty.getEndDate();
                        // read loyalty.startDate
                        loyaltyStartDate = loyalty.getStartDate();
                        // read loyalty.title
                        loyaltyTitle = loyalty.getTitle();
                    }
    
                    // Runs even when loyalty is null, in which case both dates are passed as null.
                    loyaltyPeriod = DateUtils.getPeriodStringShort(loyaltyStartDate, loyaltyEndDate);
            }
            if ((dirtyFlags & 0x19L) != 0) {
    
                    if (loyalty != null) {
                        // read loyalty.score
                        loyaltyScore = loyalty.getScore();
                    }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
                if (click != null) {
                    // The listener is created once and then reused, with only its handler swapped.
                    // When click is null the local stays null, and the button's listener is
                    // removed below.
                    clickOnDetailsClickAndroidViewViewOnClickListener = (((mClickOnDetailsClickAndroidViewViewOnClickListener == null) ? (mClickOnDetailsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickOnDetailsClickAndroidViewViewOnClickListener).setValue(click));
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.btnDetailsLoyalty.setOnClickListener(clickOnDetailsClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Receives the whole object, possibly null, rather than a field. It sits under the
            // 0x11 mask, so it reruns only for a new object or a full rebind.
            RvLoyaltyAdapter.setLoyaltyPic(this.imgLoyalty, loyalty);
            TextViewBindingAdapter.setText(this.loyaltyItemTitle, loyaltyTitle);
            TextViewBindingAdapter.setText(this.loyaltyPeriod, loyaltyPeriod);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.loyaltyItemScore, loyaltyScore);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // When loyalty is null, the default 0 (View.VISIBLE) is applied.
            this.progress.setVisibility(loyaltyProgressVisibility);
        }
    }
    
    @NonNull
    public static ItemLoyaltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLoyaltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemLoyaltyBinding)DataBindingUtil.<ItemLoyaltyBinding>inflate(inflater, R.layout.item_loyalty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLoyaltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_loyalty, null, false), bindingComponent);
    }
    @NonNull
    public static ItemLoyaltyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLoyaltyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_loyalty carries this tag. Any other view throws RuntimeException
        // with the tag found.
        if (!"layout/item_loyalty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLoyaltyBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): loyalty
        flag 1 (0x2L): click
        flag 2 (0x4L): loyalty.progressVisibility
        flag 3 (0x8L): loyalty.score
        flag 4 (0x10L): null
    flag mapping end*/
public static class OnClickListenerImpl implements View.OnClickListener{
        private PromoItemHandler value;
        /**
         * Returns this so the result can be set as the button's listener, or null for a null
         * handler so no listener gets installed.
         */
        public OnClickListenerImpl setValue(PromoItemHandler value) {
                this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
                // Forwards the clicked view to onDetailsClick on whichever handler setValue stored
                // last.
                this.value.onDetailsClick(arg0); 
        }
    }
}
