/*
 * Binds a Field both ways to a phone row made of an operator Spinner and a phone EditText.
 * executeBindings pushes the field's selectedOperatorIndex and value into the two views and sets
 * the hint on the EditText through RvRegAdapter.setReqFiledHintText. On a full invalidate (bit
 * 0x2) it also attaches two inverse listeners. These write what the user changes back into the
 * field through setSelectedOperatorIndex and setValue. Both listeners read mField when an event
 * fires, so after a setField they write to the new field without being attached again, and with no
 * field set the user's change is dropped.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.adapter.RvRegAdapter;
import com.talrafen.estore.auth.rest.Field;

public class ItemAuthPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Spinner operatorSpinner;
    @NonNull
    public final EditText phoneEditText;
    /**
     * Runs when the spinner selection changes and stores the new position as the operator index.
     */
    private InverseBindingListener operatorSpinnerSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of field.selectedOperatorIndex
            //         is field.setSelectedOperatorIndex((int) xxx)
            int operatorSpinnerSelectedItemPosition = operatorSpinner.getSelectedItemPosition();

            // Field != null
            boolean fieldJavaLangObjectNull = false;

            com.talrafen.estore.auth.rest.Field field = mField;

            fieldJavaLangObjectNull = (field) != (null);
            if (fieldJavaLangObjectNull) {
                // With no field bound the selection is not stored anywhere.
                field.setSelectedOperatorIndex((int) ((operatorSpinnerSelectedItemPosition)));
            }
        }
    };
    /**
     * Runs after the EditText text changes and copies the whole text, as a String, into the
     * field's value.
     */
    private InverseBindingListener phoneEditTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of field.value
            //         is field.setValue((java.lang.String) xxx)
            String androidPhoneEditTextText = TextViewBindingAdapter.getTextString(phoneEditText);

            // Field != null
            boolean fieldJavaLangObjectNull = false;

            com.talrafen.estore.auth.rest.Field field = mField;

            fieldJavaLangObjectNull = (field) != (null);
            if (fieldJavaLangObjectNull) {
                field.setValue(((java.lang.String) (androidPhoneEditTextText)));
            }
        }
    };
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private Field mField;
    /**
     * Bit 0x1 marks a new field and bit 0x2 a full rebind; the constructor's invalidateAll
     * replaces the start value of -1 with 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemAuthPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.operatorSpinner = (Spinner) bindings[1];
        this.operatorSpinner.setTag(null);
        this.phoneEditText = (EditText) bindings[2];
        this.phoneEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 also controls when the inverse listeners are attached, so every
            // invalidateAll attaches them again.
            mDirtyFlags = 0x2L;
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
        if (10 == variableId) {
            setField((Field) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setField(@Nullable Field Field) {
        this.mField = Field;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public Field getField() {
        return mField;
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
        com.talrafen.estore.auth.rest.Field field = mField;
        int fieldSelectedOperatorIndex = 0;
        java.lang.String fieldValue = null;

        // With a null field the spinner is given index 0 and the EditText a null value.
        if ((dirtyFlags & 0x3L) != 0 && field != null) {
            // read field.selectedOperatorIndex
            fieldSelectedOperatorIndex = field.getSelectedOperatorIndex();
            // read field.value
            fieldValue = field.getValue();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The view values are pushed on both 0x1 and 0x2, so changing the field makes the
            // views show the new field's operator and number.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.operatorSpinner, fieldSelectedOperatorIndex);
            TextViewBindingAdapter.setText(this.phoneEditText, fieldValue);
            // Here the hint helper is given the EditText itself, whereas the plain text row passes
            // its TextInputLayout.
            RvRegAdapter.setReqFiledHintText(this.phoneEditText, field);
        }
        // Skipped on a plain setField (0x1) because the listeners look up mField for themselves
        // and do not need to be attached again.
        if ((dirtyFlags & 0x2L) != 0) {
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.operatorSpinner, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, operatorSpinnerSelectionListener);
            // The before, on and after text hooks are null; only the inverse listener is attached
            // to the watcher.
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, phoneEditTextWatcher);
        }
    }

    @NonNull
    public static ItemAuthPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAuthPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAuthPhoneBinding>inflate(inflater, R.layout.item_auth_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAuthPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAuthPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_auth_phone, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAuthPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAuthPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that did not come from item_auth_phone fails here with a RuntimeException.
        if (!"layout/item_auth_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAuthPhoneBinding(bindingComponent, view);
    }
}
