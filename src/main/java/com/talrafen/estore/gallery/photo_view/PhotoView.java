/*
 * Draws the drawable through baseMatrix (the fit) followed by suppMatrix (the user's zoom and
 * pan). Every change goes through gestureListener; checkBounds then pulls the picture back inside
 * the view before the combined matrix is set as the image matrix. onTouchEvent feeds each event to
 * the scale detector, the tap detector and trackDrag, which turns movement of the fingers' centre
 * into drags once it passes the touch slop. Double taps run AnimatedZoom and flings run
 * FlingRunnable; both repost themselves each frame through the same scale and translate paths. A
 * new drawable or a new size rebuilds baseMatrix, resets the user matrix and cancels any fling.
 */
package com.talrafen.estore.gallery.photo_view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * An ImageView that shows its picture fitted into the view and lets the user zoom it with two
 * fingers or a double tap (1x, 2x, 3x, then back to 1x) and move the zoomed picture with one finger
 * or a fling. Inside a ViewPager it keeps horizontal drags while the picture can still move that
 * way and lets the pager take them at the picture's edge. A single tap is reported to the
 * OnViewTapListener.
 */
public class PhotoView extends ImageView {

    /**
     * Scales are relative to the fitted picture: 1 is the fit, and getScale reads the scale from
     * suppMatrix alone.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;
    /**
     * Length of a double-tap zoom in AnimatedZoom. At 60 frames per second the zoom ends after
     * about twelve frames.
     */
    private static final long ZOOM_DURATION_MS = 200;

    /**
     * Fits the drawable into the view, centred; recomputed when the drawable or the size changes.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied on top of the base matrix.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused for base followed by supp each time getDrawMatrix runs, so no matrix is allocated per
     * frame.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused result of getDisplayRect. The next call overwrites it, so callers must not keep it
     * across calls.
     */
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer for getScale.
     */
    private final float[] matrixValues = new float[9];
    private final Interpolator zoomInterpolator = new AccelerateDecelerateInterpolator();

    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Distance in pixels the fingers' centre must move before a drag begins.
     */
    private final float touchSlop;

    private OnViewTapListener onViewTapListener;
    /**
     * The running fling, if any. It is cancelled on every new touch, on a new drawable or size,
     * and on detach.
     */
    private FlingRunnable currentFling;

    /**
     * Last centre of the fingers in view coordinates. Each drag is the difference from this point.
     */
    private float lastTouchX;
    private float lastTouchY;
    private boolean dragging;
    /**
     * Set once a second finger touches during the current gesture; such a gesture never flings and
     * never hands the touch to the parent.
     */
    private boolean multiTouch;

