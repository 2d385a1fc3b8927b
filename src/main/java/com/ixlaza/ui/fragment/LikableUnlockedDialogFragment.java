/*
 * Shows a centered, frameless celebration dialog built from three values passed to newInstance.
 * The values travel through the arguments bundle, so they survive the fragment being recreated.
 * onCreate copies them into fields, onCreateView fills the image and two texts and starts the
 * Lottie confetti, and onStart sizes the window. Two paths close it: the end of the confetti and a
 * tap anywhere on the content view.
 */
package com.ixlaza.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.util.AppUtils;

/**
 * Announces a newly reached level of the likable badge with confetti: the level's image, the
 * badge name and the level number. It closes when the confetti ends or when tapped.
 */
public class LikableUnlockedDialogFragment extends DialogFragment {

    private String levelImage;
    /**
     * Defaults to 0 when the arguments lack the key, since getInt returns 0 for a missing int.
     */
    private int levelNumber;
    private String badgeName;

    public static LikableUnlockedDialogFragment newInstance(String levelImage, int levelNumber, String badgeName) {
        LikableUnlockedDialogFragment fragment = new LikableUnlockedDialogFragment();
        Bundle args = new Bundle();
        args.putString("levelImage", levelImage);
        args.putInt("levelNumber", levelNumber);
        args.putString("badgeName", badgeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
        if (getArguments() != null) {
            levelImage = getArguments().getString("levelImage");
            levelNumber = getArguments().getInt("levelNumber");
            badgeName = getArguments().getString("badgeName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_likable_unlocked_dialog, container, false);

        ImageView ivBadge = view.findViewById(R.id.iv_badge);
        // Glide first crops the image to fill the view, then cuts it to a circle, and the empty
        // badge icon stands in while loading and when loading fails. The badge name then goes into
        // the you_unlocked_x_badge format, and the level line is the level_cap text, a space and
        // the number, so level 3 ends in " 3".
        ImageLoader.with(this).load(levelImage)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .placeholder(R.drawable.empty_badge_icon).error(R.drawable.empty_badge_icon).into(ivBadge);
        ((TextView) view.findViewById(R.id.tv_badge_completed)).setText(String.format(getString(R.string.you_unlocked_x_badge), badgeName));
        ((TextView) view.findViewById(R.id.tv_level)).setText(String.format("%s %d", getString(R.string.level_cap), levelNumber));

        LottieAnimationView lottieConfettiAnim = view.findViewById(R.id.lottie_confetti_anim);
        // The listener is attached before playAnimation so the end of the run cannot be missed; it
        // closes the dialog once the confetti finishes.
        lottieConfettiAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end can come after the host saved its state.
                dismissAllowingStateLoss();
            }
        });
        lottieConfettiAnim.playAnimation();

        // A tap anywhere on the content closes the dialog before the confetti ends.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is the screen width less 40 dp, and the centered gravity below leaves 20 dp free
        // on each side.
        layoutParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(40);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 0.6 darkens whatever lies behind the dialog to 60 percent, on a scale from 0 for no
        // dimming to 1 for fully dark.
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets only the layout's own background show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
