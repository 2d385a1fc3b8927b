/*
 * Binds seven views of a QuestionEbatesCashbackFragment layout to that fragment's fields and later
 * clears them. The constructor looks each view up by id in the given root view. unbind() may then
 * be called once, after which the fragment no longer holds those views.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class QuestionEbatesCashbackFragment_ViewBinding implements Unbinder {
  private QuestionEbatesCashbackFragment target;

  public QuestionEbatesCashbackFragment_ViewBinding(QuestionEbatesCashbackFragment target,
      View source) {
    this.target = target;

    // Each lookup is required and typed: ButterKnife's Utils fails if the id is missing from
    // source or the view is not of the given class, and the quoted field name appears in that
    // error.
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", TextView.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'topImage'", ImageView.class);
    target.etEbatesMail = Utils.findRequiredViewAsType(source, R.id.et_ebates_mail, "field 'etEbatesMail'", EditText.class);
    target.tvEbatesTermsAndPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_ebates_terms_privacy, "field 'tvEbatesTermsAndPrivacy'", TextView.class);
    target.bEbatesAction = Utils.findRequiredViewAsType(source, R.id.b_action, "field 'bEbatesAction'", Button.class);
    target.tvEmailInputDescription = Utils.findRequiredViewAsType(source, R.id.tv_email_input_description, "field 'tvEmailInputDescription'", TextView.class);
    target.fiveStarsView = Utils.findRequiredViewAsType(source, R.id.fsv_rating, "field 'fiveStarsView'", FiveStarsView.class);
  }

  @Override
  public void unbind() {
    QuestionEbatesCashbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any second unbind() call hit the exception
    // above.
    this.target = null;

    target.description = null;
    target.topImage = null;
    target.etEbatesMail = null;
    target.tvEbatesTermsAndPrivacy = null;
    target.bEbatesAction = null;
    target.tvEmailInputDescription = null;
    target.fiveStarsView = null;
  }
}
