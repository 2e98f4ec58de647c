/*
 * Connects the fragment's gift list field and the confirm button's click to gotGiftsClick when
 * built over the fragment's root view. unbind undoes both connections and may be called only once.
 */
package com.talrafen.estore.loyalty_system.screen_confirm_gift_order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class ConfirmGiftOrderFragment_ViewBinding implements Unbinder {
  private ConfirmGiftOrderFragment target;

  /**
   * The button is kept here so unbind can detach its click listener.
   */
  private View view2131296474;

  @UiThread
  public ConfirmGiftOrderFragment_ViewBinding(final ConfirmGiftOrderFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.confirm_gift_order_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm_gift_order_button, "method 'gotGiftsClick'");
    view2131296474 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so
    // gotGiftsClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotGiftsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmGiftOrderFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view2131296474.setOnClickListener(null);
    view2131296474 = null;
  }
}
