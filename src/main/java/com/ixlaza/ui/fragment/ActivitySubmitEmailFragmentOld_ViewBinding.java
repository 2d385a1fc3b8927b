/*
 * Connects an ActivitySubmitEmailFragmentOld to its inflated layout and later detaches it. The
 * constructor looks up the email field, the validation text, the submit button and the description
 * web view into the fragment's fields, and routes taps on the validation icon to
 * resultIconClicked. unbind reverses all of this and may run only once per binding.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivitySubmitEmailFragmentOld_ViewBinding implements Unbinder {
  private ActivitySubmitEmailFragmentOld target;

  /**
   * Held only so unbind can remove the click listener it installs.
   */
  private View viewValidationResult;

  public ActivitySubmitEmailFragmentOld_ViewBinding(final ActivitySubmitEmailFragmentOld target,
      View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_activity_link, "field 'etEmail'", EditText.class);
    target.validationResultText = Utils.findRequiredViewAsType(source, R.id.tv_validation_text, "field 'validationResultText'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submit'", Button.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", WebView.class);
    // This view is needed only for its listener, so it is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_validation_result, "method 'resultIconClicked'");
    viewValidationResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resultIconClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySubmitEmailFragmentOld target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.validationResultText = null;
    target.submit = null;
    target.description = null;

    viewValidationResult.setOnClickListener(null);
    viewValidationResult = null;
  }
}
