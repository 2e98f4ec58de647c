/*
 * Button that, outside the layout editor, sets the Roboto Bold font from the app's assets, keeps
 * the style set from XML, centres its content and shows its text in upper case. The two shorter
 * constructors pass null attributes and style 0 to the three-argument one, which does all the
 * work.
 */
package com.talrafen.estore.caustom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;

import com.talrafen.estore.R;
import com.talrafen.estore.caustom_views.util.FontManager;

public class RobotoBoldButton extends Button {

    public RobotoBoldButton(final Context context) {
        this(context, null);
    }

    public RobotoBoldButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);

    }

    //Default font
    public RobotoBoldButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // True in the layout editor, where the asset font is skipped.
        if (!isInEditMode()) {
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextFont);

            if (array != null) {
                final String fontAssetName = "fonts/Roboto-Bold.ttf";

                if (!"".equals(fontAssetName)) {
                    final Typeface typeface =
                            FontManager.getInstance(context.getAssets()).getFont(fontAssetName);

                    // 0 is Typeface.NORMAL; a bold or italic style from the current typeface
                    // carries over to the new font.
                    int typefaceValue = 0;
                    if (this.getTypeface() != null) {
                        typefaceValue = this.getTypeface().getStyle();
                    }
                    if (typeface != null) {
                        this.setTypeface(typeface, typefaceValue);
                        setGravity(Gravity.CENTER);
                        // Only the text present at construction is upper-cased; text set later
                        // keeps its case.
                        String str = getText().toString().toUpperCase();
                        setText(str);

                    } else {
                        // Here the button keeps its default font, gravity and text case.
                        Log.d("FontText", String.format("Could not create a font from asset: %s",
                                fontAssetName));
                    }
                }
            }

        }
    }
}
