package com.talrafen.estore.gallery.api;

import android.content.Context;
import android.util.Log;

import com.talrafen.estore.R;
import com.talrafen.estore.gallery.api.model.GalleryImageListRequest;
import com.talrafen.estore.gallery.api.model.GalleryListRequest;
import com.talrafen.estore.gallery.api.model.GalleryResponse;
import com.talrafen.estore.gallery.api.model.GalleryRestObject;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Wraps the gallery REST calls and turns the raw responses into GalleryFolder and GalleryImage
 * objects handed to the caller's listener.
 */
public class GalleryDataSource {

    public final String TAG = GalleryDataSource.class.getSimpleName();

    // The Context object.
    private Context context;

    // A RestAdapter instance for REST API calls.
    private RestAdapter restAdapter;

    /**
     * Created lazily by getApi and reused for every later request of this instance.
     */
    private GalleryApi api;

    // Constructor.
    public GalleryDataSource(Context context){
        this.context = context;
    }

    public interface GalleryDataSourceListener {

        /**
         * The callback method which will be triggered when folders have been loaded.
         * @param data A list of GalleryFolder objects.
         */
        void onFolderListLoaded(List<GalleryFolder> data);

        /**
         * The callback method which will be triggered when images have been loaded.
         * @param data A list of GalleryImage objects.
         */
        void onImageListLoaded(List<GalleryImage> data);
    }

    private GalleryApi getApi()
    {
        if(api == null)
        {
            // Creating the API also builds the RestAdapter on first use, so the endpoint string is
            // read from resources only once.
            api = getRestAdapter().create(GalleryApi.class);
        }
        return api;
    }

    // Get the RestAdapter.
    private RestAdapter getRestAdapter(){

        if(restAdapter == null) {
            // FULL logging writes headers and bodies of every gallery request and response to the
            // log.
            restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(context.getString(R.string.mobile_url))
                    .build();
        }

        return restAdapter;
    }

    /**
     * Loads folders.
     * @param qty The quantity of folders to load.
     * @param skip The number of folders to be skipped.
     * @param gHandler The callback object which will handle the result of the folder loading.
     */
    public void loadFolders(int qty, int skip, final GalleryManager.FoldersLoadedListener gHandler) {

            // The request pages through folders: skip is the offset and take the page size, e.g.
            // skip 20 with take 10 asks for folders 21 to 30.
            GalleryListRequest request = new GalleryListRequest();
            request.setAppId(context.getString(R.string.app_id));
            request.setSkip(skip);
            request.setTake(qty);

            getApi().loadGalleryList(request, new Callback<GalleryResponse>() {
                @Override
                public void success(GalleryResponse data, Response response) {

                    // An object which will refer to each gallery folder.
                    GalleryFolder galleryItem;

                    // A list to store gallery folders.
                    List<GalleryFolder> galleryItems = new ArrayList<>();

                    // A null body or data list is reported as an error rather than as an empty
                    // list; an empty data list still reaches onLoaded as an empty list.
                    if(data==null || data.getData()==null){
                        gHandler.onError("ERROR");
                    }
                    else {
                        // Each 'result' describes one folder returned by the server.
                        for (GalleryRestObject result : data.getData()) {

                            // The image item.
                            GalleryImage galleryImage = new GalleryImage(result.getImageUrl());

                            // The gallery item.
                            galleryItem = new GalleryFolder(result.getId(),result.getTitle() , result.getDescription(), galleryImage);

                            galleryItems.add(galleryItem);
                        }
                        gHandler.onLoaded(galleryItems);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The listener is told before the error is logged; the message comes straight
                    // from the RetrofitError.
                    gHandler.onError(error.getMessage());
                    Log.e(TAG, "ErrorMessage = " + error.getMessage());
                }
            });
    }

    /**
     * Loads images of a folder.
     * @param qty The quantity of images to load.
     * @param skip The number of images to be skipped.
     * @param gifHandler The callback object which will handle the result of the image loading.
     */
    public void loadFolderImages(GalleryFolder item, int qty, int skip, final GalleryManager.FolderImageListLoadedListener gifHandler) {

        // Same paging rule as folders, scoped to one folder by its id, so the folder must already
        // carry the server id.
        GalleryImageListRequest request = new GalleryImageListRequest();

        request.setFolderId(item.getId());
        request.setAppId(context.getString(R.string.app_id));
        request.setSkip(skip);
        request.setTake(qty);
        getApi().loadFolderImageList(request, new Callback<GalleryResponse>() {
            @Override
            public void success(GalleryResponse data, Response response) {
                // Both a null body and a null data list count as an error here.
                if (data == null || data.getData() == null) {
                    gifHandler.onError("ERROR");
                } else {
                    List<GalleryImage> images = new ArrayList<>();
                    List<GalleryRestObject> objectlist = data.getData();
                    for (GalleryRestObject o : objectlist) {
                        images.add(new GalleryImage(o.getImageUrl()));
                    }
                    gifHandler.onLoaded(images);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                gifHandler.onError(error.getMessage());
                Log.e(TAG, "ErrorMessage = " + error.getMessage());
            }
        });
    }
}
