/*
 * Supplies delivery methods to an Android adapter view, one row per list entry, with the row's
 * position used as its id. Each row is the given layout, inflated once and then reused, filled
 * with the method's title. The list is kept by reference, so its size and order decide the rows
 * shown.
 */
package com.talrafen.estore.cart;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrafen.estore.cart.rest.DeliveryMethod;

import java.util.List;

public class DeliveryTypeAdapter extends BaseAdapter {
    private Context context;
    private int resourceId;
    private List<DeliveryMethod> deliveryMethods;

    public DeliveryTypeAdapter(Context context, @LayoutRes int resourceId, List<DeliveryMethod> deliveryMethods) {
        this.context = context;
        this.resourceId = resourceId;
        this.deliveryMethods = deliveryMethods;
    }

    @Override
    public int getCount() {
        return deliveryMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return deliveryMethods.get(position);
    }

    public String getStringItem(int positoin){
        return deliveryMethods.get(positoin).getTitle();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id points at a different method if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row skips inflation. Passing false keeps the inflater from attaching the view,
        // because the adapter view adds it itself. The layout's root must be a TextView, or the
        // cast below fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
        }
        ((TextView) convertView).setText(deliveryMethods.get(position).getTitle());
        // The tag tells whether this delivery method needs a date and time
        convertView.setTag(deliveryMethods.get(position).isShowDateTime());
        return convertView;
    }
}
