package com.ixlaza.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image control whose placeholder art carries no word: it draws its android:text over its image,
 * dark on a light rounded plate so that it reads on any colour (and under any tint), made smaller to fit the control's width.
 * Once it has had an image, the word shows only while it has one (code that takes the image away hides the control's word).
 */
public class WordImageView extends AppCompatImageView {

    private CharSequence word;
    private boolean hadImage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint plate = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        word = typedArray.getText(0);
        typedArray.recycle();
        paint.setColor(Color.parseColor("#212121"));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        plate.setColor(Color.parseColor("#E6FFFFFF"));
    }

    public void setText(CharSequence text) {
        word = text;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        hadImage |= drawable != null;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (word == null || word.length() == 0 || (hadImage && getDrawable() == null)) {
            return;
        }
        String text = word.toString();
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        paint.setTextSize(size);
        float room = getWidth() - dp(2);
        float width = paint.measureText(text);
        if (width > room && room > 0) {
            paint.setTextSize(Math.max(dp(8), size * room / width));
        }
        float y = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f - (paint.descent() + paint.ascent()) / 2f;
        float half = Math.min(paint.measureText(text) / 2f + dp(2), getWidth() / 2f);
        int saved = canvas.save();
        canvas.rotate(-getRotation(), getWidth() / 2f, getHeight() / 2f); // a turned control (e.g. a cross turned into a plus) keeps its word level
        canvas.drawRoundRect(getWidth() / 2f - half, y + paint.ascent() - dp(1), getWidth() / 2f + half, y + paint.descent() + dp(1), dp(3), dp(3), plate);
        canvas.drawText(text, getWidth() / 2f, y, paint);
        canvas.restoreToCount(saved);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
