/*
 * Connects SpentBonusHistoryFragment's two view fields to views in an inflated layout and clears
 * them again later. The constructor looks each view up by id and fails with the quoted field
 * description if it is missing. unbind nulls the fields and may run only once.
 */
package com.talrafen.estore.loyalty_system.screen_bonus_history.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class SpentBonusHistoryFragment_ViewBinding implements Unbinder {
  private SpentBonusHistoryFragment target;

  @UiThread
  public SpentBonusHistoryFragment_ViewBinding(SpentBonusHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bonuses_history_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyDataView = Utils.findRequiredView(source, R.id.empty_data_tv_id, "field 'emptyDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpentBonusHistoryFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyDataView = null;
  }
}
