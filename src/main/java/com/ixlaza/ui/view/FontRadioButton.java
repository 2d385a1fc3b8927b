/*
 * RadioButton whose every constructor applies the OpenSans-Regular.ttf typeface from
 * FontAssetManager and a fixed 18 sp text size.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RadioButton;

import com.ixlaza.util.text.TextFormatter;

public class FontRadioButton extends RadioButton {

    public FontRadioButton(Context context) {
        super(context);

        init();

    }

    public FontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public FontRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();

    }

    /**
     * Runs after the super constructor has applied the XML attributes, so the 18 sp size replaces
     * any size set in the layout.
     */
    protected void init() {
        try {
            setTypeface(FontAssetManager.get().createAsset("OpenSans-Regular.ttf",getContext()));
            
        } catch (Exception e) {
            Log.e("FontTextView.init()", "Font not available");
        }
        
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

    }

    /**
     * Wraps the text in b tags and displays whatever TextFormatter.format returns.
     */
    public void setTextBold(CharSequence text) {

        setText(new TextFormatter().format("<b>" + text + "</b>"));

    }
}
