/*
 * Contract pairing a view that shows errors by string resource id with a presenter that supplies
 * addresses and calendar data.
 */
package com.talrafen.estore.calendar.presenter;

import com.talrafen.estore.calendar.model.CalendarData;

public interface CalendarOrderShape {
    interface view {

        void showError(int messageId);

    }

    interface presenter {
        void requestAddresses();

        CalendarData getModuleData();
    }
}
