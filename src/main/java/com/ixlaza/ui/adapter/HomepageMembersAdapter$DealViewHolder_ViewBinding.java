/*
 * Wires the member card's views into a HomepageMembersAdapter.DealViewHolder and releases them
 * again. The constructor looks up each view in the inflated item layout by its resource id. It
 * stores the view, cast to the expected widget type, in the holder's matching field, and unbind
 * later nulls those same fields. The stored target also records whether the bindings are live: it
 * is set on construction and cleared by the first unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

import me.grantland.widget.AutofitTextView;

public class HomepageMembersAdapter$DealViewHolder_ViewBinding implements Unbinder {
  private HomepageMembersAdapter.DealViewHolder target;

  public HomepageMembersAdapter$DealViewHolder_ViewBinding(HomepageMembersAdapter.DealViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the source layout or its view has
    // another type, and names the quoted field in the error, so the layout must contain all nine
    // ids.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.cv_root_container, "field 'rootContainer'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    target.memberPhoto = Utils.findRequiredViewAsType(source, R.id.iv_member_photo, "field 'memberPhoto'", ImageView.class);
    target.tvMemberShortName = Utils.findRequiredViewAsType(source, R.id.tv_member_shortname, "field 'tvMemberShortName'", AutofitTextView.class);
    target.ivStaff = Utils.findRequiredViewAsType(source, R.id.iv_staff, "field 'ivStaff'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", AutofitTextView.class);
    target.tvFriendFromSocial = Utils.findRequiredViewAsType(source, R.id.tv_friend_from_social, "field 'tvFriendFromSocial'", TextView.class);
    target.bFollow = Utils.findRequiredViewAsType(source, R.id.b_follow, "field 'bFollow'", Button.class);
    target.ivCross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'ivCross'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomepageMembersAdapter.DealViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first one already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.container = null;
    target.memberPhoto = null;
    target.tvMemberShortName = null;
    target.ivStaff = null;
    target.tvUsername = null;
    target.tvFriendFromSocial = null;
    target.bFollow = null;
    target.ivCross = null;
  }
}
