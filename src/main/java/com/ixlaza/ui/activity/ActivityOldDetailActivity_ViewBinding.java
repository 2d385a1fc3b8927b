/*
 * Performs the same binding as for ActivityDetailActivity on ActivityOldDetailActivity: the
 * iv_cross icon, tv_congrats, tv_points and fl_anim_container land in the activity's fields, and a
 * debounced click on the icon calls onCrossButtonClicked. Only the icon is kept in a field, since
 * it is the one view whose listener unbind has to remove.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityOldDetailActivity_ViewBinding implements Unbinder {
  private ActivityOldDetailActivity target;

  private View view7f0a04bd;

  public ActivityOldDetailActivity_ViewBinding(ActivityOldDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOldDetailActivity_ViewBinding(final ActivityOldDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException at bind time if iv_cross is missing or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_cross, "field 'crossButton' and method 'onCrossButtonClicked'");
    target.crossButton = Utils.castView(view, R.id.iv_cross, "field 'crossButton'", ImageView.class);
    view7f0a04bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCrossButtonClicked();
      }
    });
    target.congratsText = Utils.findRequiredViewAsType(source, R.id.tv_congrats, "field 'congratsText'", TextView.class);
    target.pointsText = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'pointsText'", TextView.class);
    target.animContainer = Utils.findRequiredViewAsType(source, R.id.fl_anim_container, "field 'animContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActivityOldDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crossButton = null;
    target.congratsText = null;
    target.pointsText = null;
    target.animContainer = null;

    // Detaching the listener releases the icon's hold on target through the anonymous listener.
    view7f0a04bd.setOnClickListener(null);
    view7f0a04bd = null;
  }
}
