/*
 * CheckBox whose every constructor sets its typeface to the OpenSans-Regular.ttf asset from
 * FontAssetManager.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckBox;

public class FontCheckBox extends CheckBox {

    public FontCheckBox(Context context) {
        super(context);

        init();

    }

    public FontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public FontCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();

    }

    /**
     * Any failure to load or apply the font is only logged, and the box keeps its default
     * typeface.
     */
    private void init() {
        try {
            setTypeface(FontAssetManager.get().createAsset("OpenSans-Regular.ttf",getContext()));
            
        } catch (Exception e) {
            Log.e("FontTextView.init()", "Font not available");
        }

    }
}
