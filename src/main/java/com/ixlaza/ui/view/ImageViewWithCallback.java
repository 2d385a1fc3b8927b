/*
 * An image view that switches to FIT_CENTER scaling each time a bitmap or drawable is set,
 * replacing any scale type given in layout XML or by an earlier setScaleType call.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewWithCallback extends AppCompatImageView {
    public ImageViewWithCallback(Context context) {
        super(context);
    }

    public ImageViewWithCallback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageDrawable(drawable);
    }
}
