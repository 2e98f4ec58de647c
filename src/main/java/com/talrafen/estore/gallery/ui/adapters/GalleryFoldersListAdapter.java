/*
 * RecyclerView adapter for the gallery folder list. Binding and the item count both read folders
 * straight from GalleryManager's cached gallery by position. Each row shows the folder's name,
 * description and main image. Main images are loaded by Picasso with memory and network caching
 * bypassed, and a progress bar stays visible until the load succeeds or fails. A click passes the
 * row position to the listener. setFolders copies the given list into this adapter's own list and
 * asks for a full rebind.
 */
package com.talrafen.estore.gallery.ui.adapters;

import android.net.Uri;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.ui.adapters.listeners.GalleryFolderListListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GalleryFoldersListAdapter extends RecyclerView.Adapter<GalleryFoldersListAdapter.ViewHolder> {

    /**
     * Row holder that looks up its child views once, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View holderView;
        ProgressBar imageProgress;
        ImageView galleryFolderImageView;
        TextView galleryFolderNameTextView;
        TextView galleryFolderDescrTextView;

        public ViewHolder(final View itemView) {
            super(itemView);
            holderView = itemView;

            imageProgress = (ProgressBar) itemView.findViewById(R.id.gallery_folder_image_progress);
            galleryFolderImageView = (ImageView) itemView.findViewById(R.id.gallery_folder_image_view);
            galleryFolderNameTextView = (TextView) itemView.findViewById(R.id.gallery_folder_name);
            galleryFolderDescrTextView = (TextView) itemView.findViewById(R.id.gallery_folder_description);
        }
    }

    /**
     * Receives folder clicks as row positions, which are indexes into the cached gallery.
     */
    private GalleryFolderListListener listListener;
    private List<GalleryFolder> folders;
    private Picasso mPicasso;

    public GalleryFoldersListAdapter(GalleryFolderListListener listListener) {
        // The Picasso instance is shared through GalleryManager, not built here.
        mPicasso = GalleryManager.getInstance().getPicassoDownloader();
        this.listListener = listListener;
        folders = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_folder, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is used as an index into the gallery's folder list, so it must be below
        // getItemCount.
        final GalleryFolder folder = GalleryManager.getInstance().getGallery().getGalleryFolder(position);
        holder.galleryFolderNameTextView.setText(folder.getName());
        holder.galleryFolderDescrTextView.setText(folder.getDescription());
        GalleryImage folderMainImage = folder.getGalleryMainImage();
        // A folder without a main image gets neither an image load nor a click listener, so a
        // recycled holder has its previous listener and picture cleared.
        if (folderMainImage != null) {
            holder.imageProgress.setVisibility(View.VISIBLE);
            String url = folderMainImage.getURL();
            // A null URL is loaded as an empty Uri, so it ends in the error drawable,
            // default_picture, rather than throwing. No memory or network cache is used, so every
            // bind fetches the image again.
            mPicasso
                    .with(holder.galleryFolderImageView.getContext())
                    .load(url == null ? Uri.parse("") : Uri.parse(url))
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(VectorDrawableCompat
                            .create(EstoreApplication.getEstoreApplicationContext()
                                    .getApplicationContext().getResources(), R.drawable.default_picture, null))
                    .into(holder.galleryFolderImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Both outcomes hide the progress bar, so a failed load does not leave
                            // it spinning.
                            holder.imageProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.imageProgress.setVisibility(View.GONE);
                        }
                    });

            // The listener receives the position captured at bind time.
            holder.holderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listListener.onFolderClick(position);
                }
            });
        } else {
            mPicasso.with(holder.galleryFolderImageView.getContext())
                    .cancelRequest(holder.galleryFolderImageView);
            holder.galleryFolderImageView.setImageDrawable(null);
            holder.imageProgress.setVisibility(View.GONE);
            holder.holderView.setOnClickListener(null);
        }
    }

    /**
     * The count comes from the same cached gallery list that onBindViewHolder indexes, which keeps
     * the two consistent.
     */
    @Override
    public int getItemCount() {
        return GalleryManager.getInstance().getGallery().getGalleryFolders().size();
    }

    /**
     * The folders are copied into a list owned by the adapter after clearing it, so the caller's
     * list is not kept. Every row is rebound afterwards.
     */
    public void setFolders(List<GalleryFolder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }

}
