/*
 * Shows the shared promo list as item_promo cards through data binding. Each bind copies the
 * item's fields into a Bundle and attaches a handler. That handler asks FragmentFactory to replace
 * the screen with "promo_item", which reads those fields back. The static imageUrl binding adapter
 * loads each picture with Picasso, falling back to a default drawable, and toggles the item's
 * isPicLoaded visibility around the load.
 */
package com.talrafen.estore.promo.adapters;

import android.databinding.BindingAdapter;
import android.net.Uri;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrafen.estore.R;
import com.talrafen.estore.common.utils.PicUtils;
import com.talrafen.estore.databinding.ItemPromoBinding;
import com.talrafen.estore.promo.model.PromoCardItemDto;
import com.talrafen.estore.promo.model.PromoItemHandler;
import com.talrafen.estore.utils.FragmentFactory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Extends RecyclerView adapter for
 * fragment with promo(discount) items
 */

public class RwPromoAdapter extends RecyclerView.Adapter<RwPromoAdapter.RwViewHolder> {

    /**
     * The caller's list itself, not a copy of it; getItemCount and binding follow whatever the
     * caller adds.
     */
    private List<PromoCardItemDto> promoList;
    private ViewGroup parent;
    private FragmentActivity activity;

    public RwPromoAdapter(List<PromoCardItemDto> promoList, FragmentActivity activity) {

        this.promoList = promoList;
        this.activity = activity;
    }

    @Override
    public RwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_promo, parent, false);

        return new RwViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RwViewHolder holder, int position) {

        PromoCardItemDto item = promoList.get(position);

        // Built fresh on each bind and captured by the handler, so a recycled holder opens the
        // item it currently shows.
        final Bundle params = new Bundle();
        params.putString("title", item.getTitle());
        params.putLong("effectiveTime", item.getEffectiveTime());
        params.putString("desc", item.getDesc());
        params.putString("picUrl", item.getPicUrl());
        params.putString("siteUrl", item.getSiteUrl());

        holder.binding.setPromo(item);
        holder.binding.setClick(new PromoItemHandler() {
            @Override
            public void onDetailsClick(View view) {
                // The Bundle keys written above must match the ones PromoItemFragment reads.
                FragmentFactory.replaceFragment("promo_item", activity, params);
            }
        });

    }

    @Override
    public int getItemCount() {
        return promoList.size();
    }

    public static class RwViewHolder extends RecyclerView.ViewHolder {

        ItemPromoBinding binding;

        public RwViewHolder(View itemView) {
            super(itemView);
            // Binds to the view already inflated in onCreateViewHolder instead of inflating again.
            binding = ItemPromoBinding.bind(itemView);
        }
    }

    //for picasso loading image url
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView imageView, final PromoCardItemDto promo) {

        // isPicLoaded is VISIBLE while the request is pending and set to GONE once it ends,
        // whether it succeeds or fails.
        promo.setIsPicLoaded(View.VISIBLE);
        Uri url = Uri.parse(PicUtils.getNotNullPicUrl(promo.getPicUrl()));

        // fit() resizes the image to the ImageView's measured bounds, and centerInside keeps the
        // whole picture visible inside them.
        Picasso.with(imageView.getContext()).load(url)
                .error(VectorDrawableCompat.create(imageView.getContext().getResources(),
                        R.drawable.default_picture, null))
                .fit()
                .centerInside()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        promo.setIsPicLoaded(View.GONE);
                    }

                    @Override
                    public void onError() {
                        promo.setIsPicLoaded(View.GONE);
                    }
                });
    }

}
