/*
 * Text view that, outside the layout editor, replaces its typeface with the Roboto Medium asset
 * loaded through the shared FontManager. It keeps the bold or italic style that TextView already
 * applied from the attributes. The two shorter constructors chain into the three-argument one, so
 * the font step runs once for every instance, whichever way it is inflated. When the asset cannot
 * be loaded, the default typeface stays and a debug line is logged.
 */
package com.talrafen.estore.caustom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.caustom_views.util.FontManager;

/**
 * TextView that always uses Roboto Medium and keeps the existing style flags.
 */
public class RobotoMediumTextView extends TextView {


    public RobotoMediumTextView(Context context) {
        this(context, null);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    //Default font
    public RobotoMediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Skipped in the editor preview, where assets may be unavailable.
        if (!isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextFont);

            if (array != null) {
                String fontAssetName = "fonts/Roboto-Medium.ttf";


                if (!"".equals(fontAssetName)) {
                    // FontManager caches by path, so every instance uses the one Typeface loaded
                    // on first use.
                    Typeface typeface =
                            FontManager.getInstance(context.getAssets()).getFont(fontAssetName);

                    // The style of the current typeface is reused; 0 means normal.
                    int typefaceValue = 0;
                    if (getTypeface() != null) {
                        // Read after super has applied the XML attributes, so a textStyle set in
                        // the layout survives the font swap.
                        typefaceValue = getTypeface().getStyle();
                    }
                    if (typeface != null) {
                        // With a style flag the face lacks, TextView fakes bold or skews the
                        // glyphs, so a bold style still shows on this face.
                        setTypeface(typeface, typefaceValue);
                    } else {
                        Log.d("FontText", String.format("Could not create a font from asset: %s",
                                fontAssetName));
                    }
                }
            }

        }
    }

}
