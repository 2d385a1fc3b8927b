/*
 * Binds ActivitySubmitEmailFragment to its layout. The constructor fills the fragment's view
 * fields from the source view and wires three views to fragment methods (clear text, submit and
 * back) through debounced click listeners. Each view that gets a listener is also kept in a field
 * here, because unbind must remove those listeners after it has nulled the fragment's fields. The
 * binding is single-use: after unbind the target is null and another unbind throws.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivitySubmitEmailFragment_ViewBinding implements Unbinder {
  private ActivitySubmitEmailFragment target;

  /**
   * These three hold the clickable views so unbind can detach their listeners; the fragment keeps
   * its own references only to ivClear and submit.
   */
  private View viewClear;

  private View viewSubmit;

  private View viewBack;

  public ActivitySubmitEmailFragment_ViewBinding(final ActivitySubmitEmailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so the layout must contain
    // every one of these views.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.linkEditText = Utils.findRequiredViewAsType(source, R.id.et_activity_link, "field 'linkEditText'", EditText.class);
    target.validationResultText = Utils.findRequiredViewAsType(source, R.id.tv_validation_text, "field 'validationResultText'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClearTextClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'submit' and method 'submitClicked'");
    target.submit = Utils.castView(view, R.id.b_submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClicked();
      }
    });
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    // The back view is bound only for clicks, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySubmitEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvScreenTitle = null;
    target.bvBullets = null;
    target.linkEditText = null;
    target.validationResultText = null;
    target.ivClear = null;
    target.submit = null;
    target.bvCaptions = null;

    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
