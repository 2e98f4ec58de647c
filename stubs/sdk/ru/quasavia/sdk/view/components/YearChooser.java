// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls.
package ru.quasavia.sdk.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Calendar;

/**
 * Chooser of the card's expiry year: this year and the ten after it, shown and given as the last
 * two digits.
 */
public class YearChooser extends Spinner {

    private static final int YEARS = 11;

    public YearChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[YEARS];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.format("%02d", (thisYear + i) % 100);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    /**
     * The chosen year, two digits.
     */
    public String getValue() {
        Object item = getSelectedItem();
        return item == null ? "" : item.toString();
    }
}
