// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no package
// registry serves: only the members this app calls. It plays nothing; it records the video it is
// asked to cue and play so that tests can read them.
package com.google.android.youtube.player;

/**
 * A player handed to OnInitializedListener.onInitializationSuccess. It records what it is asked.
 */
public class YouTubePlayer {

    /** Fullscreen control flag: the app lays the player out itself when fullscreen. */
    public static final int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 1;

    private int fullscreenControlFlags;
    private boolean showFullscreenButton = true;
    private String cuedVideoId;
    private String playingVideoId;

    YouTubePlayer() {
    }

    public void addFullscreenControlFlag(int flag) {
        fullscreenControlFlags |= flag;
    }

    public void setShowFullscreenButton(boolean show) {
        showFullscreenButton = show;
    }

    /**
     * Loads a video without starting it; a later play() starts it.
     */
    public void cueVideo(String videoId) {
        cuedVideoId = videoId;
        playingVideoId = null;
    }

    /**
     * Starts the cued video; without one nothing plays.
     */
    public void play() {
        playingVideoId = cuedVideoId;
    }

    /** Stand-in only: the id last given to cueVideo. */
    public String getCuedVideoId() {
        return cuedVideoId;
    }

    /** Stand-in only: the id of the video started by play(), or null. */
    public String getPlayingVideoId() {
        return playingVideoId;
    }

    /**
     * Something that can create a player: initialize reports the outcome to the listener.
     */
    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /**
     * Told once whether a player could be created.
     */
    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /**
     * Told when the player enters or leaves fullscreen.
     */
    public interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}
