/*
 * Shows a frameless, centered info dialog that explains a cashback campaign over three carousel
 * slides, with an optional thank-you line at the top. newInstance puts the showThanks flag in the
 * arguments, onCreate reads it back, and onCreateView shows or hides that line before setting up
 * the slides. Each slide gets an image chosen by its position, and a page-change listener swaps
 * the description text to match. onStart sizes the window, and the close button dismisses the
 * dialog.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.carouselview.ImageListener;
import com.ixlaza.util.AppUtils;

public class CashbackCampaignInfoFragment extends DialogFragment {

    @BindView(R.id.tv_thanks_for_submit) TextView tvThanksForSubmit;
    @BindView(R.id.cv_animations_carousel) CarouselView cvAnimationsCarousel;
    @BindView(R.id.tv_description) TextView tvDescription;

    private Unbinder unbinder;
    private boolean showThanks;

    /**
     * The flag is stored in the arguments so it comes back after the fragment is re-created.
     */
    public static CashbackCampaignInfoFragment newInstance(boolean showThanks) {
        CashbackCampaignInfoFragment fragment = new CashbackCampaignInfoFragment();

        Bundle args = new Bundle();
        args.putBoolean("showThanks", showThanks);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set dialog style
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);

        // Without arguments, showThanks keeps its default of false.
        if (getArguments() != null) {
            showThanks = getArguments().getBoolean("showThanks", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cashback_campaign_info, container, false);

        unbinder = ButterKnife.bind(this, view);

        // GONE rather than INVISIBLE, so a hidden thank-you line takes up no space.
        tvThanksForSubmit.setVisibility(showThanks ? View.VISIBLE : View.GONE);

        cvAnimationsCarousel.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {

                // Every slide's ImageView reserves 127dp below the image and scales its bounds to
                // keep the image's aspect ratio.
                imageView.setPadding(0, 0, 0, AppUtils.dpToPx(127));

                imageView.setAdjustViewBounds(true);

                // Only positions 0 to 2 get an image; setPageCount(3) keeps positions within that
                // range.
                if (position == 0) {
                    imageView.setImageResource(R.drawable.cashback_campaign_info_slide_1);
                } else if (position == 1) {
                    imageView.setImageResource(R.drawable.cashback_campaign_info_slide_2);
                } else if (position == 2) {
                    imageView.setImageResource(R.drawable.cashback_campaign_info_slide_3);
                }

            }
        });

        cvAnimationsCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // ViewPager does not report the initial page through onPageSelected, which is why
                // position 0's text is also set directly after this listener.
                if (position == 0) {

                    tvDescription.setText("Next go to My Products to complete your activities");

                }else if (position == 1){

                    tvDescription.setText("Completed all required activities to receive cashback");

                }else if (position == 2) {

                    tvDescription.setText("After you finish it may take up to 2 weeks for your " +
                            "payment to be sent");

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Description for the first page
        tvDescription.setText("Next go to My Products to complete your activities");

        // Must match the three positions handled by both listeners.
        cvAnimationsCarousel.setPageCount(3);
        cvAnimationsCarousel.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Automatic paging starts only after the image listener and the page count are in place.
        cvAnimationsCarousel.playCarousel();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog's window exists by onStart. It is sized to the screen width minus 32dp, wraps
        // its content in height, and dims what is behind it by half.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();

        windowParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(32);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.dimAmount = 0.5f;
        window.setAttributes(windowParams);
        window.setGravity(Gravity.CENTER);
        // The transparent window background lets the layout's own background show instead of the
        // theme's frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Only iv_close is bound to this method, and tapping it closes the dialog.
     */
    @OnClick({
            R.id.iv_close
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
