/*
 * Plays a single video picked in VideoFragment, which supplies the "key" and "vidId" intent
 * extras. When online it inflates the player layout, starts the player fragment with the key and
 * stores the video id for onInitializationSuccess to cue and play. When offline it shows the
 * connection-error fragment instead. If the player cannot initialize, it shows a toast, closes and
 * opens MainActivity.
 */
package com.talrafen.estore.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.talrafen.estore.R;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.utils.FragmentFactory;

public class YoutubeActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {

    YouTubePlayerFragment youTubePlayerFragment;

    private String mVidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CheckInternetConnection.isOnline()) {
            showOnErrorFragment();
        } else {
            setContentView(R.layout.activity_youtube);
            youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_view);
            String key = getIntent().getStringExtra("key");
            // Without a key initialize is never called, so neither initialization callback runs
            // and no video is cued.
            if (key != null)
                youTubePlayerFragment.initialize(key, this);
            mVidId = getIntent().getStringExtra("vidId");
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // With the custom-layout flag the player leaves fullscreen layout to the app, which
        // onFullscreen handles; the fullscreen button is also hidden.
        youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        youTubePlayer.setShowFullscreenButton(false);
        // Only a newly created player is given mVidId and started; a restored player is left with
        // its existing state.
        if (!wasRestored) {
            youTubePlayer.cueVideo(mVidId);
            youTubePlayer.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(this, getResources().getText(R.string.video_error), Toast.LENGTH_SHORT).show();
        // This screen is closed and MainActivity is started in its place.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        // The player view is made to fill its parent in both directions; isFullscreen is not
        // consulted.
        ViewGroup.LayoutParams params = youTubePlayerFragment.getView().getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void showOnErrorFragment() {
        FragmentFactory.showInternetConnectionErrorFragment(this);
    }
}
