/*
 * Lists gallery folders in a RecyclerView. When a folder is tapped, it replaces itself in the main
 * fragment container with a FragmentGalleryFolderCard for that row. It builds its own
 * GalleryPresenter in onCreate, records a page view, then requests folders each time its view is
 * created. Folders arrive through setGalleryFolders and go into the list adapter, while the image
 * callbacks do nothing here.
 */
package com.talrafen.estore.gallery.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.estore.R;
import com.talrafen.estore.base.ActivityUtil;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.presenter.GalleryPresenter;
import com.talrafen.estore.gallery.ui.adapters.GalleryFoldersListAdapter;
import com.talrafen.estore.gallery.ui.adapters.listeners.GalleryFolderListListener;
import com.talrafen.estore.gallery.view.GalleryView;

import java.util.List;

public class FragmentGalleryFoldersList extends Fragment implements GalleryView{

	public static final String TAG = FragmentGalleryFoldersList.class.getSimpleName();

	private GalleryPresenter presenter;

	private RecyclerView galleryFoldersRV;
	private GalleryFoldersListAdapter adapter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made in onCreate so it exists before onCreateView calls loadFolders; setPresenter can
		// replace it afterwards.
		presenter = new GalleryPresenter(this);
		MoAnalytics.viewPage("gallery");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_gallery_folders, container, false);
		galleryFoldersRV = (RecyclerView)view.findViewById(R.id.gallery_folder_rec_view);

		adapter = new GalleryFoldersListAdapter(folderListListener);
		galleryFoldersRV.setAdapter(adapter);
		// LinearLayoutManager defaults to a vertical list, one folder per row.
		galleryFoldersRV.setLayoutManager(new LinearLayoutManager(container.getContext()));

        // Called after the adapter is set, so a folder list delivered to setGalleryFolders has an
        // adapter to fill. It runs again whenever the view is rebuilt, such as on returning from
        // the folder card.
        presenter.loadFolders();

		return view;
	}

	/**
	 * Created as a field initializer, so it exists before onCreateView hands it to the adapter.
	 */
	GalleryFolderListListener folderListListener = new GalleryFolderListListener() {
		@Override
		public void onFolderClick(int position) {
			Bundle folderBundle = new Bundle();
			// The row position is sent as the folder id, and the card resolves it with
			// getGalleryFolder, so list order must match the gallery's folder indexing. For
			// example, tapping the third row sends 2.
			folderBundle.putInt(FragmentGalleryFolderCard.FOLDER_ID_BUNDLE_KEY, position);

			FragmentGalleryFolderCard fragment = new FragmentGalleryFolderCard();
			fragment.setArguments(folderBundle);
            // Set before the fragment is attached, so the card's onViewCreated finds a presenter
            // and loads images.
            fragment.setPresenter(new GalleryPresenter(fragment));
			ActivityUtil.replaceFragmentOnActivity(getFragmentManager(),
					fragment,
					R.id.main_fragment_container,
					FragmentGalleryFolderCard.TAG);
		}
	};

    @Override
    public void setNoPhoto() {
        // nothing
    }

    @Override
    public void setGalleryImages(List<GalleryImage> images) {
        // nothing
    }

    @Override
    public void setGalleryFolders(List<GalleryFolder> folders) {
        adapter.setFolders(folders);
    }

    @Override
    public void setPresenter(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached, so a late message is dropped
        // instead of being passed to Toast.
        if(activity != null)
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
