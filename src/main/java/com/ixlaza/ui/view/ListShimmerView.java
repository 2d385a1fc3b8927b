/*
 * Draws a placeholder of list rows whose shapes shimmer as a grey band sweeps from left to right.
 * onSizeChanged builds a white overlay bitmap by repeating one row image that has transparent
 * holes. onDraw lays that overlay over a translucent grey fill and a moving LinearGradient, so the
 * band shows only through the holes. A ValueAnimator starts when the view becomes visible, moves
 * the gradient and invalidates the view on every frame. It is cancelled when the view is hidden,
 * detached or resized to zero.
 */
package com.ixlaza.ui.view;

import androidx.core.view.ViewCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixlaza.R;
import com.ixlaza.util.AppUtils;

/**
 * A placeholder View that draws a pattern of list items
 * with a shimmer animation sliding from left to right
 */
public class ListShimmerView extends View implements ValueAnimator.AnimatorUpdateListener {

    private static final String TAG = ListShimmerView.class.getSimpleName();

    /**
     * One sweep of the band, in milliseconds; the animator repeats it without end at a constant
     * rate.
     */
    private static final int ANIMATION_DURATION = 2000;

    // background color
    private static final int ITEM_PATTERN_BG_COLOR = Color.WHITE;

    // shader colors
    private static final int SHADER_COLOR_R = 110;
    private static final int SHADER_COLOR_G = 110;
    private static final int SHADER_COLOR_B = 110;
    /**
     * Alpha values out of 255 on a grey of 110, so the band's centre is drawn about four times as
     * opaque as its edges.
     */
    private static final int EDGE_ALPHA = 12;
    private static final int CENTER_ALPHA = 50;
    // edge color
    private static final int EDGE_COLOR = Color.argb(EDGE_ALPHA, SHADER_COLOR_R, SHADER_COLOR_G, SHADER_COLOR_B);
    // shimmer color
    private static final int CENTER_COLOR = Color.argb(CENTER_ALPHA, SHADER_COLOR_R, SHADER_COLOR_G, SHADER_COLOR_B);

    // Sizes of pattern parts
    private static final int V_SPACING_DP = 10;
    private static final int H_SPACING_DP = 15;
    private static final int LINE_HEIGHT_SP = 8;

    private static final int IMAGE_SIZE_DP = 40;
    private static final int CORNER_RADIUS_DP = 4;
    private static final int LIST_ITEM_LINES = 4;

    private Paint shaderPaint;
    private Paint paint;
    private Bitmap listItemPattern;

    private float vSpacing;
    private float hSpacing;
    private float lineHeight;
    private float imageSize;
    private float cornerRadius;

    /**
     * Edge, centre, edge: with the stops 0, 0.5 and 1 in updateShader, the densest grey falls
     * exactly halfway across the gradient.
     */
    private int[] shaderColors;

    private ValueAnimator animator;

    public ListShimmerView(Context context) {
        super(context);
        init(context);
    }

    public ListShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListShimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        vSpacing = dpToPixels(metrics, V_SPACING_DP);
        hSpacing = dpToPixels(metrics, H_SPACING_DP);
        lineHeight = spToPixels(metrics, LINE_HEIGHT_SP);
        imageSize = dpToPixels(metrics, IMAGE_SIZE_DP);
        cornerRadius = dpToPixels(metrics, CORNER_RADIUS_DP);

        setBackgroundColor(context.getResources().getColor(R.color.bg));
        // Being clickable makes the view consume touches, so views behind the placeholder don't
        // receive taps while it shows.
        setClickable(true);

