/*
 * Connects AddACaptionActivity to its layout. The constructor looks up each view under a root,
 * stores it in the activity's fields, and routes clicks on the photo frame and the submit button
 * to addPhoto and submitCaption. unbind reverses this by clearing the fields and the two click
 * listeners, and it can run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AddACaptionActivity_ViewBinding implements Unbinder {
  private AddACaptionActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view7f0a008e;

  private View view7f0a0927;

  public AddACaptionActivity_ViewBinding(AddACaptionActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddACaptionActivity_ViewBinding(final AddACaptionActivity target, View source) {
    this.target = target;

    View view;
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_brand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tv_product_brand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addPhoto, "field 'addPhoto' and method 'addPhoto'");
    target.addPhoto = Utils.castView(view, R.id.addPhoto, "field 'addPhoto'", FrameLayout.class);
    view7f0a008e = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap on the photo frame opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addPhoto();
      }
    });
    target.et_caption = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'et_caption'", EditText.class);
    target.tv_placeholder = Utils.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'tv_placeholder'", TextView.class);
    target.iv_caption = Utils.findRequiredViewAsType(source, R.id.iv_caption, "field 'iv_caption'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_caption, "field 'submit' and method 'submitCaption'");
    target.submit = Utils.castView(view, R.id.submit_caption, "field 'submit'", Button.class);
    view7f0a0927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitCaption();
      }
    });
  }

  @Override
  public void unbind() {
    AddACaptionActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_product = null;
    target.tv_product_name = null;
    target.tv_product_brand = null;
    target.addPhoto = null;
    target.et_caption = null;
    target.tv_placeholder = null;
    target.iv_caption = null;
    target.submit = null;

    view7f0a008e.setOnClickListener(null);
    view7f0a008e = null;
    view7f0a0927.setOnClickListener(null);
    view7f0a0927 = null;
  }
}
