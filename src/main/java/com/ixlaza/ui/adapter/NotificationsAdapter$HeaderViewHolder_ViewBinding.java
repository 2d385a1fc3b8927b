/*
 * Binds a header row's day label to its view in the inflated layout, and clears it again on
 * unbind. ButterKnife.bind on a HeaderViewHolder is what creates this binding.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class NotificationsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.HeaderViewHolder target;

  public NotificationsAdapter$HeaderViewHolder_ViewBinding(NotificationsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvDayText = Utils.findRequiredViewAsType(source, R.id.tv_day_text, "field 'tvDayText'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.HeaderViewHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than silently repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayText = null;
  }
}
