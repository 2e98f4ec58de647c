/*
 * Callback interface for a scale change; it receives the factor and the focus point.
 */
package com.talrafen.estore.gallery.photo_view;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
