/*
 * Finds each view of a notification row inside the inflated layout, stores it in the matching
 * MessageViewHolder field, and nulls those fields on unbind. The holder's own constructor attaches
 * click listeners to several of these fields right after binding, so this constructor has to
 * finish first.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class NotificationsAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.MessageViewHolder target;

  public NotificationsAdapter$MessageViewHolder_ViewBinding(
      NotificationsAdapter.MessageViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the layout lacks the id or holds a
    // view of another type. A layout change therefore shows up here at bind time rather than as a
    // null later.
    target.ivMessageImage = Utils.findRequiredViewAsType(source, R.id.iv_message_image, "field 'ivMessageImage'", ImageView.class);
    target.tvMessageDetail = Utils.findRequiredViewAsType(source, R.id.tv_message_detail, "field 'tvMessageDetail'", TextView.class);
    target.simpleNotifContainer = Utils.findRequiredViewAsType(source, R.id.rl_simple_notif_container, "field 'simpleNotifContainer'", RelativeLayout.class);
    target.ivBigImage = Utils.findRequiredViewAsType(source, R.id.iv_big_image, "field 'ivBigImage'", ImageView.class);
    target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress_text, "field 'tvProgressText'", TextView.class);
    target.pbOnboardingPercentage = Utils.findRequiredViewAsType(source, R.id.pb_onboarding_percentage, "field 'pbOnboardingPercentage'", ProgressBar.class);
    target.llOnboardingProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_onboarding_progress_container, "field 'llOnboardingProgressContainer'", LinearLayout.class);
    target.tvButtonNotifTitle = Utils.findRequiredViewAsType(source, R.id.tv_button_notif_title, "field 'tvButtonNotifTitle'", TextView.class);
    target.tvButtonNotifDescription = Utils.findRequiredViewAsType(source, R.id.tv_button_notif_description, "field 'tvButtonNotifDescription'", TextView.class);
    target.bNotifButton = Utils.findRequiredViewAsType(source, R.id.b_notif_button, "field 'bNotifButton'", Button.class);
    target.llNotifWithButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_notif_with_button_container, "field 'llNotifWithButtonContainer'", LinearLayout.class);
    // The gradient overlay is kept as a plain View, so only its presence is checked, not its type.
    target.imageGradient = Utils.findRequiredView(source, R.id.v_gradient, "field 'imageGradient'");
  }

  @Override
  public void unbind() {
    NotificationsAdapter.MessageViewHolder target = this.target;
    // Clearing target before the fields means any later unbind call throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the row's views, so the holder must not touch its views after
    // this.
    target.ivMessageImage = null;
    target.tvMessageDetail = null;
    target.simpleNotifContainer = null;
    target.ivBigImage = null;
    target.tvProgressText = null;
    target.pbOnboardingPercentage = null;
    target.llOnboardingProgressContainer = null;
    target.tvButtonNotifTitle = null;
    target.tvButtonNotifDescription = null;
    target.bNotifButton = null;
    target.llNotifWithButtonContainer = null;
    target.imageGradient = null;
  }
}
