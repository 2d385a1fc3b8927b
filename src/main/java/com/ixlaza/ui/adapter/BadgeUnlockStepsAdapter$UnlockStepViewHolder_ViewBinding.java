/*
 * Binds the two text views of BadgeUnlockStepsAdapter.UnlockStepViewHolder by id and clears them
 * again on unbind. The constructor fills the fields, and unbind resets them and may succeed only
 * once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BadgeUnlockStepsAdapter$UnlockStepViewHolder_ViewBinding implements
    Unbinder {

  private BadgeUnlockStepsAdapter.UnlockStepViewHolder target;

  public BadgeUnlockStepsAdapter$UnlockStepViewHolder_ViewBinding(
      BadgeUnlockStepsAdapter.UnlockStepViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description names the field in that error.
    target.tvStepIcon = Utils.findRequiredViewAsType(source, R.id.tv_step_icon, "field 'tvStepIcon'",
        TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    BadgeUnlockStepsAdapter.UnlockStepViewHolder target = this.target;
    if (target == null) {
      // A second unbind call fails here because target was set to null by the first.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvStepIcon = null;
    target.tvText = null;
  }
}