    /**
     * Moves and scales the picture; every change of the user matrix goes through here.
     */
    private final OnGestureListener gestureListener = new OnGestureListener() {
        @Override
        public void onDrag(float dx, float dy) {
            // postTranslate applies the move in screen pixels, after the zoom.
            suppMatrix.postTranslate(dx, dy);
            // This call may undo part of the move, for example when the picture already touches an
            // edge.
            checkAndDisplayMatrix();

            // At the edge the drag direction is given to the parent, e.g. to turn the page.
            ViewParent parent = getParent();
            // Only mostly horizontal single-finger drags qualify, so vertical drags never give the
            // touch back.
            if (parent != null && !multiTouch && !scaleDetector.isInProgress()
                    && Math.abs(dx) >= Math.abs(dy)) {
                // Checked after the bounds correction. A finger moving right (dx > 0) while the
                // picture's left edge already meets the view's left edge hands the touch to the
                // pager.
                boolean atEdge = (dx > 0 && !canScrollHorizontally(-1))
                        || (dx < 0 && !canScrollHorizontally(1));
                if (atEdge) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        @Override
        public void onFling(float startX, float startY, float velocityX, float velocityY) {
            // A new runnable for each fling. An older one was already cancelled by the ACTION_DOWN
            // that began this gesture.
            currentFling = new FlingRunnable(getContext());
            // A finger moving right moves the picture right, which lowers the scroll offset.
            currentFling.start(-velocityX, -velocityY);
            // Starts on the next animation frame and reposts itself from there.
            postOnAnimation(currentFling);
        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
            float scale = getScale();
            // With a scale of 2.8 and a pinch factor of 1.2 the raw result is 3.36, so the target
            // is clamped to 3 and the applied factor is 3 / 2.8, about 1.07.
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
            float factor = target / scale;
            // At a limit the factor is exactly 1 and the matrix is left untouched.
            if (factor != 1f) {
                // Scaling around the focus keeps the point under the fingers in place.
                suppMatrix.postScale(factor, factor, focusX, focusY);
                checkAndDisplayMatrix();
            }
        }
    };

    public PhotoView(Context context) {
        super(context);
        // The MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor would corrupt the matrix, so such events are ignored.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                gestureListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // A double tap zooms in steps; dragging after it should not zoom as well.
        scaleDetector.setQuickScaleEnabled(false);

        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Called only after the double-tap timeout passes without a second tap.
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target;
                // For example, 1.0 goes to 2, 1.995 goes to 3, 2.5 goes to 3 and 2.995 goes back
                // to 1. The 0.01 margin absorbs float error left by pinching.
                if (scale < MID_SCALE - 0.01f) {
                    target = MID_SCALE;
                } else if (scale < MAX_SCALE - 0.01f) {
                    target = MAX_SCALE;
                } else {
                    target = MIN_SCALE;
                }
                // Posted rather than run directly, so the zoom starts after the current touch
                // event has been handled.
                post(new AnimatedZoom(scale, target, e.getX(), e.getY()));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings during or after a pinch, or without a picture, are ignored and reported
                // as not handled.
                if (multiTouch || scaleDetector.isInProgress() || getDrawable() == null) {
                    return false;
                }
                gestureListener.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each image setter refits the picture, which also resets the zoom to 1.
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the picture and drops the user's zoom as well.
        updateBaseMatrix();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a posted fling from running against a detached view.
        cancelFling();
        super.onDetachedFromWindow();
    }

    /**
     * The picture can move left (negative direction) while its left edge is outside the view,
     * and right while its right edge is.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        if (direction < 0) {
            // The 0.5 px margin ignores rounding, so a picture that exactly fits reports that it
            // cannot scroll.
            return rect.left < -0.5f;
        } else if (direction > 0) {
            return rect.right > getImageViewWidth() + 0.5f;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The parent gets the touch back only when a drag reaches the picture's edge.
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // Any new touch stops a running fling, so putting a finger down halts a moving
            // picture.
            cancelFling();
            // Cleared for each gesture and set again by trackDrag when a second finger arrives.
            multiTouch = false;
        }

        // The scale detector goes first, so isInProgress already reflects this event when the
        // fling and drag handlers read it.
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        trackDrag(event);
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Follows the centre of all fingers, so moving two fingers together pans while pinching.
     */
    private void trackDrag(MotionEvent event) {
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifting finger is still in the event. It is left out so the
        // centre matches the fingers that stay.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        // Guards the division below.
        if (count == 0) {
            return;
        }
        // Fingers at (100, 200) and (300, 400) give the centre (200, 300).
        float x = sumX / count;
        float y = sumY / count;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A finger more or less moves the centre; start again from the new one.
                multiTouch = true;
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastTouchX;
                float dy = y - lastTouchY;
                if (!dragging) {
                    // With a slop of 16 px, a move of (10, 10), about 14 px, is not yet a drag,
                    // while (12, 12), about 17 px, is.
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                    if (dragging) {
                        // The slop distance itself is not applied, so the picture does not jump
                        // when the drag begins.
                        lastTouchX = x;
                        lastTouchY = y;
                    }
                } else {
                    gestureListener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
    }

    /**
     * Refits the picture into the view and drops the user's zoom and pan.
     */
    private void updateBaseMatrix() {
        // Called from the ImageView constructor too, before the fields exist.
        if (suppMatrix == null) {
            return;
        }
        // A fling running against the old fit would move the new picture.
        cancelFling();
        baseMatrix.reset();
        suppMatrix.reset();

        Drawable drawable = getDrawable();
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        // Without a drawable, a laid-out size or an intrinsic size, baseMatrix stays the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            // A 2000×1000 picture in a 1000×1000 view is scaled by 0.5 to 1000×500 and moved 250
            // down to centre it.
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        // suppMatrix was just reset, so the matrix drawn here equals baseMatrix.
        setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // The user matrix is applied after the fit, so user pans are in screen pixels.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the X scale is read. This class always scales suppMatrix equally on both axes.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * The picture's bounds on screen, or null without a sized drawable.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the intrinsic bounds through the fit and the user matrix into view pixels.
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private void checkAndDisplayMatrix() {
        checkBounds();
        setImageMatrix(getDrawMatrix());
    }

    /**
     * Keeps the picture covering the view where it is larger than the view and centred where it is
     * smaller.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        float deltaX = 0;
        float deltaY = 0;

        // A 500 px tall picture in a 1000 px view with its top at 100 gets deltaY = 250 − 100 =
        // 150, which puts its top at 250.
        if (rect.height() <= viewHeight) {
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        if (rect.width() <= viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }

        // The correction is folded into suppMatrix, so the next getDrawMatrix includes it.
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    private int getImageViewWidth() {
        // Width available to the picture. It is zero before layout.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getImageViewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void cancelFling() {
        if (currentFling != null) {
            currentFling.cancel();
            // forceFinished makes a frame that still runs return at once, and removeCallbacks
            // drops one already posted.
            removeCallbacks(currentFling);
            currentFling = null;
        }
    }

    /**
     * Zooms from one scale to another around a point, one step per frame.
     */
    private class AnimatedZoom implements Runnable {

        private final float focusX;
        private final float focusY;
        private final float zoomStart;
        private final float zoomEnd;
        private final long startTime;

        AnimatedZoom(float currentZoom, float targetZoom, float focusX, float focusY) {
            this.focusX = focusX;
            this.focusY = focusY;
            this.zoomStart = currentZoom;
            this.zoomEnd = targetZoom;
            // Progress is taken from elapsed wall-clock time, so dropped frames do not make the
            // zoom last longer.
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION_MS);
            float progress = zoomInterpolator.getInterpolation(t);
            float scale = zoomStart + progress * (zoomEnd - zoomStart);
            // The factor is the wanted scale divided by the current one, and onScale applies and
            // clamps it. With a start of 1, an end of 2 and progress 0.5 the wanted scale is 1.5;
            // at a current scale of 1.2 the factor is 1.25.
            gestureListener.onScale(scale / getScale(), focusX, focusY);
            // The last frame (t = 1) sets the exact target scale and stops reposting.
            if (t < 1f) {
                postOnAnimation(this);
            }
        }
    }

    /**
     * Moves a zoomed picture on after a fling, slowing down, until it stops or reaches an edge.
     * Positions are scroll offsets: how far the picture's left and top edges lie outside the view.
     */
    private class FlingRunnable implements Runnable {

        private final OverScroller scroller;
        private int currentX;
        private int currentY;

        FlingRunnable(Context context) {
            scroller = new OverScroller(context);
        }

        void start(float velocityX, float velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int viewWidth = getImageViewWidth();
            int viewHeight = getImageViewHeight();
            // The scroll offset is the negated left or top edge: a picture whose left edge is at
            // −300 has an offset of 300.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX = startX;
            int maxX = startX;
            int minY = startY;
            int maxY = startY;
            // A 2000 px wide picture in a 1000 px view can scroll from 0 to 1000. A picture no
            // wider than the view has min equal to max, so that axis does not move.
            if (rect.width() > viewWidth) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            }
            if (rect.height() > viewHeight) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            }
            currentX = startX;
            currentY = startY;
            // When neither axis can move, no fling starts and the new scroller stays finished, so
            // run returns at once.
            if (minX != maxX || minY != maxY) {
                scroller.fling(startX, startY, Math.round(velocityX), Math.round(velocityY),
                        minX, maxX, minY, maxY);
            }
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // Offsets grow as the picture moves left or up, so the translation is the old
                // offset minus the new one.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                // The bounds check keeps the picture inside the view even if rounding overshoots.
                checkAndDisplayMatrix();
                currentX = newX;
                currentY = newY;
                // Reposted each frame until computeScrollOffset reports that the fling has ended.
                postOnAnimation(this);
            }
        }
    }
}
