/*
 * Binds the six display views of a QrCodeFragment from a root view and sends debounced clicks on
 * the confirm button to readyButtonClick. unbind nulls those fields and removes the listener, and
 * it may be called only once after the constructor.
 */
package com.talrafen.estore.loyalty_system.screen_client_card.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class QrCodeFragment_ViewBinding implements Unbinder {
  private QrCodeFragment target;

  private View view2131296768;

  @UiThread
  public QrCodeFragment_ViewBinding(final QrCodeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing from the layout or the
    // view has the wrong type. A layout change therefore shows up here, at bind time.
    target.qrCodeImgView = Utils.findRequiredViewAsType(source, R.id.qr_code_imv_id, "field 'qrCodeImgView'", ImageView.class);
    target.qrCodeOrderSumTv = Utils.findRequiredViewAsType(source, R.id.qr_code_order_sum_tv_id, "field 'qrCodeOrderSumTv'", TextView.class);
    target.qrCodeGiftTv = Utils.findRequiredViewAsType(source, R.id.qr_code_gift_tv, "field 'qrCodeGiftTv'", TextView.class);
    // The two layout containers are bound as plain View because only their visibility is changed.
    target.qrCodeOrderSumLayout = Utils.findRequiredView(source, R.id.qr_code_sum_layout, "field 'qrCodeOrderSumLayout'");
    target.qrCodeGiftBonusCount = Utils.findRequiredViewAsType(source, R.id.qr_code_gift_bonus_count, "field 'qrCodeGiftBonusCount'", TextView.class);
    target.qrCodeGiftLayout = Utils.findRequiredView(source, R.id.qr_code_gift_layout, "field 'qrCodeGiftLayout'");
    // The confirm button has no field in the fragment; only its click is bound. The view is kept
    // in view2131296768 so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.qr_code_confirm_btn_id, "method 'readyButtonClick'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readyButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeFragment target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeImgView = null;
    target.qrCodeOrderSumTv = null;
    target.qrCodeGiftTv = null;
    target.qrCodeOrderSumLayout = null;
    target.qrCodeGiftBonusCount = null;
    target.qrCodeGiftLayout = null;

    // Detaching the listener releases the captured fragment reference held by the anonymous class.
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}
