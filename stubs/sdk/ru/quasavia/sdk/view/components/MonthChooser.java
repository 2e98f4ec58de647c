// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls.
package ru.quasavia.sdk.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Chooser of the card's expiry month, "01" to "12".
 */
public class MonthChooser extends Spinner {

    public MonthChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = String.format("%02d", i + 1);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, months);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    /**
     * The chosen month, two digits.
     */
    public String getValue() {
        Object item = getSelectedItem();
        return item == null ? "" : item.toString();
    }
}
