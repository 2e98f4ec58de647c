/*
 * ArrayAdapter that shows a grid of gallery images, one Picasso load per cell. Each cell's holder
 * is stored in the view's tag, so a recycled view skips the view lookups. A cell's progress bar is
 * shown at every bind and hidden when its load succeeds or fails, with a default picture shown on
 * error.
 */
package com.talrafen.estore.gallery.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryGridViewAdapter extends ArrayAdapter<GalleryImage> {

    private List<GalleryImage> images;
    private Picasso mPicasso;

    public GalleryGridViewAdapter(@NonNull Context context, List<GalleryImage> images) {
        super(context, R.layout.item_gallery_grid, images);
        mPicasso = GalleryManager.getInstance().getPicassoDownloader();
        // This keeps the same list object passed to the constructor and to the superclass.
        // setImages changes that list in place, and the caller sees the change too.
        this.images = images;
    }

    public void setImages(List<GalleryImage> images) {
        // Clearing and refilling, instead of replacing the reference, keeps this field and the
        // list held by the superclass the same object.
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final GalleryImage imageItem = images.get(position);
        ViewHolder viewHolder;
        // A new cell is inflated and tagged with its holder. A recycled cell gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gallery_grid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalViewHolder = viewHolder;
        // The progress bar is shown again on every bind, because a recycled cell may have hidden
        // it for an earlier image.
        finalViewHolder.imageProgress.setVisibility(View.VISIBLE);
        mPicasso.load(imageItem.getURL())
                .error(VectorDrawableCompat
                        .create(EstoreApplication.getEstoreApplicationContext()
                                .getApplicationContext().getResources(), R.drawable.default_picture, null))
                .into(viewHolder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // INVISIBLE, not GONE, so the progress bar keeps its space in the cell
                        // layout.
                        finalViewHolder.imageProgress.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        finalViewHolder.imageProgress.setVisibility(View.INVISIBLE);
                    }
                });
        return convertView;
    }

    public static class ViewHolder {
        View rootView;
        ProgressBar imageProgress;
        ImageView imageView;

        public ViewHolder(View view) {
            this.rootView = view;
            this.imageProgress = (ProgressBar) view.findViewById(R.id.item_gallery_grid_progress);
            this.imageView = (ImageView) view.findViewById(R.id.item_gallery_grid_image);
        }
    }
}
