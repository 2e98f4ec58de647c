/*
 * Binds the login form layout to a LoginModel and an AuthClickListener. The setters store a
 * variable, set a bit in mDirtyFlags and request a rebind. Observed property changes on the model
 * arrive through onFieldChange, which sets bits the same way. executeBindings later takes and
 * clears the bits under the lock and pushes only the matching values into the views: phone and
 * password text with their watchers, the spinner position and the three click listeners. Spinner
 * selections flow back the other way through an inverse listener that writes the position into the
 * model.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.AuthClickListener;
import com.talrafen.estore.auth.model.LoginModel;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;

public class FragmentLoginBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the email title's view id to slot 7, so mapBindings finds that view by id rather than
     * by a binding tag.
     */
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.login_email_title, 7);
    }
    // views
    @NonNull
    public final RobotoBoldButton btnLoginSubmit;
    @NonNull
    public final RobotoRegularTextView btnReg;
    @NonNull
    public final RobotoRegularTextView btnRegAnonymousAccess;
    @NonNull
    public final RobotoRegularTextView loginEmailTitle;
    @NonNull
    public final EditText loginPass;
    @NonNull
    public final EditText loginPhone;
    @NonNull
    public final AppCompatSpinner operatorSpinner;
    /**
     * Root of the layout, held in slot 0 of the bindings array.
     */
    @NonNull
    private final CardView rootCard;
    // variables
    private OnClickListenerImpl mClickOnSubmitAndroidViewViewOnClickListener;
    @Nullable
    private AuthClickListener mClick;
    @Nullable
    private LoginModel mLogin;
    /**
     * The click wrappers are created lazily in executeBindings and then reused, with setValue
     * swapping in the current click target.
     */
    private OnClickListenerImpl1 mClickOnFormChangeAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClickOnAnonymousAccessAndroidViewViewOnClickListener;
    /**
     * Runs when the spinner's selected position changes. It copies the position into the model's
     * selectedOperatorIndex and does nothing while no model is set. If the model then notifies
     * field 22, bit 0x4 is set and the next pass reapplies that same position.
     */
    private InverseBindingListener operatorSpinnerandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of login.selectedOperatorIndex
            //         is login.setSelectedOperatorIndex((operatorSpinner.getSelectedItemPosition()))
            int operatorSpinnerandroidSelectedItemPositionLoginSelectedOperatorIndex = operatorSpinner.getSelectedItemPosition();
            // localize variables for thread safety
            // login != null
            boolean loginJavaLangObjectNull = false;
            // login
            LoginModel login = mLogin;

            loginJavaLangObjectNull = (login) != (null);
            if (loginJavaLangObjectNull) {
                login.setSelectedOperatorIndex(((int) (operatorSpinnerandroidSelectedItemPositionLoginSelectedOperatorIndex)));
            }
        }
    };
    /**
     * Bits: 0x1 login replaced or wholly changed, 0x2 click set, 0x4 selectedOperatorIndex
     * changed, 0x8 full rebind. The all-ones start value is replaced by 0x8 when the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot, which login uses at index 0 through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // 8 is the size of the bindings array, one entry per view, indices 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnLoginSubmit = (RobotoBoldButton) bindings[4];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view.
        this.btnLoginSubmit.setTag(null);
        this.btnReg = (RobotoRegularTextView) bindings[5];
        this.btnReg.setTag(null);
        this.btnRegAnonymousAccess = (RobotoRegularTextView) bindings[6];
        this.btnRegAnonymousAccess.setTag(null);
        // Located by id through sViewsWithIds, so it has no binding tag to clear.
        this.loginEmailTitle = (RobotoRegularTextView) bindings[7];
        this.loginPass = (EditText) bindings[3];
        this.loginPass.setTag(null);
        this.loginPhone = (EditText) bindings[2];
        this.loginPhone.setTag(null);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.operatorSpinner = (AppCompatSpinner) bindings[1];
        this.operatorSpinner.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone passes every mask tested in executeBindings
                // (0xd, 0x9, 0xa and 0x8), so the next pass rebinds everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 14 and 5 are the variable ids that setLogin and setClick notify. Any other id
            // returns false, so the caller knows the variable was not handled.
            if (14 == variableId) {
                setLogin((LoginModel) variable);
            }
            else if (5 == variableId) {
                setClick((AuthClickListener) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setLogin(@Nullable LoginModel Login) {
        // Moves the observation in slot 0 to the new model so its property notifications reach
        // onFieldChange; a null model leaves nothing observed.
        updateRegistration(0, Login);
        this.mLogin = Login;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public LoginModel getLogin() {
        return mLogin;
    }
    /**
     * The click target is not observed, so only another setClick call refreshes the button
     * listeners.
     */
    public void setClick(@Nullable AuthClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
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
        // Only slot 0 (login) is registered. Any other slot returns false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLogin((LoginModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class a rebind is needed. Field ids other than 0 and 22 return
     * false and leave the flags unchanged.
     */
    private boolean onChangeLogin(LoginModel Login, int fieldId) {
        // 0: whole object changed, 22: selectedOperatorIndex changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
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
        // Takes and clears the flags under the lock, so changes that arrive during this pass set
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginPasswordJavaLangObjectNullLoginPassword = null;
        TextWatcher loginPasspassWatcher = null;
        android.view.View.OnClickListener ClickOnSubmitAndroidViewViewOnClickListener = null;
        com.talrafen.estore.auth.model.LoginModel login = mLogin;
        java.lang.String loginPhone = null;
        TextWatcher loginPhonephoneWatcher = null;
        android.view.View.OnClickListener ClickOnFormChangeAndroidViewViewOnClickListener = null;
        com.talrafen.estore.auth.listener.AuthClickListener click = mClick;
        int loginSelectedOperatorIndex = 0;
        android.view.View.OnClickListener ClickOnAnonymousAccessAndroidViewViewOnClickListener = null;

        // 0xd = login 0x1 | operator index 0x4 | full 0x8; any of these requires reading the
        // model.
        if ((dirtyFlags & 0xdL) != 0) {
            // 0x9 leaves out 0x4. For example, dirtyFlags 0x4 passes 0xd but fails 0x9, so only
            // the spinner position is reapplied and the text fields are untouched.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (login != null) {
                        // read login.password
                        loginPasswordJavaLangObjectNullLoginPassword = login.getPassword();
                        // read login.passWatcher
                        loginPasspassWatcher = login.passWatcher;
                        // read login.phone
                        loginPhone = login.getPhone();
                        // read login.phoneWatcher
                        loginPhonephoneWatcher = login.phoneWatcher;
                    }
            }
            // With a null model the index stays 0, so the spinner is set to its first position.
            if (login != null) {
                // read login.selectedOperatorIndex
                loginSelectedOperatorIndex = login.getSelectedOperatorIndex();
            }
        }
        // 0xa = click 0x2 | full 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
                // With a null click all three listeners stay null, and the buttons then get null
                // listeners below.
                if (click != null) {
                    // read click::onSubmit
                    ClickOnSubmitAndroidViewViewOnClickListener = (((mClickOnSubmitAndroidViewViewOnClickListener == null) ? (mClickOnSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickOnSubmitAndroidViewViewOnClickListener).setValue(click));
                    // read click::onFormChange
                    ClickOnFormChangeAndroidViewViewOnClickListener = (((mClickOnFormChangeAndroidViewViewOnClickListener == null) ? (mClickOnFormChangeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClickOnFormChangeAndroidViewViewOnClickListener).setValue(click));
                    // read click::onAnonymousAccess
                    ClickOnAnonymousAccessAndroidViewViewOnClickListener = (((mClickOnAnonymousAccessAndroidViewViewOnClickListener == null) ? (mClickOnAnonymousAccessAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mClickOnAnonymousAccessAndroidViewViewOnClickListener).setValue(click));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            this.btnLoginSubmit.setOnClickListener(ClickOnSubmitAndroidViewViewOnClickListener);
            this.btnReg.setOnClickListener(ClickOnFormChangeAndroidViewViewOnClickListener);
            this.btnRegAnonymousAccess.setOnClickListener(ClickOnAnonymousAccessAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Each watcher is attached before its setText call, so it also observes that
            // programmatic text change.
            this.loginPass.addTextChangedListener(loginPasspassWatcher);
            TextViewBindingAdapter.setText(this.loginPass, loginPasswordJavaLangObjectNullLoginPassword);
            this.loginPhone.addTextChangedListener(loginPhonephoneWatcher);
            TextViewBindingAdapter.setText(this.loginPhone, loginPhone);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.operatorSpinner, loginSelectedOperatorIndex);
        }
        // Runs only on a full rebind, so the inverse listener is installed once rather than on
        // every model change. The two null callbacks mean that listener is the only one set.
        if ((dirtyFlags & 0x8L) != 0) {
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.operatorSpinner, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, operatorSpinnerandroidSelectedItemPositionAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Current click target. setValue returns null for a null target so the view gets no
         * listener; otherwise it returns this instance for reuse.
         */
        private AuthClickListener value;
        public OnClickListenerImpl setValue(AuthClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSubmit(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onFormChange.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private AuthClickListener value;
        public OnClickListenerImpl1 setValue(AuthClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFormChange(arg0); 
        }
    }
    /**
     * Same pattern again, forwarding clicks to onAnonymousAccess.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private AuthClickListener value;
        public OnClickListenerImpl2 setValue(AuthClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAnonymousAccess(arg0); 
        }
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_login into root and returns the binding it creates for
        // that layout.
        return (FragmentLoginBinding)DataBindingUtil.<FragmentLoginBinding>inflate(inflater, com.talrafen.estore.R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the resulting view directly.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.fragment_login, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLoginBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, or one with no tag, throws before
        // a binding is built.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }
}
