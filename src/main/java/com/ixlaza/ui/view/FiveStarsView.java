/*
 * Builds a row of five StarView children from a float rating: whole stars are full, the first
 * decimal digit chooses a partial star, and the rest are empty. Size, margin, color, touchable,
 * shiny and match-width settings are read only when stars are built, so they must be set before
 * setAverageStars. When touchable, tapping a star fills every star up to it, stores the tapped
 * position plus one as the rating, and reports it with the product id through the listener.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlaza.R;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

public class FiveStarsView extends RelativeLayout {

    /**
     * Both values are in dp and are converted to pixels each time a star is built.
     */
    private int starSize = 20; // In DP
    private int starRightMargin = 2; // In DP

    private LinearLayout starsContainer;
    private Float averageStars;
    private Integer starColor;
    /**
     * Kept in the same order as the container's children. Both are cleared and refilled by
     * setAverageStars.
     */
    private ArrayList<StarView> starViews = new ArrayList<>();
    private boolean touchable;
    private boolean useShinyStars;
    private Long productId;
    private OnReviewedListener onReviewedListener;
    private boolean useMatchWidth;

    public FiveStarsView(Context context) {
        super(context);
        init();
    }

    public FiveStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FiveStarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private StarView getStar(StarView.StarState starState, int position) {
        StarView starView = new StarView(getContext(), starColor);
        // Touchable stars always use the shiny style.
        starView.useShinyStars(useShinyStars || touchable);
        starView.setState(starState);

        int starWidth = AppUtils.dpToPx(starSize);
        int starHeight = AppUtils.dpToPx(starSize);

        // With match width, every star gets weight 1 and width 0, so the stars share the row
        // equally and have no right margin.
        if (useMatchWidth) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, starHeight);
            layoutParams.weight = 1;
            starView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(starWidth, starHeight);
            layoutParams.rightMargin = AppUtils.dpToPx(starRightMargin);
            starView.setLayoutParams(layoutParams);
        }

        if (touchable) {
            // The position tag is what the click handler reads back to know which star was tapped.
            starView.setTag(new Integer(position));
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer position = (Integer) v.getTag();
                    if (position != null) {
                        // Reads the first five entries of starViews.
                        for (int i = 0; i < 5; i++) {
                            StarView starView = starViews.get(i);
                            if (i <= position) {
                                starView.setState(StarView.StarState.TEN);
                            } else {
                                starView.setState(StarView.StarState.ZERO);
                            }
                        }

                        // A tapped rating is always whole. For example, tapping the third star
                        // (tag 2) gives 3.0.
                        averageStars = position + 1f;

                        if (onReviewedListener != null) {
                            onReviewedListener.onReview(productId, averageStars);
                        }
                    }
                }
            });
        }

        return starView;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_five_stars, this, true);
        starsContainer = (LinearLayout) findViewById(R.id.fiveStarsContainer);
    }

    public Float getAverageStars() {
        return averageStars;
    }

    /**
     * A null rating is drawn as 0 but is stored as null.
     */
    public void setAverageStars(Float averageStars) {
        int decimalRound = -1;

        float starsValue = 0f;
        if (averageStars != null) {
            starsValue = averageStars;
        }

        this.averageStars = averageStars;

        starsContainer.removeAllViews();
        starViews.clear();

        //Get decimal points
        String stringValue = String.valueOf(starsValue);
        String decimalDelimiter = "\\.";
        if (stringValue.contains(",")) {
            decimalDelimiter = ",";
        }
        // The value splits into whole and fraction parts, and the first fraction digit chooses the
        // partial state. For example, 3.75 gives "75", so the digit is 7.
        String[] values = stringValue.split(decimalDelimiter);
        if (values.length == 2) {
            decimalRound = Integer.valueOf(values[1].substring(0, 1));
        }

        // Truncation gives the number of full stars. For example, 3.75 gives 3 full stars.
        int fullStars = (int) starsValue;
        for (int i = 0; i < fullStars; ++i) {
            StarView starView = getStar(StarView.StarState.TEN, i);
            starsContainer.addView(starView);
            starViews.add(starView);
        }

        // The partial star is added only while fewer than five stars exist. For example, 4.0 adds
        // a ZERO partial, while 5.0 adds none.
        if (decimalRound != -1 && starsContainer.getChildCount() < 5) {
            StarView halfStarView;
            switch (decimalRound) {
                case 0:
                    halfStarView = getStar(StarView.StarState.ZERO, fullStars);
                    break;
                case 1:
                    halfStarView = getStar(StarView.StarState.ONE, fullStars);
                    break;
                case 2:
                    halfStarView = getStar(StarView.StarState.TWO, fullStars);
                    break;
                case 3:
                    halfStarView = getStar(StarView.StarState.THREE, fullStars);
                    break;
                case 4:
                    halfStarView = getStar(StarView.StarState.FOUR, fullStars);
                    break;
                case 5:
                    halfStarView = getStar(StarView.StarState.FIVE, fullStars);
                    break;
                case 6:
                    halfStarView = getStar(StarView.StarState.SIX, fullStars);
                    break;
                case 7:
                    halfStarView = getStar(StarView.StarState.SEVEN, fullStars);
                    break;
                case 8:
                    halfStarView = getStar(StarView.StarState.EIGHT, fullStars);
                    break;
                case 9:
                    halfStarView = getStar(StarView.StarState.NINE, fullStars);
                    break;
                default:
                    halfStarView = getStar(StarView.StarState.FIVE, fullStars);
            }
            starsContainer.addView(halfStarView);
            starViews.add(halfStarView);

            // The counter moves past the partial star so the empty stars start after it.
            fullStars++;
        }

        // Pads the row to five stars. For example, 3.75 has 3 full stars plus 1 partial, so
        // fullStars is 4 and one ZERO star is added.
        for (int i = 0, len = 5 - fullStars; i < len; ++i) {
            if (starsContainer.getChildCount() < 5) {
                StarView starView = getStar(StarView.StarState.ZERO, fullStars + i);
                starsContainer.addView(starView);
                starViews.add(starView);
            }
        }
    }

    public void setOnReviewedListener(OnReviewedListener onReviewedListener) {
        this.onReviewedListener = onReviewedListener;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setStarColor(Integer starColor) {
        this.starColor = starColor;
    }

    public void setStarRightMargin(int starRightMargin) {
        this.starRightMargin = starRightMargin;
    }

    public void setStarSize(int starSize) {
        this.starSize = starSize;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * The container's width switches between filling the parent and wrapping its stars. Stars that
     * already exist keep their old layout params until the next setAverageStars.
     */
    public void setUseMatchWidth(boolean useMatchWidth) {
        this.useMatchWidth = useMatchWidth;
        if (useMatchWidth) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) starsContainer.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            starsContainer.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) starsContainer.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            starsContainer.setLayoutParams(layoutParams);
        }
    }

    public void useShinyStars() {
        this.useShinyStars = true;
    }

    public interface OnReviewedListener {
        void onReview(Long productId, float averageStars);
    }
}
