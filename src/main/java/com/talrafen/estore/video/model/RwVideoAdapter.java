/*
 * Binds video entries to list rows that show a YouTube thumbnail, a title and a share button. The
 * list is shared with the owner, which appends pages to it. Binding the last row calls
 * listener.loadMore(), and row clicks go to listener.onClick. Each thumbnail loads in two steps:
 * the view is initialized with the key, then ThumbnailListener keeps the resulting loader in
 * thumbnailMap, loads the video id stored in the view's tag and swaps the row's progress bar for
 * its play button. Loaders are released when a view is bound again or when the adapter is
 * detached.
 */
package com.talrafen.estore.video.model;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.talrafen.estore.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RwVideoAdapter extends RecyclerView.Adapter<RwVideoAdapter.RwViewHolder> {

    /**
     * Key passed to every thumbnail view's initialize call.
     */
    final private String key;
    private List<VideoItemDto> videoList;
    private VideoAdapterListener listener;

    /**
     * Each bind makes a new listener pointed at that row's progress bar and play button, so a late
     * callback updates the row it was made for.
     */
    private ThumbnailListener thumbnailListener;
    /**
     * Holds at most one loader per thumbnail view; Views do not override equals, so entries are
     * keyed by view identity.
     */
    private Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailMap;


    public class RwViewHolder extends RecyclerView.ViewHolder {
        YouTubeThumbnailView thumbnail;
        TextView title;
        ImageButton shareBtn;
        ProgressBar progressBar;
        ImageView playBtn;


        public RwViewHolder(View itemView) {
            super(itemView);
            thumbnail = (YouTubeThumbnailView) itemView.findViewById(R.id.video_thumbnail);
            title = (TextView) itemView.findViewById(R.id.video_title);
            shareBtn = (ImageButton) itemView.findViewById(R.id.video_share);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            playBtn = (ImageView) itemView.findViewById(R.id.play_btn);
        }
    }

    public RwVideoAdapter(String key, List<VideoItemDto> videoList, VideoAdapterListener listener) {
        this.key = key;
        this.videoList = videoList;
        this.listener = listener;

        thumbnailListener = new ThumbnailListener();
        thumbnailMap = new LinkedHashMap<>();
    }

    public interface VideoAdapterListener {
        void onClick(View v);

        void loadMore();
    }

    @Override
    public RwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        // Set once per created view rather than per bind; the listener works out the row from the
        // view's adapter position.
        view.setOnClickListener(v -> listener.onClick(v));
        return new RwViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RwViewHolder holder, int position) {
        final VideoItemDto item = videoList.get(position);
        // Binding the last item asks the listener for the next page
        if (position > videoList.size() - 2) {
            // With 10 items the test is position > 8, so only index 9 triggers it, and it triggers
            // again whenever that row is bound again.
            listener.loadMore();
        }
        try {
            thumbnailListener = new ThumbnailListener();
            thumbnailListener.setProgressBar(holder.progressBar);
            thumbnailListener.setPlayButton(holder.playBtn);
            // A recycled view may still hold the loader from its previous bind; it is removed and
            // released before the view is initialized again.
            YouTubeThumbnailLoader oldLoader = thumbnailMap.remove(holder.thumbnail);
            if (oldLoader != null) {
                oldLoader.release();
            }
            // The loader is delivered later to ThumbnailListener.onInitializationSuccess, which
            // stores it in thumbnailMap.
            holder.thumbnail.initialize(key, thumbnailListener);
            holder.title.setText(item.getTitle());
            // The initialization callback reads the video id from this tag, so it loads whichever
            // item was last bound to the view.
            holder.thumbnail.setTag(item.getVidId());
            holder.shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder extraText = new StringBuilder();
                    extraText.append(item.getTitle()).append(" : ").append("https://www.youtube.com/watch?v=").append(item.getVidId());
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, extraText.toString());
                    sendIntent.setType("text/plain");
                    v.getContext().startActivity(sendIntent);
                }
            });
        } catch (Exception e) {
            // An exception anywhere in binding is only logged, so the row can be left partly
            // bound.
            Log.e("EXCEPTION", "VideoListAdapter::onBindViewHolder");
        }
    }

    @Override
    public int getItemCount() {
        return this.videoList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases every loader still held once the RecyclerView lets go of the adapter; clearing
        // the map means later binds start from an empty map.
        for (YouTubeThumbnailLoader loader : thumbnailMap.values()) {
            loader.release();
        }
        thumbnailMap.clear();
    }

    /**
     * Handles both view initialization and thumbnail loading for one bound row; every outcome,
     * success or failure, calls hideProgressBar.
     */
    private final class ThumbnailListener implements YouTubeThumbnailView.OnInitializedListener,
            YouTubeThumbnailLoader.OnThumbnailLoadedListener {
        ProgressBar progressBar = null;
        ImageView playButton = null;

        public ThumbnailListener() {
        }

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setPlayButton(ImageView playBtn) {
            this.playButton = playBtn;
        }

        private void hideProgressBar() {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (playButton != null) {
                playButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
            // Each loader is stored under its view, releasing any earlier one for that view.
            YouTubeThumbnailLoader previous = thumbnailMap.put(thumbnailView, thumbnailLoader);
            // The identity check stops the loader that was just stored from being released if the
            // same loader is returned again for this view.
            if (previous != null && previous != thumbnailLoader) {
                previous.release();
            }
            thumbnailLoader.setOnThumbnailLoadedListener(this);
            String vidId = (String) thumbnailView.getTag();
            thumbnailLoader.setVideo(vidId);
            // The progress bar is hidden once setVideo is called, before the image itself arrives;
            // onThumbnailLoaded hides it again.
            hideProgressBar();
            Log.d("vid_", "init success");
        }

        @Override
        public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult error) {
            // When the view cannot initialize, a warning image is shown in place of the thumbnail.
            thumbnailView.setImageResource(R.drawable.warning);
            hideProgressBar();
            Log.d("vid_", "init failure: " + error.name());
        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String vidId) {
            hideProgressBar();
            Log.d("vid_", "thumb loaded");
        }

        @Override
        public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
            hideProgressBar();
            Log.d("vid_", "thumb err");
        }

    }
}
