/*
 * Binds the activity's iv_profile_user field to the view with that id, found under the window's
 * decor view or under a given root view, and sets the field to null again on unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignShareCommentsActivity_ViewBinding implements Unbinder {
  private CampaignShareCommentsActivity target;

  public CampaignShareCommentsActivity_ViewBinding(CampaignShareCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CampaignShareCommentsActivity_ViewBinding(CampaignShareCommentsActivity target,
      View source) {
    this.target = target;

    target.iv_profile_user = Utils.findRequiredViewAsType(source, R.id.iv_profile_user, "field 'iv_profile_user'", ImageView.class);
  }

  @Override
  public void unbind() {
    CampaignShareCommentsActivity target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_profile_user = null;
  }
}
