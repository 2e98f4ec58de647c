/*
 * Static one-shot hand-off of a CustomViewFlipper between screens. setFlipper stores the flipper
 * and raises the flag. getFlipper returns it and clears both the field and the flag, so a second
 * read yields null and isFlipperSetted returns false.
 */
package com.talrafen.estore.catalogue.model;

import com.talrafen.estore.caustom_views.CustomViewFlipper;

public class FlipperHolder {
    private static CustomViewFlipper flipper;
    private static boolean flipperSetted;

    public static CustomViewFlipper getFlipper() {
        CustomViewFlipper curFlipper = flipper;
        flipper = null;
        setFlipperSetted(false);
        return curFlipper;
    }

    public static void setFlipper(CustomViewFlipper flipper) {
        FlipperHolder.setFlipperSetted(true);
        FlipperHolder.flipper = flipper;
    }

    public static boolean isFlipperSetted() {
        return flipperSetted;
    }

    public static void setFlipperSetted(boolean flipperSetted) {
        FlipperHolder.flipperSetted = flipperSetted;
    }
}
