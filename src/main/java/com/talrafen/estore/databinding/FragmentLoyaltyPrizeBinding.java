/*
 * Data-binding class for the loyalty prize layout. setPromo and setClick store a variable, set a
 * dirty bit and request a rebind. executeBindings later takes and clears the bits under the lock
 * and updates only the views those bits cover. The PromoObject is registered as an observable in
 * slot 0, so a score change arrives through onFieldChange and onChangePromo as its own bit and
 * refreshes only the score text. Button clicks go through reusable wrapper listeners that forward
 * to the current PrizeCallbackListener. Instances come from the static inflate and bind methods,
 * which check the root tag first.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrafen.estore.BR;
import com.talrafen.estore.R;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;
import com.talrafen.estore.loyalty.listeners.PrizeCallbackListener;
import com.talrafen.estore.loyalty.rest.PromoObject;

/**
 * Binds the prize screen to a PromoObject, which is observed so the score refreshes when the
 * chips are reset, and routes the apply and close buttons to a PrizeCallbackListener. Bit 0x1 is
 * the promo variable, 0x2 is click, 0x4 is the observed score and 0x8 forces a full rebind.
 */
public class FragmentLoyaltyPrizeBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings looks only at views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The prize picture has an id but no binding expression, so it takes slot 5 after the
        // tagged views 0 to 4 and keeps its tag.
        sViewsWithIds.put(R.id.img_loyalty_prize, 5);
    }

    @NonNull
    public final RobotoBoldButton btnApplyPrize;

    @NonNull
    public final RobotoBoldButton btnSuspendPrize;

    @NonNull
    public final ImageView imgLoyaltyPrize;

    @NonNull
    public final TextView loyaltyPrizeScore;

    @NonNull
    public final RobotoRegularTextView loyaltyPrizeTitle;
    /**
     * Root layout, slot 0. Its binding tag is cleared like those of the other bound views.
     */
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    private PrizeCallbackListener mClick;
    /**
     * Created on first need and reused. setValue swaps the target callback on later passes instead
     * of making new listeners.
     */
    private OnClickListenerImpl mClickOnApplyPrizeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mClickOnSuspendClickAndroidViewViewOnClickListener;

    @Nullable
    private PromoObject mPromo;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoyaltyPrizeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field, slot 0, which holds the PromoObject.
        super(bindingComponent, root, 1);
        // Six slots: the root and the four bound views at 0 to 4, and the picture at 5. Each cast
        // must match the view type in the layout, or construction throws ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnApplyPrize = ((RobotoBoldButton) bindings[3]);
        // The binding tag is dropped once the view is held in a field. Only the picture keeps its
        // tag.
        this.btnApplyPrize.setTag(null);
        this.btnSuspendPrize = ((RobotoBoldButton) bindings[4]);
        this.btnSuspendPrize.setTag(null);
        this.imgLoyaltyPrize = ((ImageView) bindings[5]);
        this.loyaltyPrizeScore = ((TextView) bindings[2]);
        this.loyaltyPrizeScore.setTag(null);
        this.loyaltyPrizeTitle = ((RobotoRegularTextView) bindings[1]);
        this.loyaltyPrizeTitle.setTag(null);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so the binding can be found again from the view.
        setRootTag(root);
        // Only schedules the first pass. The views show data after executeBindings runs, either on
        // the next frame or through executePendingBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask below, so a full rebind refreshes all views.
                mDirtyFlags = 0x8L;
        }
        // Schedules one pass, so several setter calls made before it are merged into a single
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the full-rebind bit from construction, means executeBindings
        // still has work.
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
        // Returns true only for the two variable ids of this layout. A value of the wrong type for
        // either id throws ClassCastException at the cast.
        if (BR.promo == variableId) {
            setPromo((PromoObject) variable);
        }
        else if (BR.click == variableId) {
            setClick((PrizeCallbackListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPromo(@Nullable PromoObject Promo) {
        // Registers the new PromoObject in slot 0 before storing it, so its score changes reach
        // onChangePromo and the old object stops notifying.
        updateRegistration(0, Promo);
        this.mPromo = Promo;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read both the title and the score from the new
            // object.
            mDirtyFlags |= 0x1L;
        }
        // The binding is itself observable, so its listeners hear that the promo variable was
        // swapped.
        notifyPropertyChanged(BR.promo);
        super.requestRebind();
    }
    @Nullable
    public PromoObject getPromo() {
        return mPromo;
    }
    public void setClick(@Nullable PrizeCallbackListener Click) {
        // Only bit 0x2 is set, so the texts are not re-read. The next pass rewires both buttons to
        // the new callback.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Nullable
    public PrizeCallbackListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable. Any other slot answers false, and no rebind is
        // scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangePromo((PromoObject) object, fieldId);
        }
        return false;
    }
    private boolean onChangePromo(PromoObject Promo, int fieldId) {
        // Field id 0 means the whole object changed. The score is the only property read here
        // that notifies on its own.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.score) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared in one locked step. A change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String promoTitle = null;
        String promoScore = null;
        // Variables are read into locals once, so the whole pass works on one PromoObject and one
        // callback.
        PromoObject promo = mPromo;
        View.OnClickListener clickOnApplyPrizeClickAndroidViewViewOnClickListener = null;
        View.OnClickListener clickOnSuspendClickAndroidViewViewOnClickListener = null;
        PrizeCallbackListener click = mClick;

        // 0xd is promo, score or full; the click bit 0x2 is left out so a new handler does not
        // re-read the promo.
        if ((dirtyFlags & 0xdL) != 0) {

            // 0x9 is promo or full only; the title is not observed on its own.
            if ((dirtyFlags & 0x9L) != 0) {

                    // With a null promo the title stays null, which clears the title text.
                    if (promo != null) {
                        // read promo.title
                        promoTitle = promo.getTitle();
                    }
            }

                // The score is read under any of the bits 0x1, 0x4 or 0x8. For example, flags 0x4
                // pass the 0xd test but fail 0x9, so a score change re-reads and sets only the
                // score.
                if (promo != null) {
                    // read promo.score
                    promoScore = promo.getScore();
                }
        }
        // 0xa is click or full.
        if ((dirtyFlags & 0xaL) != 0) {

                // A null click leaves both listeners null, which removes the handlers from the
                // buttons.
                if (click != null) {
                    // read click::onApplyPrizeClick
                    clickOnApplyPrizeClickAndroidViewViewOnClickListener = (((mClickOnApplyPrizeClickAndroidViewViewOnClickListener == null) ? (mClickOnApplyPrizeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickOnApplyPrizeClickAndroidViewViewOnClickListener).setValue(click));
                    // read click::onSuspendClick
                    clickOnSuspendClickAndroidViewViewOnClickListener = (((mClickOnSuspendClickAndroidViewViewOnClickListener == null) ? (mClickOnSuspendClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClickOnSuspendClickAndroidViewViewOnClickListener).setValue(click));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // Set only in passes that built new listeners, so a promo-only change leaves the
            // buttons untouched.
            this.btnApplyPrize.setOnClickListener(clickOnApplyPrizeClickAndroidViewViewOnClickListener);
            this.btnSuspendPrize.setOnClickListener(clickOnSuspendClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Each view is set under the same mask that computed its value, so it never receives a
            // value left at null only because the read was skipped.
            TextViewBindingAdapter.setText(this.loyaltyPrizeScore, promoScore);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.loyaltyPrizeTitle, promoTitle);
        }
    }

    @NonNull
    public static FragmentLoyaltyPrizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered as the default with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoyaltyPrizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLoyaltyPrizeBinding)DataBindingUtil.<FragmentLoyaltyPrizeBinding>inflate(inflater, R.layout.fragment_loyalty_prize, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLoyaltyPrizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoyaltyPrizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are ignored. bind then checks the
        // tag and builds the binding.
        return bind(inflater.inflate(R.layout.fragment_loyalty_prize, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLoyaltyPrizeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoyaltyPrizeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view throws before its children
        // are cast.
        if (!"layout/fragment_loyalty_prize_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoyaltyPrizeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): promo
        flag 1 (0x2L): click
        flag 2 (0x4L): promo.score
        flag 3 (0x8L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * value is read when the click happens, so a later setValue redirects clicks without
         * touching the button.
         */
        private PrizeCallbackListener value;
        public OnClickListenerImpl setValue(PrizeCallbackListener value) {
                this.value = value;
            // Returning null for a null callback lets executeBindings hand null to the button.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
                // Reached only through a button that received this wrapper after setValue was
                // given a non-null callback.
                this.value.onApplyPrizeClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private PrizeCallbackListener value;
        public OnClickListenerImpl1 setValue(PrizeCallbackListener value) {
                this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
                // Forwards to the suspend handler. It is attached to a button only after setValue
                // was given a non-null callback.
                this.value.onSuspendClick(arg0);
        }
    }
}
