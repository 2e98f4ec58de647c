package com.talrafen.estore.loyalty_system.screen_promocodes.view.apdaters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.screen_promocodes.model.PromoCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the promo codes the user has entered, each with the bonuses it gave.
 */
public class PromoCodesAdapter extends RecyclerView.Adapter<PromoCodesAdapter.ViewHolder> {

    private List<PromoCodeInfo> items = new ArrayList<>();

    public PromoCodesAdapter() {
    }

    /**
     * Replaces the shown rows; a null list clears them.
     */
    public void setItems(List<PromoCodeInfo> items) {
        this.items = items != null ? items : new ArrayList<PromoCodeInfo>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_code, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PromoCodeInfo item = items.get(position);
        holder.promoCodeValueTv.setText(item.getValue());
        Integer amount = item.getAmountOfBonus();
        holder.promoCodeBonusTv.setText(holder.itemView.getContext()
                .getString(R.string.promocode_bonus_amount, amount != null ? amount : 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView promoCodeValueTv;
        final TextView promoCodeBonusTv;

        ViewHolder(View itemView) {
            super(itemView);
            promoCodeValueTv = (TextView) itemView.findViewById(R.id.promo_code_value);
            promoCodeBonusTv = (TextView) itemView.findViewById(R.id.promo_code_bonus);
        }
    }
}
