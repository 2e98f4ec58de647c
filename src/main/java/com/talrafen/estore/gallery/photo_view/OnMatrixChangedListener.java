/*
 * Callback interface that is given a RectF when a matrix change is reported.
 */
package com.talrafen.estore.gallery.photo_view;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
