/*
 * Lists product options, with each row showing the option name and the name of its chosen value.
 * Row clicks are forwarded to a listener set from outside, along with the row position and the
 * option.
 */
package com.talrafen.estore.catalogue.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.catalogue.model.SelectedOption;

import java.util.List;

public class RwProductOptionsAdapter extends RecyclerView.Adapter<RwProductOptionsAdapter.ViewHolder> {
    private List<SelectedOption> mOptions;
    private OptionClickListener mListener;
    private LayoutInflater inflater;


    /**
     * mListener stays null until this is called, and a row click before that throws
     * NullPointerException.
     */
    public void setListener(OptionClickListener listener) {
        mListener = listener;
    }

    public RwProductOptionsAdapter(Context context, List<SelectedOption> options) {
        this.mOptions = options;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * This only swaps the list reference. Rows already on screen keep their old contents until the
     * adapter is notified of the change.
     */
    public void updateAdapter(List<SelectedOption> optionList) {
        this.mOptions = optionList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_options_list, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SelectedOption option = mOptions.get(position);
        holder.name.setText(option.getOptionName());
        // A row with no value shows empty text in the recycled view. A value
        // whose name is null throws here.
        if (option.getOptionValue() != null && !option.getOptionValue().getName().equals("")) {
            holder.selectedName.setText(option.getOptionValue().getName());
        } else {
            holder.selectedName.setText("");
        }

        // position and option are captured when the row is bound. The listener therefore gets the
        // values from the last bind of this view.
        holder.itemView.setOnClickListener((view) -> mListener.onClick(view, position, option));
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView selectedName;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_city_selection);
            selectedName = (TextView) view.findViewById(R.id.value_selected);
        }
    }

    public interface OptionClickListener {
        void onClick(View view, int position, SelectedOption selectedName);
    }


}
