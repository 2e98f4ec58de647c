/*
 * Helpers the content tests share to reach screens through the main page's menu and to use
 * RecyclerView items. Each step waits, because lists bind and fragments show asynchronously.
 */
package com.talrafen.estore.content;

import static org.junit.Assert.fail;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;

/**
 * Reaches the screens of this area as a user does: a tap on the main page's menu tile.
 */
final class Screens {

    private Screens() {
    }

    /** Taps the main page's tile with this title and waits until the fragment under the tag shows. */
    static Fragment open(MainActivity activity, String tile, String tag) {
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.rw_main_page);
        // The tiles are visited one by one through item(), which scrolls each into view, because a
        // RecyclerView has view holders only for the positions it has laid out.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = item(menu, i);
            if (holder != null && TestApp.texts(holder.itemView).contains(tile)) {
                holder.itemView.performClick();
                TestApp.waitFor(() -> TestApp.shown(activity, tag) != null);
                return TestApp.shown(activity, tag);
            }
        }
        // fail throws an AssertionError, so the return after it only satisfies the compiler.
        fail("no tile " + tile);
        return null;
    }

    /** The list's item at the position, scrolled into view. */
    static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition takes effect at the next layout pass, so the holder is polled until it
        // exists.
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the view with the id inside the list's item at the position. */
    static void tap(RecyclerView list, int position, int id) {
        View button = item(list, position).itemView.findViewById(id);
        button.performClick();
    }
}
