/*
 * Handles gestures on a product image flipper. A fast horizontal fling steps to the next or
 * previous image, and a single tap opens the displayed image full screen. The tap hands the
 * flipper through FlipperHolder and the title through the intent, with a shared-element transition
 * named "image" on Lollipop and later. Images marked as unavailable only show a short toast.
 */
package com.talrafen.estore.catalogue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.catalogue.image_zoom.AdaptedFullImageActivity;
import com.talrafen.estore.catalogue.model.FlipperHolder;
import com.talrafen.estore.caustom_views.CustomViewFlipper;

public class ProductSliderMotionDetector extends GestureDetector.SimpleOnGestureListener {
    /**
     * Minimum horizontal travel in pixels between the fling's down and up events.
     */
    private static final int SWIPE_MIN_DISTANCE = 150;
    /**
     * Minimum horizontal speed, in pixels per second, as GestureDetector reports it.
     */
    private static final int SWIPE_MIN_VELOCITY = 200;

    private CustomViewFlipper flipper;
    private TextView mTitleTextView;

    public ProductSliderMotionDetector(CustomViewFlipper flipper, TextView title) {
        this.flipper = flipper;
        mTitleTextView = title;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        // All three checks must hold, and short-circuiting runs swipeFlipper last: a 200-pixel
        // move at -500 flips to the next image, while a 100-pixel move returns false.
        return Math.abs(e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
                && Math.abs(vX) > SWIPE_MIN_VELOCITY
                && swipeFlipper(vX);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Context context = flipper.getContext();
        // Availability is read from the displayed child's tag, which must hold a Boolean for this
        // cast.
        boolean isDataAvailable = (boolean) flipper.getChildAt(flipper.getDisplayedChild()).getTag();
        if (!isDataAvailable){
            Toast.makeText(context, context.getString(R.string.data_not_available), Toast.LENGTH_SHORT).show();
            return super.onSingleTapUp(e);
        }
        Intent intent = new Intent(context, AdaptedFullImageActivity.class);
        intent.putExtra("title", mTitleTextView.getText().toString());
        // The flipper is handed over through a static holder, since the intent carries only the
        // title.
        FlipperHolder.setFlipper(flipper);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Requires the flipper's context to be an Activity; the flipper itself is the shared
            // element.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                    flipper,
                    "image");
            context.startActivity(intent, options.toBundle());
        } else
            context.startActivity(intent);

        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    private boolean swipeFlipper(float vX) {
        // A leftward fling (negative speed) shows the next image and a rightward one the previous;
        // with one child or zero speed, nothing moves, yet the fling still counts as handled.
        if (vX < 0 && flipper.getChildCount() > 1) {
            flipper.setAnimationToDefault();
            flipper.showNext();

        } else if (vX > 0 && flipper.getChildCount() > 1) {
            flipper.setAnimationToReverse();
            flipper.showPrevious();
        }
        return true;
    }

}
