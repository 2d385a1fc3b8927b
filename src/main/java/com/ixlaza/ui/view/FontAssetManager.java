package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the bundled fonts from assets/fonts once and hands out the same Typeface afterwards.
 */
public class FontAssetManager {

    private static final String FONTS_FOLDER = "fonts/";

    private static FontAssetManager instance;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static synchronized FontAssetManager get() {
        if (instance == null) {
            instance = new FontAssetManager();
        }
        return instance;
    }

    /**
     * @param fileName file name inside assets/fonts, e.g. "OpenSans-Regular.ttf"
     */
    public synchronized Typeface createAsset(String fileName, Context context) {
        Typeface typeface = typefaces.get(fileName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONTS_FOLDER + fileName);
            typefaces.put(fileName, typeface);
        }
        return typeface;
    }
}
