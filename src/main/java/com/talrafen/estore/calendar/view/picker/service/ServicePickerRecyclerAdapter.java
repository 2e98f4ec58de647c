/*
 * Binds services to rows that show name, duration, price and a check mark, and toggles a service's
 * checked flag on tap. Checking is refused with a toast when checkIfAvailableWithOthers finds a
 * selected service that shares no master id with the tapped one. Unchecking is always allowed. The
 * list is the one the fragment holds, so flags set here and through the ServiceClickListener land
 * on the same objects.
 */
package com.talrafen.estore.calendar.view.picker.service;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.calendar.model.services.Service;
import com.talrafen.estore.main.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ServicePickerRecyclerAdapter extends RecyclerView.Adapter<ServicePickerRecyclerAdapter.MyViewHolder> {
    private MainActivity mActivity;
    /**
     * Same instance as the fragment's list. The checked flag on each Service is the only selection
     * state.
     */
    private List<Service> mServicesList;
    private ServiceClickListener mListener;

    public ServicePickerRecyclerAdapter(MainActivity mainActivity,
                                        List<Service> dataSet,
                                        ServiceClickListener listener) {
        mActivity = mainActivity;
        mServicesList = dataSet;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_simple_string, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Service item = mServicesList.get(position);
        holder.text.setText(item.getName());
        holder.subText.setVisibility(View.VISIBLE);
        // %d requires getDuration and getPrice to return integer types. With duration 30 and price
        // 500, the text reads "30 M, 500 C", where M is the R.string.min text and C is the
        // currency.
        holder.subText.setText(String.format("%d %s, %d %s",
                item.getDuration(),
                mActivity.getString(R.string.min),
                item.getPrice(),
                item.getCurrency()));

        // Rows are recycled, so the mark is set explicitly in both branches.
        if (item.isChecked()) {
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener((View v) -> {
            // Read before any change, so the rest of the handler knows whether this tap checks or
            // unchecks the item.
            boolean isItemChecked = item.isChecked();
            Log.d("LOGGG", "onBindViewHolder: " + Arrays.toString(item.getMasterIds()));


            // The conflict check guards only checking. Here the tapped item is still unchecked, so
            // it is not among the selected services it is compared with.
            if (!checkIfAvailableWithOthers(item) && !isItemChecked) {
                Toast.makeText(mActivity, "Невозможно записаться на услугу вместе с выбранными ранее", Toast.LENGTH_SHORT).show();
                return;
            }

            holder.image.setVisibility(isItemChecked ? View.GONE : View.VISIBLE);
            // The listener and the next line both set the same flag, on the same object, to the
            // new value.
            mListener.onItemClicked(item, position, !isItemChecked);
            item.setChecked(isItemChecked ? false : true);
            // position is the one captured at bind time.
            notifyItemChanged(position);
        });

    }

    /**
     * Returns true when nothing is selected yet, or when every selected service shares a master id
     * with the item. A selected service with no master ids accepts only items that also have none.
     */
    private boolean checkIfAvailableWithOthers(Service item) {
        // The selection is gathered from the whole list on every call.
        List<Service> selectedServices = new ArrayList<>();
        for (Service service :
                mServicesList) {
            if (service.isChecked()) {
                selectedServices.add(service);
            }
        }

        if (selectedServices.isEmpty()) {
            return true;
        } else {
            for (Service service :
                    selectedServices) {
                boolean isShared = false;
                // Example: selected A has masters [m1, m2] and B has [m2]. An item with [m2, m3]
                // shares m2 with both and passes, while an item with [m1] fails on B.
                if (service.getMasterIds().length > 0) {
                    for (String masterId :
                            service.getMasterIds()) {
                        for (String itemMasterId :
                                item.getMasterIds()) {
                            if (masterId.equals(itemMasterId)) {
                                isShared = true;
                            }
                        }
                    }
                } else {
                    if (item.getMasterIds().length == 0) {
                        isShared = true;
                    }
                }
                if (!isShared) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public int getItemCount() {
        return mServicesList.size();
    }

    public void updateServicesList(List<Service> servicesList) {
        // Filtering is not applied to the displayed list
    }

    public interface ServiceClickListener
            extends Serializable {

        void onItemClicked(Service service, int position, boolean isChecked);

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        TextView subText;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.simple_textvew);
            image = (ImageView) itemView.findViewById(R.id.simple_imageview);
            subText = (TextView) itemView.findViewById(R.id.simple_sub_textview);
        }
    }
}
