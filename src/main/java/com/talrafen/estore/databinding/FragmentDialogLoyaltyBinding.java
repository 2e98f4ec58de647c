/*
 * Binds the fragment_dialog_loyalty layout to a ChipDialogDto and a DialogClickListener.
 * executeBindings shows the dialog's chipText in a message view and its promocode in an edit
 * field, and edits to that field flow back through setPromocode via the single inverse listener.
 * Tapping confirm calls onConfirmClick with the tapped view and the current dialog. The setters,
 * invalidateAll and executeBindings coordinate through the pendingFlags bitmask, which is read and
 * written under synchronized(this).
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
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talrafen.estore.R;
import com.talrafen.estore.caustom_views.RobotoBoldButton;
import com.talrafen.estore.caustom_views.RobotoRegularTextView;
import com.talrafen.estore.loyalty.listeners.DialogClickListener;
import com.talrafen.estore.loyalty.model.ChipDialogDto;

public class FragmentDialogLoyaltyBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no views located by id alone, every bound view is found by its tag.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final RobotoBoldButton btnDialogConfirm;
    @NonNull
    public final EditText dialogLoyaltyPromocode;
    @NonNull
    public final RobotoRegularTextView dialogMsg;
    // variables
    @Nullable
    private ChipDialogDto mDialog;
    @Nullable
    private DialogClickListener mClick;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener confirmClickListener;
    /**
     * Copies the promocode field's text into the dialog model, dropping it when no dialog is set;
     * the message view has no such listener and is filled one way from chipText.
     */
    private InverseBindingListener promocodeTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Dialog.promocode
            //         is Dialog.setPromocode((String) newValue)
            String promocode = TextViewBindingAdapter.getTextString(dialogLoyaltyPromocode);
            ChipDialogDto dialog = mDialog;
            // Dialog != null
            boolean dialogJavaLangObjectNull = false;

            dialogJavaLangObjectNull = (dialog) != (null);
            if (dialogJavaLangObjectNull) {
                dialog.setPromocode(promocode);
            }
        }
    };
    // state
    @NonNull
    private final RelativeLayout rootView;
    private long pendingFlags = -1;

    public FragmentDialogLoyaltyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 root, 1 message, 2 promocode field, 3 confirm button.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnDialogConfirm = (RobotoBoldButton) bindings[3];
        this.btnDialogConfirm.setTag(null);
        this.dialogLoyaltyPromocode = (EditText) bindings[2];
        this.dialogLoyaltyPromocode.setTag(null);
        this.dialogMsg = (RobotoRegularTextView) bindings[1];
        this.dialogMsg.setTag(null);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // listeners
        this.confirmClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This one bit also lies in the 0x5 mask below (0x4 & 0x5 = 0x4), so a single pass
                // installs the listeners and refreshes both texts.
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
        // Id 8 selects the dialog and 5 the click handler; these are the ids the setters pass to
        // notifyPropertyChanged, and any other id returns false.
        if (8 == variableId) {
            setDialog((ChipDialogDto) variable);
        }
        else if (5 == variableId) {
            setClick((DialogClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialog(@Nullable ChipDialogDto Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // Bit 0x1 falls in the 0x5 mask, so the next pass rereads chipText and promocode; a
            // null dialog leaves both strings null and empties the views.
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public ChipDialogDto getDialog() {
        return mDialog;
    }

    public void setClick(@Nullable DialogClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 hits neither mask below (0x2 & 0x5 = 0, 0x2 & 0x4 = 0), so swapping the
            // handler triggers no view work.
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public DialogClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes made inside the dialog model reach the
        // views only through setDialog or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running mid-pass sets fresh bits and
            // schedules another pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        com.talrafen.estore.loyalty.model.ChipDialogDto dialog = mDialog;
        java.lang.String dialogChipText = null;
        com.talrafen.estore.loyalty.listeners.DialogClickListener click = mClick;
        java.lang.String dialogPromocode = null;

        if ((dirtyFlags & 0x5L) != 0) {



                if (dialog != null) {
                    // read Dialog.chipText
                    dialogChipText = dialog.getChipText();
                    // read Dialog.promocode
                    dialogPromocode = dialog.getPromocode();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The click listener and text watcher are attached on full invalidation only.
            this.btnDialogConfirm.setOnClickListener(confirmClickListener);
            TextViewBindingAdapter.setTextWatcher(this.dialogLoyaltyPromocode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, promocodeTextListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The promocode field's watcher is already attached, so a changed value set here is
            // echoed back into the dialog through setPromocode.
            TextViewBindingAdapter.setText(this.dialogLoyaltyPromocode, dialogPromocode);
            TextViewBindingAdapter.setText(this.dialogMsg, dialogChipText);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.talrafen.estore.loyalty.listeners.DialogClickListener click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;
        // The dialog is read at click time, so onConfirmClick receives any promocode typed since
        // the last bind; with no handler the click does nothing.
        com.talrafen.estore.loyalty.model.ChipDialogDto dialog = mDialog;

        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.onConfirmClick(callbackArg_0, dialog);
        }
    }
    @NonNull
    public static FragmentDialogLoyaltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDialogLoyaltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDialogLoyaltyBinding)DataBindingUtil.<FragmentDialogLoyaltyBinding>inflate(inflater, com.talrafen.estore.R.layout.fragment_dialog_loyalty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDialogLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDialogLoyaltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so parent-dependent layout params are not applied, and then
        // checks and binds the detached view.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.fragment_dialog_loyalty, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDialogLoyaltyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDialogLoyaltyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other tag, or none, throws.
        if (!"layout/fragment_dialog_loyalty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDialogLoyaltyBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
