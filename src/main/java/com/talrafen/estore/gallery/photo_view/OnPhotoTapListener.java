/*
 * Callback interface for a tap on a photo; it receives the ImageView and the x and y values.
 */
package com.talrafen.estore.gallery.photo_view;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
