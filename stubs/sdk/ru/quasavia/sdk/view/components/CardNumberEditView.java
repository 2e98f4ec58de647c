// Stand-in for the card-payment SDK (ru.quasavia.sdk), which no package registry serves: only the
// members this app calls.
package ru.quasavia.sdk.view.components;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Field for the card number; digits only.
 */
public class CardNumberEditView extends EditText {

    public CardNumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * The number typed, without spaces.
     */
    public String getValue() {
        return getText().toString().replaceAll("\\s", "");
    }
}
