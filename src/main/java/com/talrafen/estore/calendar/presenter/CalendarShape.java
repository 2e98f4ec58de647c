/*
 * Contract between the calendar presenter, which loads addresses, and the view, which shows them
 * or an error message by string resource.
 */
package com.talrafen.estore.calendar.presenter;

import com.talrafen.estore.calendar.model.AddressItem;
import com.talrafen.estore.calendar.model.CalendarData;

import java.util.List;

public interface CalendarShape {

    interface view {
        void showAddresses(List<AddressItem> moduleData);
        void showError(int msgId);
    }

    interface presenter {
        void requestAddresses();
        CalendarData getModuleData();
    }
}
