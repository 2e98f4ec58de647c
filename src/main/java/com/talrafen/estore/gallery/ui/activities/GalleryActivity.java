/*
 * Hosts the gallery folder list fragment in a single container. On each creation it reuses a
 * fragment found by its tag, or makes a new one, gives it a new GalleryPresenter, and adds it
 * through ActivityUtil. Leaving with an empty back stack tears down the cached gallery.
 */
package com.talrafen.estore.gallery.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.talrafen.estore.R;
import com.talrafen.estore.base.ActivityUtil;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.presenter.GalleryPresenter;
import com.talrafen.estore.gallery.ui.fragments.FragmentGalleryFoldersList;
import com.talrafen.estore.gallery.view.GalleryView;

public class GalleryActivity extends AppCompatActivity {

    FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        fragmentContainer = (FrameLayout) findViewById(R.id.gallery_fragment_container);
        setContent();
    }

    private void setContent() {
        // A fragment found by tag, for example one restored after recreation, is reused, so it is
        // not added twice under the same tag.
        GalleryView foldersListFragment = (FragmentGalleryFoldersList) getSupportFragmentManager()
                .findFragmentByTag(FragmentGalleryFoldersList.TAG);
        if (foldersListFragment == null) {
            foldersListFragment = new FragmentGalleryFoldersList();
        }
        // A new presenter is made on every onCreate, so a reused fragment is pointed at a
        // presenter that holds the current view reference.
        GalleryPresenter presenter = new GalleryPresenter(foldersListFragment);
        foldersListFragment.setPresenter(presenter);
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), (FragmentGalleryFoldersList) foldersListFragment,
                R.id.gallery_fragment_container, FragmentGalleryFoldersList.TAG);
    }

    @Override
    public void onBackPressed() {
        // The shared gallery is destroyed only when no fragment transaction is left to pop, that
        // is, when back will leave the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            GalleryManager.destroyGallery();
        }
        super.onBackPressed();
    }

}
