/*
 * Binds a day's time slots into grid cells and keeps at most one slot checked, by position. Each
 * binding paints the cell by whether its position is the checked one, and makes reserved slots
 * faint and untappable. Tapping a free slot checks it, repaints the previous one and reports the
 * slot to the listener; tapping the checked slot clears the check and reports null.
 */
package com.talrafen.estore.calendar.view.timePicker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.calendar.model.TimeModel;
import com.talrafen.estore.main.MainActivity;

import java.util.List;
import java.util.Random;

class TimePickerRecyclerAdapter extends RecyclerView.Adapter<TimePickerRecyclerAdapter.MyViewHolder> {
    private List<TimeModel> mDataSet;
    /**
     * Adapter position of the checked slot, or -1 when none is checked.
     */
    private int lastCheckedPosition = -1;
    private MainActivity mActivity;
    private CalendarDatePage.TimeSelectedListener mListener;
    private int selectedColor;
    private int defaultColor;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_simple_time);
        }
    }

    public TimePickerRecyclerAdapter(MainActivity context, List<TimeModel> mDataSet, CalendarDatePage.TimeSelectedListener listener) {
        this.mActivity = context;
        this.mDataSet = mDataSet;
        this.mListener = listener;
        // Both are resource ids passed to setBackgroundResource, which accepts a color resource as
        // well as a drawable.
        selectedColor = R.color.bg_btn_pressed;
        defaultColor = R.drawable.shape_calendar_background;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_simple_time, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TimeModel item = mDataSet.get(position);
        holder.text.setText(item.getFrom());

        // Every binding sets the state again, because a recycled holder keeps the look of its last
        // position.
        if (lastCheckedPosition == -1) {
            viewStateSelect(holder, false);
        } else if (lastCheckedPosition == position) {
            viewStateSelect(holder, true);
        } else {
            viewStateSelect(holder, false);
        }

        if (item.isReserved()) {
            // Recycled views may still carry a click listener from an earlier binding
            holder.itemView.setOnClickListener(null);
            holder.itemView.setAlpha(.15f);
        } else {
            holder.itemView.setAlpha(1f);
            // The listener captures this binding's position and item; updateDataSet rebinds every
            // cell, so both are refreshed when the data changes.
            holder.itemView.setOnClickListener(v -> {
                viewStateSelect(holder, true);
                // Asks for the old checked cell to be rebound, which happens on a later layout
                // pass, after the field below is updated. With slot 5 checked, tapping slot 2
                // paints 2 selected and 5 rebinds as default; tapping 2 again sets -1, so its
                // rebind paints it default.
                notifyItemChanged(lastCheckedPosition);
                v.animate().scaleY(.95f).scaleX(.95f).setDuration(100).withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(100));
                if (lastCheckedPosition != position) {
                    lastCheckedPosition = position;
                    mListener.onTimeSelected(item);
                } else {
                    lastCheckedPosition = -1;
                    mListener.onTimeSelected(null);
                }
            });
        }
    }

    public static long getRandomNumber(long min, long max) {
        Random random = new Random();
        return random.nextLong() % (max - min) + max;
    }

    private void viewStateSelect(MyViewHolder holder, boolean select) {
        holder.itemView.setBackgroundResource(select ? selectedColor : defaultColor);
        holder.text.setTextColor(select ? mActivity.getResources().getColor(R.color.text_btn_dark) :
                mActivity.getResources().getColor(R.color.text_regular_item));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    void updateDataSet(List<TimeModel> filteredData) {
        // The list behind the checked index has changed, so the selection is cleared.
        mDataSet = filteredData;
        lastCheckedPosition = -1;
        notifyDataSetChanged();
    }
}
