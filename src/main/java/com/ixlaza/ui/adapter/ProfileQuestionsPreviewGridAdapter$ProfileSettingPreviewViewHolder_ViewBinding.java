/*
 * Ties a profile-setting preview holder's five view fields to views in its inflated row and
 * releases them later. The constructor looks each id up under the source view and assigns it to
 * the matching field. unbind drops the holder reference and then nulls the same fields.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProfileQuestionsPreviewGridAdapter$ProfileSettingPreviewViewHolder_ViewBinding implements Unbinder {
  private ProfileQuestionsPreviewGridAdapter.ProfileSettingPreviewViewHolder target;

  public ProfileQuestionsPreviewGridAdapter$ProfileSettingPreviewViewHolder_ViewBinding(ProfileQuestionsPreviewGridAdapter.ProfileSettingPreviewViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name appears in that error.
    target.ivSettingImage = Utils.findRequiredViewAsType(source, R.id.iv_setting_image, "field 'ivSettingImage'", ImageView.class);
    target.tvSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_title, "field 'tvSettingTitle'", TextView.class);
    target.tvSettingAnswers = Utils.findRequiredViewAsType(source, R.id.tv_setting_answers, "field 'tvSettingAnswers'", TextView.class);
    target.bComplete = Utils.findRequiredViewAsType(source, R.id.b_complete, "field 'bComplete'", Button.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileQuestionsPreviewGridAdapter.ProfileSettingPreviewViewHolder target = this.target;
    // Because the target is cleared here, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSettingImage = null;
    target.tvSettingTitle = null;
    target.tvSettingAnswers = null;
    target.bComplete = null;
    target.llContainer = null;
  }
}
