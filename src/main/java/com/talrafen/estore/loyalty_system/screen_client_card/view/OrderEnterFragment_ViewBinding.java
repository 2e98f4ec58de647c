/*
 * Wires an OrderEnterFragment's confirm button and order text field from a root view, sending
 * debounced clicks on the button to the fragment's confirmButtonClick. unbind later clears those
 * fields and the listener, so the constructor must run first and unbind may run only once.
 */
package com.talrafen.estore.loyalty_system.screen_client_card.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class OrderEnterFragment_ViewBinding implements Unbinder {
  private OrderEnterFragment target;

  /**
   * The button view is kept here so that unbind can detach the click listener from the same view
   * it was attached to.
   */
  private View view2131296699;

  @UiThread
  public OrderEnterFragment_ViewBinding(final OrderEnterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_fragment_confirm_btn_id, "field 'confirmButton' and method 'confirmButtonClick'");
    target.confirmButton = Utils.castView(view, R.id.order_fragment_confirm_btn_id, "field 'confirmButton'", Button.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmButtonClick();
      }
    });
    target.orderEnterEdTv = Utils.findRequiredViewAsType(source, R.id.order_fragment_edtv_id, "field 'orderEnterEdTv'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEnterFragment target = this.target;
    // target is nulled on the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.orderEnterEdTv = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
  }
}
