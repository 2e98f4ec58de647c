/*
 * Callback that reports a tapped folder by its list position.
 */
package com.talrafen.estore.gallery.ui.adapters.listeners;

public interface GalleryFolderListListener {
    void onFolderClick(int position);
}
