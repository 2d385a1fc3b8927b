/*
 * Connects the views in ActivitySubmitLinkFragmentOld's layout to its fields and sends taps on the
 * validation icon to resultIconClicked. The constructor fills the fields from source, and the
 * fragment can read them only after it has run. unbind undoes that work by nulling the fields and
 * removing the listener, and it may run only once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivitySubmitLinkFragmentOld_ViewBinding implements Unbinder {
  private ActivitySubmitLinkFragmentOld target;

  /**
   * Holds the one view that got a click listener, so unbind can detach it after the fragment's
   * field has been nulled.
   */
  private View viewValidationResult;

  public ActivitySubmitLinkFragmentOld_ViewBinding(final ActivitySubmitLinkFragmentOld target,
      View source) {
    this.target = target;

    View view;
    target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'topImage'", ImageView.class);
    target.linkEditText = Utils.findRequiredViewAsType(source, R.id.et_activity_link, "field 'linkEditText'", EditText.class);
    // Looked up as a plain View first because the same view is both cast into a field and given a
    // click listener; if the id is missing, the description string names the field and method in
    // the error.
    view = Utils.findRequiredView(source, R.id.iv_validation_result, "field 'validationResultIcon' and method 'resultIconClicked'");
    target.validationResultIcon = Utils.castView(view, R.id.iv_validation_result, "field 'validationResultIcon'", ImageView.class);
    viewValidationResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resultIconClicked();
      }
    });
    target.validationResultText = Utils.findRequiredViewAsType(source, R.id.tv_validation_text, "field 'validationResultText'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitySubmitLinkFragmentOld target = this.target;
    // After the first call, target is null and a second call throws here, so each binding can be
    // undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImage = null;
    target.linkEditText = null;
    target.validationResultIcon = null;
    target.validationResultText = null;

    viewValidationResult.setOnClickListener(null);
    viewValidationResult = null;
  }
}
