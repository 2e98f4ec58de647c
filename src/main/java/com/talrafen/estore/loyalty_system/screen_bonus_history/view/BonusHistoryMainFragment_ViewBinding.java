/*
 * Wires BonusHistoryMainFragment's fields to views in the inflated layout and routes the two
 * buttons' clicks to its click methods. Each field is looked up by id and cast to its declared
 * type, so a missing id or a wrong type fails at construction. The button views are also kept
 * here, so unbind can remove their click listeners after the fragment's fields have been cleared.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class BonusHistoryMainFragment_ViewBinding implements Unbinder {
  private BonusHistoryMainFragment target;

  /**
   * Kept apart from the target's fields because those are set to null in unbind before the
   * listeners are removed.
   */
  private View btnAcquiredBonusesView;
  private View btnSpentBonusesView;

  @UiThread
  public BonusHistoryMainFragment_ViewBinding(final BonusHistoryMainFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised if the button is missing.
    view = Utils.findRequiredView(source, R.id.btn_acquired_bonuses, "field 'btnAcquiredBonuses' and method 'BtnAcquiredBonusesClick'");
    target.btnAcquiredBonuses = Utils.castView(view, R.id.btn_acquired_bonuses, "field 'btnAcquiredBonuses'", Button.class);
    btnAcquiredBonusesView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before calling the fragment
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnAcquiredBonusesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spent_bonuses, "field 'btnSpentBonuses' and method 'BtnSpentBonusesClick'");
    target.btnSpentBonuses = Utils.castView(view, R.id.btn_spent_bonuses, "field 'btnSpentBonuses'", Button.class);
    btnSpentBonusesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnSpentBonusesClick();
      }
    });
    // The remaining views have no click handlers and are only looked up and cast.
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    target.bonusCountValueTv = Utils.findRequiredViewAsType(source, R.id.bonus_count_value, "field 'bonusCountValueTv'", TextView.class);
    target.reservedBonusCountTv = Utils.findRequiredViewAsType(source, R.id.reserved_bonus_count_value, "field 'reservedBonusCountTv'", TextView.class);
    target.mainBonusLayout = Utils.findRequiredView(source, R.id.main_bonus_id, "field 'mainBonusLayout'");
    target.reservedBonusLayout = Utils.findRequiredView(source, R.id.reserved_bonus_id, "field 'reservedBonusLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusHistoryMainFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAcquiredBonuses = null;
    target.btnSpentBonuses = null;
    target.pager = null;
    target.bonusCountValueTv = null;
    target.reservedBonusCountTv = null;
    target.mainBonusLayout = null;
    target.reservedBonusLayout = null;

    // Removing the listeners stops clicks on these views from reaching the fragment once the
    // bindings are gone.
    btnAcquiredBonusesView.setOnClickListener(null);
    btnAcquiredBonusesView = null;
    btnSpentBonusesView.setOnClickListener(null);
    btnSpentBonusesView = null;
  }
}
