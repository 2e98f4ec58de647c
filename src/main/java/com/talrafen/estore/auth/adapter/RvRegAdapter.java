/*
 * Builds the registration form as a RecyclerView list of BaseRvItems, choosing a row layout by
 * item type, and also acts as the click listener for the submit row. Edit-text rows write each
 * text change back into their Field, and the phone row writes the selected operator index, so the
 * items list holds the form's current input. On submit it reads those Fields by type and checks,
 * in order, phone format, password format, password confirmation and required fields. It then
 * either passes operator, phone and password to the AuthFragmentCallback or shows the first error
 * found. Submit and form switching do nothing until setCallback has been called.
 */
package com.talrafen.estore.auth.adapter;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.AuthFragmentCallback;
import com.talrafen.estore.auth.listener.AuthClickListener;
import com.talrafen.estore.auth.model.BaseRvItem;
import com.talrafen.estore.auth.model.FieldType;
import com.talrafen.estore.auth.model.SubmitItem;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.databinding.ItemAuthDescBinding;
import com.talrafen.estore.databinding.ItemAuthEditTextBinding;
import com.talrafen.estore.databinding.ItemAuthPhoneBinding;
import com.talrafen.estore.databinding.ItemAuthSubmitBinding;

import java.util.List;
import java.util.regex.Pattern;

public class RvRegAdapter extends RecyclerView.Adapter<RvRegAdapter.RvViewHolder> implements AuthClickListener {

    /**
     * Holds both Field rows and the SubmitItem row; the type of each item decides which cast is
     * used when it is bound or checked.
     */
    private List<BaseRvItem> items;
    private AuthFragmentCallback callback;

    public RvRegAdapter(List<BaseRvItem> items) {
        this.items = items;
    }

