/*
 * Butter Knife binder that finds four required views in the inflated follow layout and assigns
 * them, with type checks, to the fragment's name, description, submit and topImage fields.
 * unbind() nulls those same fields once and throws on a second call. The submit click handler is
 * set up in the fragment itself, so this binder attaches no listeners.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityUserFollowFragmentOld_ViewBinding implements Unbinder {
  private ActivityUserFollowFragmentOld target;

  public ActivityUserFollowFragmentOld_ViewBinding(ActivityUserFollowFragmentOld target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", WebView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submit'", Button.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'topImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityUserFollowFragmentOld target = this.target;
    // Setting this.target to null before clearing the fields is what makes a repeated unbind throw
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
    target.submit = null;
    target.topImage = null;
  }
}
