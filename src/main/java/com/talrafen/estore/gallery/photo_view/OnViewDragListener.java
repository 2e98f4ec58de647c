/*
 * Callback interface for a drag; it receives the horizontal offset dx and the vertical offset dy.
 */
package com.talrafen.estore.gallery.photo_view;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
