/*
 * Fills the four view fields of a SocialContentViewHolders from views found by id in source, and
 * unbind sets them back to null; unbind works once, then throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class InterestsGridAdapter$SocialContentViewHolders_ViewBinding implements Unbinder {
  private InterestsGridAdapter.SocialContentViewHolders target;

  public InterestsGridAdapter$SocialContentViewHolders_ViewBinding(
      InterestsGridAdapter.SocialContentViewHolders target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or, for the typed ones, if the view has
    // another class; the quoted text names the field in that error.
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.fl_selected, "field 'selectedLayout'", FrameLayout.class);
    target.interestImage = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'interestImage'", ImageView.class);
    target.interestName = Utils.findRequiredViewAsType(source, R.id.tv_interest_name, "field 'interestName'", TextView.class);
    target.deactiveOpacity = Utils.findRequiredView(source, R.id.v_deactive_opacity, "field 'deactiveOpacity'");
  }

  @Override
  public void unbind() {
    InterestsGridAdapter.SocialContentViewHolders target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedLayout = null;
    target.interestImage = null;
    target.interestName = null;
    target.deactiveOpacity = null;
  }
}
