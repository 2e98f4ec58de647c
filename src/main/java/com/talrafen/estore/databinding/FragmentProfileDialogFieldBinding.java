/*
 * Data-binding class for the profile field dialog. setField stores a Field, sets bit 0x1 and
 * requests a rebind, and executeBindings writes the Field's value into the edit text. On the first
 * full pass (bit 0x2) it attaches a listener that copies each text change back through setValue on
 * the Field that is current at that moment. Field is not registered as an observable, so changes
 * made to it elsewhere show only after setField or invalidateAll. Instances come from the static
 * inflate and bind methods, which check the root tag.
 */
package com.talrafen.estore.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.talrafen.estore.R;

/**
 * Binds the field edit dialog layout to one profile Field; the input is two-way bound, so typing
 * writes back into the Field's value. The confirm button is found by id and wired in code.
 */
public class FragmentProfileDialogFieldBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The button has an id but no binding, so it takes slot 2 after the two bound views.
        sViewsWithIds.put(R.id.btn_dialog_field, 2);
    }
    // views
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoBoldButton btnDialogField;
    @NonNull
    public final android.widget.EditText dialogFieldValue;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.talrafen.estore.auth.rest.Field mField;

    public FragmentProfileDialogFieldBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots, so onFieldChange is never called with a change.
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the edit text at 1 and the button at 2. Only the bound views
        // have their tags cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnDialogField = (com.talrafen.estore.caustom_views.RobotoBoldButton) bindings[2];
        this.dialogFieldValue = (android.widget.EditText) bindings[1];
        this.dialogFieldValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 matches both masks in executeBindings, so a full pass sets the text and
                // attaches the watcher.
                mDirtyFlags = 0x2L;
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
        // 10 is the binding id of the field variable; any other id is not a variable of this layout.
        if (10 == variableId) {
            setField((com.talrafen.estore.auth.rest.Field) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setField(@Nullable com.talrafen.estore.auth.rest.Field Field) {
        // Only bit 0x1 is set, so swapping the Field re-reads the value but keeps the attached
        // watcher. The watcher finds the new Field through mField.
        this.mField = Field;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the binding hear that variable id 10 changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.auth.rest.Field getField() {
        return mField;
    }

    /**
     * Field is not observable, so nothing is registered and no change arrives here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setField during the pass sets new bits and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talrafen.estore.auth.rest.Field field = mField;
        java.lang.String fieldValue = null;

        // A field change (0x1) or a full pass (0x2) reads the value.
        // TextViewBindingAdapter.setText skips text that is already equal, so a value the watcher
        // just wrote back does not reset the cursor.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null Field leaves the value null, which empties the edit text.
                if (field != null) {
                    // read field.value
                    fieldValue = field.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogFieldValue, fieldValue);
        }
        // The watcher is attached once, on the full pass; it reads mField when the text changes.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogFieldValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogFieldValueandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): null
    flag mapping end*/
    //end

    @NonNull
    public static FragmentProfileDialogFieldBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogFieldBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentProfileDialogFieldBinding>inflate(inflater, com.talrafen.estore.R.layout.fragment_profile_dialog_field, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfileDialogFieldBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogFieldBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.talrafen.estore.R.layout.fragment_profile_dialog_field, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProfileDialogFieldBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogFieldBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry this tag; any other view is rejected before
        // the binding casts its children.
        if (!"layout/fragment_profile_dialog_field_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileDialogFieldBinding(bindingComponent, view);
    }
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener dialogFieldValueandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Called through the watcher attached on the full pass, once for each change to the edit
        // text's content.
        @Override
        public void onChange() {
            // Inverse of field.value
            //         is field.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogFieldValue);
            // localize variables for thread safety
            // field
            com.talrafen.estore.auth.rest.Field field = mField;
            // field != null
            boolean fieldJavaLangObjectNull = false;



            // mField is read when the change happens, so edits go to the Field that is current
            // then. With no Field, the text is not stored anywhere.
            fieldJavaLangObjectNull = (field) != (null);
            if (fieldJavaLangObjectNull) {


                // Writing back sets no dirty bit, so the view is not rebound from the value it has
                // just produced.
                field.setValue(((java.lang.String) callbackArg_0));
            }
        }
    };
}
