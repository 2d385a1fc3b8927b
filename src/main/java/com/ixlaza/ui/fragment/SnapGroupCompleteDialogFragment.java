/*
 * Dialog that celebrates a completed snap group. newInstance stores the name, image and points in
 * arguments, and onCreate reads them back. onCreateView binds the views, fills the texts, loads
 * the image with center crop and 8dp rounded corners, and plays a confetti animation. onStart
 * sizes, centres and dims the window; the continue button dismisses it.
 */
package com.ixlaza.ui.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.util.AppUtils;

public class SnapGroupCompleteDialogFragment extends DialogFragment {
    @BindView(R.id.lottie_confetti_anim)
    LottieAnimationView lottieConfettiAnim;
    @BindView(R.id.fl_success_anim_container)
    FrameLayout flSuccessAnimContainer;
    @BindView(R.id.tv_snap_group_name)
    TextView tvSnapGroupName;
    @BindView(R.id.iv_snap_group_photo)
    ImageView ivSnapGroupPhoto;
    @BindView(R.id.tv_earned_point)
    TextView tvEarnedPoint;

    private Unbinder unbinder;
    private String snapGroupName;
    private String snapGroupImage;
    private int earnedPoint;

    /**
     * Values go into arguments, not fields, so they survive recreation of the fragment.
     */
    public static SnapGroupCompleteDialogFragment newInstance(String name, String image, int point) {
        SnapGroupCompleteDialogFragment fragment = new SnapGroupCompleteDialogFragment();
        Bundle args = new Bundle();
        args.putString("snapGroupName", name);
        args.putString("snapGroupImage", image);
        args.putInt("earnedPoint", point);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick
    void onContinueClick() {
        // dismissAllowingStateLoss also works after the state is saved, and any exception is
        // swallowed so a late tap cannot crash.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
        // Without arguments, the name and image stay null and the points stay 0.
        if (getArguments() != null) {
            snapGroupName = getArguments().getString("snapGroupName");
            snapGroupImage = getArguments().getString("snapGroupImage");
            earnedPoint = getArguments().getInt("earnedPoint");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_snap_group_complete_dialog, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // 50 points display as "+50".
        tvEarnedPoint.setText(String.format("+%d", earnedPoint));
        // The format string receives the points first and the group name second.
        tvSnapGroupName.setText(String.format(getString(R.string.just_earned_points_for_snap), earnedPoint, snapGroupName));

        ImageLoader.with(this)
                .load(snapGroupImage)
                .transform(new CenterCrop(),
                        new RoundedCorners(AppUtils.dpToPx(8)))
                .into(ivSnapGroupPhoto);

        // Plays at 1.2 times normal speed, starting 40% of the way through.
        lottieConfettiAnim.setSpeed(1.2f);
        lottieConfettiAnim.setProgress(0.4f);
        lottieConfettiAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottieConfettiAnim.playAnimation();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; unbinder is set in onCreateView, which must have run.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width minus 40dp; with centre gravity this leaves 20dp on each side. Height
        // follows the content, and the background is dimmed to 60%.
        params.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(40);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets the layout's own background shape show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
