package com.talrafen.estore.gallery.utils;

/**
 * Helpers for gallery data built in the app.
 */
public class GalleryUtils {

    private static int folderCounter = 0;

    /**
     * Gives a new folder name on every call: "Альбом 1", "Альбом 2" and so on.
     */
    public static synchronized String generateFolderName() {
        folderCounter++;
        return "Альбом " + folderCounter;
    }
}
