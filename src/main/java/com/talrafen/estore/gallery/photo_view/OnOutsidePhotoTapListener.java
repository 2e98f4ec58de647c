/*
 * Callback interface for a tap reported outside the photo; it receives the ImageView.
 */
package com.talrafen.estore.gallery.photo_view;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
