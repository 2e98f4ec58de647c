/*
 * Connects a GalleryView to the GalleryManager singleton. loadFolders and loadImages each start a
 * load through the manager and pass the result, or an error text prefixed with "ERROR!!! ", back
 * to the view. When a folder's images arrive, they replace the image list of the matching folder
 * in the manager's cached gallery, so later lookups by index see them. getFolder reads that cached
 * gallery directly and does not load anything.
 */
package com.talrafen.estore.gallery.presenter;

import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.view.GalleryView;

import java.util.List;

public class GalleryPresenter implements GalleryPresenterContract {

    /**
     * The only view told about results. It is set once in the constructor, and both load callbacks
     * write to it.
     */
    GalleryView view;

    public GalleryPresenter(GalleryView view) {
        this.view = view;
    }

    @Override
    public void loadFolders() {
        // Both loads pass Integer.MAX_VALUE and 0 as their first two numeric arguments.
        GalleryManager.getInstance().loadFolders(Integer.MAX_VALUE,
                0, new GalleryManager.FoldersLoadedListener() {
                    @Override
                    public void onLoaded(List<GalleryFolder> folders) {
                        view.setGalleryFolders(folders);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showMessage("ERROR!!! " + msg);
                    }
                });
    }

    @Override
    public void loadImages(final GalleryFolder folder) {
        // The folder is final because the callback below compares its id after the load completes.
        GalleryManager.getInstance().loadFolderImages(folder, Integer.MAX_VALUE, 0,
                new GalleryManager.FolderImageListLoadedListener() {
                    @Override
                    public void onLoaded(List<GalleryImage> images) {

                        // Folders are matched by id with equals, not by reference, so a folder
                        // object held by the caller still updates the cached copy. Erasing before
                        // putting means a second load of the same folder does not append
                        // duplicates. If no folder matches, nothing is cached, but the view still
                        // gets the images.
                        for (GalleryFolder f : GalleryManager.getInstance().getGallery().getGalleryFolders()) {
                            if (f.getId().equals(folder.getId())) {
                                f.eraseFolderImageList();
                                f.putGalleryImages(images);
                            }
                        }

                        // An empty result goes to the view's no-photo state, and setGalleryImages
                        // is not called.
                        if (images.isEmpty()) {
                            view.setNoPhoto();
                        } else {
                            view.setGalleryImages(images);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        view.showMessage("ERROR!!! " + msg);
                    }

                });
    }

    @Override
    public GalleryFolder getFolder(int folderId) {
        GalleryFolder folder = null;
        // Any index outside the range gives null.
        if (folderId >= 0 && folderId < GalleryManager.getInstance().getGallery().getGalleryFolders().size()) {
            folder = GalleryManager.getInstance().getGallery().getGalleryFolder(folderId);
        }
        return folder;
    }
}
