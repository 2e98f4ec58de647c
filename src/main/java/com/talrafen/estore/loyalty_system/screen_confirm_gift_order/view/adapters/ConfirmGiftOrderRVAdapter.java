/*
 * Backs the confirmation list with gifts, showing each one's name, price and photo. When a row's
 * not-received icon is tapped, the row's position is remembered and its gift is reported to the
 * listener. A later removeDeleteCandidate removes that remembered row. Rows are only added through
 * setData and only removed through removeDeleteCandidate.
 */
package com.talrafen.estore.loyalty_system.screen_confirm_gift_order.view.adapters;

import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.ConfirmGiftOrderContract;
import com.talrafen.estore.loyalty_system.screen_confirm_gift_order.model.UnConfirmedGift;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ConfirmGiftOrderRVAdapter extends RecyclerView.Adapter<ConfirmGiftOrderRVAdapter.ViewHolder>{

    private List<UnConfirmedGift> mGifts;
    /**
     * Boxed so that null can mean no row is marked for removal.
     */
    private Integer mGiftForDeletePosition;
    private ConfirmGiftOrderContract.GiftNotReceivedListener mListener;

    /**
     * The list starts empty, so getItemCount is 0 until setData is called.
     */
    public ConfirmGiftOrderRVAdapter(ConfirmGiftOrderContract.GiftNotReceivedListener listener) {
        mGifts = new ArrayList<>();
        mListener = listener;
    }

    public void setData(List<UnConfirmedGift> gifts) {
        // Gifts are appended rather than replacing the list: two calls with [a, b] give four rows.
        // A null argument throws from addAll.
        this.mGifts.addAll(gifts);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made by a caller bypass the adapter's
     * notifications.
     */
    public List<UnConfirmedGift> getData() {
        return mGifts;
    }

    public void removeDeleteCandidate() {
        if (mGiftForDeletePosition != null) {
            // The int cast selects remove(int index). With the Integer, remove(Object) would
            // search for an equal element and remove nothing. For example, with rows [g0, g1, g2]
            // and candidate 1, g1 is removed.
            mGifts.remove((int)mGiftForDeletePosition);
            // Only that row is animated out, and the rows after it shift up one position.
            notifyItemRemoved(mGiftForDeletePosition);
            // Cleared so a repeated call cannot remove a second row.
            mGiftForDeletePosition = null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirm_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // UnConfirmedGift is read through the LoyaltySystemGift type, which this assignment
        // requires it to extend.
        LoyaltySystemGift gift = mGifts.get(position);
        holder.giftTitleTv.setText(gift.getName());
        holder.giftBonusValue.setText(String.valueOf(gift.getPrice()));

        loadImage(holder, gift);
    }

    @Override
    public int getItemCount() {
        return mGifts.size();
    }

    private void loadImage(final ViewHolder holder, LoyaltySystemGift gift) {
        String photoUrl = gift.getPhotoUrl();

        // The default picture is built on every bind. It is Picasso's error image, and it is also
        // shown directly when there is no URL.
        Drawable errorDrawable = VectorDrawableCompat.create(
                holder.itemView.getContext().getResources(),
                R.drawable.default_picture,
                null
        );

        // A null URL skips the network load entirely.
        if (photoUrl != null) {
            Picasso.with(holder.itemView.getContext())
                    .load(gift.getPhotoUrl())
                    .error(errorDrawable)
                    .into(holder.giftImageView, new Callback() {
                        // The progress bar is hidden whether the load succeeds or fails.
                        @Override
                        public void onSuccess() {
                            holder.giftImageProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.giftImageProgress.setVisibility(View.GONE);
                        }
                    });
        } else {
            // With no URL, the default picture is shown at once and the spinner is hidden.
            holder.giftImageView.setImageDrawable(errorDrawable);
            holder.giftImageProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Kept non-static so its click listener can reach mGifts, mListener and
     * mGiftForDeletePosition.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_gift_img_progress)
        ProgressBar giftImageProgress;
        @BindView(R.id.item_gift_img)
        ImageView giftImageView;
        @BindView(R.id.item_gift_title)
        TextView giftTitleTv;
        @BindView(R.id.coins_amount)
        TextView giftBonusValue;
        @BindView(R.id.item_gift_icon_delete)
        View giftNotReceivedIco;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listener is set, because giftNotReceivedIco is null
            // until it is bound.
            ButterKnife.bind(this, itemView);

            giftNotReceivedIco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) while the layout is updating; such
                    // taps are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is stored before the listener runs, so a later
                    // removeDeleteCandidate removes this row. A second tap on another row
                    // overwrites it.
                    mGiftForDeletePosition = position;
                    mListener.giftNotReceived(mGifts.get(mGiftForDeletePosition));
                }
            });
        }
    }
}
