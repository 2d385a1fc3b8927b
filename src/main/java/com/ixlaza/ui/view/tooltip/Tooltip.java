/*
 * Builds, places and removes hint bubbles. Builder only stores settings, and build returns the
 * same object. TooltipView reads style, text, gravity and arrow once in its constructor, but reads
 * anchor, delays and close policy later, when it attaches or is tapped. show posts attach on a
 * main-looper Handler after showDelay. attach adds the bubble either to a custom LinearLayout, or
 * through placeOver to the activity's decor view at margins worked out from the anchor's position
 * in the window, and may schedule hide after showDuration.
 */
package com.ixlaza.ui.view.tooltip;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaza.R;
import com.ixlaza.StyleableAttributes;

/**
 * Hint bubbles pointing at a view of the screen. A Builder describes one bubble; make turns it
 * into a TooltipView that show() adds over the activity (or at the end of a custom root layout)
 * and hide() removes.
 */
public final class Tooltip {

    /**
     * Side of the anchor the bubble sits on.
     */
    public enum Gravity {
        /**
         * TOP puts the bubble its own height above the anchor and BOTTOM just below it; the choice
         * also orders the arrow and text and sets which way the arrow points.
         */
        TOP, BOTTOM
    }

    /**
     * What a tap on the bubble does. The bubble is clickable, so a tap on it never reaches the
     * views below, whatever consume says; close decides whether the tap also hides it.
     */
    public static class ClosePolicy {

        /**
         * Read only by TooltipView's tap handler, at tap time.
         */
        private boolean closeOnInsideTap;

