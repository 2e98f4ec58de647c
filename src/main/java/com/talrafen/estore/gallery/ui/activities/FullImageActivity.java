/*
 * Shows one gallery folder's images full screen in a swipeable pager. onCreate reads a folder
 * index and an image index from the starting intent, builds a SamplePagerAdapter over that folder
 * from GalleryManager's cached gallery, and opens the pager at the image index. initScreen then
 * lays content out under the status bar, makes the status bar translucent, and hides the action
 * bar a second later.
 */
package com.talrafen.estore.gallery.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.talrafen.estore.R;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.photo_view.PhotoViewPager;
import com.talrafen.estore.gallery.ui.adapters.SamplePagerAdapter;

public class FullImageActivity extends Activity {

    /**
     * Keys for the int extras read by getFolderId and getImageId; the starting intent must use
     * these exact strings.
     */
    public static final String INTENT_FOLDER_ID_INT = "gallety_folder_id";
    public static final String INTENT_IMAGE_ID_INT = "gallery_image_id";

    private ViewPager mViewPager;
    private View mProgressView;
    private SamplePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        // The layout view must be a PhotoViewPager, because the pager adapter also casts its
        // container to that type.
        mViewPager = (PhotoViewPager) findViewById(R.id.photo_view_pager);
        mProgressView = findViewById(R.id.progress_bar_id);
        // The folder is looked up by its index in the cached gallery. SamplePagerAdapter reports
        // zero pages when it is given a null folder.
        adapter = new SamplePagerAdapter(GalleryManager.getInstance().getGallery().getGalleryFolder(getFolderId()),
                mProgressView);
        mViewPager.setAdapter(adapter);
        // This is called after setAdapter so that the pager already knows the page count when it
        // moves to the requested image index.
        mViewPager.setCurrentItem(getImageId());
        initScreen();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Holds whether the menu item was handled. The home button counts as handled here, and
        // other items defer to the superclass.
        boolean z = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go back
                onBackPressed();
                break;
            default:
                z = super.onOptionsItemSelected(item);
        }
        return z;
    }

    /**
     * Stable fullscreen layout flags let content extend under the status bar. The action bar is
     * hidden on a Handler created here, one second after onCreate, and only if an action bar
     * exists at that point.
     */
    private void initScreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (this.getActionBar() != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActionBar().hide();
                }
            }, 1000);
        }
    }

    /**
     * Returns 0, the first folder, when the intent is null or has no folder extra.
     */
    private int getFolderId() {
        Intent intent = getIntent();
        int returnedId = 0;
        if (intent != null) {
            returnedId = intent.getIntExtra(INTENT_FOLDER_ID_INT, 0);
        }
        return returnedId;
    }

    /**
     * Returns 0, the first page, when the intent is null or has no image extra.
     */
    private int getImageId() {
        Intent intent = getIntent();
        int returnedId = 0;
        if (intent != null) {
            returnedId = intent.getIntExtra(INTENT_IMAGE_ID_INT, 0);
        }
        return returnedId;
    }

}
