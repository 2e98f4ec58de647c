/*
 * Callback interface, visible only inside its package, that takes drag offsets, fling start point
 * and velocities, and scale factor with focus.
 */
package com.talrafen.estore.gallery.photo_view;

interface OnGestureListener {
    
    void onDrag(float dx, float dy);
    
    void onFling(float startX, float startY, float velocityX, float velocityY);
    
    void onScale(float scaleFactor, float focusX, float focusY);
}
