/*
 * Binds the fragment_callback form to a CallbackBindObj model and a CallbackFragment handler.
 * executeBindings copies the model's description, name, phone and comment into four views, and
 * four inverse listeners copy text edits back through the model's setters, keeping form and model
 * in step both ways. The confirm button routes through _internalCallbackOnClick, which passes the
 * current model to onSendCallbackClick. Setters, invalidateAll and executeBindings share the
 * pendingFlags bitmask under synchronized(this): writers OR in bits and request a rebind, and
 * executeBindings takes and clears them together.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.talrafen.estore.R;
import com.talrafen.estore.callback.CallbackFragment;
import com.talrafen.estore.callback.model.CallbackBindObj;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;

public class FragmentCallbackBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three TextInputLayout wrappers hold no expressions, so they are located by view id
        // into slots 6 to 8; the other slots come from the views whose tags the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.callback_name_field_layout, 6);
        sViewsWithIds.put(R.id.callback_phone_field_layout, 7);
        sViewsWithIds.put(R.id.callback_comment_title_layout, 8);
    }

    // views
    @NonNull
    public final RobotoBoldButton btnCallbackConfirm;
    @NonNull
    public final EditText callbackComment;
    @NonNull
    public final TextInputLayout callbackCommentTitleLayout;
    @NonNull
    public final RobotoRegularTextView callbackDescription;
    @NonNull
    public final EditText callbackNameField;
    @NonNull
    public final TextInputLayout callbackNameFieldLayout;
    @NonNull
    public final EditText callbackPhoneField;
    @NonNull
    public final TextInputLayout callbackPhoneFieldLayout;
    // variables
    @Nullable
    private CallbackBindObj mCallback;
    @Nullable
    private CallbackFragment mClick;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener confirmClickListener;
    /**
     * Each inverse listener reads the view's current text and hands it to the matching model
     * setter; with no model set, the edit is dropped. None of them touches pendingFlags, so
     * writing back never schedules a rebind.
     */
    private InverseBindingListener commentTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Callback.comment
            //         is Callback.setComment((String) newValue)
            String comment = TextViewBindingAdapter.getTextString(callbackComment);
            CallbackBindObj callback = mCallback;
            // Callback != null
            boolean callbackJavaLangObjectNull = false;

            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {
                callback.setComment(comment);
            }
        }
    };
    /**
     * Same for the description, though it is a plain text view, so this fires when code sets its
     * text, executeBindings included.
     */
    private InverseBindingListener descriptionTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Callback.description
            //         is Callback.setDescription((String) newValue)
            String description = TextViewBindingAdapter.getTextString(callbackDescription);
            CallbackBindObj callback = mCallback;
            // Callback != null
            boolean callbackJavaLangObjectNull = false;

            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {
                callback.setDescription(description);
            }
        }
    };
    private InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Callback.name
            //         is Callback.setName((String) newValue)
            String name = TextViewBindingAdapter.getTextString(callbackNameField);
            CallbackBindObj callback = mCallback;
            // Callback != null
            boolean callbackJavaLangObjectNull = false;

            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {
                callback.setName(name);
            }
        }
    };
    private InverseBindingListener phoneTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Callback.phone
            //         is Callback.setPhone((String) newValue)
            String phone = TextViewBindingAdapter.getTextString(callbackPhoneField);
            CallbackBindObj callback = mCallback;
            // Callback != null
            boolean callbackJavaLangObjectNull = false;

            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {
                callback.setPhone(phone);
            }
        }
    };
    // state
    @NonNull
    private final ScrollView rootView;
    private long pendingFlags = -1;

    public FragmentCallbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 root, 1 description, 2 name, 3 phone, 4 comment, 5 button, 6 to 8 the
        // layouts listed in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnCallbackConfirm = (RobotoBoldButton) bindings[5];
        this.btnCallbackConfirm.setTag(null);
        this.callbackComment = (EditText) bindings[4];
        this.callbackComment.setTag(null);
        this.callbackCommentTitleLayout = (TextInputLayout) bindings[8];
        this.callbackDescription = (RobotoRegularTextView) bindings[1];
        this.callbackDescription.setTag(null);
        this.callbackNameField = (EditText) bindings[2];
        this.callbackNameField.setTag(null);
        this.callbackNameFieldLayout = (TextInputLayout) bindings[6];
        this.callbackPhoneField = (EditText) bindings[3];
        this.callbackPhoneField.setTag(null);
        this.callbackPhoneFieldLayout = (TextInputLayout) bindings[7];
        this.rootView = (ScrollView) bindings[0];
        this.rootView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.confirmClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0x4 is set, but it also falls in the 0x5 mask of executeBindings (0x4 &
                // 0x5 = 0x4), so one pass installs the listeners and refreshes all four texts.
                pendingFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the ones the setters pass to notifyPropertyChanged; any other id returns
        // false, and a value of the wrong type throws ClassCastException at the cast.
        if (2 == variableId) {
            setCallback((CallbackBindObj) variable);
        }
        else if (5 == variableId) {
            setClick((CallbackFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable CallbackBindObj Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 is inside the 0x5 mask, so the next pass rereads all four strings; a null
            // model leaves them all null and the fields are cleared.
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls in a row are applied in one pass.
        super.requestRebind();
    }
    @Nullable
    public CallbackBindObj getCallback() {
        return mCallback;
    }

    public void setClick(@Nullable CallbackFragment Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 matches neither mask (0x2 & 0x5 = 0, 0x2 & 0x4 = 0), so a new handler
            // changes no view; it is only read when the button is clicked.
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public CallbackFragment getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed to super registers no observable fields, so this never asks for a rebind;
        // edits made to the model elsewhere reach the views only when setCallback or invalidateAll
        // runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass leaves fresh bits and schedules another pass rather than being lost.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        java.lang.String callbackComment = null;
        com.talrafen.estore.callback.model.CallbackBindObj callback = mCallback;
        java.lang.String callbackName = null;
        java.lang.String callbackDescription = null;
        java.lang.String callbackPhone = null;
        com.talrafen.estore.callback.CallbackFragment click = mClick;

        if ((dirtyFlags & 0x5L) != 0) {



                if (callback != null) {
                    // read Callback.comment
                    callbackComment = callback.getComment();
                    // read Callback.name
                    callbackName = callback.getName();
                    // read Callback.phone
                    callbackPhone = callback.getPhone();
                    // read Callback.description
                    callbackDescription = callback.getDescription();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs on full invalidation only, not on every model change.
            this.btnCallbackConfirm.setOnClickListener(confirmClickListener);
            // Watchers go on before the texts below are set, so on this pass a changed text can
            // fire its inverse listener, which writes the same value back into the model.
            TextViewBindingAdapter.setTextWatcher(this.callbackComment, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, commentTextListener);
            TextViewBindingAdapter.setTextWatcher(this.callbackDescription, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, descriptionTextListener);
            TextViewBindingAdapter.setTextWatcher(this.callbackNameField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameTextListener);
            TextViewBindingAdapter.setTextWatcher(this.callbackPhoneField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneTextListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // setText leaves a view alone when its content already equals the new text, or when
            // the text is null and the view is empty, so unchanged values do not re-fire the
            // watcher.
            TextViewBindingAdapter.setText(this.callbackComment, callbackComment);
            TextViewBindingAdapter.setText(this.callbackDescription, callbackDescription);
            TextViewBindingAdapter.setText(this.callbackNameField, callbackName);
            TextViewBindingAdapter.setText(this.callbackPhoneField, callbackPhone);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.talrafen.estore.callback.model.CallbackBindObj callback = mCallback;
        // Both fields are read at click time, so the handler gets the model as it stands after any
        // edits copied back by the inverse listeners; a null handler makes the click do nothing,
        // while a null model is passed on as null.
        com.talrafen.estore.callback.CallbackFragment click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.onSendCallbackClick(callback);
        }
    }
    @NonNull
    public static FragmentCallbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCallbackBinding)DataBindingUtil.<FragmentCallbackBinding>inflate(inflater, com.talrafen.estore.R.layout.fragment_callback, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCallbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so parent-dependent layout params are not applied, and then
        // binds the detached view.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.fragment_callback, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCallbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag; a view with any other tag, or none, throws.
        if (!"layout/fragment_callback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallbackBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
