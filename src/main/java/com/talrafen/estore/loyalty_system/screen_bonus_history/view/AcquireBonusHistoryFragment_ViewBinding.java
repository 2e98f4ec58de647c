/*
 * Assigns AcquireBonusHistoryFragment's list and empty-state fields from the inflated layout by
 * id, and clears them again on unbind. A missing id makes construction fail, and unbind may run
 * only once.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class AcquireBonusHistoryFragment_ViewBinding implements Unbinder {
  private AcquireBonusHistoryFragment target;

  @UiThread
  public AcquireBonusHistoryFragment_ViewBinding(AcquireBonusHistoryFragment target, View source) {
    this.target = target;

    // The string names the field only for the error raised when the id is not found or the view
    // has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bonuses_history_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyDataView = Utils.findRequiredView(source, R.id.empty_data_tv_id, "field 'emptyDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AcquireBonusHistoryFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields of a fragment
    // that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyDataView = null;
  }
}
