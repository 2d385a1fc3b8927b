/*
 * Shows a full-screen confetti animation with a cashback amount and product count, then closes
 * itself with RESULT_OK. startActivity launches it for a result from either a fragment or an
 * activity, and onCreate reads the two extras. The animation is started in onResume and ends by
 * calling onBackPressed, which sets the result and finishes.
 */
package com.ixlaza.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;

public class CashbackConfettiActivity extends BaseActivity {

  @BindView(R.id.tv_cashback_price) TextView tvCashbackPrice;
  @BindView(R.id.tv_cashback_count) TextView tvCashbackCount;
  @BindView(R.id.lottie_confetti_anim) LottieAnimationView lottieConfettiAnim;

  public static void startActivity(Activity activity, Fragment fragment, String cashback,
                                   int productCount, int requestCode) {
    Intent intent = new Intent(activity, CashbackConfettiActivity.class);
    intent.putExtra("cashback", cashback);
    intent.putExtra("productCount", productCount);
    // With a fragment, the result goes to the fragment's onActivityResult; otherwise it goes to
    // the activity's.
    if (fragment != null) {
      fragment.startActivityForResult(intent, requestCode);
    } else {
      activity.startActivityForResult(intent, requestCode);
    }
  }

  /**
   * The back press and the animation end share this path, so the caller always receives RESULT_OK.
   */
  @Override public void onBackPressed() {
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    setFullscreen(true);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cashback_confetti);

    ButterKnife.bind(this);

    // A cashback extra of "5.00" shows as "$5.00"; the count line is the product-count resource
    // formatted with the integer extra and prefixed with "Cash Back ".
    tvCashbackPrice.setText(String.format("$%s", getIntent().getExtras().getString("cashback")));
    tvCashbackCount.setText(String.format("Cash Back %s",
        String.format(getString(R.string.cashback_for_amount_of_products),
            getIntent().getExtras().getInt("productCount"))));

    lottieConfettiAnim.addAnimatorListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        onBackPressed();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
  }

  @Override protected void onResume() {
    super.onResume();

    // Plays from onResume, so it starts again each time the screen returns to the foreground.
    lottieConfettiAnim.playAnimation();
  }
}