        /**
         * Returns the same policy so it can be passed straight to Builder.closePolicy.
         */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            this.closeOnInsideTap = close;
            return this;
        }
    }

    public static class Builder {

        private final int id;
        private View anchorView;
        /**
         * BOTTOM applies unless anchor sets a gravity.
         */
        private Gravity gravity = Gravity.BOTTOM;
        private long activateDelay;
        /**
         * Milliseconds between show() and the bubble being attached.
         */
        private long showDelay;
        private ClosePolicy closePolicy = new ClosePolicy();
        /**
         * Time after which the bubble hides by itself; 0 keeps it until it is closed.
         */
        private long showDuration;
        private CharSequence text;
        private boolean withArrow;
        private boolean withOverlay;
        private int styleId = R.style.ToolTipLayoutDefaultStyle;
        private Typeface typeface;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            // The activity placement needs this anchor; without it attach adds nothing unless a
            // custom root is set.
            this.anchorView = view;
            this.gravity = gravity;
            return this;
        }

        /**
         * Taps on the bubble are ignored for this long after it shows.
         */
        public Builder activateDelay(long ms) {
            this.activateDelay = ms;
            return this;
        }

        public Builder showDelay(long ms) {
            this.showDelay = ms;
            return this;
        }

        /**
         * The policy must not be null: the tap handler reads it on every tap. showDuration is in
         * milliseconds.
         */
        public Builder closePolicy(ClosePolicy policy, long showDuration) {
            this.closePolicy = policy;
            this.showDuration = showDuration;
            return this;
        }

        /**
         * The text may hold simple HTML, such as line breaks.
         */
        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withArrow(boolean withArrow) {
            this.withArrow = withArrow;
            return this;
        }

        public Builder withOverlay(boolean withOverlay) {
            this.withOverlay = withOverlay;
            return this;
        }

        /**
         * Style giving the text colour (android:textColor), the bubble colour (android:background)
         * and the padding inside the bubble (margin).
         */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        /**
         * Returns the same builder, and TooltipView keeps it, so later changes to anchor, delays
         * or policy still reach a made bubble, while style and text do not.
         */
        public Builder build() {
            return this;
        }
    }

    /**
     * Styling and child views are built now; nothing appears until show() is called.
     */
    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    private Tooltip() {
    }

    public static class TooltipView extends LinearLayout {

        private final Builder builder;
        private final TextView textView;
        private final ArrowView arrowView;
        /**
         * Bound to the main looper, so delayed show and auto-hide run on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private LinearLayout customRootView;
        private TooltipOverlay overlay;
        private OnClickListener customOnClickListener;
        /**
         * Wall-clock time of the last attach; it stays 0 until then, so taps before any attach are
         * never held back by activateDelay.
         */
        private long shownAt;

        private final Runnable showRunnable = new Runnable() {
            // The runnables are fields so that removeCallbacks can cancel exactly these posts.
            @Override
            public void run() {
                attach();
            }
        };

        private final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        TooltipView(Context context, Builder builder) {
            super(context);
            this.builder = builder;
            setOrientation(VERTICAL);

            // Entries 0, 1 and 2 are read as text colour, bubble colour and padding, so they must
            // follow the order of TOOLTIP_LAYOUT_STYLEABLE; the defaults are white, black and 0.
            TypedArray typedArray = context.obtainStyledAttributes(builder.styleId, StyleableAttributes.TOOLTIP_LAYOUT_STYLEABLE);
            int textColor = typedArray.getColor(0, Color.WHITE);
            int bubbleColor = typedArray.getColor(1, Color.BLACK);
            int padding = typedArray.getDimensionPixelSize(2, 0);
            typedArray.recycle();

            textView = new TextView(context);
            textView.setTextColor(textColor);
            textView.setPadding(padding, padding, padding, padding);
            // Only a String goes through Html.fromHtml; any other CharSequence, spans included, is
            // shown as given.
            if (builder.text instanceof String) {
                textView.setText(Html.fromHtml((String) builder.text));
            } else {
                textView.setText(builder.text);
            }
            if (builder.typeface != null) {
                textView.setTypeface(builder.typeface);
            }
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(bubbleColor);
            // Corner radius equals the padding, so a 12px padding gives 12px rounded corners.
            bubble.setCornerRadius(padding);
            textView.setBackground(bubble);

            // The arrow is 8dp tall and twice as wide; at density 2.0 that is 16px by 32px.
            int arrowSize = Math.round(8 * getResources().getDisplayMetrics().density);
            // The arrow view is always created, because placeOver reads its layout params; it is
            // only added when withArrow is set.
            arrowView = new ArrowView(context, bubbleColor, builder.gravity == Gravity.BOTTOM);
            LayoutParams arrowParams = new LayoutParams(arrowSize * 2, arrowSize);
            // The bubble sits below the anchor for BOTTOM, so the arrow is on top pointing up.
            if (builder.gravity == Gravity.BOTTOM) {
                if (builder.withArrow) {
                    addView(arrowView, arrowParams);
                }
                addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            } else {
                addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                if (builder.withArrow) {
                    addView(arrowView, arrowParams);
                }
            }

            // Setting the listener makes the bubble clickable, which is why a tap stops here.
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap within activateDelay ms of attach is dropped: with a delay of 500, a
                    // tap 300 ms after showing reaches neither the custom listener nor close.
                    if (System.currentTimeMillis() - shownAt < TooltipView.this.builder.activateDelay) {
                        return;
                    }
                    if (customOnClickListener != null) {
                        customOnClickListener.onClick(v);
                    }
                    // The custom listener runs before any close, so it still sees the bubble
                    // attached.
                    if (TooltipView.this.builder.closePolicy.closeOnInsideTap) {
                        hide();
                    }
                }
            });
        }

        /**
         * The bubble is then added at the end of this layout instead of over the activity; the
         * screen moves it into place with a translation.
         */
        public void setCustomRootView(LinearLayout rootView) {
            // Must be set before the posted attach runs to take effect.
            this.customRootView = rootView;
        }

        public void setCustomOnClickListener(OnClickListener listener) {
            this.customOnClickListener = listener;
        }

        public void show() {
            // An attached bubble is left as it is; a second show before the delay ends restarts
            // the wait instead of queueing another attach.
            if (getParent() != null) {
                return;
            }
            handler.removeCallbacks(showRunnable);
            handler.postDelayed(showRunnable, builder.showDelay);
        }

        public void hide() {
            // Cancels a pending show and the auto-hide too, so a bubble hidden early cannot
            // reappear or hide again later.
            handler.removeCallbacks(showRunnable);
            handler.removeCallbacks(hideRunnable);
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            // The overlay is removed separately because it is a separate child of the root.
            if (overlay != null && overlay.getParent() != null) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
        }

        private void attach() {
            // Checked again because the bubble may have been attached elsewhere during the delay.
            if (getParent() != null) {
                return;
            }
            if (customRootView != null) {
                // The custom-root path uses neither the anchor, the overlay nor arrow alignment;
                // the bubble is only centred horizontally.
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
                setGravity(android.view.Gravity.CENTER_HORIZONTAL);
                customRootView.addView(this, params);
            } else {
                // Without an Activity context or an anchor it returns before shownAt and the
                // auto-hide are set, so no timer is left running.
                if (!(getContext() instanceof Activity) || builder.anchorView == null) {
                    return;
                }
                // placeOver positions children of this root with FrameLayout margins.
                ViewGroup root = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
                placeOver(root);
            }
            shownAt = System.currentTimeMillis();
            // 0 or less means no auto-hide.
            if (builder.showDuration > 0) {
                handler.postDelayed(hideRunnable, builder.showDuration);
            }
        }

        /**
         * Adds the bubble to the window's root next to the anchor, centred on it horizontally and
         * kept inside the root, with the arrow under the anchor's centre.
         */
        private void placeOver(ViewGroup root) {
            View anchor = builder.anchorView;
            int[] rootLocation = new int[2];
            int[] anchorLocation = new int[2];
            root.getLocationInWindow(rootLocation);
            anchor.getLocationInWindow(anchorLocation);
            // The anchor's position relative to the root, since both window positions include the
            // same offset.
            int anchorLeft = anchorLocation[0] - rootLocation[0];
            int anchorTop = anchorLocation[1] - rootLocation[1];
            int anchorCenterX = anchorLeft + anchor.getWidth() / 2;

            // Measured before adding, with width at most the root's width and height unbounded, to
            // learn the bubble's size for placement.
            measure(MeasureSpec.makeMeasureSpec(root.getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // Centres on the anchor, then clamps into the root: with root 1080, width 400 and
            // anchor centre 1000, 800 is cut to 680; with anchor centre 100, −100 becomes 0. Width
            // never exceeds the root, so the upper bound is never negative.
            int left = Math.max(0, Math.min(anchorCenterX - width / 2, root.getWidth() - width));
            int top = builder.gravity == Gravity.BOTTOM ? anchorTop + anchor.getHeight() : anchorTop - height;

            if (builder.withArrow) {
                LayoutParams arrowParams = (LayoutParams) arrowView.getLayoutParams();
                // Puts the arrow's middle under the anchor's centre inside the bubble: centre
                // 1000, left 680, arrow width 32 gives 304, within the limit of 400 − 32 = 368.
                arrowParams.leftMargin = Math.max(0, Math.min(anchorCenterX - left - arrowParams.width / 2, width - arrowParams.width));
            }

            if (builder.withOverlay) {
                overlay = new TooltipOverlay(getContext());
                // A square overlay with side equal to the anchor's larger dimension, centred on
                // it: an anchor 100×60 at left 200, top 300 gives side 100, left margin 200, top
                // margin 280.
                int size = Math.max(anchor.getWidth(), anchor.getHeight());
                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(size, size);
                overlayParams.leftMargin = anchorCenterX - size / 2;
                overlayParams.topMargin = anchorTop + anchor.getHeight() / 2 - size / 2;
                // Added before the bubble, so the bubble, added later, draws over it.
                root.addView(overlay, overlayParams);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = left;
            params.topMargin = top;
            root.addView(this, params);
        }
    }

    /**
     * Triangle joining the bubble to its anchor.
     */
    private static class ArrowView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean pointsUp;

        ArrowView(Context context, int color, boolean pointsUp) {
            super(context);
            this.pointsUp = pointsUp;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // The path is rebuilt on every draw from the current size, so it follows any layout
            // change.
            path.reset();
            // Pointing up, the base runs along the bottom edge with the tip at top centre;
            // otherwise the base is the top edge and the tip is at bottom centre.
            if (pointsUp) {
                path.moveTo(0, h);
                path.lineTo(w / 2f, 0);
                path.lineTo(w, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w / 2f, h);
                path.lineTo(w, 0);
            }
            path.close();
            // Filled in the bubble colour so the arrow blends into the bubble.
            canvas.drawPath(path, paint);
        }
    }
}
