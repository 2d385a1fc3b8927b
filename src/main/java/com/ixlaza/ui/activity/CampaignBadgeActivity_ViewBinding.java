/*
 * Looks up the badge activity's list, congratulations text, animation image and overlay container
 * under the given root and stores them in the activity's fields. unbind clears them and the target
 * reference, and throws if called a second time.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignBadgeActivity_ViewBinding implements Unbinder {
  private CampaignBadgeActivity target;

  /**
   * Takes the window's decor view as root, so the content view must already be set, as onCreate
   * does before binding.
   */
  public CampaignBadgeActivity_ViewBinding(CampaignBadgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CampaignBadgeActivity_ViewBinding(CampaignBadgeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.badgeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'badgeRecyclerView'", RecyclerView.class);
    target.congratsText = Utils.findRequiredViewAsType(source, R.id.tv_congrats, "field 'congratsText'", TextView.class);
    target.animImage = Utils.findRequiredViewAsType(source, R.id.iv_anim_image, "field 'animImage'", ImageView.class);
    target.animContainer = Utils.findRequiredViewAsType(source, R.id.fl_anim_container, "field 'animContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CampaignBadgeActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.badgeRecyclerView = null;
    target.congratsText = null;
    target.animImage = null;
    target.animContainer = null;
  }
}
