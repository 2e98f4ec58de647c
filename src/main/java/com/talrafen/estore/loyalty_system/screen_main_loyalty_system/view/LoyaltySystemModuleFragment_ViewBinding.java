/*
 * Connects the fragment's annotated fields to views found in the inflated layout, and its four
 * click methods to the matching views, then undoes all of it in unbind. The constructor fills
 * every field on the target before wiring clicks. Each clicked view is kept in a field so unbind
 * can remove its listener later. unbind may run once; it clears the target reference first, then
 * nulls each field and detaches each listener.
 */
package com.talrafen.estore.loyalty_system.screen_main_loyalty_system.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class LoyaltySystemModuleFragment_ViewBinding implements Unbinder {
  private LoyaltySystemModuleFragment target;

  private View view2131296648;

  private View view2131296650;

  private View view2131296649;

  private View view2131296462;

  @UiThread
  public LoyaltySystemModuleFragment_ViewBinding(final LoyaltySystemModuleFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has another type.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.bonusCountTextView = Utils.findRequiredViewAsType(source, R.id.bonus_count_value, "field 'bonusCountTextView'", TextView.class);
    target.reservedBonusCountTv = Utils.findRequiredViewAsType(source, R.id.reserved_bonus_count_value, "field 'reservedBonusCountTv'", TextView.class);
    target.giftsRV = Utils.findRequiredViewAsType(source, R.id.gifts_preview, "field 'giftsRV'", RecyclerView.class);
    target.mainBonusLayout = Utils.findRequiredView(source, R.id.main_bonus_id, "field 'mainBonusLayout'");
    target.reservedBonusLayout = Utils.findRequiredView(source, R.id.reserved_bonus_id, "field 'reservedBonusLayout'");
    target.confirmWaitingItemsHeaderLayout = Utils.findRequiredView(source, R.id.confirm_items_header, "field 'confirmWaitingItemsHeaderLayout'");
    target.confirmWaitingBonusValueYv = Utils.findRequiredViewAsType(source, R.id.confirm_bonus_count_value, "field 'confirmWaitingBonusValueYv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loyalty_item_bonuses, "method 'onBonusCountClick'");
    view2131296648 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // re-enable runs, so a quick double tap routes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusCountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loyalty_item_promocodes, "method 'onPromocodesClick'");
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromocodesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loyalty_item_gifts, "method 'onGiftItemClick'");
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.client_card_id, "method 'onClientCardClick'");
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClientCardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltySystemModuleFragment target = this.target;
    // A second unbind throws instead of touching fields of a fragment it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the old view hierarchy be freed while the fragment lives on.
    target.swipeRefresh = null;
    target.bonusCountTextView = null;
    target.reservedBonusCountTv = null;
    target.giftsRV = null;
    target.mainBonusLayout = null;
    target.reservedBonusLayout = null;
    target.confirmWaitingItemsHeaderLayout = null;
    target.confirmWaitingBonusValueYv = null;

    // Removing listeners drops the anonymous listeners' references to the target fragment.
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
  }
}
