/*
 * Binds the final row of the auth form: a spam CheckBox, a submit button and a login text view.
 * Two variables drive it: a SubmitItem (dirty bit 0x1) and an AuthClickListener (bit 0x2), and bit
 * 0x4 asks for a full rebind. executeBindings sets the checkbox from the item's initial state and
 * wraps the listener in two reusable View.OnClickListener objects. One wrapper sends submit button
 * taps to onSubmit and the other sends login taps to onFormChange. On a full rebind it also
 * attaches a fixed callback to the checkbox, which calls onSpamCheck with the tapped view and the
 * current SubmitItem.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.AuthClickListener;
import com.talrafen.estore.auth.model.SubmitItem;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;

public class ItemAuthSubmitBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RobotoRegularTextView btnLogin;
    @NonNull
    public final RobotoBoldButton btnRegSubmit;
    @NonNull
    public final AppCompatCheckBox spamCheckbox;
    /**
     * Routes checkbox clicks to _internalCallbackOnClick with source id 1; it is created once in
     * the constructor and never replaced.
     */
    @Nullable
    private final View.OnClickListener callback;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private AuthClickListener mClick;
    /**
     * These wrappers are created once and then reused: each rebind only changes the listener they
     * forward to.
     */
    private OnClickListenerImpl mSubmitClickListener;
    private OnClickListenerImpl1 mFormChangeClickListener;
    @Nullable
    private SubmitItem mSubmit;
    private long mDirtyFlags = -1;

    public ItemAuthSubmitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnLogin = (RobotoRegularTextView) bindings[3];
        this.btnLogin.setTag(null);
        this.btnRegSubmit = (RobotoBoldButton) bindings[2];
        this.btnRegSubmit.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spamCheckbox = (AppCompatCheckBox) bindings[1];
        this.spamCheckbox.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll so that the callback exists when the 0x4 rebind attaches
        // it.
        this.callback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full rebind bit here, because 0x1 and 0x2 are taken by the two
            // variables.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 24 selects the SubmitItem and 5 the click listener; any other id returns false.
        if (24 == variableId) {
            setSubmit((SubmitItem) variable);
        } else if (5 == variableId) {
            setClick((AuthClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSubmit(@Nullable SubmitItem Submit) {
        this.mSubmit = Submit;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Nullable
    public SubmitItem getSubmit() {
        return mSubmit;
    }

    public void setClick(@Nullable AuthClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public AuthClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean submitCheckboxInitialState = null;
        boolean submitCheckboxInitialStateUnboxed = false;
        com.talrafen.estore.auth.model.SubmitItem submit = mSubmit;
        android.view.View.OnClickListener clickSubmitClickListenerAndroidViewViewOnClickListenerNull = null;
        android.view.View.OnClickListener clickFormChangeClickListenerAndroidViewViewOnClickListenerNull = null;
        com.talrafen.estore.auth.listener.AuthClickListener click = mClick;

        // 0x5 means the SubmitItem changed or a full rebind is due.
        if ((dirtyFlags & 0x5L) != 0) {
            if (submit != null) {
                // read submit.checkboxInitialState
                submitCheckboxInitialState = submit.getCheckboxInitialState();
            }

            // a missing initial state counts as unchecked
            submitCheckboxInitialStateUnboxed = DynamicUtil.safeUnbox(submitCheckboxInitialState);
        }
        // 0x6 means the click listener changed or a full rebind is due.
        if ((dirtyFlags & 0x6L) != 0) {

            // Click != null
            boolean clickJavaLangObjectNull = false;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                if (mSubmitClickListener == null) {
                    mSubmitClickListener = new OnClickListenerImpl();
                }
                // setValue returns the wrapper itself for a non-null listener, so both locals hold
                // a wrapper here.
                clickSubmitClickListenerAndroidViewViewOnClickListenerNull = mSubmitClickListener.setValue(click);
                if (mFormChangeClickListener == null) {
                    mFormChangeClickListener = new OnClickListenerImpl1();
                }
                clickFormChangeClickListenerAndroidViewViewOnClickListenerNull = mFormChangeClickListener.setValue(click);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null listener both locals stay null, and both buttons lose their click
            // handlers. The login view gets the form change wrapper and the submit button the
            // submit wrapper.
            this.btnLogin.setOnClickListener(clickFormChangeClickListenerAndroidViewViewOnClickListenerNull);
            this.btnRegSubmit.setOnClickListener(clickSubmitClickListenerAndroidViewViewOnClickListenerNull);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Each time a SubmitItem is set or invalidateAll runs, the checkbox is put back to the
            // item's initial state, replacing any toggle the user made.
            CompoundButtonBindingAdapter.setChecked(this.spamCheckbox, submitCheckboxInitialStateUnboxed);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on a full rebind, because the callback reads mClick and mSubmit when it is
            // clicked.
            this.spamCheckbox.setOnClickListener(callback);
        }
    }

    /**
     * The single callback with source id 1 lands here and sourceId is not checked. The current
     * listener and item are read at tap time; with no listener the tap does nothing, and a null
     * item is passed on as null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Click != null
        boolean clickJavaLangObjectNull = false;
        com.talrafen.estore.auth.listener.AuthClickListener click = mClick;
        com.talrafen.estore.auth.model.SubmitItem submit = mSubmit;

        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.onSpamCheck(callbackArg_0, submit);
        }
    }

    @NonNull
    public static ItemAuthSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAuthSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAuthSubmitBinding>inflate(inflater, R.layout.item_auth_submit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAuthSubmitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAuthSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_auth_submit, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAuthSubmitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAuthSubmitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root not inflated from item_auth_submit is rejected with a RuntimeException.
        if (!"layout/item_auth_submit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAuthSubmitBinding(bindingComponent, view);
    }

    /**
     * Forwards each tap to onSubmit on the stored listener. executeBindings attaches it only after
     * setValue has been given a non-null listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private AuthClickListener value;

        public OnClickListenerImpl setValue(AuthClickListener value) {
            this.value = value;
            // Returning null for a null listener lets executeBindings remove the click handler
            // instead of attaching a wrapper with nothing to call.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            value.onSubmit(arg0);
        }
    }

    /**
     * Bound to the login text view; each tap is forwarded to onFormChange on the stored listener.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private AuthClickListener value;

        public OnClickListenerImpl1 setValue(AuthClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            value.onFormChange(arg0);
        }
    }
}
