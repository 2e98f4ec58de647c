/*
 * Exercises the gallery through MainActivity and FullImageActivity, and PhotoView on its own, by
 * feeding it synthetic touch events. gesture and send turn start and end points into a
 * multi-pointer drag, and doubleTap sends two taps 100 ms apart. zoom reads the image matrix's X
 * scale relative to the fitted scale, so 1 means fitted. The first test follows folder, grid,
 * started intent and full-screen pager, and reads the zoom state through canScrollHorizontally.
 * The second checks the zoom steps and pinch limits on a view of known size.
 */
package com.talrafen.estore.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.gallery.photo_view.PhotoView;
import com.talrafen.estore.gallery.ui.activities.FullImageActivity;
import com.talrafen.estore.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The gallery: folders, a folder's pictures, and the full-screen pictures that swipe and zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    /** A touch gesture of one or two fingers, each moving in a straight line from its start to its end. */
    private static void gesture(View view, float[][] fingers) {
        // Every event of the gesture carries the same down time, which is what ties the events
        // into one gesture.
        long down = SystemClock.uptimeMillis();
        int count = fingers.length;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
        }
        for (int step = 0; step <= 10; step++) {
            for (int i = 0; i < count; i++) {
                // Each finger moves in ten equal steps, step 0 at its start and step 10 at its
                // end; for {50, 150, -250, 150}, step 5 puts x at -100.
                coords[i].x = fingers[i][0] + (fingers[i][2] - fingers[i][0]) * step / 10;
                coords[i].y = fingers[i][1] + (fingers[i][3] - fingers[i][1]) * step / 10;
            }
            if (step == 0) {
                // The down event carries only the first pointer; a second finger joins through
                // POINTER_DOWN with index 1 shifted into the action.
                send(view, down, down, MotionEvent.ACTION_DOWN, 1, properties, coords);
                if (count > 1) {
                    send(view, down, down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, count, properties, coords);
                }
            }
            // Moves are spaced 10 ms apart, the last at down + 110, so the up events at down + 120
            // come strictly later.
            send(view, down, down + 10 + step * 10, MotionEvent.ACTION_MOVE, count, properties, coords);
        }
        if (count > 1) {
            // The second finger lifts first, with both pointers present, then ACTION_UP carries
            // the first pointer alone.
            send(view, down, down + 120, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, count, properties, coords);
        }
        send(view, down, down + 120, MotionEvent.ACTION_UP, 1, properties, coords);
        TestApp.waitFor(() -> true);
    }

    private static void send(View view, long down, long time, int action, int count,
                             MotionEvent.PointerProperties[] properties, MotionEvent.PointerCoords[] coords) {
        // Besides the pointers, the event has no meta or button state, precision 1, device 0, no
        // edge flags, touchscreen source and no flags; recycle returns it to the pool once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two quick taps at the point, well after any earlier tap. */
    private static void doubleTap(View view, float x, float y) {
        // Advancing the main looper 500 ms of simulated time keeps this first tap from pairing
        // with the tap of an earlier doubleTap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long time = SystemClock.uptimeMillis();
        for (long at : new long[]{time, time + 100}) {
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // Each tap lifts 30 ms after it lands, and the second lands 100 ms after the
                // first, close enough to count as a double tap.
                MotionEvent event = MotionEvent.obtain(at, action == MotionEvent.ACTION_DOWN ? at : at + 30, action, x, y, 0);
                view.dispatchTouchEvent(event);
                event.recycle();
            }
        }
    }

    /** How far the picture is zoomed beyond fitting the view. */
    private static float zoom(ImageView view, float fitted) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // Dividing by the fitted scale gives zoom relative to fitting: a 150-wide bitmap in a
        // 300-wide view fits at 2, so a matrix scale of 4 reads as 2.
        return values[Matrix.MSCALE_X] / fitted;
    }

    private static void waitForZoom(ImageView view, float fitted, float expected) {
        // The zoom animates, so the wait passes only once the scale has settled within 0.01 of the
        // expected value.
        TestApp.waitFor(() -> Math.abs(zoom(view, fitted) - expected) < 0.01f);
    }

    /** The page the pager shows: the one at its scroll position. */
    private static PhotoView shownPicture(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The ViewPager places each page at its position times the page width, so the page
            // whose left edge equals scrollX is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (PhotoView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void foldersPicturesAndSwipeableZoomablePictures() throws Exception {
        MainActivity activity = TestApp.start();
        Screen.clickInList((RecyclerView) activity.findViewById(R.id.rw_main_page), "Галерея");
        TestApp.waitFor(() -> TestApp.shown(activity, "gallery") != null);
        RecyclerView folders = (RecyclerView) TestApp.shown(activity, "gallery").getView().findViewById(R.id.gallery_folder_rec_view);
        TestApp.waitFor(() -> folders.getAdapter().getItemCount() == 3);
        List<String> texts = TestApp.listTexts(folders);
        assertTrue(texts.toString(), texts.contains("Работы мастеров") && texts.contains("Стрижки, укладки и окрашивание"));

        Screen.clickInList(folders, "Интерьер");
        TestApp.waitFor(() -> TestApp.shown(activity, "FragmentGalleryFolderCard") != null);
        View card = TestApp.shown(activity, "FragmentGalleryFolderCard").getView();
        GridView grid = (GridView) card.findViewById(R.id.folder_card_grid);
        // The wait needs all five items, five laid-out cells and the last cell's progress hidden,
        // so the pictures have loaded before the screenshot.
        TestApp.waitFor(() -> grid.getCount() == 5 && grid.getChildCount() == 5
                && grid.getChildAt(4).findViewById(R.id.item_gallery_grid_progress).getVisibility() != View.VISIBLE);
        TestApp.screenshot(activity.getWindow().getDecorView(), "gallery-folder");
        assertNotNull(Screen.find(card, "Наши салоны в Москве и Санкт-Петербурге"));
        grid.performItemClick(grid.getChildAt(2), 2, 2);

        // The grid click starts FullImageActivity by an intent; the shadow captures it, and it is
        // used to build that activity here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.photo_view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        TestApp.waitFor(() -> full.findViewById(R.id.progress_bar_id).getVisibility() != View.VISIBLE);
        TestApp.screenshot(full.getWindow().getDecorView(), "gallery-picture");
        float width = pager.getWidth();
        float middle = pager.getHeight() / 2f;

        // a zoomed picture pans under the finger; at its edge, and unzoomed, the finger turns the page
        PhotoView picture = shownPicture(pager);
        // One double tap zooms to 2, after which the picture can pan further to the right.
        doubleTap(pager, width / 2, middle);
        TestApp.waitFor(() -> picture.canScrollHorizontally(1));
        // A drag of 20% of the width pans the zoomed picture instead of turning the page, leaving
        // it able to pan back to the left.
        gesture(pager, new float[][]{{width * 0.8f, middle, width * 0.6f, middle}});
        assertEquals(2, pager.getCurrentItem());
        assertTrue(picture.canScrollHorizontally(-1));
        // Two more double taps step the zoom 2 → 3 → 1, back to fitted, as the second test shows.
        doubleTap(pager, width / 2, middle);
        doubleTap(pager, width / 2, middle);
        TestApp.waitFor(() -> !picture.canScrollHorizontally(1));
        // Unzoomed, a drag of 80% of the width turns to the next page.
        gesture(pager, new float[][]{{width * 0.9f, middle, width * 0.1f, middle}});
        assertEquals(3, pager.getCurrentItem());

        // a folder without pictures says so
        activity.onBackPressed();
        TestApp.waitFor(() -> TestApp.shown(activity, "gallery") != null);
        // This folder holds no pictures, so its card must show the empty-album message.
        Screen.clickInList((RecyclerView) TestApp.shown(activity, "gallery").getView().findViewById(R.id.gallery_folder_rec_view), "Открытие");
        TestApp.waitFor(() -> TestApp.shown(activity, "FragmentGalleryFolderCard") != null
                && Screen.find(TestApp.shown(activity, "FragmentGalleryFolderCard").getView(), "В этом альбоме пока нет фотографий") != null);
    }

    @Test
    public void photoViewZoomsInStepsAndPinchesBetweenOneAndThreeTimes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoView view = new PhotoView(activity);
        // A 150 × 75 bitmap in a 300 × 300 view fits by width at scale 300 / 150 = 2, which is why
        // the fitted scale passed to zoom is 2.
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(150, 75, Bitmap.Config.ARGB_8888)));
        activity.setContentView(view, new ViewGroup.LayoutParams(300, 300));
        TestApp.waitFor(() -> view.getWidth() == 300);
        // the picture is fitted into the view: twice its size
        assertEquals(2f, zoom(view, 1), 0.01f);

        // double taps step 1, 2, 3, then back to 1
        for (float expected : new float[]{2, 3, 1}) {
            doubleTap(view, 150, 150);
            waitForZoom(view, 2, expected);
        }
        // pinching out stops at 3, pinching in at 1
        gesture(view, new float[][]{{50, 150, -250, 150}, {250, 150, 550, 150}});
        waitForZoom(view, 2, 3);
        gesture(view, new float[][]{{-250, 150, 100, 150}, {550, 150, 200, 150}});
        waitForZoom(view, 2, 1);
    }
}
