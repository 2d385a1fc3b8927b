// Stand-in for FancyShowCaseView's me.toptas.fancyshowcase.FancyShowCaseView (library not served here):
// a full-screen overlay over the activity that dims everything but a circle around the focused view
// and shows a title or a custom layout. A showcase given an id through showOnce is shown once: the id
// is kept in the "PrefShowCaseView" preferences, and a later show() reports onSkipped instead.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.toptas.fancyshowcase.listener.DismissListener;
import me.toptas.fancyshowcase.listener.OnViewInflateListener;

public class FancyShowCaseView extends FrameLayout {

    private static final String PREF_NAME = "PrefShowCaseView";
    private static final int DEFAULT_BACKGROUND = Color.parseColor("#CC000000");

    private final Activity activity;
    private CharSequence title;
    private Typeface typeface;
    private int titleGravity = Gravity.CENTER;
    private int titleSize = -1;
    private int titleSizeUnit = -1;
    private String id;
    private View focusView;
    private int focusX = -1;
    private int focusY = -1;
    private int focusRadius = 0;
    private double focusCircleRadiusFactor = 1.0;
    private int backgroundColor = DEFAULT_BACKGROUND;
    private int customViewRes;
    private OnViewInflateListener viewInflateListener;
    private boolean closeOnTouch = true;
    private boolean fitSystemWindows;
    private boolean autoTextPosition;
    private DismissListener dismissListener;
    private DismissListener queueListener;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public static boolean isShownBefore(Context context, String id) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(id, false);
    }

    public static boolean isVisible(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof FancyShowCaseView) {
                return true;
            }
        }
        return false;
    }

    DismissListener getDismissListener() {
        return dismissListener;
    }

    void setQueueListener(DismissListener listener) {
        queueListener = listener;
    }

    private DismissListener listener() {
        return queueListener != null ? queueListener : dismissListener;
    }

    /**
     * Unlike the library, which by default reveals the overlay with an enter animation, this stub
     * adds the overlay to the decor view at once.
     */
    public void show() {
        if (id != null && isShownBefore(activity, id)) {
            if (listener() != null) listener().onSkipped(id);
            return;
        }
        if (id != null) {
            activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(id, true).apply();
        }
        computeFocus();
        if (customViewRes != 0) {
            View custom = LayoutInflater.from(activity).inflate(customViewRes, this, false);
            addView(custom);
            if (viewInflateListener != null) viewInflateListener.onViewInflated(custom);
        } else if (title != null) {
            addView(makeTitle());
        }
        setFitsSystemWindows(fitSystemWindows);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (closeOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
                    hide();
                }
                return true;
            }
        });
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The library plays an exit animation by default before it removes the overlay, but this stub
     * removes it and calls the listener at once.
     */
    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (listener() != null) listener().onDismiss(id);
    }

    private void computeFocus() {
        if (focusView == null) {
            return;
        }
        int[] location = new int[2];
        focusView.getLocationInWindow(location);
        focusX = location[0] + focusView.getWidth() / 2;
        focusY = location[1] + focusView.getHeight() / 2;
        focusRadius = (int) (Math.hypot(focusView.getWidth(), focusView.getHeight()) / 2 * focusCircleRadiusFactor);
    }

    private TextView makeTitle() {
        TextView tv = new TextView(activity);
        tv.setText(title);
        tv.setTextColor(Color.WHITE);
        if (typeface != null) tv.setTypeface(typeface);
        if (titleSize > 0) tv.setTextSize(titleSizeUnit, titleSize);
        tv.setGravity(titleGravity);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        if (autoTextPosition && focusY >= 0) {
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            // The text goes in the larger free part of the screen: below the circle when it sits in
            // the top half, above it otherwise.
            if (focusY < screenHeight / 2) {
                lp.gravity = Gravity.TOP;
                lp.topMargin = focusY + focusRadius;
            } else {
                lp.gravity = Gravity.BOTTOM;
                lp.bottomMargin = screenHeight - focusY + focusRadius;
            }
        }
        tv.setLayoutParams(lp);
        return tv;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (focusX >= 0 && focusRadius > 0) {
            canvas.drawCircle(focusX, focusY, focusRadius, clearPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Only part of the library's builder is here: options it offers, such as enterAnimation,
     * exitAnimation, focusShape and titleStyle, are absent.
     */
    public static class Builder {
        private final FancyShowCaseView view;

        public Builder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        public Builder title(String title) {
            view.title = title;
            return this;
        }

        public Builder title(Spanned title) {
            view.title = title;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            view.typeface = typeface;
            return this;
        }

        public Builder titleGravity(int gravity) {
            view.titleGravity = gravity;
            return this;
        }

        public Builder titleSize(int size, int unit) {
            view.titleSize = size;
            view.titleSizeUnit = unit;
            return this;
        }

        public Builder showOnce(String id) {
            view.id = id;
            return this;
        }

        public Builder focusOn(View focusView) {
            view.focusView = focusView;
            return this;
        }

        public Builder focusCircleAtPosition(int x, int y, int radius) {
            view.focusX = x;
            view.focusY = y;
            view.focusRadius = radius;
            return this;
        }

        public Builder focusCircleRadiusFactor(double factor) {
            view.focusCircleRadiusFactor = factor;
            return this;
        }

        public Builder backgroundColor(int color) {
            view.backgroundColor = color;
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            view.customViewRes = layoutResource;
            view.viewInflateListener = listener;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            view.closeOnTouch = closeOnTouch;
            return this;
        }

        public Builder fitSystemWindows(boolean fitSystemWindows) {
            view.fitSystemWindows = fitSystemWindows;
            return this;
        }

        public Builder enableAutoTextPosition() {
            view.autoTextPosition = true;
            return this;
        }

        public Builder dismissListener(DismissListener listener) {
            view.dismissListener = listener;
            return this;
        }

        public FancyShowCaseView build() {
            return view;
        }
    }
}
