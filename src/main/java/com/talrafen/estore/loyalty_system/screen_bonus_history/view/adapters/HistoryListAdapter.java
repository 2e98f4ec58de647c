/*
 * Backs a RecyclerView with bonus history rows and triggers paging. Each holder is built once, and
 * the type string given to the constructor decides its column titles. Rows are filled in
 * onBindViewHolder, where the same type decides which name is shown. Binding the last row asks the
 * listener for more data once. The flag guarding that request is reopened only when addItems
 * receives a non-empty page; setItems swaps the list without touching it.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.loyalty_system.common.base_interfaces.LoadMoreItemsAdapterListener;
import com.talrafen.estore.loyalty_system.repository.datasources.errors.NullListenerException;
import com.talrafen.estore.loyalty_system.screen_bonus_history.model.BonusInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {

    private LoadMoreItemsAdapterListener listener;
    private List<BonusInfo> items;
    /**
     * Guards against repeated load requests: it is cleared after each request and set again only
     * by a non-empty addItems.
     */
    private boolean updatable = true;
    private String bonusItemsType;

    public HistoryListAdapter(LoadMoreItemsAdapterListener listener, String bonusItemsType) {
        // A null listener is refused up front because onBindViewHolder calls it without a check.
        if (listener == null){
            throw new NullListenerException(LoadMoreItemsAdapterListener.class.getSimpleName()
                    + " listener is null");
        }
        this.listener = listener;
        this.bonusItemsType = bonusItemsType;
        // Starts empty so getItemCount returns 0 before any setItems call.
        this.items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bonus_info,
                parent, false);
        return new ViewHolder(view, bonusItemsType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BonusInfo item = items.get(position);
        // Type "1" picks the present name; other types fall through to the bonus reason.
        if("1".equals(bonusItemsType)) {
            holder.bonusNameTextView.setText(item.getPresentName());
        } else {
            holder.bonusNameTextView.setText(item.getBonusReason());
        }
        // The amount is the absolute change between the two balances, each narrowed with intValue
        // first. For example, previous 200 and current 150 give |150 - 200| = 50, so both spending
        // and earning show as positive.
        holder.bonusAmountTextView.setText(String.valueOf(Math.abs(item.getCurrentBonus().intValue()
                - item.getPreviousBonus().intValue())));
        holder.bonusBalanceTextView.setText(item.getCurrentBonus().toString());
        holder.dateTextView.setText(item.getStringDate());

        // Example: with 20 items, binding position 19 fires one request. Scrolling back to 19 does
        // nothing more until addItems delivers new rows, and an empty page leaves updatable false,
        // which ends paging.
        if((position == ((items.size() - 1)))  && updatable) {
            updatable = false;
            listener.loadMoreItems();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<BonusInfo> items) {
        // Replaces the list and repaints every row. updatable keeps its current value, so a set
        // after paging has stopped does not restart it.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<BonusInfo> items) {
        // Empty pages are ignored entirely, which keeps updatable false and stops further load
        // requests.
        if(!items.isEmpty()) {
            this.items.addAll(items);
            updatable = true;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.date_text_view) TextView dateTextView;
        @BindView(R.id.bonus_name_text_view) TextView bonusNameTextView;
        @BindView(R.id.title_bonus_amount) TextView titleBonusAmount;
        @BindView(R.id.bonus_amount) TextView bonusAmountTextView;
        @BindView(R.id.bonus_balance) TextView bonusBalanceTextView;
        @BindView(R.id.title_bonus_balance) TextView titleBonusAmountTextView;

        public ViewHolder(View itemView, String historyBonusType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Type "0" swaps both titles to the acquired
            // wording, other types keep the layout text.
            if("0".equals(historyBonusType)) {
                titleBonusAmount.setText(EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.bonus_acquired));
                titleBonusAmountTextView.setText(EstoreApplication.getEstoreApplicationContext()
                        .getString(R.string.bonus_text));
            }
        }
    }
}
