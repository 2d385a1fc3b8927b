/*
 * Presents a frameless dialog with a four-page carousel of Lottie animations about feed filters, a
 * caption that follows the selected page, and an exit control. onCreate sets the style before the
 * dialog exists. onCreateView builds the pages and the caption logic and starts the carousel.
 * onStart runs once the dialog window is in place; it sizes the window to the screen width minus a
 * margin, dims what lies behind it and clears its background.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.carouselview.ViewListener;
import com.ixlaza.util.AppUtils;

public class FeedFiltersInfoDialogFragment extends DialogFragment {
    @BindView(R.id.cv_carousel)
    CarouselView carouselView;
    @BindView(R.id.tv_bottom_description)
    TextView tvBottomDescription;

    private Unbinder unbinder;

    /**
     * Centers the dialog window; the attributes are read and then written back unchanged.
     */
    private void setDialogPosition() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setAttributes(wlp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_feed_filters_info_dialog, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        setDialogPosition();

        carouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                // Each page inflates its own item layout without a parent and loads an animation
                // asset numbered from one. Position 0 loads feed_filter_anim_1.json and position 3
                // loads feed_filter_anim_4.json.
                View layoutView = getLayoutInflater().inflate(R.layout.item_feed_filters_info_carousel, null);
                LottieAnimationView lottieView = layoutView.findViewById(R.id.lottie_anim);
                lottieView.setAnimation("feed_filter_anim_" + (position + 1) + ".json");
                lottieView.playAnimation();
                return layoutView;
            }
        });
        carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps pages 0 to 3 to their captions. Any other position leaves the current
                // caption unchanged.
                if (position == 0)
                    tvBottomDescription.setText(R.string.homepage_customize);
                else if (position == 1)
                    tvBottomDescription.setText(R.string.click_a_filter);
                else if (position == 2)
                    tvBottomDescription.setText(R.string.choose_up_to_10_custom);
                else if (position == 3)
                    tvBottomDescription.setText(R.string.stay_active_and_check);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The initial caption differs from page 0's caption and stays until the first
        // onPageSelected call.
        tvBottomDescription.setText(R.string.your_homepage_can_be_customized);

        // The page count must agree with the four captions and the four numbered animation assets
        // above.
        carouselView.setPageCount(4);
        carouselView.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        carouselView.playCarousel();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // For a 1080px screen where 40dp is 120px, the dialog is 960px wide, leaving a margin at
        // the sides. dimAmount 0.6 darkens the content behind it.
        params.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(40);
        params.dimAmount = 0.6f;
        window.setAttributes(params);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.iv_exit})
    public void onExit() {
        dismiss();
    }
}
