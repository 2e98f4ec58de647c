/*
 * Feeds a list of info blocks to a RecyclerView, one data-bound row per entry, with
 * ItemInfoBinding holding each row's InfoDto.
 */
package com.talrafen.estore.info;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.databinding.ItemInfoBinding;
import com.talrafen.estore.info.model.InfoDto;

import java.util.List;

public class RwInfoAdapter extends RecyclerView.Adapter<RwInfoAdapter.RwViewHolder> {

    private List<InfoDto> infoList;

    public RwInfoAdapter(@NonNull List<InfoDto> infoList) {
        // Keeps the caller's list itself, so later additions show once the caller notifies the
        // adapter.
        this.infoList = infoList;
    }

    @Override
    public RwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemInfoBinding binding = ItemInfoBinding.inflate(inflater, parent, false);
        // Only the root view is passed on; the holder then binds that root to recover the binding
        // object.
        return new RwViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RwViewHolder holder, int position) {
        InfoDto info = infoList.get(position);
        // Setting the info variable lets the row layout read its fields from the entry at that
        // position.
        holder.binding.setInfo(info);
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    static class RwViewHolder extends RecyclerView.ViewHolder {
        ItemInfoBinding binding;

        RwViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
