/*
 * Connects BrandFollowSucceedActivity's annotated fields and its click handler to the views of its
 * layout, and undoes that in unbind. The constructor looks up each view by id under the given
 * root, stores it on the target and wires the OK button to okGotItClicked. unbind may run only
 * once, after which the target no longer holds the views.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BrandFollowSucceedActivity_ViewBinding implements Unbinder {
  private BrandFollowSucceedActivity target;

  private View view7f0a00dd;

  public BrandFollowSucceedActivity_ViewBinding(BrandFollowSucceedActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BrandFollowSucceedActivity_ViewBinding(final BrandFollowSucceedActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has a
    // different type, so layout ids and field types must stay in step.
    target.ivBrandImage = Utils.findRequiredViewAsType(source, R.id.iv_brand_image, "field 'ivBrandImage'", ImageView.class);
    target.tvFollowerCount = Utils.findRequiredViewAsType(source, R.id.tv_follower_count, "field 'tvFollowerCount'", TextView.class);
    target.tvNowFollowing = Utils.findRequiredViewAsType(source, R.id.tv_now_following, "field 'tvNowFollowing'", TextView.class);
    target.cvImageContainer = Utils.findRequiredViewAsType(source, R.id.cv_image_container, "field 'cvImageContainer'", CardView.class);
    view = Utils.findRequiredView(source, R.id.b_ok_got_it, "method 'okGotItClicked'");
    view7f0a00dd = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so one quick
    // double tap does not run okGotItClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okGotItClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BrandFollowSucceedActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBrandImage = null;
    target.tvFollowerCount = null;
    target.tvNowFollowing = null;
    target.cvImageContainer = null;

    // Removing the listener drops the button's reference to the activity held by the anonymous
    // listener.
    view7f0a00dd.setOnClickListener(null);
    view7f0a00dd = null;
  }
}
