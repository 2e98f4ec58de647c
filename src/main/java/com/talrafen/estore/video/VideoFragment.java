/*
 * Shows a paged list of videos fetched over REST in a RecyclerView and opens a tapped video in
 * YoutubeActivity. onCreate builds the Retrofit client and requests the first page. onCreateView
 * creates the list and adapter that success() later appends to. Further pages are requested from
 * two places: the scroll listener, which pages from the adapter's current size, and the adapter's
 * loadMore() callback, which pages from the offset field. Errors and empty pages are shown through
 * MainActivity or a toast.
 */
package com.talrafen.estore.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.video.model.RwVideoAdapter;
import com.talrafen.estore.video.model.VideoItemDto;
import com.talrafen.estore.video.model.VideosPostJson;
import com.talrafen.estore.video.model.rest.VideoItemResponse;
import com.talrafen.estore.video.model.rest.VideosApi;

import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoFragment extends Fragment implements RwVideoAdapter.VideoAdapterListener, Callback<VideoItemResponse> {

    /**
     * Used both by the adapter to load thumbnails and by YoutubeActivity, as the "key" extra, to
     * start the player.
     */
    private static final String YT_KEY = "YOUR_YOUTUBE_API_KEY";

    private RecyclerView rwVideoList;
    private List<VideoItemDto> videoItems;
    private RwVideoAdapter rwAdapter;
    private VideosApi videosApi;

    private LinearLayoutManager layoutManager;

    private int mTotalItemCount;
    private int mVisibleItemCount;
    private int mFirstVisibleItem;
    /**
     * Start of the next page for the onCreate and loadMore requests; it grows by quantity after
     * every request, whatever the response holds.
     */
    private int offset;
    /**
     * Scroll-paging gate: it starts true, and while true the scroll listener sends no request.
     */
    private boolean isLoading = true;
    private int mPreviousTotal = 0;
    private int mVisibleThreshold = 5;
    private int quantity = 10;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(getString(R.string.mobile_url))
                .build();
        videosApi = restAdapter.create(VideosApi.class);
        // Asks for items 0 to 9, then moves offset to 10 so the first loadMore() asks for the next
        // ten.
        getItems(quantity, offset);
        offset += quantity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // When offline, MainActivity shows its error screen and this method returns a null view,
        // so no list or adapter is created.
        if (!CheckInternetConnection.isOnline()) {
            getMainActivity().showInternetConnectionErrorFragment();
        } else {
            view = inflater.inflate(R.layout.fragment_video, null);
            layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
            // The adapter is given this same list instance, so items that success() adds show up
            // after notifyDataSetChanged().
            videoItems = new LinkedList<VideoItemDto>();

            rwAdapter = new RwVideoAdapter(YT_KEY, videoItems, this);
            rwVideoList = (RecyclerView) view.findViewById(R.id.rw_video_page);
            rwVideoList.setAdapter(rwAdapter);
            rwVideoList.setItemAnimator(new DefaultItemAnimator());
            rwVideoList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rwVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    mVisibleItemCount = layoutManager.getChildCount();
                    mTotalItemCount = layoutManager.getItemCount();
                    mFirstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

                    if (isLoading) {
                        // isLoading is cleared only when the total item count drops below the last
                        // recorded total, which also becomes the new baseline.
                        if (mTotalItemCount < mPreviousTotal) {
                            isLoading = false;
                            mPreviousTotal = mTotalItemCount;
                        }
                    }

                    // Example: 20 items, 6 on screen, first fully visible at 10; 20 - 6 = 14 is at
                    // most 10 + 5 = 15, so the next page is requested.
                    if (!isLoading && (mTotalItemCount - mVisibleItemCount) <= (mFirstVisibleItem + mVisibleThreshold)) {
                        // The offset here is the adapter's current size, not the offset field,
                        // which this path leaves unchanged.
                        getItems(10, rwAdapter.getItemCount());
                        isLoading = true;
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        getMainActivity().setActionBarTitleByModuleName("videos");
    }

    @Override
    public void onClick(View v) {
        // The adapter and this fragment share videoItems, so the clicked view's adapter position
        // indexes straight into it.
        int pos = rwVideoList.getChildAdapterPosition(v);
        VideoItemDto item = videoItems.get(pos);
        openVideo(item.getVidId());
    }

    @Override
    public void loadMore() {
        getItems(quantity, offset);
        offset += quantity;
    }

    private void openVideo(String vidId) {
        Log.d("video", "open video");
        Intent intent = new Intent(getActivity(), YoutubeActivity.class);
        intent.putExtra("key", YT_KEY);
        intent.putExtra("vidId", vidId);
        startActivity(intent);
    }

    private void getItems(int qty, int offset) {
        videosApi.getItems(getString(R.string.app_id), new VideosPostJson(qty, offset, "android"), this);
    }


    @Override
    public void success(VideoItemResponse videoItemResponse, Response response) {
        // A page with no items leaves the list unchanged and shows MainActivity's nothing-to-show
        // toast.
        if (videoItemResponse.getData().size() > 0) {
            videoItems.addAll(videoItemResponse.getData());
            rwAdapter.notifyDataSetChanged();
        } else {
            getMainActivity().showOnNothingToShowToast();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Nothing shows once the user has left the screen.
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity().getBaseContext(), getResources().getText(R.string.video_error), Toast.LENGTH_LONG).show();
    }

    private MainActivity getMainActivity() {
        // MainActivity is taken from the application object rather than from getActivity().
        return EstoreApplication.getMainActivity();
    }
}