    @Override
    public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RvViewHolder holder;
        switch (viewType) {
            default:
                ItemAuthEditTextBinding eBinding = ItemAuthEditTextBinding.inflate(inflater, parent, false);
                holder = new EditTextViewHolder(eBinding.getRoot(), viewType);
                break;
            case FieldType.PHONE:
                ItemAuthPhoneBinding pBinding = ItemAuthPhoneBinding.inflate(inflater, parent, false);
                holder = new PhoneViewHolder(pBinding.getRoot(), viewType);
                break;
            case FieldType.DESC:
                ItemAuthDescBinding dBinding = ItemAuthDescBinding.inflate(inflater, parent, false);
                holder = new DescViewHolder(dBinding.getRoot(), viewType);
                break;
            case FieldType.SUBMIT:
                ItemAuthSubmitBinding sBinding = ItemAuthSubmitBinding.inflate(inflater, parent, false);
                holder = new SubmitViewHolder(sBinding.getRoot(), viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RvViewHolder holder, final int position) {
        // Switches on the type stored in the holder when it was created, not on the item, so it
        // stays in step with the layout that was actually inflated.
        switch (holder.itemType) {
            default:
                ((EditTextViewHolder) holder).binding.setField((Field) items.get(position));
                // The view's tag holds the watcher added at its last bind. Removing it keeps a
                // recycled view from still writing into the Field of its earlier position.
                TextWatcher textWatcher = (TextWatcher) ((EditTextViewHolder) holder).binding.refEditText.getTag();
                if (textWatcher != null) {
                    ((EditTextViewHolder) holder).binding.refEditText.removeTextChangedListener(textWatcher);
                }

                textWatcher = new TextWatcher() {

                    // Captures the position of this bind, so edits always go to the item that was
                    // bound here.
                    private final int finalPosition = position;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        ((Field) items.get(finalPosition)).setValue(editable.toString());
                    }
                };

                ((EditTextViewHolder) holder).binding.refEditText.addTextChangedListener(textWatcher);
                ((EditTextViewHolder) holder).binding.refEditText.setTag(textWatcher);

                // Only the second-to-last item gets the Done action, which assumes the submit row
                // comes last. With 6 items, the row at position 4 gets Done.
                if (position == items.size() - 2) {
                    ((EditTextViewHolder) holder).binding.refEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                break;
            case FieldType.PHONE:
                ((PhoneViewHolder) holder).binding.setField((Field) items.get(position));
                ((PhoneViewHolder) holder).binding.operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    // Records which item this spinner writes into; a new listener replaces the old
                    // one on every bind.
                    private int phoneFieldPosition = position;

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int itemPosition, long id) {
                        ((Field) items.get(phoneFieldPosition)).setSelectedOperatorIndex(itemPosition);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                break;
            case FieldType.DESC:
                ((DescViewHolder) holder).binding.setDesc((Field) items.get(position));
                break;
            case FieldType.SUBMIT:
                SubmitViewHolder submitHolder = (SubmitViewHolder) holder;
                // The submit row is bound to this adapter as its click listener, so the submit,
                // form-switch and spam-checkbox clicks arrive in the methods below.
                submitHolder.binding.setSubmit((SubmitItem) items.get(position));
                submitHolder.binding.setClick(this);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /*
     * Listener methods
     */
    @Override
    public void onAnonymousAccess(View view) {

    }

    @Override
    public void onSubmit(View view) {
        // Without a callback the click is ignored and no checks run.
        if (callback != null) {
            // The regex must match the whole value, so the phone must be 7 to 20 digits only:
            // "12345678" passes, while "123456" and "+12345678" fail.
            String phone = checkFieldWithRegex("^\\d{7,20}", 0);
            if (phone != null) {
                // A non-null phone means a type 0 field was found, so this lookup cannot return
                // null here.
                int selectedOperator = getFieldByType(0).getSelectedOperatorIndex();
                // The password must be at least 4 ASCII letters or digits: "ab12" passes, while
                // "ab1" and "ab 12" fail.
                String password = checkFieldWithRegex("^[a-zA-Z0-9]{4,}$", 1);

                if (password != null) {
                    // Runs only after the password check, which guarantees the type 1 field that
                    // checkPasswordMatch reads exists.
                    if (checkPasswordMatch()) {
                        String emptyField = checkObligatoryFields();
                        if (emptyField == null) {
                            callback.notifyOnRegSubmit(selectedOperator, phone, password);
                        } else {
                            // Passes the title of the first empty required field, so the message
                            // can name it.
                            callback.showMessage(R.string.auth_error_empty_field, emptyField);
                        }
                    } else {
                        callback.showMessage(R.string.auth_error_pass_mismatch, null);
                    }
                } else {
                    callback.showMessage(R.string.auth_error_pass_format, null);
                }
            } else {
                callback.showMessage(R.string.auth_error_phone_format, null);
            }
        }
    }

    @Override
    public void onFormChange(View view) {
        if (callback != null) {
            // Leaves it to the callback to switch from the registration form to the login form.
            callback.moveToLogin();
        }
    }

    @Override
    public void onSpamCheck(View view, SubmitItem item) {
        AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
        // Copies the checkbox's new state into the SubmitItem, so it survives when the row is
        // rebound.
        item.setCheckboxInitialState(checkBox.isChecked());
    }

    public void setCallback(AuthFragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the value of the first field of the given type if the whole value matches the regex.
     * Returns null when no such field exists, its value is null (left empty) or does not match.
     */
    private String checkFieldWithRegex(String regex, int type) {
        Field fieldToCheck = getFieldByType(type);
        if (fieldToCheck != null && fieldToCheck.getValue() != null) {
            // Compiled on each call; matches() requires the whole value to fit the pattern, so a
            // leading "^" changes nothing.
            Pattern pattern = Pattern.compile(regex);
            if (pattern.matcher(fieldToCheck.getValue()).matches()) {
                return fieldToCheck.getValue();
            }
        }

        return null;
    }

    private boolean checkPasswordMatch() {
        // type 5 is the password confirmation, type 1 the password
        Field passConfirmField = getFieldByType(5);
        // A missing confirmation field or a null confirmation value counts as a mismatch. The
        // comparison is exact and case-sensitive.
        return passConfirmField != null &&
                passConfirmField.getValue() != null &&
                passConfirmField.getValue().equals(getFieldByType(1).getValue());
    }

    private String checkObligatoryFields() {
        for (BaseRvItem item : items) {
            // Only FieldType.OTHER items are checked, so phone, password and confirmation fields
            // are left to the format checks above.
            if (item.getType() == FieldType.OTHER) {
                Field field = (Field) item;
                // A non-optional field fails when its value is null or "". A value of spaces, such
                // as " ", counts as filled.
                if (!field.getOptional() && (field.getValue() == null || field.getValue().isEmpty())) {
                    //empty field
                    return ((Field) item).getTitle();
                }
            }
        }
        return null;
    }

    /**
     * Returns only the first item with the given type, so when several items share a type, the
     * rest are never checked.
     */
    private Field getFieldByType(int type) {
        if (items != null) {
            for (BaseRvItem item : items) {
                if (item.getType() == type) {
                    return (Field) item;
                }
            }
        }

        return null;
    }

    @BindingAdapter("setReqFiledHintText")
    public static void setReqFiledHintText(TextInputLayout view, Field field) {
        // Required fields get a trailing marker: a title "Name" on a non-optional field becomes
        // the hint "Name *", while an optional field keeps "Name".
        String hintText = field.getTitle();

        if (!field.getOptional()) {
            hintText += " *";
        }

        view.setHint(hintText);
    }

    /**
     * Same hint rule for a plain EditText, so a layout can use the attribute with or without a
     * TextInputLayout wrapper.
     */
    @BindingAdapter("setReqFiledHintText")
    public static void setReqFiledHintText(EditText view, Field field) {
        String hintText = field.getTitle();

        if (!field.getOptional()) {
            hintText += " *";
        }

        view.setHint(hintText);
    }

    private static class EditTextViewHolder extends RvViewHolder {

        private ItemAuthEditTextBinding binding;

        private EditTextViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class PhoneViewHolder extends RvViewHolder {

        private ItemAuthPhoneBinding binding;

        PhoneViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class DescViewHolder extends RvViewHolder {

        private ItemAuthDescBinding binding;

        @SuppressWarnings("WeakerAccess")
        private DescViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class SubmitViewHolder extends RvViewHolder {

        private ItemAuthSubmitBinding binding;

        @SuppressWarnings("WeakerAccess")
        private SubmitViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    static class RvViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set once from viewType at creation and read by onBindViewHolder to choose the cast.
         */
        private int itemType;

        RvViewHolder(View itemView, int itemType) {
            super(itemView);
            this.itemType = itemType;
        }
    }
}
