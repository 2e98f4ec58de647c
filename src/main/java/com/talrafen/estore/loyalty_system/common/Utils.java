/*
 * Sets a view's action bar title from the activity-name entry of a bundle.
 */
package com.talrafen.estore.loyalty_system.common;

import android.os.Bundle;

import com.talrafen.estore.loyalty_system.common.base_interfaces.BaseView;

public class Utils {

    public static <T extends BaseView> void setActionBarName(Bundle bundle, T view) {
        // A missing bundle, view or title leaves the current action bar name unchanged.
        if (bundle == null || view == null) return;

        String activityName = bundle.getString(TagStrings.ACTIVITY_NAME);

        if (activityName != null) {
            view.setActionBarName(activityName);
        }
    }
}
