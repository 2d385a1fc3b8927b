/*
 * Hosts a ViewPager that fills the view and draws page-indicator dots over it in dispatchDraw,
 * after the children. Pages come from an inner adapter that reads pageCount and the listeners
 * whenever it creates a page. Auto-advance is a Runnable that reposts itself. The playing flag
 * lets it resume after the view is re-attached, while detaching cancels it. Selecting a page
 * invalidates the view so the highlighted dot follows the pager.
 */
package com.ixlaza.ui.view.carouselview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager of pageCount pages with a row of dots showing the current page. Pages come from the
 * ViewListener, or are image pages filled by the ImageListener when no ViewListener is set.
 * playCarousel moves to the next page every few seconds, wrapping after the last one.
 */
public class CarouselView extends FrameLayout {

    /**
     * Delay between automatic slides: 3.5 seconds.
     */
    private static final long SLIDE_INTERVAL_MS = 3500;

    private final ViewPager viewPager;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int pageCount;
    private ViewListener viewListener;
    private ImageListener imageListener;

    private int indicatorGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * Gap between the dots and the top or bottom edge. It is not used when the dots are centred
     * vertically.
     */
    private int indicatorMarginVertical;
    /**
     * Radius of each indicator dot in px. 0 hides the indicator.
     */
    private int radius;

    /**
     * Remembers that play was requested, so onAttachedToWindow can restart sliding after a detach
     * cancelled it.
     */
    private boolean playing;

    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the pager to the start: with 3 pages, page 2 moves to 0. With one
            // page or none it does not move, but keeps rescheduling.
            if (pageCount > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageCount, true);
            }
            // Reposts itself, so sliding continues until removeCallbacks cancels it.
            postDelayed(this, SLIDE_INTERVAL_MS);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Defaults are 3dp dots and a 10dp margin, rounded to pixels.
        radius = Math.round(3 * density);
        indicatorMarginVertical = Math.round(10 * density);

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws so the highlighted dot moves with the selected page.
                invalidate();
            }
        });
    }

    /**
     * Rebuilds every page: the listeners are asked again for all of them.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // A new adapter makes the pager drop its current pages and build them again through the
        // listeners.
        viewPager.setAdapter(new CarouselPagerAdapter());
        invalidate();
    }

    public void setViewListener(ViewListener viewListener) {
        // Read only when a page is created, so pages that already exist keep their earlier content
        // until setPageCount rebuilds them.
        this.viewListener = viewListener;
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        invalidate();
    }

    public void setIndicatorMarginVertical(int margin) {
        this.indicatorMarginVertical = margin;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void playCarousel() {
        // Removing the pending runnable first stops repeated calls from stacking several
        // runnables, which would slide faster than the interval.
        removeCallbacks(slideRunnable);
        playing = true;
        postDelayed(slideRunnable, SLIDE_INTERVAL_MS);
    }

    public void stopCarousel() {
        playing = false;
        removeCallbacks(slideRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts a full interval again after a re-attach, since detaching removed the pending
        // callback.
        if (playing) {
            removeCallbacks(slideRunnable);
            postDelayed(slideRunnable, SLIDE_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels sliding while detached; playing stays set, so a later attach resumes it.
        removeCallbacks(slideRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the dots appear over the pages.
        super.dispatchDraw(canvas);
        if (radius <= 0 || pageCount <= 1) {
            return;
        }
        // Dot centres are four radii apart, which leaves a gap of two radii between dots.
        int spacing = radius * 4;
        // Width from the first dot's left edge to the last dot's right edge. Radius 6 with 4 pages
        // gives 24 * 3 + 12 = 84.
        int rowWidth = spacing * (pageCount - 1) + radius * 2;

        int startX;
        switch (indicatorGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                startX = getPaddingLeft() + radius;
                break;
            case Gravity.RIGHT:
                startX = getWidth() - getPaddingRight() - rowWidth + radius;
                break;
            default:
                // Centres the row. In a view 300 wide, the first dot's centre is at (300 − 84) / 2
                // + 6 = 114.
                startX = (getWidth() - rowWidth) / 2 + radius;
                break;
        }
        int y;
        switch (indicatorGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                y = getPaddingTop() + indicatorMarginVertical + radius;
                break;
            case Gravity.CENTER_VERTICAL:
                y = getHeight() / 2;
                break;
            default:
                // Bottom placement also covers gravities with no vertical part.
                y = getHeight() - getPaddingBottom() - indicatorMarginVertical - radius;
                break;
        }

        int current = viewPager.getCurrentItem();
        for (int i = 0; i < pageCount; i++) {
            // The current page's dot is opaque white; the others are half-transparent white.
            indicatorPaint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(startX + i * spacing, y, radius, indicatorPaint);
        }
    }

    /**
     * An inner class, so it reads pageCount and the listeners as they are when the pager asks.
     */
    private class CarouselPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page;
            if (viewListener != null) {
                // A ViewListener takes precedence. The ImageListener is used only when no
                // ViewListener is set, and without either the page is an empty ImageView.
                page = viewListener.setViewForPosition(position);
            } else {
                ImageView imageView = new ImageView(getContext());
                if (imageListener != null) {
                    imageListener.setImageForPosition(position, imageView);
                }
                page = imageView;
            }
            // The adapter adds the page to the pager itself and returns it as the page's key.
            // isViewFromObject then matches it by identity, and destroyItem removes it.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
