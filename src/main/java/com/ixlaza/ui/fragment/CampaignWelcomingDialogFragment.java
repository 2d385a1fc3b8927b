/*
 * Shows a centered, frameless dialog whose three-page auto-playing carousel welcomes the user to a
 * campaign. newInstance stores the campaign name and image URL as arguments, onCreate reads them
 * back, and the carousel's view listener uses them to build the first page. Pages two and three
 * each play a Lottie animation, and a page-change listener rewrites the title and description to
 * match the visible page. onStart sizes the dialog window, and onDestroyView releases the bound
 * views.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.carouselview.ViewListener;
import com.ixlaza.util.AppUtils;

public class CampaignWelcomingDialogFragment extends DialogFragment {

    /**
     * One Lottie asset per animated page: page 1 uses index 0 and page 2 uses index 1, so the
     * array length must stay at the page count minus one.
     */
    private String[] animationFileNamesArray = {
            "campaign_welcoming_2.json",
            "campaign_welcoming_3.json"
    };

    @BindView(R.id.cv_animations_carousel) CarouselView cvAnimationsCarousel;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.tv_title) TextView tvTitle;

    private Unbinder unbinder;
    private String campaignName;
    private String campaignImageUrl;

    /**
     * The values are kept in the arguments Bundle, so they come back when the system re-creates
     * the fragment.
     */
    public static CampaignWelcomingDialogFragment newInstance(String campaignName,
                                                              String campaignImageUrl) {
        CampaignWelcomingDialogFragment fragment = new CampaignWelcomingDialogFragment();

        Bundle args = new Bundle();
        args.putString("campaignName", campaignName);
        args.putString("campaignImageUrl", campaignImageUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set dialog style
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);

        // Without arguments, the name and URL stay null.
        if (getArguments() != null) {
            campaignName = getArguments().getString("campaignName");
            campaignImageUrl = getArguments().getString("campaignImageUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_campaign_welcoming_dialog, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Builds each carousel page on demand. Position 0 is the welcome page, and every other
        // position is an animation page.
        cvAnimationsCarousel.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {

                if (position == 0) {
                    final View customView = getLayoutInflater()
                            .inflate(R.layout.view_campaign_carousel_1, null);
                    final TextView tvWelcomeText = (TextView) customView
                            .findViewById(R.id.tv_welcome_text);
                    tvWelcomeText.setText(String.format(getString(R.string
                            .welcome_to_the_x_voxbox), campaignName));

                    final ImageView ivCampaignImage = (ImageView) customView
                            .findViewById(R.id.iv_campaign_image);

                    // The image is only loaded while the fragment is added. The default drawable
                    // shows while it loads and also replaces it if loading fails.
                    if (isAdded() && ivCampaignImage != null) {
                        ImageLoader.with(CampaignWelcomingDialogFragment.this)
                                .load(campaignImageUrl)
                                .placeholder(R.drawable.settings_drawer_default_pp)
                                .error(R.drawable.settings_drawer_default_pp)
                                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                                .into(ivCampaignImage);

                    }

                    return customView;

                }else {
                    final View customView = getLayoutInflater()
                            .inflate(R.layout.view_dm_tooltips_carousel, null);

                    final LottieAnimationView lavSuccessAnim = (LottieAnimationView)
                            customView.findViewById(R.id.lav_success_anim);

                    // Each animation starts as soon as its page is built, not when the page
                    // becomes selected.
                    lavSuccessAnim.setAnimation(animationFileNamesArray[position-1]);
                    lavSuccessAnim.playAnimation();

                    return customView;
                }

            }
        });

        // Keeps the text under the carousel in step with the page being shown.
        cvAnimationsCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                if(position == 0) {

                    // INVISIBLE keeps the title's space in the layout while hiding its text.
                    tvTitle.setVisibility(View.INVISIBLE);
                    tvDescription.setText(R.string.swipe_to_learn_more);

                }else if (position == 1){

                    tvDescription.setText(R.string.complete_your_required_activities);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(R.string.complete_your_activities);

                }else if (position == 2) {

                    tvDescription.setText(R.string.more_is_better);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(R.string.better_your_chances);

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Description for the first page
        tvDescription.setText(R.string.swipe_to_learn_more);

        // Must match the positions both listeners handle; a position of 3 would index past the end
        // of animationFileNamesArray.
        cvAnimationsCarousel.setPageCount(3);
        cvAnimationsCarousel.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Automatic paging starts only after the listeners and the page count are set.
        cvAnimationsCarousel.playCarousel();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the view fields are null afterwards.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog's window exists by onStart, so its size and look are set here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();

        // Width is the screen width minus dpToPx(32). For example, if that gives 96 on a
        // 1080px-wide screen, the dialog is 984px wide. Height follows the content.
        windowParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(32);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.dimAmount = 0.5f;
        window.setAttributes(windowParams);
        window.setGravity(Gravity.CENTER);
        // The transparent window background lets the layout's own background show instead of the
        // theme's dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }


}
