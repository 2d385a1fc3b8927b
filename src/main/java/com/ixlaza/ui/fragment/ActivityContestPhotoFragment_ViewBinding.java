/*
 * Connects ActivityContestPhotoFragment's view fields and two click handlers to the views of an
 * inflated layout, and undoes this on unbind. The constructor looks up each id in source and
 * assigns the view to the target. b_submit forwards clicks to onButtonClicked and iv_back to
 * onBackClicked. unbind works once: it nulls the fields and detaches both listeners.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityContestPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null target is how a second unbind is detected.
   */
  private ActivityContestPhotoFragment target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View submitView;

  private View backView;

  public ActivityContestPhotoFragment_ViewBinding(final ActivityContestPhotoFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.tvContestName = Utils.findRequiredViewAsType(source, R.id.tv_contest_name, "field 'tvContestName'", TextView.class);
    target.tvContestDescription = Utils.findRequiredViewAsType(source, R.id.tv_contest_description, "field 'tvContestDescription'", TextView.class);
    target.rvExampleImages = Utils.findRequiredViewAsType(source, R.id.rv_example_images, "field 'rvExampleImages'", RecyclerView.class);
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    view = Utils.findRequiredView(source, R.id.b_submit, "method 'onButtonClicked'");
    submitView = view;
    // DebouncingOnClickListener drops further clicks until its reset has been posted to the main
    // thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityContestPhotoFragment target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvScreenTitle = null;
    target.bvBullets = null;
    target.tvContestName = null;
    target.tvContestDescription = null;
    target.rvExampleImages = null;
    target.bvCaptions = null;

    // Removing the listeners stops the views from keeping the cleared target reachable.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
