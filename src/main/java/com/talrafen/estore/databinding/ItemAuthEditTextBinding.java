/*
 * Binds one registration Field to an input row made of a LinearLayout root, a TextInputLayout and
 * an EditText. Calling setField stores the field, sets dirty bit 0x1 and asks for a rebind.
 * executeBindings later reads the field's value and type, puts the value in the EditText, sets the
 * hint through RvRegAdapter.setReqFiledHintText and picks the keyboard input type. Types 1 and 5
 * get a masked password input, and any other type or a null field gets plain text. Binding runs
 * one way only: nothing here writes text typed by the user back into the field.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.adapter.RvRegAdapter;
import com.talrafen.estore.auth.rest.Field;

public class ItemAuthEditTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final EditText refEditText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextInputLayout inputLayout;
    @Nullable
    private Field mField;
    /**
     * Bit 0x1 means the field changed and bit 0x2 means everything must be rebound; bits 0x4 to
     * 0x20 are only set on the local copy inside executeBindings. The start value of -1 is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemAuthEditTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Expects three bound views in the layout; indexes 0 to 2 follow the order the layout
        // assigns them, and each view's tag is cleared once it is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout = (TextInputLayout) bindings[1];
        this.inputLayout.setTag(null);
        this.refEditText = (EditText) bindings[2];
        this.refEditText.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind sees every view already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x2 already covers a pending 0x1: every check below
            // tests the mask 0x3.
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
        // 10 is the id of the field variable; any other id returns false so the caller knows this
        // binding did not take it.
        if (10 == variableId) {
            setField((Field) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The reference is stored before the dirty bit is set, so the rebind that follows reads the
     * new field.
     */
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
            // Takes a copy of the flags and clears them under the lock, so a setField that races
            // with this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fieldValue = null;
        int fieldType = 0;
        com.talrafen.estore.auth.rest.Field field = mField;
        boolean fieldTypePassword = false;
        boolean fieldTypePasswordConfirm = false;
        int fieldInputType = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (field != null) {
                // read field.value
                fieldValue = field.getValue();
                // read field.type
                fieldType = field.getType();
            }

            // type 1 is a password field
            fieldTypePassword = fieldType == 1;
            if ((dirtyFlags & 0x3L) != 0) {
                if (fieldTypePassword) {
                    // 0x10 is set only when the type is not 1, so the check for type 5 below runs
                    // only in that case. For example, type 5 sets 0x10, makes
                    // fieldTypePasswordConfirm true and so gives a password input.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // type 5 is a password confirmation field
            fieldTypePasswordConfirm = fieldType == 5;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            boolean fieldIsPassword = fieldTypePassword ? true : fieldTypePasswordConfirm;
            if ((dirtyFlags & 0x3L) != 0) {
                if (fieldIsPassword) {
                    // These branch bits are recorded but not read again later in this method.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // Type 1 or 5 gives TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD, which
            // masks the characters; type 2, or 0 from a null field, gives TYPE_CLASS_TEXT alone.
            fieldInputType = fieldIsPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            RvRegAdapter.setReqFiledHintText(this.inputLayout, field);
            TextViewBindingAdapter.setText(this.refEditText, fieldValue);
            // setInputType is called only when the build SDK level reported by the binding is 3 or
            // higher.
            if (getBuildSdkInt() >= 3) {
                this.refEditText.setInputType(fieldInputType);
            }
        }
    }

    @NonNull
    public static ItemAuthEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAuthEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAuthEditTextBinding>inflate(inflater, R.layout.item_auth_edit_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAuthEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAuthEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.item_auth_edit_text, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAuthEditTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAuthEditTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_auth_edit_text carries this tag; any other view gets a
        // RuntimeException that names the tag it found.
        if (!"layout/item_auth_edit_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAuthEditTextBinding(bindingComponent, view);
    }
}
