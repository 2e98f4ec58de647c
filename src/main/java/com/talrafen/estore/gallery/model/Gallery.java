/*
 * In-memory collection of gallery folders. Folders are added through createGalleryFolder overloads
 * that mirror GalleryFolder's constructors, or the whole list is replaced with setFolders. Folders
 * are read back as a list or by index, and getGalleryImagesCount sums the image counts across all
 * folders.
 */
package com.talrafen.estore.gallery.model;

import com.talrafen.estore.gallery.utils.GalleryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a class, containing a number of GalleryFolder objects.
 */
public class Gallery {
    private List<GalleryFolder> folders = new ArrayList<GalleryFolder>();

    //Returns the total number of images in all Gallery folders
    public int getGalleryImagesCount()
    {
        // Counts only each folder's image list, not its main image. For example, folders holding 3
        // and 0 images give 3.
        int size = 0;
        for(GalleryFolder folder : folders)
            size += folder.getFilesCount();
        return size;
    }

    public void createGalleryFolder(){
        // The folder name comes from GalleryUtils.generateFolderName, and the folder has no
        // description or main image.
        GalleryFolder galleryFolder = new GalleryFolder(GalleryUtils.generateFolderName());
        folders.add(galleryFolder);
    }

    public void createGalleryFolder(String folderName){
        GalleryFolder galleryFolder = new GalleryFolder(folderName);
        folders.add(galleryFolder);
    }

    public void createGalleryFolder(String folderName, String folderDescription){
        GalleryFolder galleryFolder = new GalleryFolder(folderName, folderDescription);
        folders.add(galleryFolder);
    }

    public void createGalleryFolder(String folderName,
                                    String folderDescription,
                                    GalleryImage mainImage,
                                    List<GalleryImage> galleryImages){
        GalleryFolder galleryFolder = new GalleryFolder(folderName,
                                                        folderDescription,
                                                        mainImage,
                                                        galleryImages);
        folders.add(galleryFolder);
    }

    public void setFolders(List<GalleryFolder> folders){
        // Keeps the given list itself rather than a copy, so later createGalleryFolder calls add
        // into the caller's list. A null list makes later reads and adds throw
        // NullPointerException.
        this.folders = folders;
    }

    public List<GalleryFolder> getGalleryFolders(){
        return folders;}

    public GalleryFolder getGalleryFolder(int i){
        // Only indexes at or past the end give null; a negative index reaches List.get and throws
        // IndexOutOfBoundsException.
        return i >= folders.size() ? null : folders.get(i);}
}