        paint = new Paint();
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);

        // configure shader colors. These are used to draw on the shaderPaint.
        shaderColors = new int[] {EDGE_COLOR, CENTER_COLOR, EDGE_COLOR};

        // progress runs from -100% to +200% of the view width
        animator = ValueAnimator.ofFloat(-1, 2);
        // The gradient is one view width wide, so progress -1 puts it wholly left of the view and
        // 2 wholly right of it; each cycle starts and ends with only the edge colour visible.
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
    }

    /**
     * One spacing above each line and one below the last, plus the lines themselves. At density
     * and scaledDensity 2, hSpacing is 30 px and lineHeight 16 px, so 4 lines give 30*5 + 16*4 =
     * 214 px.
     */
    private int calculatePatternHeight(int lineCount) {
        return (int) (hSpacing * (lineCount + 1) + lineHeight * lineCount);
    }

    private float dpToPixels(DisplayMetrics metrics, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    private float spToPixels(DisplayMetrics metrics, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    /**
     * The old bitmap is recycled before a new one is allocated, to free its memory first. If
     * allocation fails even after a gc request, the method returns with the pattern null, and
     * onDraw shows the shimmer without the overlay.
     */
    private void preDrawItemPattern(int width, int height) {

        if (listItemPattern != null) {
            listItemPattern.recycle();
            listItemPattern = null;
        }

        try {
            listItemPattern = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                listItemPattern = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            } catch (OutOfMemoryError e2) {
                return;
            }
        }

        Canvas canvas = new Canvas(listItemPattern);

        Bitmap itemBitmap = getItemBitmap(width);
        // Row images are stacked from the top until they reach or pass the bottom edge, and the
        // canvas bounds may cut off the last one. SRC_IN with white then recolours every pixel
        // that has any alpha and leaves the holes transparent.
        int y = 0;
        while (true) {
            canvas.drawBitmap(itemBitmap, 0, y, paint);
            y += itemBitmap.getHeight();
            if (y >= canvas.getHeight()) {
                // tint the whole pattern white, keeping its alpha
                canvas.drawColor(ITEM_PATTERN_BG_COLOR, PorterDuff.Mode.SRC_IN);
                break;
            }
        }
    }

    /**
     * Builds one row as an alpha mask. The bitmap starts fully opaque, and each rectangle drawn
     * with DST_IN and a zero-alpha paint multiplies the destination alpha by zero, which punches a
     * transparent hole. The first hole is the image square. Each later rectangle is placed from
     * the previous one's bottom: two lines to the right of the image, then two from the left
     * margin. The order of these calls therefore sets the layout.
     */
    private Bitmap getItemBitmap(int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, calculatePatternHeight(LIST_ITEM_LINES), Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.argb(255, 0, 0, 0));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(0, 0, 0, 0));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        RectF r = new RectF(vSpacing, hSpacing, vSpacing + imageSize, hSpacing + imageSize);
        canvas.drawRoundRect(r, cornerRadius, cornerRadius, paint);

        float left = r.right + hSpacing - AppUtils.getCornerRadius();
        float right = canvas.getWidth() - vSpacing;

        r.set(left, hSpacing + AppUtils.getCornerRadius(), right - AppUtils.dpToPx(35), hSpacing + lineHeight + AppUtils.getCornerRadius());
        canvas.drawRoundRect(r, 0, 0, paint);

        r.set(left, r.bottom + hSpacing - AppUtils.dpToPx(8), right - AppUtils.dpToPx(200), r.bottom + hSpacing + lineHeight - AppUtils.dpToPx(8));
        canvas.drawRoundRect(r, 0, 0, paint);

        r.set(vSpacing + AppUtils.getCornerRadius(), r.bottom + hSpacing + AppUtils.dpToPx(12), right - AppUtils.dpToPx(45), r.bottom + hSpacing + lineHeight + AppUtils.dpToPx(12));
        canvas.drawRoundRect(r, 0, 0, paint);

        r.set(vSpacing + AppUtils.getCornerRadius(), r.bottom + hSpacing - AppUtils.dpToPx(6), right - AppUtils.dpToPx(10), r.bottom + hSpacing + lineHeight - AppUtils.dpToPx(6));
        canvas.drawRoundRect(r, 0, 0, paint);

        return bitmap;
    }

    /**
     * The gradient spans one view width starting at width*progress. For a 1000 px view at progress
     * 0.5 it runs from 500 to 1500 px, with the centre colour at 1000 px. CLAMP fills everything
     * outside it with the edge colour.
     */
    private void updateShader(float width, float progress) {
        LinearGradient shader = new LinearGradient(width * progress, 0f, width * progress + width, 0f, shaderColors,
                new float[] { 0, 0.5f, 1 }, Shader.TileMode.CLAMP);

        shaderPaint.setShader(shader);
    }

    /**
     * If the view has been detached, the animator stops itself here, and only onVisibilityChanged
     * starts it again.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // animate only while the view is attached to a window
        if (ViewCompat.isAttachedToWindow(this)) {
            float progress = (float) animation.getAnimatedValue();
            updateShader(getWidth(), progress);
            invalidate();
        } else {
            animator.cancel();
        }
    }

    /**
     * The paint order matters: a translucent grey base, then the gradient across the whole view,
     * then the white overlay, so only its holes reveal the layers beneath.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(EDGE_COLOR);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), shaderPaint);
        if (listItemPattern != null) {
            canvas.drawBitmap(listItemPattern, 0, 0, paint);
        }
    }

    /**
     * Resetting the gradient to progress -1 means the first frame after a resize shows no band. A
     * zero width or height drops the overlay and stops the animation instead of building a bitmap.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(w, -1f);
        if (h > 0 && w > 0) {
            preDrawItemPattern(w, h);
        } else {
            listItemPattern = null;
            animator.cancel();
        }
    }

    /**
     * The null checks cover a call that arrives before init has created the animator.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        switch (visibility) {
            case VISIBLE:
                if (animator != null) {
                    animator.start();
                }
                break;
            case INVISIBLE:
            case GONE:
                if (animator != null) {
                    animator.cancel();
                }
                break;
        }
    }
}
