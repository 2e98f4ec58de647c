/*
 * Binds strings to rows with a check mark and tracks the selection in either single or multiple
 * mode. Each row's string is mapped back through indexOf to its index in the unfiltered list. This
 * keeps lastCheckedPosition and checkedPositions valid while updateDataSet swaps in a filtered
 * list. A tap updates that state, reports the new selection through the listener and asks for a
 * rebind that redraws the marks.
 */
package com.talrafen.estore.calendar.view.picker.city;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

class CityPickerRecyclerAdapter extends RecyclerView.Adapter<CityPickerRecyclerAdapter.MyViewHolder> {
    private MainActivity mActivity;
    /**
     * The list currently shown. updateDataSet replaces it, but mAllData stays as it was.
     */
    private List<String> mDataSet;
    /**
     * The list given to the constructor; the selection is kept by positions in it, so that it
     * holds while the list shown is filtered.
     */
    private List<String> mAllData;

    private CalendarCityPickerFragment.ItemSelectedListener mListener;
    /**
     * The list object handed to the listener on every multiple-mode tap, so the receiver also sees
     * later changes.
     */
    private List<String> multiSelected;
    /**
     * Index in mAllData of the single checked item, or -1 when none is checked.
     */
    private int lastCheckedPosition = -1;
    private boolean isSingleSelection;
    /**
     * Indexed by position in the list given to the constructor, which also fixes its length.
     */
    private boolean[] checkedPositions;

    public CityPickerRecyclerAdapter(MainActivity mainActivity, List<String> dataSet, CalendarCityPickerFragment.ItemSelectedListener listener, boolean isSingleSelection) {
        mActivity = mainActivity;
        mDataSet = dataSet;
        mAllData = dataSet;
        mListener = listener;
        this.isSingleSelection = isSingleSelection;
        checkedPositions = new boolean[dataSet.size()];
        multiSelected = new ArrayList<>();
    }

    @Override
    public CityPickerRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_simple_string, parent, false);
        return new CityPickerRecyclerAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CityPickerRecyclerAdapter.MyViewHolder holder, int position) {
        String item = mDataSet.get(position);
        // indexOf returns the first match, so duplicate strings share one index and one check
        // state. Example: mAllData [Moscow, Omsk, Tomsk] filtered to [Omsk, Tomsk] gives position
        // 1 the index 2.
        int index = mAllData.indexOf(item);
        holder.text.setText(item);

        // Single selection
        if (isSingleSelection) {


            if (lastCheckedPosition == -1) {
                holder.image.setVisibility(View.GONE);
            } else {
                if (lastCheckedPosition == index) {
                    holder.image.setVisibility(View.VISIBLE);
                } else {
                    holder.image.setVisibility(View.GONE);
                }
            }

            // Tapping the checked row again clears the selection and reports "". The rows are
            // redrawn so that the row checked before, wherever the filter shows it, loses its mark.
            holder.itemView.setOnClickListener((View v) -> {
                holder.image.setVisibility(View.VISIBLE);
                // The rebind this requests runs after the click handler finishes, so every row is
                // redrawn from the updated lastCheckedPosition.
                notifyDataSetChanged();
                if (lastCheckedPosition != index) {
                    lastCheckedPosition = index;
                    mListener.onSingleItemSelected(item);
                } else {
                    lastCheckedPosition = -1;
                    mListener.onSingleItemSelected("");
                }
            });
        }
        // Multiple selection
        else {

            if (checkedPositions[index]) {
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener((View v) -> {
                holder.image.setVisibility(View.VISIBLE);
                // Only this row is redrawn, since a multiple-mode tap changes no other row's mark.
                // The position used is the one captured at bind time.
                notifyItemChanged(position);
                if (!checkedPositions[index]) {
                    checkedPositions[index] = true;
                    multiSelected.add(item);
                } else {
                    checkedPositions[index] = false;
                    // remove(Object) drops the first equal string.
                    multiSelected.remove(item);
                }
                mListener.onMultipleItemsSelected(multiSelected);
            });
        }


    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * The filtered list only changes what is shown. Check-state indices still come from mAllData.
     */
    void updateDataSet(List<String> filteredData) {
        mDataSet = filteredData;
        notifyDataSetChanged();
    }

    public void setCheckedPositions(boolean[] checkedPositions) {
        // Replaces the array without notifying the adapter, so rows already drawn keep their marks
        // until rebound. The array must be at least as long as the constructor's list.
        this.checkedPositions = checkedPositions;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.simple_textvew);
            image = (ImageView) itemView.findViewById(R.id.simple_imageview);
        }
    }
}
