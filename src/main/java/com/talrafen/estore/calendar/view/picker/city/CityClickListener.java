/*
 * Callback for a tapped list row, given its view and position.
 */
package com.talrafen.estore.calendar.view.picker.city;

import android.view.View;

import java.io.Serializable;

public interface CityClickListener
        extends Serializable {

    void onItemClicked(View view, int position);

}
