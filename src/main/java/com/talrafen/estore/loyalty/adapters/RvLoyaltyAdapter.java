/*
 * RecyclerView adapter that binds each PromoObject into an ItemLoyaltyBinding and handles its
 * details click. A click opens the "loyalty_item" fragment through FragmentFactory, passing the
 * promo in a bundle under "loyalty_bundle", but only while DateUtils reports the promo's end date
 * as valid; otherwise a short toast appears. The "setLoyaltyPic" binding adapter loads the promo
 * picture with Picasso and switches the model's progress visibility around the load.
 */
package com.talrafen.estore.loyalty.adapters;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.common.utils.DateUtils;
import com.talrafen.estore.common.utils.PicUtils;
import com.talrafen.estore.databinding.ItemLoyaltyBinding;
import com.talrafen.estore.loyalty.rest.PromoObject;
import com.talrafen.estore.promo.model.PromoItemHandler;
import com.talrafen.estore.utils.FragmentFactory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * adapter for displaying loyalty program list with binding to "promo" model
 */

public class RvLoyaltyAdapter extends RecyclerView.Adapter<RvLoyaltyAdapter.LoyaltyViewHolder> {

    private List<PromoObject> items;
    /**
     * Host activity that FragmentFactory uses to swap in the detail fragment.
     */
    private FragmentActivity activity;

    public RvLoyaltyAdapter(List<PromoObject> items, FragmentActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public LoyaltyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemLoyaltyBinding loyaltyBinding = ItemLoyaltyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LoyaltyViewHolder(loyaltyBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(LoyaltyViewHolder holder, final int position) {
        // The bundle is filled at bind time, so a click passes the object that was at this
        // position when the row was bound.
        final Bundle args = new Bundle();
        args.putParcelable("loyalty_bundle", items.get(position));
        holder.binding.setLoyalty(items.get(position));
        holder.binding.setClick(new PromoItemHandler() {
            @Override
            public void onDetailsClick(View view) {
                PromoObject item = items.get(position);
                // The end date is checked at click time rather than at bind, so a promo that
                // expires while on screen is refused on tap.
                if (DateUtils.isDateValid(item.getEndDate())) {
                    FragmentFactory.replaceFragment("loyalty_item", activity, args);
                } else {
                    Toast.makeText(view.getContext(), "Срок акции истёк", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * set pic from url stored to ImageView resource
     *
     * @param view        - image source
     * @param promoObject - loyalty model to be bound
     */
    @BindingAdapter(value = "setLoyaltyPic")
    public static void setLoyaltyPic(final ImageView view, final PromoObject promoObject) {
        // The model is set to VISIBLE before the request and to GONE in both the success and error
        // callbacks, so the indicator stops either way. A failed load shows default_picture.
        promoObject.setProgressVisibility(View.VISIBLE);
        Picasso.with(view.getContext()).load(PicUtils.getNotNullPicUrl(promoObject.getPicUrl()))
                .error(VectorDrawableCompat.create(view.getResources(),
                        R.drawable.default_picture, null)).into(view, new Callback() {
            @Override
            public void onSuccess() {
                promoObject.setProgressVisibility(View.GONE);
            }

            @Override
            public void onError() {
                promoObject.setProgressVisibility(View.GONE);
            }
        });
    }

    static class LoyaltyViewHolder extends RecyclerView.ViewHolder {

        private ItemLoyaltyBinding binding;

        public LoyaltyViewHolder(View itemView) {
            super(itemView);
            // Obtains the binding for the row view inflated in onCreateViewHolder.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
