/*
 * Shows a frameless dialog with a swipeable carousel of four Lottie animations and a caption that
 * changes with the selected page. onCreate sets the dialog style. onCreateView binds the views,
 * installs a page factory that loads one animation per position, and installs a page listener that
 * swaps the caption. It then sets the first caption and the page count, and starts the carousel.
 * onStart sizes, centres and dims the window once the dialog exists, and onDestroyView releases
 * the bindings made in onCreateView.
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
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.carouselview.ViewListener;
import com.ixlaza.util.AppUtils;

public class CashbackCampaignWelcomingDialogFragment extends DialogFragment {

    @BindView(R.id.cv_animations_carousel) CarouselView cvAnimationsCarousel;
    @BindView(R.id.tv_description) TextView tvDescription;

    private Unbinder unbinder;
    /**
     * Array order fixes page order and the array length sets the page count, but captions are
     * chosen separately by position, so adding or reordering an entry needs a matching caption
     * branch.
     */
    private String[] animationFileNamesArray = new String[] {
            "slide1-selectretailer.json",
            "Slide2-SelectProductReceipt.json",
            "slide3-activities.json",
            "slide-payment.json",
    };
    private String campaignImageUrl;

    private String campaignName;

    /**
     * No arguments are stored, so nothing needs restoring when the fragment is re-created.
     */
    public static CashbackCampaignWelcomingDialogFragment newInstance(){
        CashbackCampaignWelcomingDialogFragment fragment = new CashbackCampaignWelcomingDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dropping the frame, together with the transparent window background set in onStart,
        // leaves only the inflated layout visible.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cashback_campaign_welcoming_dialog, container, false);
        // Binding must come before any use of cvAnimationsCarousel or tvDescription below; the
        // returned Unbinder is kept so onDestroyView can clear those fields.
        unbinder = ButterKnife.bind(this, view);

        cvAnimationsCarousel.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                // With a null parent, layout params declared on the root of the page layout are
                // not applied; the returned view is handed to the carousel to place.
                View customView = CashbackCampaignWelcomingDialogFragment.this.getLayoutInflater().inflate(R.layout.view_dm_tooltips_carousel, null);

                LottieAnimationView animationView = (LottieAnimationView) customView.findViewById(R.id.lav_success_anim);
                // The position is used directly as an array index, so it relies on the page count
                // set below to keep positions within 0 to 3.
                animationView.setAnimation(animationFileNamesArray[position]);
                animationView.playAnimation();

                return customView;
            }
        });
        cvAnimationsCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageSelected(int position) {
                // Positions 0 to 3 each map to one caption; any other position leaves the previous
                // text in place.
                if (position == 0) {
                    tvDescription.setText(R.string.purchase_your_product);
                } else if (position == 1) {
                    tvDescription.setText(R.string.tap_upload_then_select_products);
                } else if (position == 2) {
                    tvDescription.setText(R.string.complete_all_required_activities);
                } else if (position == 3) {
                    tvDescription.setText(R.string.payment_will_be_sent_then);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The caption for the first page is set directly here so it shows before any page-selected
        // callback; keep it equal to the position 0 branch.
        tvDescription.setText(R.string.purchase_your_product);
        cvAnimationsCarousel.setPageCount(animationFileNamesArray.length);
        cvAnimationsCarousel.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The page factory, caption listener and page count are all set up before the carousel is
        // started.
        cvAnimationsCarousel.playCarousel();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window attributes are set here rather than in onCreateView because the dialog's window
        // is being shown at this point.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // For example, if the screen is 1080 px wide and dpToPx(32) returns 96 px, the dialog is
        // 984 px wide, leaving 16 dp each side once centred.
        windowParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(32);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.dimAmount = 0.5f;
        window.setAttributes(windowParams);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets the layout's own background define the visible
        // shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
