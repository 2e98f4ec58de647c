/*
 * Turns touch gestures on a banner image flipper into image changes and navigation. A horizontal
 * fling that passes both thresholds steps the flipper forward or back. A confirmed single tap
 * reads the current image's tag, records the target category for the catalogue spinner and starts
 * a background request for the sibling categories of that target. It then swaps in the fragment
 * named by the tag. When that request succeeds, the returned list is pushed onto
 * SpinnerStatesController and MainActivity is asked to redraw its spinner.
 */
package com.talrafen.estore.banner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.estore.R;
import com.talrafen.estore.catalogue.SpinnerStatesController;
import com.talrafen.estore.catalogue.rest.CatalogApi;
import com.talrafen.estore.catalogue.rest.CatalogPostJson;
import com.talrafen.estore.catalogue.rest.CategoryData;
import com.talrafen.estore.catalogue.rest.CategoryDetails;
import com.talrafen.estore.caustom_views.CustomViewFlipper;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.utils.FragmentFactory;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FlipperMotionDetector extends GestureDetector.SimpleOnGestureListener {
    /**
     * Measured in pixels along X only, between the down and up events; vertical travel is never
     * checked.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * Pixels per second as reported by GestureDetector; both limits must be exceeded, so 150 px at
     * 300 px/s flips, while 100 px at 900 px/s does not.
     */
    private static final int SWIPE_MIN_VELOCITY = 200;
    private CustomViewFlipper flipper;

    public FlipperMotionDetector(CustomViewFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY) {

        if (Math.abs(event2.getX() - event1.getX()) > SWIPE_MIN_DISTANCE
                && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
            return swipeFlipper(velocityX);
        }
        // Returning false leaves the fling unconsumed for other handlers.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean result;
        View currentView = flipper.getCurrentView();
        Object viewTag = currentView.getTag();
        // An untagged or empty-tagged image leaves the tap unconsumed; any other tag returns true,
        // whether it navigates or only shows a message.
        if (viewTag == null || ((String) viewTag).isEmpty()) {
            result = false;
        } else {
            // Tag format: "<category path>&<fragment type>"
            String tag = (String) viewTag;
            // For example "a|b&products" yields category "a|b" and action "products".
            String[] args = tag.split("[&]");
            String targetCategory = args[0];
            String bannerAction = args[1];

            // The literal text "null" as action marks a banner with no destination, so only a
            // message is shown.
            if (!bannerAction.equals("null")) {

                Log.v("analytics", "send event");
                MoAnalytics.viewPage("catalogue");

                // The category request runs asynchronously, so the fragment below is replaced
                // without waiting for the spinner data.
                initSpinner(targetCategory);

                Bundle b = new Bundle();
                // Both known actions store the same path key; any other action passes an empty
                // Bundle.
                switch (bannerAction) {
                    case "products":
                        b.putString("category_path_key", targetCategory);
                        break;
                    case "catalogue":
                        b.putString("category_path_key", targetCategory);
                        break;
                }

                // The action string itself is the FragmentFactory key, and the view's context must
                // be an AppCompatActivity for the cast to succeed.
                FragmentFactory.replaceFragment(bannerAction, (AppCompatActivity) currentView.getContext(), b);
            } else {
                getMainActivity().showMessage(R.string.banner_without_path);
            }

            result = true;
        }
        return result;
    }

    private boolean swipeFlipper(float velocityX) {
        // Negative X velocity (finger moving left) shows the next image and positive shows the
        // previous; onFling's threshold keeps zero from reaching here.
        if (velocityX < 0) {
            flipper.showNextImage();
        } else if (velocityX > 0) {
            flipper.showPreviousImage();
        }
        return true;
    }

    private void initSpinner(String targetCategory) {
        // "a|b|c" gives last "c" and parent "a|b"; a single segment "a" gives the top level "".
        String[] result = targetCategory.split("\\|");
        String path = "";
        // A path made only of separators, such as "|", splits to an empty array, so nothing is
        // recorded and the top level "" is requested.
        if (result.length > 0) {
            SpinnerStatesController.addLastSelectedCategory(result[result.length - 1]);
            // With two segments "a|b" the builder starts at "a" and the loop does not run, so the
            // parent is "a" and "b" is recorded as last selected.
            StringBuilder temp = new StringBuilder(result.length > 1 ? result[0] : "");
            for (int i = 1; i < result.length - 1; i++) {
                temp.append("|");
                temp.append(result[i]);
            }
            path = temp.toString();
        }
        requestCategoryList(path);
    }


    private void requestCategoryList(String path) {
        // The endpoint and application id come from string resources, and a new RestAdapter is
        // built on every tap.
        String hostLink = flipper.getResources().getString(R.string.mobile_url);
        String applicationId = flipper.getResources().getString(R.string.app_id);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(hostLink)
                .build();

        CatalogApi catalogApi = restAdapter.create(CatalogApi.class);

        catalogApi.getCategories(applicationId,
                new CatalogPostJson().setCategoriesType(path),
                new Callback<CategoryData>() {
                    @Override
                    public void success(CategoryData categoryData, Response response) {
                        List<CategoryDetails> listOfCategories = categoryData.getData();
                        // A null or empty list, like a failed request, leaves the spinner state
                        // untouched.
                        if (listOfCategories != null && !listOfCategories.isEmpty()) {
                            receiveCategoriesInfo(listOfCategories);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    private void receiveCategoriesInfo(List<CategoryDetails> categoriesList) {
        // The list is stored before peek so the spinner is drawn from the state that now includes
        // it.
        SpinnerStatesController.addState(categoriesList);
        getMainActivity().updateSpinnerCategories(SpinnerStatesController.peek());
    }

    public MainActivity getMainActivity() {
        // Throws ClassCastException unless the flipper is hosted inside MainActivity.
        return (MainActivity) flipper.getCurrentView().getContext();
    }
}
