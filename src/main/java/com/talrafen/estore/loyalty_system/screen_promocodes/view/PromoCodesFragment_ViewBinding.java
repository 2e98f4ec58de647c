/*
 * Finds the fragment's add button and recycler view by id in the inflated layout and assigns them
 * to its fields, then clears those fields on unbind. The lookup fails if either id is missing or
 * has the wrong widget type.
 */
package com.talrafen.estore.loyalty_system.screen_promocodes.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class PromoCodesFragment_ViewBinding implements Unbinder {
  private PromoCodesFragment target;

  @UiThread
  public PromoCodesFragment_ViewBinding(PromoCodesFragment target, View source) {
    this.target = target;

    target.buttonAddCode = Utils.findRequiredViewAsType(source, R.id.button_add_promo_code, "field 'buttonAddCode'", Button.class);
    target.promoCodesRV = Utils.findRequiredViewAsType(source, R.id.promocodes_recycler_view, "field 'promoCodesRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoCodesFragment target = this.target;
    // Because target is nulled on the first unbind, a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAddCode = null;
    target.promoCodesRV = null;
  }
}
