package com.microblink;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.microblink.internal.Validate;
import com.microblink.library.R;

/**
 * View which creates the view port for the scanning. It accepts the view port values between 0 and 100 range, if you set the value to 60, this means that view port will be big 60% of the parent view.
 */
public class DynamicViewPort extends LinearLayout {

    private LinearLayout rootView;
    private View viewPortTop;
    private LinearLayout viewPortHeight;
    private View viewPortBottom;
    private View viewPortLeft;
    private View viewPortRight;
    private FrameLayout viewPortWidth;

    public DynamicViewPort(Context context) {
        super(context);
        init(context);
    }

    public DynamicViewPort(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicViewPort(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public DynamicViewPort(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attach set, so the layout's views become children of this view.
        inflater.inflate(R.layout.dynamic_view_port, this, true);
        this.setOrientation(LinearLayout.VERTICAL);
        findViewPortViews();
    }


    private void setHeightViewPort(final float Y_ViewPort,
                                   final float height_viewPort) {
        float sumWeights = rootView.getWeightSum();
        float viewPortTopWeight = Y_ViewPort;
        // The bottom strip takes whatever weight the top strip and the view port leave. With a
        // weight sum of 100, Y 25 and height 50 give top 25, middle 50, bottom 25.
        float viewPortBottomWeight = sumWeights - height_viewPort - viewPortTopWeight;

        LinearLayout.LayoutParams viewPortTopLayoutParams = (LinearLayout.LayoutParams) viewPortTop.getLayoutParams();

        viewPortTopLayoutParams.weight = viewPortTopWeight;

        viewPortTop.setLayoutParams(viewPortTopLayoutParams);

        LinearLayout.LayoutParams viewPortHeightLayoutParams = (LinearLayout.LayoutParams) viewPortHeight.getLayoutParams();

        viewPortHeightLayoutParams.weight = height_viewPort;

        viewPortHeight.setLayoutParams(viewPortHeightLayoutParams);

        LinearLayout.LayoutParams viewPortBottomLayoutParams = (LinearLayout.LayoutParams) viewPortBottom.getLayoutParams();

        viewPortBottomLayoutParams.weight = viewPortBottomWeight;

        viewPortBottom.setLayoutParams(viewPortBottomLayoutParams);
    }

    private void setWidthViewPort(final float X_ViewPort,
                                  final float width_viewPort) {
        // Splits the middle row by its own weight sum, not the root's. With a sum of 100, X 10 and
        // width 80 give left 10, width 80, right 10.
        float sumWeights = viewPortHeight.getWeightSum();
        float viewPortLeftWeight = X_ViewPort;
        float viewPortRightWeight = sumWeights - width_viewPort - viewPortLeftWeight;

        LinearLayout.LayoutParams viewPortLeftLayoutParams = (LinearLayout.LayoutParams) viewPortLeft.getLayoutParams();

        viewPortLeftLayoutParams.weight = X_ViewPort;

        viewPortLeft.setLayoutParams(viewPortLeftLayoutParams);

        LinearLayout.LayoutParams viewPortWidthLayoutParams = (LinearLayout.LayoutParams) viewPortWidth.getLayoutParams();

        viewPortWidthLayoutParams.weight = width_viewPort;

        viewPortWidth.setLayoutParams(viewPortWidthLayoutParams);

        LinearLayout.LayoutParams viewPortRightLayoutParams = (LinearLayout.LayoutParams) viewPortRight.getLayoutParams();

        viewPortRightLayoutParams.weight = viewPortRightWeight;

        viewPortRight.setLayoutParams(viewPortRightLayoutParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewPortViews();
    }

    // These lookups fill the fields used by setViewPort and setBackgroundColorViewPort; init
    // fills them first, so views created in code have them too.
    private void findViewPortViews() {
        rootView = (LinearLayout) findViewById(R.id.parent_view);
        viewPortTop = findViewById(R.id.view_port_top);
        viewPortHeight = (LinearLayout) findViewById(R.id.view_port_height);
        viewPortBottom = findViewById(R.id.view_port_bottom);
        viewPortLeft = findViewById(R.id.view_port_left);
        viewPortRight = findViewById(R.id.view_port_right);
        viewPortWidth = (FrameLayout) findViewById(R.id.view_port_width);
    }

    /**
     * Set the color of the area around the view port.
     *
     * @param colorGreyedArea Color resource for the area around the view port
     *
     * @exported
     */
    public void setBackgroundColorViewPort(final int colorGreyedArea) {
        // The argument is a color resource id, resolved here to a color value.
        final int color = ContextCompat.getColor(getContext(), colorGreyedArea);
        // Only the four surrounding strips are tinted; the view port area keeps its own
        // background.
        viewPortTop.setBackgroundColor(color);
        viewPortLeft.setBackgroundColor(color);
        viewPortBottom.setBackgroundColor(color);
        viewPortRight.setBackgroundColor(color);
    }

    /**
     * Sets the view port position and size as percentages of the parent view.
     * For example, to get a view port 50% of the parent height roughly centered vertically, set Y_ViewPort to 25 and height_viewPort to 50.
     * These values need to be in the range from 0 to 100.
     *
     * @param X_ViewPort      Start X of the view port
     * @param Y_ViewPort      Start Y of the view port
     * @param width_viewPort  Width of the view port
     * @param height_viewPort Height of the view port
     * @exported
     */
    public void setViewPort(final float X_ViewPort,
                            final float Y_ViewPort,
                            final float width_viewPort,
                            final float height_viewPort) {

        // All four values and both start plus size pairs are checked before any weight changes.
        Validate.validateParamValues(X_ViewPort, "X value");
        Validate.validateParamValues(Y_ViewPort, "Y value");
        Validate.validateParamValues(width_viewPort, "Width");
        Validate.validateParamValues(height_viewPort, "Height");
        Validate.validateParamPairs(X_ViewPort, width_viewPort, "width");
        Validate.validateParamPairs(Y_ViewPort, height_viewPort, "height");

        // Height is split before width; each split sets all three weights of its row.
        setHeightViewPort(Y_ViewPort, height_viewPort);
        setWidthViewPort(X_ViewPort, width_viewPort);
        // Requests a redraw after both splits are applied.
        invalidate();
    }
}
