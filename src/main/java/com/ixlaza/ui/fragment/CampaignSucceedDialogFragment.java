/*
 * A dialog built through newInstance: the campaign name goes into the arguments, is read in
 * onCreate and is put on the label when the view is created. The confetti animation starts as soon
 * as the view exists, and a tap on the animation container dismisses the dialog. onStart sizes and
 * centers the window each time the dialog starts.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;
import com.ixlaza.util.AppUtils;

/**
 * Celebrates a campaign whose required activities are all done: the campaign's name over
 * confetti. A tap on the animation closes it.
 */
public class CampaignSucceedDialogFragment extends DialogFragment {

    @BindView(R.id.lottie_confetti_anim)
    LottieAnimationView lottieConfettiAnim;
    @BindView(R.id.fl_success_anim_container)
    FrameLayout flSuccessAnimContainer;
    @BindView(R.id.tv_campaign_name)
    TextView tvCampaignName;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private String campaignName;

    /**
     * The name travels in the arguments bundle so it survives recreation.
     */
    public static CampaignSucceedDialogFragment newInstance(String campaignName) {
        CampaignSucceedDialogFragment fragment = new CampaignSucceedDialogFragment();
        Bundle args = new Bundle();
        args.putString("campaignName", campaignName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
        // Without arguments the name stays null, and the label shows nothing.
        if (getArguments() != null) {
            campaignName = getArguments().getString("campaignName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_campaign_succeed_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        tvCampaignName.setText(campaignName);
        flSuccessAnimContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Starts when the view is created, not when the dialog becomes visible.
        lottieConfettiAnim.playAnimation();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView only follows a created view, so the unbinder is set by now.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen width minus 40dp, centered, over a 0.6 dim; the layout draws its own background.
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
