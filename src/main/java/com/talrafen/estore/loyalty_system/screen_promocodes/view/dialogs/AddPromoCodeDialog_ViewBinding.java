package com.talrafen.estore.loyalty_system.screen_promocodes.view.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

/**
 * Binds and clears the dialog's button and edit fields by resource id.
 */
public class AddPromoCodeDialog_ViewBinding implements Unbinder {
  private AddPromoCodeDialog target;

  @UiThread
  public AddPromoCodeDialog_ViewBinding(AddPromoCodeDialog target, View source) {
    this.target = target;

    // Throws if the layout lacks one of these ids or the view has a different type.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.promoCode = Utils.findRequiredViewAsType(source, R.id.promo_code_edit_text, "field 'promoCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPromoCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.btnCancel = null;
    target.promoCode = null;
  }
}
