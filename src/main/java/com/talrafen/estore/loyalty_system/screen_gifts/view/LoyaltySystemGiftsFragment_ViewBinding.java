/*
 * Connects LoyaltySystemGiftsFragment's @BindView fields to views in its inflated layout, and
 * clears them again. The constructor looks up each id inside source and assigns it. A missing id,
 * or a view of the wrong type, fails with an exception that names the field. unbind nulls the same
 * fields so the fragment stops holding views from a destroyed layout.
 */
package com.talrafen.estore.loyalty_system.screen_gifts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class LoyaltySystemGiftsFragment_ViewBinding implements Unbinder {
  private LoyaltySystemGiftsFragment target;

  @UiThread
  public LoyaltySystemGiftsFragment_ViewBinding(LoyaltySystemGiftsFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.giftsRV = Utils.findRequiredViewAsType(source, R.id.loyalty_gifts_recycler_view, "field 'giftsRV'", RecyclerView.class);
    target.bonusCountTv = Utils.findRequiredViewAsType(source, R.id.bonus_count_value, "field 'bonusCountTv'", TextView.class);
    target.reservedBonusCountTv = Utils.findRequiredViewAsType(source, R.id.reserved_bonus_count_value, "field 'reservedBonusCountTv'", TextView.class);
    target.mainBonusLayout = Utils.findRequiredView(source, R.id.main_bonus_id, "field 'mainBonusLayout'");
    target.reservedBonusLayout = Utils.findRequiredView(source, R.id.reserved_bonus_id, "field 'reservedBonusLayout'");
    target.bonusIconArrow = Utils.findRequiredView(source, R.id.bonus_count_icon_arrow, "field 'bonusIconArrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltySystemGiftsFragment target = this.target;
    // A second unbind throws, because the first call clears target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.giftsRV = null;
    target.bonusCountTv = null;
    target.reservedBonusCountTv = null;
    target.mainBonusLayout = null;
    target.reservedBonusLayout = null;
    target.bonusIconArrow = null;
  }
}
