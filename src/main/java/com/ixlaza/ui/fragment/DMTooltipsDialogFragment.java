/*
 * Shows a frameless dialog with a swipeable carousel of five Lottie animations and a caption that
 * follows the selected page, closed by a close button. newInstance stores an answer count in the
 * arguments, which onCreate reads back along with setting the dialog style. onCreateView binds the
 * views and installs a page factory that loads one animation per position. It also installs a page
 * listener that swaps the caption, then sets the first caption and page count and starts the
 * carousel. onStart sizes, centres and dims the window, and onDestroyView releases the bindings.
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

public class DMTooltipsDialogFragment extends DialogFragment {

    @BindView(R.id.cv_animations_carousel) CarouselView cvAnimationsCarousel;
    @BindView(R.id.tv_description) TextView tvDescription;

    private Unbinder unbinder;
    private int answerCount;
    /**
     * Page order follows this array and its length sets the page count, while captions are picked
     * by position separately, so both must change together.
     */
    private String[] animationFileNamesArray = new String[] {
            "dm-animation-permissions.json",
            "dm-animation-profile-entry.json",
            "dm-animation-home-entry.json",
            "dm-animation-inbox.json",
            "dm-animation-media.json",
    };

    public static DMTooltipsDialogFragment newInstance(int answerCount){
        DMTooltipsDialogFragment fragment = new DMTooltipsDialogFragment();
        Bundle bundle = new Bundle();
        // Kept as an argument so the value survives re-creation of the fragment.
        bundle.putInt("answerCount", answerCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.iv_close)
    void onCloseClicked() {
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
        if (getArguments() != null) {
            // Without arguments answerCount keeps its default of 0.
            this.answerCount = getArguments().getInt("answerCount");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dm_tooltips_dialog, container, false);
        // Binding must happen before the carousel and description are used below; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        cvAnimationsCarousel.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                // With a null parent, layout params on the page layout's root are not applied; the
                // carousel places the returned view.
                View customView = DMTooltipsDialogFragment.this.getLayoutInflater().inflate(R.layout.view_dm_tooltips_carousel, null);

                LottieAnimationView animationView = (LottieAnimationView) customView.findViewById(R.id.lav_success_anim);
                // The position indexes the array directly, relying on the page count set below to
                // keep it within 0 to 4.
                animationView.setAnimation(animationFileNamesArray[position]);
                animationView.playAnimation();

                return customView;
            }
        });
        cvAnimationsCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageSelected(int position) {
                // Positions 0 to 4 each map to one caption; any other position leaves the previous
                // text showing.
                if (position == 0) {
                    tvDescription.setText(R.string.dm_permissions_info);
                } else if (position == 1) {
                    tvDescription.setText(R.string.dm_profile_info);
                } else if (position == 2) {
                    tvDescription.setText(R.string.dm_homepage_info);
                } else if (position == 3) {
                    tvDescription.setText(R.string.dm_inbox_info);
                } else if (position == 4) {
                    tvDescription.setText(R.string.dm_media_info);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The first caption is set directly so text shows before any page-selected callback; it
        // must match the position 0 branch.
        tvDescription.setText(R.string.dm_permissions_info);
        cvAnimationsCarousel.setPageCount(animationFileNamesArray.length);
        cvAnimationsCarousel.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        cvAnimationsCarousel.playCarousel();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and the close listener; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // For example, if the screen is 1080 px wide and dpToPx(32) returns 96 px, the dialog is
        // 984 px wide, 16 dp clear on each side once centred.
        windowParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(32);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.dimAmount = 0.5f;
        window.setAttributes(windowParams);
        window.setGravity(Gravity.CENTER);
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
