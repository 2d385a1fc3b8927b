/*
 * Celebrates an unlocked level in a dialog. newInstance stores the level as a Parcelable argument,
 * and onCreate reads it back. onCreateView binds the views, shows the level name and a circular
 * badge, and plays confetti that dismisses the dialog when it ends. It then picks the bottom text
 * from the level name and asks BadgeEventManager to check its events. onStart sizes and centres
 * the window, and onDestroyView releases the bindings made in onCreateView.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Pattern;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.BadgeEventManager;
import com.ixlaza.model.score.UnlockedLevel;
import com.ixlaza.util.AppUtils;

public class BadgeUnlockedDialogFragment extends DialogFragment {

    @BindView(R.id.iv_badge)
    ImageView ivBadge;
    @BindView(R.id.tv_badge_completed_text)
    TextView tvBadgeCompleted;
    @BindView(R.id.tv_bottom_description)
    TextView tvBottomDescription;
    @BindView(R.id.lottie_confetti_anim)
    LottieAnimationView lottieConfettiAnim;

    private UnlockedLevel unlockedLevel;

    private Unbinder unbinder;

    /**
     * Passing the level through arguments lets a recreated dialog read it again in onCreate.
     */
    public static BadgeUnlockedDialogFragment newInstance(UnlockedLevel unlockedLevel) {
        BadgeUnlockedDialogFragment fragment = new BadgeUnlockedDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("unlockedLevel", unlockedLevel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
        if (getArguments() != null) {
            unlockedLevel = getArguments().getParcelable("unlockedLevel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_badge_unlocked_dialog, container, false);

        unbinder = ButterKnife.bind(BadgeUnlockedDialogFragment.this, view);

        // Without the argument, unlockedLevel is null and this line throws a NullPointerException.
        tvBadgeCompleted.setText(String.format(getString(R.string.you_unlocked_x_badge), unlockedLevel.name));
        if (isAdded() && ivBadge != null)
            ImageLoader.with(BadgeUnlockedDialogFragment.this).load(unlockedLevel.image)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .placeholder(R.drawable.empty_badge_icon).error(R.drawable.empty_badge_icon).into(ivBadge);

        // Playback starts at 40% and runs at 1.2× speed, so the remaining 60% takes 0.6 / 1.2 =
        // half the normal length.
        lottieConfettiAnim.setSpeed(1.2f);
        lottieConfettiAnim.setProgress(0.4f);
        // dismiss the dialog once the confetti animation ends
        lottieConfettiAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                try {
                    // Allows dismissal even after the host has saved its state, when a plain
                    // dismiss would throw; any failure is ignored.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        lottieConfettiAnim.playAnimation();

        // Only a standalone number 1, 2 or 3 in the name counts, so "Level 12" does not take this branch.
        if (Pattern.compile("(?<!\\d)[123](?!\\d)").matcher(unlockedLevel.name).find()) {
            // For example, "Level 2" gets the voxbox text and "Level 4" the level-up text.
            tvBottomDescription.setText(R.string.complete_for_voxbox);
        } else {
            tvBottomDescription.setText(R.string.complete_for_levelup);
        }

        // Runs on every view creation, including when the dialog is recreated.
        BadgeEventManager.getInstance().checkEvents();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the screen less 40dp; on a 1080px screen at 3x that is 960px. The window is
        // transparent so only the layout's own background shows, with a 0.6 dim behind it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(40);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;

        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

}
