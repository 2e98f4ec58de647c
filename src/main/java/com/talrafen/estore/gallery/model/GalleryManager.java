package com.talrafen.estore.gallery.model;

import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.gallery.api.GalleryDataSource;
import com.talrafen.estore.gallery.utils.FakeData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 *  This model singleton class manages Gallery data loaded from the server.
 */
public class GalleryManager {

    /**
     * Created lazily and not synchronized, so getInstance is meant to be called from one thread.
     */
    private static GalleryManager ourInstance;
    private Gallery mGallery = new Gallery();
    /**
     * The Picasso instance is obtained once from the application context when the manager is
     * created.
     */
    private Picasso mPicasso = Picasso.with(EstoreApplication.getEstoreApplicationContext());
    private GalleryDataSource dataSource;
    public interface FolderImageListLoadedListener {
        void onLoaded(List<GalleryImage> data);
        void onError(String msg);
    }

    public interface FoldersLoadedListener {
        void onLoaded(List<GalleryFolder> data);
        void onError(String msg);
    }

    public static GalleryManager getInstance() {
        if(ourInstance == null)
            ourInstance = new GalleryManager();

        return ourInstance;
    }

    public static void destroyGallery() {
        // After this, the next getInstance call builds a new manager with an empty gallery.
        ourInstance = null;
    }

    private GalleryManager(){ }

    public Gallery getGallery(){ return mGallery; }

    /**
     * Loads folders.
     * @param qty The quantity of folders to load.
     * @param skip The number of folders to be skipped.
     * @param loadedListener The callback object which will handle the result of the folder loading.
     */
    public void loadFolders(int qty, int skip, final FoldersLoadedListener loadedListener) {
        // A new data source is made on every folder load; loadFolderImages relies on it, so
        // folders must be loaded first or it throws on null.
        dataSource = new GalleryDataSource(EstoreApplication.getEstoreApplicationContext().getApplicationContext());
        dataSource.loadFolders(qty, skip,  new FoldersLoadedListener() {
            @Override
            public void onLoaded(List<GalleryFolder> data) {
                // The loaded page replaces the stored folders rather than being appended, so
                // loading with a skip drops earlier pages.
                mGallery.setFolders(data);
                loadedListener.onLoaded(data);
            }

            @Override
            public void onError(String msg) {
                loadedListener.onError(msg);

            }
        });
    }

    /**
     * Loads images of a folder.
     * @param qty The quantity of images to load.
     * @param skip The number of images to be skipped.
     * @param loadedListener The callback object which will handle the result of the image loading.
     */
    public void loadFolderImages(int idx, int qty, int skip, final FolderImageListLoadedListener loadedListener) {
        // The index refers to the folders of the last load and throws if it is out of range.
        GalleryFolder item = getGallery().getGalleryFolders().get(idx);
        loadFolderImages(item, qty, skip,  loadedListener);
    }


    /**
     * Loads images of a folder.
     * @param qty The quantity of images to load.
     * @param skip The number of images to be skipped.
     * @param listener The callback object which will handle the result of the image loading.
     */
    public void loadFolderImages(GalleryFolder item, int qty, int skip, final FolderImageListLoadedListener listener) {

        dataSource.loadFolderImages(item, qty, skip, new GalleryManager.FolderImageListLoadedListener() {
            @Override
            public void onLoaded(List<GalleryImage> data) {
                listener.onLoaded(data);
            }

            @Override
            public void onError(String msg) {
                listener.onError(msg);

            }
        });
    }

    public Picasso getPicassoDownloader() { return mPicasso; }


    //Returns fake gallery folders
    private List<GalleryFolder> getFakeFolders(){
        return FakeData.getFolders();
    }

}
