/*
 * Fills the six TextView fields of HistoryListAdapter.ViewHolder from a row view and clears them
 * again on unbind. Each lookup is required, so a row layout that lacks any of these ids fails in
 * the constructor with a message naming the field. unbind drops its reference to the holder first,
 * so calling it twice throws.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history.view.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class HistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryListAdapter.ViewHolder target;

  @UiThread
  public HistoryListAdapter$ViewHolder_ViewBinding(HistoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so an id that points to something other
    // than a TextView fails here rather than at first use.
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.bonusNameTextView = Utils.findRequiredViewAsType(source, R.id.bonus_name_text_view, "field 'bonusNameTextView'", TextView.class);
    target.titleBonusAmount = Utils.findRequiredViewAsType(source, R.id.title_bonus_amount, "field 'titleBonusAmount'", TextView.class);
    target.bonusAmountTextView = Utils.findRequiredViewAsType(source, R.id.bonus_amount, "field 'bonusAmountTextView'", TextView.class);
    target.bonusBalanceTextView = Utils.findRequiredViewAsType(source, R.id.bonus_balance, "field 'bonusBalanceTextView'", TextView.class);
    target.titleBonusAmountTextView = Utils.findRequiredViewAsType(source, R.id.title_bonus_balance, "field 'titleBonusAmountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and then nulling this.target lets the fields be cleared while marking
    // this binding as spent.
    HistoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.bonusNameTextView = null;
    target.titleBonusAmount = null;
    target.bonusAmountTextView = null;
    target.bonusBalanceTextView = null;
    target.titleBonusAmountTextView = null;
  }
}
