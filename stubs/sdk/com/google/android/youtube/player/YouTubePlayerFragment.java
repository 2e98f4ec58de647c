// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no package
// registry serves: only the members this app calls. The fragment shows a black area instead of a
// video and reports initialisation on the main thread: success with a recording YouTubePlayer when
// a developer key is given, YouTubeInitializationResult.NO_API_KEY otherwise.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A framework fragment holding the player area; declared in layouts with a fragment tag.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private String developerKey;
    private YouTubePlayer player;

    public YouTubePlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout playerArea = new FrameLayout(inflater.getContext());
        playerArea.setBackgroundColor(Color.BLACK);
        return playerArea;
    }

    /**
     * Reports the outcome after the caller's current work on the main thread, as the real
     * service connection would.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(this.developerKey)) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.NO_API_KEY);
            } else {
                if (player == null) {
                    player = new YouTubePlayer();
                }
                listener.onInitializationSuccess(this, player, false);
            }
        });
    }

    /** Stand-in only: the player reported to the listener, or null before that. */
    public YouTubePlayer getPlayer() {
        return player;
    }
}
