/*
 * Shows a profile form as a RecyclerView list in which each Field becomes one row, with the row
 * layout chosen by the field's type. getItemViewType returns the Field's type. onCreateViewHolder
 * inflates the matching data-binding layout: phone, logout, save, or the generic field row for any
 * other type. onBindViewHolder casts the holder back by that same type and gives it the Field.
 * Every row except the phone row also gets the shared ProfileClickListener, so clicks in those
 * layouts go straight to it.
 */
package com.talrafen.estore.auth.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.auth.listener.ProfileClickListener;
import com.talrafen.estore.auth.model.FieldType;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.databinding.ItemAuthPhoneBinding;
import com.talrafen.estore.databinding.ItemProfileFieldBinding;
import com.talrafen.estore.databinding.ItemProfileLogoutBinding;
import com.talrafen.estore.databinding.ItemProfileSaveBinding;

import java.util.List;

public class RvProfileAdapter extends RecyclerView.Adapter<RvProfileAdapter.ProfileViewHolder> {

    /**
     * Kept by reference, not copied; its order is the display order, and position indexes map
     * straight into it.
     */
    private List<Field> fields;
    /**
     * Created on the first onCreateViewHolder call and reused afterwards, so every row is inflated
     * with the first parent's context.
     */
    private LayoutInflater inflater;
    private ProfileClickListener listener;

    public RvProfileAdapter(List<Field> fields, ProfileClickListener listener) {
        this.fields = fields;
        this.listener = listener;
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = getInflater(parent);
        ProfileViewHolder holder;
        switch (viewType) {
            // Any type not listed below, including unknown ones, falls through to the generic
            // field row.
            default:
                ItemProfileFieldBinding fieldBinding = ItemProfileFieldBinding.inflate(inflater, parent, false);
                holder = new FieldViewHolder(fieldBinding.getRoot());
                break;
            case FieldType.PHONE:
                ItemAuthPhoneBinding pBinding = ItemAuthPhoneBinding.inflate(inflater, parent, false);
                holder = new PhoneViewHolder(pBinding.getRoot());
                break;
            case FieldType.LOGOUT:
                ItemProfileLogoutBinding logoutBinding = ItemProfileLogoutBinding.inflate(inflater, parent, false);
                holder = new LogoutViewHolder(logoutBinding.getRoot());
                break;
            case FieldType.SAVE:
                ItemProfileSaveBinding saveBinding = ItemProfileSaveBinding.inflate(inflater, parent, false);
                holder = new SaveViewHolder(saveBinding.getRoot());
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        Field field = fields.get(position);

        // Must mirror the switch in onCreateViewHolder, because the holder was built for
        // getItemViewType(position), which is this same field.getType(). A type handled in only
        // one of the two switches ends in a ClassCastException on the casts below.
        switch (field.getType()) {
            default:
                FieldViewHolder fieldHolder = (FieldViewHolder) holder;
                fieldHolder.binding.setField(field);
                fieldHolder.binding.setClick(listener);
                break;
            case FieldType.PHONE:
                // The operator index is reloaded from UserManager on every bind, overwriting
                // whatever index the Field held before, so the phone row always shows the stored
                // operator.
                field.setSelectedOperatorIndex(UserManager.getInstance().getOperatorId());
                ((PhoneViewHolder) holder).binding.setField(field);
                break;
            case FieldType.LOGOUT:
                LogoutViewHolder logoutHolder = (LogoutViewHolder) holder;
                logoutHolder.binding.setField(field);
                logoutHolder.binding.setClick(listener);
                break;
            case FieldType.SAVE:
                SaveViewHolder saveHolder = (SaveViewHolder) holder;
                saveHolder.binding.setField(field);
                saveHolder.binding.setClick(listener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The Field's own type doubles as the view type, which is what lets onCreateViewHolder and
        // onBindViewHolder pick the same case.
        return fields.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    private LayoutInflater getInflater(ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        return inflater;
    }

    /**
     * Common base so the adapter can hand RecyclerView one holder type while each subclass keeps
     * its own typed binding.
     */
    static class ProfileViewHolder extends RecyclerView.ViewHolder {

        ProfileViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class FieldViewHolder extends ProfileViewHolder {

        private ItemProfileFieldBinding binding;

        FieldViewHolder(View itemView) {
            super(itemView);
            // Attaches the binding to the root that onCreateViewHolder just inflated, so the
            // field, phone, logout and save holders each reach their layout's variables through
            // their own binding field.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class PhoneViewHolder extends ProfileViewHolder {

        private ItemAuthPhoneBinding binding;

        PhoneViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class LogoutViewHolder extends ProfileViewHolder {

        private ItemProfileLogoutBinding binding;

        LogoutViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class SaveViewHolder extends ProfileViewHolder {

        private ItemProfileSaveBinding binding;

        private SaveViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
