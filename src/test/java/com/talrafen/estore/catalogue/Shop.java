package com.talrafen.estore.catalogue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.TestApp;
import com.talrafen.estore.main.MainActivity;

import java.time.Duration;

/**
 * Reaches the shop's screens as a user does: a screen's list by the screen's tag, a list item by
 * its texts.
 */
final class Shop {

    private Shop() {
    }

    /** The list of the screen shown under the tag, once it holds at least one item. */
    static RecyclerView list(MainActivity activity, String tag) {
        RecyclerView[] list = new RecyclerView[1];
        TestApp.waitFor(() -> {
            Fragment fragment = TestApp.shown(activity, tag);
            list[0] = fragment == null ? null : findList(fragment.getView());
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    private static RecyclerView findList(View view) {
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
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && TestApp.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        fail("no item shows " + text);
        return null;
    }

    /** Clicks the view of the item that shows the text. */
    static void click(RecyclerView list, String text, int viewId) {
        item(list, text).findViewById(viewId).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
