/*
 * Binds a profile row to a Field and a ProfileClickListener. executeBindings copies the field's
 * title and value into two text views and installs a text watcher on the value view. Through
 * profileFieldValueChanged, that watcher writes edits back into the current Field. Clicking the
 * value view passes the view and the current field to the listener. The field is not observed, so
 * changes made inside a Field reach the views only after setField or invalidateAll.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.ProfileClickListener;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.caustom_views.RobotoMediumTextView;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;

public class ItemProfileFieldBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The layout has no id-only views, so every view is found through its layout tag.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RobotoMediumTextView profileFieldTitle;
    @NonNull
    public final RobotoRegularTextView profileFieldValue;
    @Nullable
    private final android.view.View.OnClickListener fieldClickCallback;
    @Nullable
    private ProfileClickListener mClick;
    @Nullable
    private Field mField;

    public ItemProfileFieldBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-object slots: nothing inside Field or the listener can trigger a rebind.
        super(bindingComponent, root, 0);
        // Three views are mapped by slot: 0 the root, 1 the title, 2 the value.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.profileFieldTitle = (com.talrafen.estore.caustom_views.RobotoMediumTextView) bindings[1];
        this.profileFieldTitle.setTag(null);
        this.profileFieldValue = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[2];
        this.profileFieldValue.setTag(null);
        setRootTag(root);
        // listeners
        this.fieldClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 covers both the text block (mask 0x5) and the listener and watcher block
                // (mask 0x4).
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId,@Nullable  Object variable)  {
        boolean variableSet = true;
        // Id 10 selects the field and id 5 the listener; other ids return false, and a wrong type
        // fails at the cast.
        if (10 == variableId) {
            setField((Field) variable);
        }
        else if (5 == variableId) {
            setClick((ProfileClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 but, unlike setProduct on the product card, registers no observation, so later
     * setValue calls on this Field do not refresh the row.
     */
    public void setField(@Nullable Field Field) {
        this.mField = Field;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Field getField() {
        return mField;
    }
    public void setClick(@Nullable ProfileClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public ProfileClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are observed, so this always returns false.
        switch (localFieldId) {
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
        com.talrafen.estore.auth.rest.Field field = mField;
        com.talrafen.estore.auth.listener.ProfileClickListener click = mClick;
        java.lang.String fieldValue = null;
        java.lang.String fieldTitle = null;

        // Runs on a field change or a full invalidation; with a null field both texts are set to
        // null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (field != null) {
                // read field.value
                fieldValue = field.getValue();
                // read field.title
                fieldTitle = field.getTitle();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.profileFieldTitle, fieldTitle);
            TextViewBindingAdapter.setText(this.profileFieldValue, fieldValue);
        }
        // Attached only on a full invalidation, so each invalidateAll installs the click listener
        // and the text watcher again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.profileFieldValue.setOnClickListener(fieldClickCallback);
            // Only the after-change hook is given, and it fires profileFieldValueChanged so each
            // edit is written back.
            TextViewBindingAdapter.setTextWatcher(this.profileFieldValue, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, profileFieldValueChanged);
        }
    }

    /**
     * The source id is ignored because only id 1 exists; a null listener makes the click a no-op,
     * while a null field is passed on.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.talrafen.estore.auth.listener.ProfileClickListener click = mClick;
        // field
        com.talrafen.estore.auth.rest.Field field = mField;
        // click != null
        boolean clickJavaLangObjectNull = false;


        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.onFieldChangeClick(callbackArg_0, field);
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener profileFieldValueChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into field.value
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(profileFieldValue);
            // localize variables for thread safety
            // field != null
            boolean fieldJavaLangObjectNull = false;
            // field
            com.talrafen.estore.auth.rest.Field field = mField;



            // Without a current field the edited text is dropped, because nothing else stores it.
            fieldJavaLangObjectNull = (field) != (null);
            if (fieldJavaLangObjectNull) {




                // Writing the value does not mark this binding dirty, so the text views are not
                // read again as a result.
                field.setValue(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_profile_field and returns its binding, optionally attached
        // to root.
        return DataBindingUtil.<ItemProfileFieldBinding>inflate(inflater, R.layout.item_profile_field, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.item_profile_field, null, false), bindingComponent);
    }
    @NonNull
    public static ItemProfileFieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileFieldBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/item_profile_field_0; otherwise a RuntimeException
        // reports the tag that was found.
        if (!"layout/item_profile_field_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileFieldBinding(bindingComponent, view);
    }
}
