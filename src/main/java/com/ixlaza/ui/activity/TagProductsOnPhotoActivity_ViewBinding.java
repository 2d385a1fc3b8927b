/*
 * Binds the view fields of TagProductsOnPhotoActivity to views found by id under a root view, and
 * routes clicks on the next button to onNextClicked. unbind clears these fields and the click
 * listener, and may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class TagProductsOnPhotoActivity_ViewBinding implements Unbinder {
  private TagProductsOnPhotoActivity target;

  /**
   * Holds the next button so unbind can remove its click listener.
   */
  private View view7f0a00da;

  public TagProductsOnPhotoActivity_ViewBinding(TagProductsOnPhotoActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public TagProductsOnPhotoActivity_ViewBinding(final TagProductsOnPhotoActivity target,
      View source) {
    this.target = target;

    View view;
    // If an id is missing or its view has another type, the lookup throws, and the message names
    // the field.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.container_photo = Utils.findRequiredViewAsType(source, R.id.container_photo, "field 'container_photo'", RelativeLayout.class);
    target.container_tag = Utils.findRequiredViewAsType(source, R.id.container_tag, "field 'container_tag'", RelativeLayout.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.b_next, "field 'nextButton' and method 'onNextClicked'");
    target.nextButton = Utils.castView(view, R.id.b_next, "field 'nextButton'", Button.class);
    view7f0a00da = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not call onNextClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    target.tutorialText = Utils.findRequiredViewAsType(source, R.id.tv_tutorial, "field 'tutorialText'", TextView.class);
    target.tapAnimImage = Utils.findRequiredViewAsType(source, R.id.iv_tap_anim, "field 'tapAnimImage'", ImageView.class);
    target.tvAnyMoreToTag = Utils.findRequiredViewAsType(source, R.id.tv_any_more_to_tag, "field 'tvAnyMoreToTag'", TextView.class);
  }

  @Override
  public void unbind() {
    TagProductsOnPhotoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;
    target.container_photo = null;
    target.container_tag = null;
    target.rvProducts = null;
    target.nextButton = null;
    target.tutorialText = null;
    target.tapAnimImage = null;
    target.tvAnyMoreToTag = null;

    // The listener is removed from the button before the reference to it is dropped.
    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
  }
}
