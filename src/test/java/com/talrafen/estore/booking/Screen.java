/*
 * Test helpers that find views by their exact text in a view tree, tap them, reach rows of a
 * RecyclerView by scrolling, and read the latest toast. find is the base of the others: click and
 * row both search with it. clickInList runs row and then click on the row that row returned, so
 * the tap's search stays inside that one row and cannot land on the same text elsewhere on screen.
 */
package com.talrafen.estore.booking;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.estore.TestApp;

import org.robolectric.shadows.ShadowToast;

/**
 * Finds and taps what the user sees in the booking, video and gallery screens.
 */
final class Screen {

    private Screen() {
    }

    /** The visible text view under the root showing exactly this text, or null. */
    static TextView find(View root, String text) {
        // A hidden view hides its whole subtree, so nothing under an invisible or gone view is
        // ever found, even if it shows the text.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text: "Видео" does not match "Видео уроки".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth first in child order, so the first match in drawing order wins
            // when the text appears more than once.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text: its nearest clickable view handles the tap. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" on screen: " + TestApp.texts(root), view);
        // Precondition: some ancestor is clickable. A label inside a row climbs to the row that
        // holds the click listener, and the tap goes to that row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Scrolls the list to the row showing the text and returns the row. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Positions are scrolled into view one at a time, because only rows that are laid out
            // have a holder.
            list.scrollToPosition(i);
            // The always-true wait lets pending work run, so the row at i is laid out before its
            // holder is looked up.
            TestApp.waitFor(() -> true);
            // The holder is null while the row is not laid out; such a position is skipped, not
            // failed.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        // The failure message lists the texts the list shows, so a wrong title is easy to see.
        throw new AssertionError("no \"" + text + "\" in the list: " + TestApp.listTexts(list));
    }

    /** Scrolls the list to the row showing the text and taps the text. */
    static void clickInList(RecyclerView list, String text) {
        click(row(list, text), text);
    }

    /** The text of the last toast shown (once the looper has shown it), or null. */
    static String toast() {
        // Same always-true wait as in row: pending work runs first, so a toast posted just before
        // this call is already recorded.
        TestApp.waitFor(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }
}
