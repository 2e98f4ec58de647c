/*
 * Observable holder of one image URL. changeIntoImage copies another image's URL into this object
 * in place and ignores a null argument.
 */
package com.talrafen.estore.gallery.model;

import android.databinding.BaseObservable;

public class GalleryImage extends BaseObservable
{

    private String mURL;
    public void changeIntoImage(GalleryImage galleryImage)
    {
        if(galleryImage != null)
            mURL = galleryImage.mURL;
    }

    public GalleryImage(String URL){ mURL = URL; }
    public String getURL(){ return mURL; }
    public GalleryImage setURL(String URL)
    {
        mURL = URL;
        return this;
    }
}
