/*
 * PagerAdapter that creates one PhotoView per image of a single gallery folder and loads it
 * through the shared Picasso instance. A single progress view, owned by the activity, is shown
 * when the page being created is the pager's current item. It is hidden when any page's load
 * succeeds or fails. Each page object is the PhotoView itself, which is why destroyItem removes it
 * and isViewFromObject compares by identity.
 */
package com.talrafen.estore.gallery.ui.adapters;

import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.photo_view.PhotoView;
import com.talrafen.estore.gallery.photo_view.PhotoViewPager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class SamplePagerAdapter extends PagerAdapter {

    private Picasso mPicasso;
    private GalleryFolder mGalleryFolder;
    private View mProgressView;

    public SamplePagerAdapter(GalleryFolder galleryFolder, View progressView) {
        this.mPicasso = GalleryManager.getInstance().getPicassoDownloader();
        this.mGalleryFolder = galleryFolder;
        this.mProgressView = progressView;
    }


    @Override
    public int getCount() {
        // A null folder gives zero pages, so instantiateItem is never asked for a page and never
        // reads the folder.
        return mGalleryFolder == null ? 0 : mGalleryFolder.getFilesCount();
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // The position indexes the folder's images and must be below getFilesCount.
        final GalleryImage galleryImage = mGalleryFolder.getGalleryImage(position);

        // The container must be a PhotoViewPager for this cast. Pages built ahead of time for
        // neighbouring positions do not show the progress view.
        if (((PhotoViewPager) container).getCurrentItem() == position) {
            mProgressView.setVisibility(View.VISIBLE);
        }
        mPicasso.load(galleryImage.getURL())
                .error(VectorDrawableCompat
                        .create(EstoreApplication.getEstoreApplicationContext()
                                .getApplicationContext().getResources(), R.drawable.default_picture, null))
                .into(photoView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The progress view is shared, so a load on any page hides it.
                        mProgressView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        mProgressView.setVisibility(View.INVISIBLE);
                    }
                });

        // The page fills the pager. It must be added to the container here, because PagerAdapter
        // leaves adding views to instantiateItem.
        container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
