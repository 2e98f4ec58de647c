/*
 * Shows the images of a CustomViewFlipper full screen in a swipeable pager of zoomable PhotoViews,
 * with the flipper handed over through FlipperHolder. onCreate copies each flipper child's
 * drawable into the pager adapter and opens on the flipper's current child. On back, the pager
 * position is written back to the flipper, so the screen that handed it over shows the last viewed
 * image. Tapping a photo toggles the action bar, and isUIHided records its state. initScreen lays
 * out full screen under a translucent status bar, sets the title from the "title" extra and hides
 * the bar after one second.
 */
package com.talrafen.estore.catalogue.image_zoom;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talrafen.estore.R;
import com.talrafen.estore.catalogue.model.FlipperHolder;
import com.talrafen.estore.caustom_views.CustomViewFlipper;
import com.talrafen.estore.gallery.photo_view.OnViewTapListener;
import com.talrafen.estore.gallery.photo_view.PhotoView;
import com.talrafen.estore.gallery.photo_view.PhotoViewPager;

import java.util.LinkedList;
import java.util.List;

public class AdaptedFullImageActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    private Toolbar mToolbar;
    private CustomViewFlipper flipper;
    private boolean isUIHided;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapted_full_image);
        mToolbar = (Toolbar) findViewById(R.id.image_zoom_toolbar);
        // An alpha of 160 out of 255 makes the toolbar background partly see-through.
        // onBackPressed sets it back to 255.
        mToolbar.getBackground().setAlpha(160);
        setSupportActionBar(mToolbar);
        mViewPager = (PhotoViewPager) findViewById(R.id.image_view_id);
        // getFlipper clears the holder, so only this first read gets the flipper. If none was set,
        // the pager has no adapter and initScreen is not run.
        if (FlipperHolder.isFlipperSetted()) {
            flipper = FlipperHolder.getFlipper();
            List<Drawable> drawables = new LinkedList<>();
            for (int i = 0; i < flipper.getChildCount(); i++) {
                // Every flipper child must be an ImageView, or this cast throws
                // ClassCastException.
                drawables.add(((ImageView)flipper.getChildAt(i)).getDrawable());
            }
            mViewPager.setAdapter(new SamplePagerAdapter(drawables));
            // The adapter is set first, so the pager can move to the flipper's displayed index.
            mViewPager.setCurrentItem(flipper.getDisplayedChild());
            initScreen();


        }


    }

    @Override
    public void onBackPressed() {
        // the flipper is only handed over once, so it is missing after the activity is recreated
        if (flipper != null) {
            flipper.setDisplayedChild(mViewPager.getCurrentItem());
        }
        // The toolbar background is made fully opaque again before the activity finishes.
        mToolbar.getBackground().setAlpha(255);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow enabled in initScreen goes through onBackPressed, so the pager position
            // is also written back to the flipper.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    /**
     * Each page gets a new PhotoView that wraps an existing drawable. No views are reused between
     * pages.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private List<Drawable> sDrawables;

        SamplePagerAdapter(List<Drawable> data) {
            sDrawables = data;
        }

        @Override
        public int getCount() {
            return sDrawables.size();
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setImageDrawable(sDrawables.get(position));
            photoView.setOnViewTapListener(onViewTapListener);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Undoes the addView in instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

    }
    private void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            isUIHided = true;
        }
    }

    private void showActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            isUIHided = false;
        }
    }

    /**
     * This is a field initializer, so the listener exists before onCreate builds any page.
     */
    private OnViewTapListener onViewTapListener = new OnViewTapListener() {
        @Override
        public void onViewTap(View view, float v, float v2) {
            if (isUIHided)
                showActionBar();
            else hideActionBar();
        }
    };

    private void initScreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (getSupportActionBar() != null) {
            String title = getIntent().getStringExtra("title");
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The Handler is created on the main thread, so the delayed hide runs on the UI
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSupportActionBar().hide();
                }
            }, 1000);
            // isUIHided is set before the delayed hide runs. A tap within that first second takes
            // the show branch.
            isUIHided = true;
        }

    }
}
