/*
 * Callback for a click on an address row, with its adapter position.
 */
package com.talrafen.estore.calendar.view;

import android.view.View;

public interface CalendarAddressClickListener {
    void onClick(View view, int position);
}
