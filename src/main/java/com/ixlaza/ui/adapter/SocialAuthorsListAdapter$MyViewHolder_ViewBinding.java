package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SocialAuthorsListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SocialAuthorsListAdapter.MyViewHolder target;

  public SocialAuthorsListAdapter$MyViewHolder_ViewBinding(SocialAuthorsListAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvUserShortName = Utils.findRequiredViewAsType(source, R.id.tv_user_short_name, "field 'tvUserShortName'", TextView.class);
    target.iv_profile_image = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
    target.llActionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_actions_container, "field 'llActionsContainer'", LinearLayout.class);
    target.bFollow = Utils.findRequiredViewAsType(source, R.id.b_follow, "field 'bFollow'", Button.class);
    target.bApprove = Utils.findRequiredViewAsType(source, R.id.b_approve, "field 'bApprove'", Button.class);
    target.bDelete = Utils.findRequiredViewAsType(source, R.id.b_delete, "field 'bDelete'", Button.class);
    target.ivOptions = Utils.findRequiredViewAsType(source, R.id.iv_options, "field 'ivOptions'", ImageView.class);
    target.ivFacebook = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'ivFacebook'", ImageView.class);
    target.ivTwitter = Utils.findRequiredViewAsType(source, R.id.iv_twitter, "field 'ivTwitter'", ImageView.class);
  }

  @Override
  public void unbind() {
    SocialAuthorsListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserShortName = null;
    target.iv_profile_image = null;
    target.tvUsername = null;
    target.tvUserLocation = null;
    target.llActionsContainer = null;
    target.bFollow = null;
    target.bApprove = null;
    target.bDelete = null;
    target.ivOptions = null;
    target.ivFacebook = null;
    target.ivTwitter = null;
  }
}
