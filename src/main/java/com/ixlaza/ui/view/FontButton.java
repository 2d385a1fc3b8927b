/*
 * Button that swaps its typeface during construction for an OpenSans asset loaded through
 * FontAssetManager. A bold typeface picks Bold, an italic-only typeface picks Semibold, and
 * anything else picks Regular. A failure is logged and Regular is retried once, and a second
 * failure keeps the existing typeface. setTextBold wraps the text in a bold tag before formatting
 * it.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.ixlaza.util.text.TextFormatter;

public class FontButton extends Button {

    public FontButton(Context context) {
        super(context);
        init();
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        try {
            Typeface font = getTypeface();

            if (font != null &&
                    (font.isBold()
                            || font.getStyle() == Typeface.BOLD
                            || font.isItalic()
                            || font.getStyle() == Typeface.ITALIC)) {

                // Bold is checked first, so a bold-italic typeface gets the Bold asset.
                if (font.isBold()) {
                    font = FontAssetManager.get().createAsset("OpenSans-Bold.ttf", getContext());
                    setTypeface(font);
                } else if (font.isItalic()) {
                    font = FontAssetManager.get().createAsset("OpenSans-Semibold.ttf", getContext());
                    setTypeface(font);
                } else {
                    font = FontAssetManager.get().createAsset("OpenSans-Regular.ttf", getContext());
                    setTypeface(font);
                }
            } else {
                font = FontAssetManager.get().createAsset("OpenSans-Regular.ttf", getContext());
                setTypeface(font);
            }
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("FontTextView.init()", "Font not available");
            try {
                Typeface font = FontAssetManager.get().createAsset("OpenSans-Regular.ttf", getContext());
                setTypeface(font);
            } catch (Exception ee) {
                ee.printStackTrace();
                Log.e("FontTextView.init()", "Font not available");
            }
        }
    }

    /**
     * text is inserted into the markup unescaped, so any tags in it are parsed as HTML.
     */
    public void setTextBold(CharSequence text) {
        // A null text is concatenated as "null" and ends up inside the tag.
        setText(new TextFormatter().format("<b>" + text + "</b>"));
    }
}
