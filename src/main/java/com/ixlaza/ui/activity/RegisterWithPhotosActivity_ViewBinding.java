/*
 * Connects RegisterWithPhotosActivity to its layout. The constructor finds each required view by
 * id, assigns it to the activity's field and attaches debouncing click listeners that call
 * actionButtonClicked and skipScreenClicked. unbind clears those fields and listeners again.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.CropperImageView;

public class RegisterWithPhotosActivity_ViewBinding implements Unbinder {
  private RegisterWithPhotosActivity target;

  /**
   * Kept so unbind can remove the click listeners from the same views they were set on.
   */
  private View view7f0900c3;

  private View view7f0908df;

  /**
   * Uses the window's decor view, so the activity's content view must already be set.
   */
  public RegisterWithPhotosActivity_ViewBinding(RegisterWithPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterWithPhotosActivity_ViewBinding(final RegisterWithPhotosActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout and the field types must stay in step.
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.iv_crop_cover_photo, "field 'cropImageView'", CropperImageView.class);
    target.profilePhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_profile_photo, "field 'profilePhoto'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'submit' and method 'actionButtonClicked'");
    target.submit = Utils.castView(view, R.id.b_submit, "field 'submit'", Button.class);
    view7f0900c3 = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before it re-enables
    // itself on the next main-thread pass, so a double tap cannot open the picker or start saving
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'skipButton' and method 'skipScreenClicked'");
    target.skipButton = Utils.castView(view, R.id.tv_skip, "field 'skipButton'", TextView.class);
    view7f0908df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipScreenClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterWithPhotosActivity target = this.target;
    // target is cleared first, so a second unbind throws. Clearing the fields stops the activity
    // from holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
    target.profilePhoto = null;
    target.title = null;
    target.description = null;
    target.submit = null;
    target.skipButton = null;

    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f0908df.setOnClickListener(null);
    view7f0908df = null;
  }
}
