/*
 * Wraps LinearLayoutManager's vertical scroll check with a flag. RecyclerView asks
 * canScrollVertically before it scrolls, so clearing the flag stops the list from scrolling and
 * leaves the scroll to the surrounding view.
 */
package com.talrafen.estore.catalogue.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose scrolling can be switched off, for a list nested in a
 * scrolling card (the option rows of the product card).
 */
public class ScrollDisablerLayoutManager extends LinearLayoutManager {

    /**
     * Scrolling is on until setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public ScrollDisablerLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a horizontal manager still reports false even with the
        // flag on.
        return isScrollEnabled && super.canScrollVertically();
    }
}
