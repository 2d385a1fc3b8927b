/*
 * Full-screen confetti screen. startActivity passes a day count and an unlock description as
 * extras, onCreate shows them, and a Lottie animation plays on each resume. The screen finishes
 * with RESULT_OK when the animation ends, when it is tapped, or on back.
 */
package com.ixlaza.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.evernote.android.state.State;
import com.ixlaza.R;

public class DailyStreakConfettiActivity extends BaseActivity {

    @State
    protected int dailyStreak;

    @State
    protected String unlockDescription;

    @BindView(R.id.tv_x_day_streak)
    TextView tvXDayStreak;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.lottie_confetti_anim)
    LottieAnimationView lottieConfettiAnim;

    public static void startActivity(@NonNull final Activity context, int dailyStreak, String description) {
        final Intent intent = new Intent(context, DailyStreakConfettiActivity.class);
        intent.putExtra("dailyStreak", dailyStreak);
        intent.putExtra("unlockDescription", description);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Every exit path ends here, since both the animation end and a tap call onBackPressed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailystreak_confetti);
        ButterKnife.bind(this);

        // Only a fresh start reads the intent. On recreation the @State fields keep the values the
        // state saver restored under the same keys. A missing dailyStreak extra reads as 0.
        if (savedInstanceState == null) {
            dailyStreak = getIntent().getExtras().getInt("dailyStreak");
            unlockDescription = getIntent().getExtras().getString("unlockDescription");
        }

        // With dailyStreak 5 this shows 5, a space, then the day_streak string.
        tvXDayStreak.setText(String.format("%d %s", dailyStreak, getString(R.string.day_streak)));

        // Null or empty text leaves the layout's own description text in place.
        if (!TextUtils.isEmpty(unlockDescription))
            tvDescription.setText(unlockDescription);

        lottieConfettiAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onBackPressed();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        lottieConfettiAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paused first so the animation stops before the screen finishes.
                lottieConfettiAnim.pauseAnimation();
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen plays the animation again, and its end
        // closes the screen.
        lottieConfettiAnim.setProgress(.7F);
        lottieConfettiAnim.playAnimation();
    }
}
