/*
 * Declares what a gallery screen must accept: its presenter, lists of folders and of images, an
 * empty no-photo state, and a text message to display.
 */
package com.talrafen.estore.gallery.view;

import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.presenter.GalleryPresenter;

import java.util.List;

public interface GalleryView {
    void setPresenter(GalleryPresenter presenter);
    void setGalleryFolders(List<GalleryFolder> galleryFolders);
    void setGalleryImages(List<GalleryImage> galleryImagesList);
    void setNoPhoto();
    void showMessage(String message);
}
