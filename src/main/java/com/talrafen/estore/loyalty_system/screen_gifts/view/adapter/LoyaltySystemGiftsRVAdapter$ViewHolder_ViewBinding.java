/*
 * Wires the fourteen @BindView fields of a gift row's ViewHolder to views found in the row layout,
 * and clears them on unbind. ButterKnife.bind in the ViewHolder constructor runs this constructor,
 * so every field is set before the holder registers its button click listeners. A missing or
 * mistyped id throws at that point, naming the field. unbind may run only once: the target
 * reference is dropped first, and a second call throws IllegalStateException.
 */
package com.talrafen.estore.loyalty_system.screen_gifts.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class LoyaltySystemGiftsRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoyaltySystemGiftsRVAdapter.ViewHolder target;

  @UiThread
  public LoyaltySystemGiftsRVAdapter$ViewHolder_ViewBinding(LoyaltySystemGiftsRVAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType both finds the id and casts it. A layout view of another class fails
    // here instead of later, when the field is used.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.item_gift_img_progress, "field 'progressBar'", ProgressBar.class);
    target.giftImage = Utils.findRequiredViewAsType(source, R.id.item_gift_img, "field 'giftImage'", ImageView.class);
    // giftImage and containerGiftImgView both receive the same bitmap from the holder's Picasso
    // target.
    target.containerGiftImgView = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'containerGiftImgView'", ImageView.class);
    target.giftTitle = Utils.findRequiredViewAsType(source, R.id.item_gift_title, "field 'giftTitle'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.item_gift_icon_arrow, "field 'arrow'", ImageView.class);
    target.coinsAmount = Utils.findRequiredViewAsType(source, R.id.coins_amount, "field 'coinsAmount'", TextView.class);
    target.coinsImageView = Utils.findRequiredViewAsType(source, R.id.item_gift_icon_coins, "field 'coinsImageView'", ImageView.class);
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.gift_card_divider, "field 'divider'", FrameLayout.class);
    target.giftCardContainer = Utils.findRequiredViewAsType(source, R.id.gift_card_container, "field 'giftCardContainer'", RelativeLayout.class);
    target.cardContainerPriceTv = Utils.findRequiredViewAsType(source, R.id.gift_price_value, "field 'cardContainerPriceTv'", TextView.class);
    target.cardContainerDescriptionTv = Utils.findRequiredViewAsType(source, R.id.gift_description, "field 'cardContainerDescriptionTv'", TextView.class);
    target.getGiftBtn = Utils.findRequiredViewAsType(source, R.id.btn_acquire_gift, "field 'getGiftBtn'", Button.class);
    target.addToCartBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_gift_to_cart, "field 'addToCartBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltySystemGiftsRVAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the holder keeps no references to views of the released layout.
    target.progressBar = null;
    target.giftImage = null;
    target.containerGiftImgView = null;
    target.giftTitle = null;
    target.arrow = null;
    target.coinsAmount = null;
    target.coinsImageView = null;
    target.giftLayout = null;
    target.divider = null;
    target.giftCardContainer = null;
    target.cardContainerPriceTv = null;
    target.cardContainerDescriptionTv = null;
    target.getGiftBtn = null;
    target.addToCartBtn = null;
  }
}
