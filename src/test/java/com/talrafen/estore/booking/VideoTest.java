/*
 * Checks the video screen from the main page: the first page of ten videos, the next page loaded
 * when the list is scrolled to its end, sharing a row's video, and playing it. The test shares one
 * activity and one list through the whole flow, so the steps must run in this order. Share and
 * play are checked by reading the intents the activity recorded. The player is then built by the
 * test from the play intent, because Robolectric records a started activity but does not launch
 * it.
 */
package com.talrafen.estore.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayerFragment;
import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.video.YoutubeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Videos: the list paged from the server, sharing a video and playing it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() {
        // The server is set up before each test, so it is ready before any screen asks it for
        // data.
        TestApp.server();
    }

    @Test
    public void videosLoadMoreOnScrollShareAndPlay() throws Exception {
        MainActivity activity = TestApp.start();
        Screen.clickInList((RecyclerView) activity.findViewById(R.id.rw_main_page), "Видео");
        // The main page's "Видео" row opens the fragment; it is looked up by its tag once it is
        // shown.
        TestApp.waitFor(() -> TestApp.shown(activity, "videos") != null);
        RecyclerView list = (RecyclerView) TestApp.shown(activity, "videos").getView().findViewById(R.id.rw_video_page);
        // The first page the server sends holds ten videos.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The first row is fully drawn only when its play button is visible, which is what the
        // screenshot needs.
        TestApp.waitFor(() -> list.getChildAt(0).findViewById(R.id.play_btn).getVisibility() == View.VISIBLE);
        TestApp.screenshot(activity.getWindow().getDecorView(), "videos");

        // the last row asks for the next ten: three more are left
        list.scrollToPosition(9);
        // Ten from the first page plus the three left on the second page make 13.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 13);
        List<String> titles = TestApp.listTexts(list);
        assertEquals(13, titles.size());
        // The first and last titles show the second page appended after the first, not replacing
        // it.
        assertEquals(Arrays.asList("Как ухаживать за волосами летом", "Открытие салона на Невском"), Arrays.asList(titles.get(0), titles.get(12)));

        // row scrolls back to this video's row, which is no longer in view after the scroll to the
        // end.
        View row = Screen.row(list, "Стрижка боб: пошагово");
        row.findViewById(R.id.video_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title, " : ", then the watch address built from the video id.
        assertEquals("Стрижка боб: пошагово : https://www.youtube.com/watch?v=Ld6GncfBAep", share.getStringExtra(Intent.EXTRA_TEXT));

        row.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), play.getComponent().getClassName());
        // The player activity is built from the recorded intent, so it receives exactly the extras
        // the row sent.
        YoutubeActivity player = Robolectric.buildActivity(YoutubeActivity.class, play).setup().get();
        YouTubePlayerFragment fragment = (YouTubePlayerFragment) player.getFragmentManager().findFragmentById(R.id.youtube_view);
        // The fragment sets up its player asynchronously, so the test waits for it before asking.
        TestApp.waitFor(() -> fragment.getPlayer() != null);
        // The video playing is the same id the share link carried.
        assertEquals("Ld6GncfBAep", fragment.getPlayer().getPlayingVideoId());
    }
}
