// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no package
// registry serves: only the members this app calls. It downloads nothing: it records the video id
// it is given and reports it as loaded on the main thread, or ErrorReason.NO_VIDEO_ID for an empty
// id.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Loads the thumbnail of one video into its YouTubeThumbnailView.
 */
public class YouTubeThumbnailLoader {

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;
    private String videoId;
    private boolean released;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for the thumbnail of a video; the listener set at that time is told the outcome.
     */
    public void setVideo(String videoId) {
        this.videoId = videoId;
        final OnThumbnailLoadedListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) {
                return;
            }
            if (TextUtils.isEmpty(videoId)) {
                target.onThumbnailError(view, ErrorReason.NO_VIDEO_ID);
            } else {
                target.onThumbnailLoaded(view, videoId);
            }
        });
    }

    /**
     * Frees the loader; a request still pending reports nothing.
     */
    public void release() {
        released = true;
    }

    /** Stand-in only: the id last given to setVideo. */
    public String getVideoId() {
        return videoId;
    }

    /**
     * Why a thumbnail could not be loaded.
     */
    public enum ErrorReason {
        /** setVideo was called without a video id. */
        NO_VIDEO_ID
    }

    /**
     * Told whether the thumbnail of the requested video was loaded.
     */
    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }
}
