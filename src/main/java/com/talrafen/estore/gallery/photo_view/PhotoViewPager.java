/*
 * Wraps ViewPager's two touch entry points in a catch for IllegalArgumentException. A failing
 * event returns false, so it is neither intercepted nor consumed. Everything else is ViewPager's
 * own behaviour.
 */
package com.talrafen.estore.gallery.photo_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for PhotoView pages. While a page zooms with two fingers the pager does not see
 * every pointer going up and down, so its own touch handling can ask for a pointer that is no
 * longer there and throw; such an event is dropped instead of crashing the screen.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointer index out of range after a multi-touch zoom on a page
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // The same guard applies to events the pager handles itself. Returning false leaves
            // such an event unconsumed.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
