/*
 * Process-wide cache of typefaces keyed by asset path. The first getInstance call creates the only
 * instance and keeps the AssetManager it was given; later arguments are ignored. getFont loads
 * each path once and returns the stored Typeface afterwards. Both methods are synchronized, so
 * concurrent callers share one instance and never load the same path twice at once.
 */
package com.talrafen.estore.caustom_views.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts from the assets once and keeps them, so every font widget shares one Typeface per
 * file.
 */
public final class FontManager {

    private static FontManager instance;

    private final AssetManager assetManager;

    private final Map<String, Typeface> fonts = new HashMap<>();

    private FontManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public static synchronized FontManager getInstance(AssetManager assetManager) {
        if (instance == null) {
            instance = new FontManager(assetManager);
        }
        return instance;
    }

    /**
     * @return the font at the given asset path, or null when it cannot be loaded
     */
    public synchronized Typeface getFont(String assetPath) {
        // A hit returns the stored object, so every caller gets the identical Typeface for a path.
        if (fonts.containsKey(assetPath)) {
            return fonts.get(assetPath);
        }
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(assetManager, assetPath);
        } catch (RuntimeException e) {
            typeface = null;
        }
        // Failed loads are not stored, so each later call for that path tries the asset again and
        // returns null again while it stays missing.
        if (typeface != null) {
            fonts.put(assetPath, typeface);
        }
        return typeface;
    }
}
