/*
 * Callback interface for a tap on a View; it receives the view and the tap's x and y.
 */
package com.talrafen.estore.gallery.photo_view;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
