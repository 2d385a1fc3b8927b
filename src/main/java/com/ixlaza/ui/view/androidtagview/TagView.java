/*
 * Draws a fixed text inside a pill-shaped box: a filled background, a 1dp stroked border, and the
 * text centred. Its measured size is the text's width and font height plus fixed padding, so the
 * tag shrinks or grows with its text. The text cannot change after construction. The setters only
 * change paint colours, which the next draw picks up.
 */
package com.ixlaza.ui.view.androidtagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixlaza.R;

/**
 * One tag of a {@link TagContainerLayout}: its text in a rounded, bordered box. Colours changed
 * with the setters show on the next invalidate().
 */
public class TagView extends View {

    /**
     * Callback type that TagContainerLayout uses to report taps and long presses with the tag's
     * child index and text.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int horizontalPadding;
    private final int verticalPadding;

    public TagView(Context context, String text) {
        super(context);
        this.text = text;
        float density = getResources().getDisplayMetrics().density;
        horizontalPadding = Math.round(12 * density);
        // Padding of 12dp on each side and 6dp above and below, rounded to pixels.
        verticalPadding = Math.round(6 * density);

        // scaledDensity makes the text follow the user's font-size setting as well as screen
        // density.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(ContextCompat.getColor(context, R.color.light_text));
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is 1dp wide; onDraw insets the shape by half of it.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.light_text));
    }

    public String getText() {
        return text;
    }

    public void setTagBackgroundColor(int color) {
        backgroundPaint.setColor(color);
    }

    public void setTagTextColor(int color) {
        textPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Example: text measuring 60px at density 2 has a horizontal padding of 24 on each side,
        // giving 108. If descent − ascent is 33, the height is 33 + 24 = 57.
        int width = Math.round(textPaint.measureText(text)) + horizontalPadding * 2;
        int height = Math.round(metrics.descent - metrics.ascent) + verticalPadding * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the border's outer edge inside the view, so it isn't
        // clipped.
        float inset = borderPaint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A corner radius of half the height gives fully round ends whatever the text length.
        float corner = getHeight() / 2f;
        canvas.drawRoundRect(rect, corner, corner, backgroundPaint);
        canvas.drawRoundRect(rect, corner, corner, borderPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // (height − descent − ascent) / 2 puts the baseline where the text's ascent-to-descent box
        // is centred vertically; ascent is negative.
        float baseline = (getHeight() - metrics.descent - metrics.ascent) / 2;
        // The paint is left-aligned, so the x offset subtracts the text width to centre it
        // horizontally.
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2, baseline, textPaint);
    }
}
