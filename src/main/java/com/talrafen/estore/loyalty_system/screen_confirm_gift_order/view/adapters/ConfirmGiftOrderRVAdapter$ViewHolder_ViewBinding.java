/*
 * Fills a gift row holder's five view fields from its inflated item layout and clears them on
 * unbind. The adapter's ViewHolder constructor relies on these fields, and especially
 * giftNotReceivedIco, being set before it attaches its click listener.
 */
package com.talrafen.estore.loyalty_system.screen_confirm_gift_order.view.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class ConfirmGiftOrderRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConfirmGiftOrderRVAdapter.ViewHolder target;

  @UiThread
  public ConfirmGiftOrderRVAdapter$ViewHolder_ViewBinding(ConfirmGiftOrderRVAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another type, so a
    // missing view fails when the holder is created rather than when it is bound.
    target.giftImageProgress = Utils.findRequiredViewAsType(source, R.id.item_gift_img_progress, "field 'giftImageProgress'", ProgressBar.class);
    target.giftImageView = Utils.findRequiredViewAsType(source, R.id.item_gift_img, "field 'giftImageView'", ImageView.class);
    target.giftTitleTv = Utils.findRequiredViewAsType(source, R.id.item_gift_title, "field 'giftTitleTv'", TextView.class);
    target.giftBonusValue = Utils.findRequiredViewAsType(source, R.id.coins_amount, "field 'giftBonusValue'", TextView.class);
    // The field is declared as a plain View, so this lookup uses findRequiredView with no type
    // check.
    target.giftNotReceivedIco = Utils.findRequiredView(source, R.id.item_gift_icon_delete, "field 'giftNotReceivedIco'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmGiftOrderRVAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the holder no longer refers to the row's views.
    target.giftImageProgress = null;
    target.giftImageView = null;
    target.giftTitleTv = null;
    target.giftBonusValue = null;
    target.giftNotReceivedIco = null;
  }
}
