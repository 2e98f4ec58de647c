/*
 * Fills SplashScreenDialog's progress bar field from an inflated view, and clears it again in
 * unbind, which works once per binding.
 */
package com.talrafen.estore.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class SplashScreenDialog_ViewBinding implements Unbinder {
  private SplashScreenDialog target;

  @UiThread
  public SplashScreenDialog_ViewBinding(SplashScreenDialog target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_splash_dialog, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenDialog target = this.target;
    // A second unbind throws because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
