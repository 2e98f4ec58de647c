/*
 * Shows loyalty gifts as RecyclerView rows, each with a title, a price, an image and an expandable
 * card holding a description and action buttons. onBindViewHolder fills a row from the gift at its
 * position, styles it by the adapter's GiftType, starts the image load through the holder's
 * Picasso target and wires clicks to the OnGiftClickListener. Binding the last row asks the
 * LoadMoreItemsAdapterListener for more items once. The updatable flag blocks repeat requests
 * until setGifts or a non-empty addGifts supplies data. setClickListener must be called before any
 * row is clicked, since the click handlers call it directly.
 */
package com.talrafen.estore.loyalty_system.screen_gifts.view.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.common.base_interfaces.LoadMoreItemsAdapterListener;
import com.talrafen.estore.loyalty_system.common.listeners.OnGiftClickListener;
import com.talrafen.estore.loyalty_system.repository.datasources.errors.NullListenerException;
import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class LoyaltySystemGiftsRVAdapter extends RecyclerView.Adapter<LoyaltySystemGiftsRVAdapter.ViewHolder> {

    /**
     * The list passed to setGifts is held as is, not copied, so addGifts appends into the caller's
     * list.
     */
    private List<LoyaltySystemGift> gifts;
    private OnGiftClickListener clickListener;
    private LoadMoreItemsAdapterListener listener;
    /**
     * Gate for load-more. True means the next binding of the last row may request more; the flag
     * is cleared when that request is made.
     */
    private boolean updatable = true;
    private static List<LoyaltySystemGift> transferGiftsListField;
    private GiftType type;

    public LoyaltySystemGiftsRVAdapter(GiftType type, LoadMoreItemsAdapterListener listener) {
        // A load-more listener is required. Null is rejected here rather than failing later, when
        // the last row is bound.
        if (listener == null) {
            throw new NullListenerException(LoadMoreItemsAdapterListener.class.getSimpleName() + " listener is null");
        }
        this.listener = listener;
        this.gifts = new ArrayList<>();
        this.type = type;
    }

    public void setGifts(List<LoyaltySystemGift> gifts) {
        this.gifts = gifts;
        updatable = true;
        notifyDataSetChanged();
    }

    public void addGifts(List<LoyaltySystemGift> addedGifts) {
        // An empty page leaves updatable false, so once the source returns nothing the list stops
        // asking for more.
        if (!addedGifts.isEmpty()) {
            gifts.addAll(addedGifts);
            updatable = true;
            notifyDataSetChanged();
        }
    }

    public List<LoyaltySystemGift> getGifts() {
        return gifts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loyalty_system_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LoyaltySystemGift gift = gifts.get(position);

        // SECONDARY_BG rows never show the card. PRIMARY_BG rows set it from isCardOpened, because
        // a recycled holder may still carry another row's visibility.
        if (type == GiftType.SECONDARY_BG) {
            holder.giftCardContainer.setVisibility(View.GONE);
        } else if (gift.isCardOpened()) {
            holder.giftCardContainer.setVisibility(View.VISIBLE);
        } else {
            holder.giftCardContainer.setVisibility(View.GONE);
        }

        loadImage(holder, gift);
        holder.giftTitle.setText(gift.getName());
        holder.coinsAmount.setText(gift.getPrice().toString());
        holder.cardContainerPriceTv.setText(gift.getPrice().toString());
        holder.cardContainerDescriptionTv.setText(gift.getDescription());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only PRIMARY_BG rows toggle the card on click, but the listener is told of the
                // click for both types.
                if (type == GiftType.PRIMARY_BG) {
                    if (holder.giftCardContainer.getVisibility() == View.VISIBLE) {
                        holder.giftCardContainer.setVisibility(View.GONE);
                    } else {
                        holder.giftCardContainer.setVisibility(View.VISIBLE);
                    }
                }
                clickListener.onGiftClick(type, gift);
            }
        });

        // Replaces the listener the ViewHolder constructor set on this button, so acquire clicks
        // go straight to the bound gift. The add-to-cart button keeps the holder's onClick.
        holder.getGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.getGiftClicked(gift);
            }
        });

        holder.giftLayout.getResources();
        if (type == GiftType.PRIMARY_BG) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
        }

        // For example, with 20 gifts, binding position 19 calls loadMoreItems once. Later bindings
        // of row 19 do nothing until setGifts or addGifts resets the flag.
        if (position == gifts.size() - 1 && updatable) {
            updatable = false;
            listener.loadMoreItems();
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public void setClickListener(OnGiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * There is no notify call, so the new type applies only to rows bound afterwards.
     */
    public void setType(GiftType type) {
        this.type = type;
    }

    public enum GiftType {
        PRIMARY_BG, SECONDARY_BG
    }

    /**
     * An inner, non-static class, so onClick can read the adapter's gifts and clickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_gift_img_progress)
        ProgressBar progressBar;
        @BindView(R.id.item_gift_img)
        ImageView giftImage;
        @BindView(R.id.gift_image)
        ImageView containerGiftImgView;
        @BindView(R.id.item_gift_title)
        TextView giftTitle;
        @BindView(R.id.item_gift_icon_arrow)
        ImageView arrow;
        @BindView(R.id.coins_amount)
        TextView coinsAmount;
        @BindView(R.id.item_gift_icon_coins)
        ImageView coinsImageView;
        @BindView(R.id.gift_layout)
        RelativeLayout giftLayout;
        @BindView(R.id.gift_card_divider)
        FrameLayout divider;
        @BindView(R.id.gift_card_container)
        RelativeLayout giftCardContainer;
        @BindView(R.id.gift_price_value)
        TextView cardContainerPriceTv;
        @BindView(R.id.gift_description)
        TextView cardContainerDescriptionTv;
        @BindView(R.id.btn_acquire_gift)
        Button getGiftBtn;
        @BindView(R.id.btn_add_gift_to_cart)
        Button addToCartBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            getGiftBtn.setOnClickListener(this);
            addToCartBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION (-1) while the item is being removed; a click then
            // is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The view id picks the action. The gift is looked up by the current adapter position,
            // not the position the row had when it was bound.
            switch (v.getId()) {
                case R.id.btn_acquire_gift:
                    clickListener.getGiftClicked(gifts.get(getAdapterPosition()));
                    break;
                case R.id.btn_add_gift_to_cart:
                    clickListener.addGiftToCart(gifts.get(getAdapterPosition()));
                    break;
            }
        }

        /**
         * One target per holder. Picasso keeps only a weak reference to a Target, so this field
         * keeps it alive as long as the holder. A new into() on the same target replaces the
         * holder's earlier request, so a recycled row does not receive a stale image.
         */
        Target severalImageViewsTargetForPicasso = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // One download fills both image views and hides the progress bar.
                giftImage.setImageBitmap(bitmap);
                containerGiftImgView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // errorDrawable is the default picture that loadImage passes to error().
                giftImage.setImageDrawable(errorDrawable);
                containerGiftImgView.setImageDrawable(errorDrawable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Clearing both images during the load stops a recycled row from showing the
                // previous gift's picture.
                giftImage.setImageDrawable(null);
                containerGiftImgView.setImageDrawable(null);
                progressBar.setVisibility(View.VISIBLE);
            }
        };
    }

    private void loadImage(ViewHolder holder, LoyaltySystemGift gift) {
        // The default drawable is built from a vector resource on every bind. It serves as the
        // error image, or as the image itself when there is no URL.
        Drawable defaultDrawable = VectorDrawableCompat.create(holder.itemView.getContext().getResources(), R.drawable.default_picture, null);
        if (gift.getPhotoUrl() != null) {
            Picasso.with(holder.itemView.getContext()).load(Uri.parse(gift.getPhotoUrl())).error(defaultDrawable).into(holder.severalImageViewsTargetForPicasso);
        } else {
            // With no URL any earlier request on this holder's target is cancelled and the
            // progress bar is hidden.
            Picasso.with(holder.itemView.getContext()).cancelRequest(holder.severalImageViewsTargetForPicasso);
            holder.progressBar.setVisibility(View.GONE);
            holder.giftImage.setImageDrawable(defaultDrawable);
            holder.containerGiftImgView.setImageDrawable(defaultDrawable);
        }
    }
}
