/*
 * Shows address items as RecyclerView rows, each with a name, an address, a specialist count and a
 * small map preview. Clicks on the map or on the overlay view go to a CalendarAddressClickListener
 * with the row position. The whole list is swapped by updateAddresses, which rebinds every row.
 * The map is set up when a row is attached to the window rather than when it is bound, and it uses
 * the holder's current adapter position to find the item.
 */
package com.talrafen.estore.calendar.view;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.talrafen.estore.R;
import com.talrafen.estore.calendar.model.AddressItem;
import com.talrafen.estore.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalendarAddressesAdapter extends RecyclerView.Adapter<CalendarAddressesAdapter.ViewHolder> {

    private CalendarAddressClickListener listener;
    private List<AddressItem> addresses;
    private MainActivity activity;

    /**
     * Starts with an empty list, so getItemCount is 0 until the first update.
     */
    public CalendarAddressesAdapter(CalendarAddressClickListener listener, MainActivity activity) {
        this.listener = listener;
        addresses = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_address, parent, false);
        return new ViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AddressItem battle = addresses.get(position);
        Log.e("ItemPos", "onViewAttachedToWindow: " + battle.getLat() + " " + battle.getLng() );
        holder.addressNameTv.setText(battle.getName());
        holder.addressInfoTv.setText(battle.getAddress());
        // For a label of "Specialists" and three master ids this gives "Specialists 3".
        // getMastersIds must not be null.
        holder.addressSpecialistsTv.setText(String.format(Locale.getDefault(), "%s %d", activity.getString(R.string.address_specialists),
                battle.getMastersIds().length));
        // Both handlers report the same position, captured at bind time. The map click passes the
        // row's root view, while the overlay click passes the overlay itself.
        holder.mapView.setOnClickListener(v -> listener.onClick(holder.itemView, position));
        holder.clickView.setOnClickListener((v) -> listener.onClick(v, position));
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The item is looked up again here because attach can happen without a new bind, for
        // example when a row is taken back from the view cache.
        final AddressItem addressItem = addresses.get(holder.getAdapterPosition());
        // Static preview map: all interaction disabled, centered on the address
        holder.mapView.getMapAsync(googleMap -> {
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setZoomGesturesEnabled(false);
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            googleMap.setBuildingsEnabled(false);
            // The camera is centered on the item's coordinates at zoom level 13.
            googleMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(addressItem.getLat(),
                            addressItem.getLng()), 13));
        });
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Keeps the given list itself rather than a copy, so it is shared with the caller.
     */
    public void updateAddresses(List<AddressItem> list) {
        this.addresses = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View holderView;
        TextView addressNameTv;
        TextView addressInfoTv;
        TextView addressSpecialistsTv;
        MapView mapView;
        View clickView;

        private ViewHolder(View holderView) {
            super(holderView);
            this.holderView = holderView;
            addressNameTv = (TextView) holderView.findViewById(R.id.tv_address_name);
            addressInfoTv = (TextView) holderView.findViewById(R.id.tv_address_info);
            addressSpecialistsTv = (TextView) holderView.findViewById(R.id.tv_address_specialists);
            mapView = (MapView) holderView.findViewById(R.id.map_address);
            clickView = holderView.findViewById(R.id.click_view_overlay);
            // A MapView must have its onCreate forwarded before getMapAsync is used. The null
            // argument means there is no saved state to restore.
            mapView.onCreate(null);
        }

    }
}
