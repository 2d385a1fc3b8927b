/*
 * Wires ActivityAnswerToQuestionFragment to its inflated layout. It looks up five required views
 * by id and stores them in the fragment's fields, then attaches click listeners that call
 * btn_continue and onBackClicked. unbind reverses this by nulling the fields and detaching both
 * listeners, and it may run only once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityAnswerToQuestionFragment_ViewBinding implements Unbinder {
  private ActivityAnswerToQuestionFragment target;

  private View btnContinueView;

  private View ivBackView;

  public ActivityAnswerToQuestionFragment_ViewBinding(final ActivityAnswerToQuestionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, so a
    // mismatched layout fails as soon as binding runs.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'btn_continue'");
    btnContinueView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not start the flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_continue();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fragment's fields can still be
    // nulled below.
    ActivityAnswerToQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvScreenTitle = null;
    target.bvBullets = null;
    target.bvCaptions = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // classes.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
