/*
 * Mutable model of one gallery folder: a name, a description, an optional server id, a main image
 * and a list of images. The constructors differ in which of these they fill. The image list is
 * then edited in place by the put, change and delete methods, whose index checks guard only the
 * upper end.
 */
package com.talrafen.estore.gallery.model;

import java.util.ArrayList;
import java.util.List;

public class GalleryFolder {

    private String mName;
    private String mDescription;
    private GalleryImage mGalleryMainImage;

    private List<GalleryImage> mGalleryImages;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Defaults to the empty string, so a folder built without the id constructor still returns a
     * non-null id.
     */
    private String id = "";
    public GalleryFolder(String folderName){
        mName = folderName;
        mGalleryImages = new ArrayList<>();
    }

    public GalleryFolder(String folderName, String folderDescription){
        mName = folderName;
        mDescription = folderDescription;
        mGalleryImages = new ArrayList<>();
    }

    public GalleryFolder(String folderName,
                         String folderDescription,
                         GalleryImage mainImage,
                         List<GalleryImage> galleryImages){
        mName = folderName;
        mDescription = folderDescription;
        mGalleryMainImage = mainImage;
        // Stores the caller's list as given, so the list is shared. A null or unmodifiable list
        // makes putGalleryImage and deleteGalleryImage throw.
        mGalleryImages = galleryImages;
    }
    /**
     * GalleryDataSource builds folders from server results with this constructor. The image list
     * starts empty and is filled separately.
     */
    public GalleryFolder(String id, String folderName,
                         String folderDescription,
                          GalleryImage mainImage){
        this.id = id;
        mName = folderName;
        mDescription = folderDescription;
        mGalleryMainImage = mainImage;
        mGalleryImages = new ArrayList<>();
    }

    public GalleryImage getGalleryMainImage(){ return mGalleryMainImage; }
    public GalleryFolder setGalleryMainImage(GalleryImage image){
        mGalleryMainImage = image;
        return this;
    }

    public void putGalleryImage(GalleryImage galleryImage){
        mGalleryImages.add(galleryImage);
    }

    public void putGalleryImages(List<GalleryImage> galleryImages){
        mGalleryImages.addAll(galleryImages);
    }

    public List<GalleryImage> getGalleryImages(){ return mGalleryImages; }

    public GalleryImage getGalleryImage(int index){
        // Returns null past the end instead of throwing, but a negative index still throws from
        // List.get.
        return index >= mGalleryImages.size() ? null : mGalleryImages.get(index);
    }

    public void eraseFolderImageList(){ mGalleryImages.clear(); }
    public int getFilesCount(){ return mGalleryImages.size(); }

    /**
     * Change pointed GalleryImage object by class side images content
     * @param galleryImage - image, putting instead
     * @param index - index of image
     * @return true - if index exists
     */
    public boolean changeGalleryImage(GalleryImage galleryImage, int index){
        boolean result = false;
        if(index < mGalleryImages.size())
        {
            // Changes the existing GalleryImage object rather than replacing the list slot, so
            // every holder of that object sees the new URL. A null galleryImage leaves the image
            // unchanged but still returns true.
            GalleryImage changeableImage = mGalleryImages.get(index);
            changeableImage.changeIntoImage(galleryImage);
            result = true;
        }
        return result;
    }

    public boolean deleteGalleryImage(GalleryImage galleryImage) {
        // Removes the first element that equals the argument and reports whether one was found.
        return mGalleryImages.remove(galleryImage);
    }

    public boolean deleteGalleryImage(int index){
        boolean result = false;
        // With two images, index 2 returns false and index 1 removes the second image. A negative
        // index passes this check and throws.
        if(index < mGalleryImages.size())
        {
            // Passing an int selects List.remove(int), which removes by position rather than by
            // object.
            mGalleryImages.remove(index);
            result = true;
        }
        return result;
    }

    public String getName() { return mName; }
    public void setmName(String folderName) {
        this.mName = folderName;}

    public String getDescription() { return mDescription; }
    public void setmDescription(String folderDescription) {
        this.mDescription = folderDescription;
    }
}
