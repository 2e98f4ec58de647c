// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no package
// registry serves: only the members this app calls. An ImageView that fetches nothing; initialize
// reports on the main thread: success with a YouTubeThumbnailLoader when a developer key is given,
// YouTubeInitializationResult.NO_API_KEY otherwise.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the thumbnail of a video once a loader has been given a video id.
 */
public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call reports once, after the caller's current work on the main thread.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(developerKey)) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.NO_API_KEY);
            } else {
                listener.onInitializationSuccess(this, new YouTubeThumbnailLoader(this));
            }
        });
    }

    /**
     * Told once whether a loader could be created for the view.
     */
    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }
}
