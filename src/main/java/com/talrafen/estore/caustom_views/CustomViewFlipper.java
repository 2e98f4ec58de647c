/*
 * Extends ViewFlipper with a row of dots near the bottom edge, one per child, with the dot of the
 * shown child drawn larger. showNextImage and showPreviousImage pick slide animations and restart
 * automatic flipping, while the overridden showNext and showPrevious keep current in step with the
 * displayed child. The number of dots comes from count, which redraw or setCount must set after
 * the children change; dispatchDraw paints the dots over the children and measures their positions
 * again whenever count differs from the dot array.
 */
package com.talrafen.estore.caustom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.talrafen.estore.R;

/**
 * Custom view flipper with dots indicators
 */
public class CustomViewFlipper extends ViewFlipper {
    private Paint paint;
    private Context context;
    private float radius;
    private float activeRadius;
    private float dotCenterY;
    private Dot[] dots;
    /**
     * Index of the enlarged dot, kept in 0 to count-1 by showNext and showPrevious and reset from
     * getDisplayedChild.
     */
    private int current;
    /**
     * Stays 0 until redraw or setCount sets it; no dots are drawn while it is 1 or less.
     */
    private int count;

    public CustomViewFlipper(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public CustomViewFlipper(final Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.flipper_dots));
        paint.setAntiAlias(true);
        // Set after setColor so it replaces the color's own alpha and leaves the dots partly
        // transparent.
        paint.setAlpha(200);
        paint.setStyle(Paint.Style.FILL);

    }

    public void setAnimationToDefault() {
        setInAnimation(context, R.anim.flip_in);
        setOutAnimation(context, R.anim.flip_out);
    }

    public void setAnimationToReverse() {
        setInAnimation(context, R.anim.back_flip_in);
        setOutAnimation(context, R.anim.back_flip_out);
    }

    /**
     * Does nothing with fewer than two children. Flipping stops before the step and starts after
     * it, so automatic flipping runs afterwards even if it was off before.
     */
    public void showNextImage() {
        if (getChildCount() > 1) {
            if (this.isFlipping()) {
                this.stopFlipping();
            }
            this.setAnimationToDefault();
            this.showNext();
            this.startFlipping();
        }

    }

    public void showPreviousImage() {
        if (getChildCount() > 1) {
            if (this.isFlipping()) {
                this.stopFlipping();
            }
            this.setAnimationToReverse();
            this.showPrevious();
            this.startFlipping();
            // showPrevious has already used the reverse animation, so the default is restored here
            // for later automatic flips.
            this.setAnimationToDefault();
        }
    }

    @Override
    public void showNext() {
        super.showNext();
        // Wraps to 0 after the last child: with count 3 and current 2, ++current gives 3, which
        // equals count, so current becomes 0.
        current = ++current == count ? 0 : current;
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        // Wraps to the last child: with count 3 and current 0, --current gives -1, so current
        // becomes 2.
        current = --current < 0 ? (count - 1) : current;
    }

    /**
     * Matches the dot to the displayed child whenever the window becomes visible again.
     */
    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            this.current = getDisplayedChild();
        }
    }

    /**
     * Call this after changing children so the dot count follows getChildCount and the dot the
     * displayed child.
     */
    public void redraw() {
        this.count = getChildCount();
        this.current = getDisplayedChild();
        this.invalidate();
    }

    /**
     * Unlike redraw, this neither resyncs current nor invalidates the view.
     */
    public void setCount(final int count) {
        this.count = count;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Drawn after the children so the dots sit on top of them.
        super.dispatchDraw(canvas);
        this.drawDots(canvas, count);
    }

    /**
     * The dot positions are measured again only when count changes. A later change of size keeps
     * the old positions.
     */
    private void drawDots(final Canvas canvas, final int count) {
        if (count > 1) {
            final int w = canvas.getWidth();
            final int h = canvas.getHeight();
            if (dots == null || dots.length != count) {
                this.initMeasures(count, h, w);
            }

            for (int i = 0; i < dots.length; i++) {
                dots[i].draw(canvas, i == current ? activeRadius : radius);
            }

        }
    }

    private void initMeasures(final int count, final float h, final float w) {
        // With a 1000 by 500 canvas and three dots: centre y is 450, radius 10, active radius 15,
        // spacing 40, and middle starts at 500 - 2*40/2 = 460, giving centres 460, 500 and 540, a
        // row centred on the width.
        dotCenterY = h * 0.90f;
        radius = w * 0.01f;
        activeRadius = w * 0.015f;
        final float dotSpacing = w * 0.04f;
        float middle = w / 2f;
        middle -= (count - 1) * dotSpacing / 2;
        dots = new Dot[count];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new Dot(middle);
            middle += dotSpacing;
        }
    }

    /**
     * Inner class, so each dot draws with the outer view's paint and dotCenterY.
     */
    private class Dot {
        private float centerX;

        private Dot(final float centerX) {
            this.centerX = centerX;
        }

        private void draw(final Canvas canvas, final float radius) {
            canvas.drawCircle(centerX, dotCenterY, radius, paint);
        }
    }
}
