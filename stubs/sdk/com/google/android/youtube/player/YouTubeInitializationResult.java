// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no package
// registry serves: only what this app uses. The result a player or thumbnail stand-in reports when
// it cannot start.
package com.google.android.youtube.player;

/**
 * Why a player or thumbnail view could not be initialised.
 */
public enum YouTubeInitializationResult {
    /** initialize was called without a developer key. */
    NO_API_KEY
}
