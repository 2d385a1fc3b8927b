package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixlaza.R;

/**
 * One five-pointed star filled from the left by its state, in tenths: ZERO is empty, FIVE half,
 * TEN full. The empty part is a faint version of the star colour. Shiny stars get a light
 * highlight on the filled part.
 */
public class StarView extends View {

    public enum StarState {
        ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int color;
    private StarState state = StarState.ZERO;
    private boolean shiny;

    /**
     * @param color star colour, or null for the app's accent colour
     */
    public StarView(Context context, Integer color) {
        super(context);
        this.color = color != null ? color : ContextCompat.getColor(context, R.color.colorAccent);
        fillPaint.setColor(this.color);
        emptyPaint.setColor(this.color);
        emptyPaint.setAlpha(0x40);
    }

    public void setState(StarState state) {
        this.state = state;
        invalidate();
    }

    public void useShinyStars(boolean shiny) {
        this.shiny = shiny;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        starPath.reset();
        float cx = w / 2f;
        float cy = h / 2f;
        float outer = Math.min(w, h) / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? outer : inner;
            double angle = Math.toRadians(-90 + i * 36);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fillPaint.setShader(shiny ? new LinearGradient(0, 0, 0, getHeight(), Color.WHITE, color, Shader.TileMode.CLAMP) : null);
        canvas.drawPath(starPath, emptyPaint);
        float filledWidth = getWidth() * state.ordinal() / 10f;
        canvas.save();
        canvas.clipRect(0, 0, filledWidth, getHeight());
        canvas.drawPath(starPath, fillPaint);
        canvas.restore();
    }
}
