/*
 * Shows one gallery folder as its description text above a grid of its images, and opens
 * FullImageActivity when an image is tapped. In onViewCreated it reads the folder id from its
 * arguments, attaches an initially empty grid adapter, looks the folder up in the GalleryManager
 * singleton and asks the presenter to load that folder's images. Results reach the screen through
 * the GalleryView methods: image lists go into the adapter, setNoPhoto reveals the empty label,
 * and showMessage shows a toast.
 */
package com.talrafen.estore.gallery.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.presenter.GalleryPresenter;
import com.talrafen.estore.gallery.ui.activities.FullImageActivity;
import com.talrafen.estore.gallery.ui.adapters.GalleryGridViewAdapter;
import com.talrafen.estore.gallery.utils.ExpandableHeightGridView;
import com.talrafen.estore.gallery.view.GalleryView;

import java.util.ArrayList;
import java.util.List;

public class FragmentGalleryFolderCard extends Fragment implements GalleryView
{
	public static final String TAG = FragmentGalleryFolderCard.class.getSimpleName();

    /**
     * Argument key for the folder id. FragmentGalleryFoldersList stores the tapped row position
     * under this key, so the id here is that position; for example, the first row gives 0.
     */
    public static String FOLDER_ID_BUNDLE_KEY = "folder_key";
	private TextView folderDescription;
	private ExpandableHeightGridView galleryGridView;
	private TextView notPhotoTextView;

	private  GalleryGridViewAdapter adapter;
	/**
	 * Kept after onViewCreated so that image taps can pass the same id on to FullImageActivity.
	 */
	private int folderId = 0;
	private GalleryFolder folder;

    private GalleryPresenter presenter;

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_gallery_folder_card, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		folderDescription = (TextView)view.findViewById(R.id.folder_card_description);
		galleryGridView = (ExpandableHeightGridView)view.findViewById(R.id.folder_card_grid);
		notPhotoTextView = (TextView) view.findViewById(R.id.not_photo_tv_id);

		// getArguments must be non-null here, so the fragment has to be created with setArguments.
		// A bundle without the key yields folder 0.
		folderId = getArguments().getInt(FOLDER_ID_BUNDLE_KEY, 0);

		// Starts empty so the grid can be attached right away; setGalleryImages fills it later.
		adapter = new GalleryGridViewAdapter(getActivity(), new ArrayList<GalleryImage>());
		galleryGridView.setAdapter(adapter);
		galleryGridView.setExpanded(true);
		galleryGridView.setOnItemClickListener(onGridViewItemClickListener);

		folder = GalleryManager.getInstance().getGallery().getGalleryFolder(folderId);
        // Loads only when setPresenter has run; FragmentGalleryFoldersList sets it before the
        // fragment is added, but a recreated fragment has none.
        if (presenter != null)
            presenter.loadImages(folder);

		folderDescription.setText(folder.getDescription());
	}

    @Override
    public void onStart() {
        super.onStart();
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Created as a field initializer, so it already exists when onViewCreated attaches it to the
     * grid.
     */
    AdapterView.OnItemClickListener onGridViewItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			forwardToFullImageActivity(position);
		}
	};

	private void forwardToFullImageActivity(int clickedImagePosition)
	{
		Intent fullImageActivityIntent = new Intent(getActivity(), FullImageActivity.class);
		// FullImageActivity has to read these exact key strings. The second value is the tapped
		// grid position, not an image id.
		fullImageActivityIntent.putExtra("gallety_folder_id", folderId);
		fullImageActivityIntent.putExtra("gallery_image_id", clickedImagePosition);
		startActivity(fullImageActivityIntent);
	}

    @Override
    public void setNoPhoto() {
        // The label is only ever made visible; nothing in this class hides it again.
        notPhotoTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setGalleryImages(List<GalleryImage> images) {
        // Relies on onViewCreated having created the adapter first.
        adapter.setImages(images);
    }

    @Override
    public void setGalleryFolders(List<GalleryFolder> folders) {
        // nothing
    }

    @Override
    public void setPresenter(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


}
