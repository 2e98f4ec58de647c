/*
 * Helpers for the catalogue tests that act on the shop's screens the way a user would. list finds
 * a screen's RecyclerView inside the fragment that TestApp.shown returns for a tag, and item finds
 * a row by the texts that TestApp.texts collects from it. fling and tap synthesize touches on a
 * view. Every helper that changes the UI ends by idling the main looper, so posted work runs
 * before callers assert. item ends the test through JUnit's fail when no row matches.
 */
package com.talrafen.estore.catalogue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.TestApp;
import com.talrafen.estore.catalogue.rest.CatalogueProduct;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.RwMainAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reaches the shop's screens as a user does: a screen's list by the screen's tag, a list item by
 * its texts.
 */
final class Shop {

    private Shop() {
    }

    /** The list of the screen shown under the tag, once it holds at least one item. */
    static RecyclerView list(MainActivity activity, String tag) {
        // A one-element array holds the result because the lambda can capture only effectively
        // final locals; each polling round overwrites it.
        RecyclerView[] list = new RecyclerView[1];
        TestApp.waitFor(() -> {
            Fragment fragment = TestApp.shown(activity, tag);
            // A missing fragment, or a fragment whose view has no list yet, gives null, and
            // polling continues.
            list[0] = fragment == null ? null : findList(fragment.getView());
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    private static RecyclerView findList(View view) {
        // Depth-first search in child order; the first RecyclerView met is returned, so an outer
        // list wins over any list nested inside it.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item of the list that shows the text, scrolled into view. */
    static View item(RecyclerView list, String text) {
        // Each position is scrolled into view and idled before its holder is fetched, since only
        // attached positions have holders; the first row whose texts contain the string wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && TestApp.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        // fail throws, so the null return below is never reached.
        fail("no item shows " + text);
        return null;
    }

    /** Clicks the view of the item that shows the text. */
    static void click(RecyclerView list, String text, int viewId) {
        item(list, text).findViewById(viewId).performClick();
        idle();
    }

    /** A quick horizontal swipe across the view by dx pixels. */
    static void fling(View view, int dx) {
        long now = SystemClock.uptimeMillis();
        // Starts near the right (250) for a leftward swipe and near the left (30) for a rightward
        // one, so the move stays inside the view; dx -200 passes 183.3, 116.7 and ends at 50.
        float x = dx < 0 ? 250 : 30;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 3f, 50, 0));
        }
        // The whole gesture spans 40 ms from down to up, which keeps it a quick swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x + dx, 50, 0));
        idle();
    }

    /** A finger put down and lifted on the view, then the time a single tap needs to be sure. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events land at (10,10) in the view's own coordinates, 50 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The product names of a grid, in order. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Assumes the adapter is RwMainAdapter holding CatalogueProduct items; any other
            // adapter or item type throws ClassCastException.
            names.add(((CatalogueProduct) ((RwMainAdapter) list.getAdapter()).getItems().get(i)).getName());
        }
        return names;
    }

    static void idle() {
        // Advances the paused main looper by 100 ms, running only the tasks due within that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
