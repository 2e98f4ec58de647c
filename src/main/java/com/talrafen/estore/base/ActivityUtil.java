/*
 * Static helpers that each build and commit one fragment transaction on the given FragmentManager
 * against container frameId. Only the replace helper records a back stack entry, so only its
 * change can be undone with Back.
 */
package com.talrafen.estore.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ActivityUtil {

    public static void addFragmentToActivity (FragmentManager fragmentManager,
                                              Fragment fragment, int frameId, String TAG) {
        // commit schedules the transaction, so the fragment is not attached by the time this
        // method returns.
        fragmentManager.beginTransaction()
                .add(frameId, fragment, TAG)
                .commit();
    }/*end addFragmentToActivity*/

    public static void replaceFragmentOnActivity (FragmentManager fragmentManager,
                Fragment fragment, int frameId, String TAG) {
        // The back stack entry is named with the same TAG used to find the fragment, so Back
        // restores what was in frameId before.
        fragmentManager.beginTransaction()
                .replace (frameId, fragment, TAG)
                .addToBackStack(TAG)
                .commit();
    }/*end replaceFragmentOnActivity*/

    public static void removeFragmentFromActivity (FragmentManager fragmentManager,
            Fragment fragment) {
        fragmentManager.beginTransaction()
                .remove(fragment)
                .commit();
    }/*end removeFragmentFromActivity*/

    public static void removeFragmentByTag (FragmentManager fragmentManager, String TAG) {
        // Finds the fragment added or replaced under the same TAG by the helpers above.
        fragmentManager.beginTransaction()
                .remove(fragmentManager.findFragmentByTag(TAG))
                .commit();
    }/*end removeFragmentByTag*/
}
