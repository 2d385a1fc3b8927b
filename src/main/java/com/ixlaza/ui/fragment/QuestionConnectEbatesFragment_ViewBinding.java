/*
 * Binds the question fragment's six view fields from a root view by resource id and clears them
 * again on unbind(), so that after unbinding the fragment no longer refers to those views.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class QuestionConnectEbatesFragment_ViewBinding implements Unbinder {
  private QuestionConnectEbatesFragment target;

  public QuestionConnectEbatesFragment_ViewBinding(QuestionConnectEbatesFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with the id is missing or has the wrong type; the
    // quoted field name appears in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", TextView.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'topImage'", ImageView.class);
    target.etEbatesMail = Utils.findRequiredViewAsType(source, R.id.et_ebates_mail, "field 'etEbatesMail'", EditText.class);
    target.tvEbatesTermsAndPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_ebates_terms_privacy, "field 'tvEbatesTermsAndPrivacy'", TextView.class);
    target.tvSkipForNow = Utils.findRequiredViewAsType(source, R.id.tv_skip_for_now, "field 'tvSkipForNow'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionConnectEbatesFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind() call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
    target.topImage = null;
    target.etEbatesMail = null;
    target.tvEbatesTermsAndPrivacy = null;
    target.tvSkipForNow = null;
  }
}
