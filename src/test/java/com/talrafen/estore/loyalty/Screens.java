/*
 * Taps views on the loyalty screens by the exact text they show. openFromMenu starts the app and
 * gives the main page's list to clickInList. clickInList walks every adapter position, scrolling
 * to it and idling the main looper so a holder gets bound, and passes the first row whose visible
 * views show the item text on to click. click takes the depth-first match from find, climbs to the
 * first ancestor with a click listener, taps it and idles again so the tap's work runs before the
 * caller checks.
 */
package com.talrafen.estore.loyalty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;

/**
 * Taps on the loyalty screens as a user makes them: by the text a view shows.
 */
final class Screens {

    private Screens() {
    }

    /** Starts the app and opens the main menu tile with the title, waiting for the fragment with the tag. */
    static MainActivity openFromMenu(String title, String tag) {
        MainActivity activity = TestApp.start();
        clickInList((RecyclerView) activity.findViewById(R.id.rw_main_page), title, title);
        TestApp.waitFor(() -> TestApp.shown(activity, tag) != null);
        return activity;
    }

    /** Scrolls the list to the item showing the text and clicks the view showing clickText in it. */
    static void clickInList(RecyclerView list, String itemText, String clickText) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Without this idle the scrolled-to row may not be laid out yet, so the holder comes
            // back null and that position is passed over.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, itemText) != null) {
                click(holder.itemView, clickText);
                return;
            }
        }
        fail("no item shows " + itemText);
    }

    /** Clicks the view showing the text, or the nearest parent that takes clicks. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // If nothing up to the top view has a listener, the loop ends there and that top view is
        // clicked anyway.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible view showing the text, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only whole-text matches count: a view showing "Catalog 2" is not found by "Catalog".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the text view with the id under the root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
