/*
 * Binds the password-change dialog layout to a PassSubmitListener and a Password object: the three
 * edit fields show the Password's current, changed and changedConfirm strings, and typing in any
 * field writes the text back through the matching setter. Setters record which input changed as a
 * bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the object lock and updates only the views tied to them. A tap on the button goes through
 * mCallback18 to _internalCallbackOnClick, which reads the listener and password at tap time. The
 * static inflate and bind factories create instances, and they require the root view to carry this
 * layout's tag.
 */
package com.talrafen.estore.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Implements the click Listener interface so that mCallback18, built with source id 1, calls back
 * into _internalCallbackOnClick on this object.
 */
public class FragmentProfileDialogPasswordBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings gets no include or id table and finds all five views
     * through their tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoBoldButton btnDialogPass;
    @NonNull
    public final android.widget.EditText dialogChangedValue;
    @NonNull
    public final android.widget.EditText dialogChangedValueConfirm;
    @NonNull
    public final android.widget.EditText dialogCurrentValue;
    /**
     * The root LinearLayout is kept only so its tag can be cleared in the constructor; it has no
     * bound attribute.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.talrafen.estore.auth.listener.PassSubmitListener mClick;
    /**
     * Neither variable is registered as an observed field, so changes made inside a Password
     * object reach the views only when setPassword or invalidateAll is called again.
     */
    @Nullable
    private com.talrafen.estore.auth.rest.Password mPassword;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Passes 0 observed-field slots to the base class. mapBindings fills five slots: 0 is the
     * root, 1 the current field, 2 the new field, 3 the confirm field and 4 the button. Each
     * view's tag is then cleared.
     */
    public FragmentProfileDialogPasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnDialogPass = (com.talrafen.estore.caustom_views.RobotoBoldButton) bindings[4];
        this.btnDialogPass.setTag(null);
        this.dialogChangedValue = (android.widget.EditText) bindings[2];
        this.dialogChangedValue.setTag(null);
        this.dialogChangedValueConfirm = (android.widget.EditText) bindings[3];
        this.dialogChangedValueConfirm.setTag(null);
        this.dialogCurrentValue = (android.widget.EditText) bindings[1];
        this.dialogCurrentValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the layout and its binding can be matched up
        // later.
        setRootTag(root);
        // listeners
        mCallback18 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x4, so the first pass runs every block of executeBindings, even if no
        // variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. 0x4 alone marks everything dirty because both masks
                // tested in executeBindings, 0x6 and 0x4, include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit still waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 sets the click listener and id 17 sets the password. Any other id returns false and
        // changes nothing. A value of the wrong type makes the cast throw ClassCastException.
        if (5 == variableId) {
            setClick((com.talrafen.estore.auth.listener.PassSubmitListener) variable);
        }
        else if (17 == variableId) {
            setPassword((com.talrafen.estore.auth.rest.Password) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.talrafen.estore.auth.listener.PassSubmitListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 0x1 matches neither 0x6 nor 0x4, so setting only the listener causes no view
            // writes. The new listener still takes effect on the next tap, because the click
            // callback reads mClick at that moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.auth.listener.PassSubmitListener getClick() {
        return mClick;
    }
    public void setPassword(@Nullable com.talrafen.estore.auth.rest.Password Password) {
        this.mPassword = Password;
        synchronized(this) {
            // Flag 0x2 falls inside mask 0x6, so the next pass rereads all three strings and
            // rewrites all three fields. It leaves the listeners and watchers alone, since 0x2 &
            // 0x4 is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.auth.rest.Password getPassword() {
        return mPassword;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable object is registered with this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String passwordChangedGetChanged = null;
        // Both variables are read once into locals, so every view in this pass is built from the
        // same objects.
        com.talrafen.estore.auth.rest.Password password = mPassword;
        java.lang.String passwordChangedConfirmGetChangedConfirm = null;
        java.lang.String passwordCurrentGetCurrent = null;
        com.talrafen.estore.auth.listener.PassSubmitListener click = mClick;

        // Example: after invalidateAll with no password set, 0x4 & 0x6 is 4, so this block runs.
        // The null check skips the reads, and all three fields are then given null text.
        if ((dirtyFlags & 0x6L) != 0) {



                if (password != null) {
                    // read password.changed
                    passwordChangedGetChanged = password.getChanged();
                    // read password.changedConfirm
                    passwordChangedConfirmGetChangedConfirm = password.getChangedConfirm();
                    // read password.current
                    passwordCurrentGetCurrent = password.getCurrent();
                }
        }
        // Runs only on a full invalidation. It installs the click listener once, and a text
        // watcher on each field whose only callback is the matching inverse listener after the
        // text changes; the before and on callbacks are null.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnDialogPass.setOnClickListener(mCallback18);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogChangedValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogChangedValueandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogChangedValueConfirm, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogChangedValueConfirmandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogCurrentValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogCurrentValueandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Writes all three fields whenever the password or the whole binding is dirty,
            // including null values when no password is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogChangedValue, passwordChangedGetChanged);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogChangedValueConfirm, passwordChangedConfirmGetChangedConfirm);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogCurrentValue, passwordCurrentGetCurrent);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // password
        com.talrafen.estore.auth.rest.Password password = mPassword;
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.talrafen.estore.auth.listener.PassSubmitListener click = mClick;



        // With no listener set, the tap is ignored. Otherwise the tapped view and the current
        // password, which may be null, go to onSubmit. sourceId is not checked because this
        // binding has only one click callback.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.onSubmit(callbackArg_0, password);
        }
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the inflated layout is attached to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast is needed because DataBindingUtil.inflate is generic over the binding type.
        return (FragmentProfileDialogPasswordBinding)android.databinding.DataBindingUtil.<FragmentProfileDialogPasswordBinding>inflate(inflater, com.talrafen.estore.R.layout.fragment_profile_dialog_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // below still applies.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.fragment_profile_dialog_password, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact string. A null tag, or the tag of another layout,
        // throws RuntimeException with the found tag in the message.
        if (!"layout/fragment_profile_dialog_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileDialogPasswordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): password
        flag 2 (0x4L): null
    flag mapping end*/
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener dialogChangedValueandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Called after the current-new field's text changes. It copies the text into the password
        // but sets no dirty flag, so the field is not rewritten with its own value.
        @Override
        public void onChange() {
            // Inverse of password.changed
            //         is password.setChanged((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogChangedValue);
            // localize variables for thread safety
            // password
            com.talrafen.estore.auth.rest.Password password = mPassword;
            // password != null
            boolean passwordJavaLangObjectNull = false;



            // If no password is set, the typed text is dropped rather than stored anywhere.
            passwordJavaLangObjectNull = (password) != (null);
            if (passwordJavaLangObjectNull) {


                password.setChanged(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener dialogChangedValueConfirmandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of password.changedConfirm
            //         is password.setChangedConfirm((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogChangedValueConfirm);
            // localize variables for thread safety
            // password
            com.talrafen.estore.auth.rest.Password password = mPassword;
            // password != null
            boolean passwordJavaLangObjectNull = false;



            // Same null rule for the confirm field: typed text is stored only while a password
            // object is set.
            passwordJavaLangObjectNull = (password) != (null);
            if (passwordJavaLangObjectNull) {


                password.setChangedConfirm(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener dialogCurrentValueandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of password.current
            //         is password.setCurrent((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogCurrentValue);
            // localize variables for thread safety
            // password
            com.talrafen.estore.auth.rest.Password password = mPassword;
            // password != null
            boolean passwordJavaLangObjectNull = false;



            // Same null rule for the current-password field: typed text is stored only while a
            // password object is set.
            passwordJavaLangObjectNull = (password) != (null);
            if (passwordJavaLangObjectNull) {


                password.setCurrent(((java.lang.String) callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
