/*
 * Callback interface for a fling; it receives both motion events and both velocities, and returns
 * a boolean.
 */
package com.talrafen.estore.gallery.photo_view;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
