/*
 * Operations a gallery presenter offers: load folders, load one folder's images, look up a folder
 * by index.
 */
package com.talrafen.estore.gallery.presenter;

import com.talrafen.estore.gallery.model.GalleryFolder;

public interface GalleryPresenterContract {

    void loadFolders();

    void loadImages(GalleryFolder folder);

    GalleryFolder getFolder(int folderId);
}
