/*
 * Binds the fragment's view fields to the inflated layout, wires four click handlers and later
 * releases them. The constructor looks up each required view by id and casts it to its field type.
 * For the add-photo, submit, connect and copy views it also keeps the view and installs a
 * DebouncingOnClickListener that calls the matching fragment method. unbind() nulls every bound
 * field and removes the four listeners; a second call throws IllegalStateException.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

/**
 * The fragment keeps the returned instance as its Unbinder, stored in baseUnbinder in
 * onCreateView.
 */
public class ActivityInstagramShareFragmentOld_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind clears it and uses the null value to detect a repeated call.
   */
  private ActivityInstagramShareFragmentOld target;

  /**
   * Clickable views are kept so unbind can detach their listeners after the fragment's fields are
   * cleared.
   */
  private View viewAddPhoto;

  private View viewSubmit;

  private View viewConnectInsta;

  private View viewCopyToClipboard;

  /**
   * Every lookup is required. A missing id, or a view that cannot be cast to the field's type,
   * throws an exception naming the field.
   */
  public ActivityInstagramShareFragmentOld_ViewBinding(
      final ActivityInstagramShareFragmentOld target, View source) {
    this.target = target;

    // Shared local, reused for each view that gets both a field and a click listener.
    View view;
    target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tv_share_title'", TextView.class);
    target.descriptionSecondLine = Utils.findRequiredViewAsType(source, R.id.tv_description_second_line, "field 'descriptionSecondLine'", TextView.class);
    target.iv_pre_populated = Utils.findRequiredViewAsType(source, R.id.iv_photo_pre_populated, "field 'iv_pre_populated'", ImageView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.iv_image_container, "field 'imageContainer'", CardView.class);
    target.rl_not_pre_populated = Utils.findRequiredViewAsType(source, R.id.rl_not_pre_populated, "field 'rl_not_pre_populated'", RelativeLayout.class);
    // The description names both the field and the handler method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'iv_add_photo' and method 'iv_add_photo'");
    target.iv_add_photo = Utils.castView(view, R.id.iv_add_photo, "field 'iv_add_photo'", ImageView.class);
    viewAddPhoto = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_add_photo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btn_submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    // The same debouncing also applies when SubmitAnswerEvent calls performClick on this button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit();
      }
    });
    target.ll_clipboard = Utils.findRequiredViewAsType(source, R.id.ll_clipboard, "field 'll_clipboard'", LinearLayout.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.iv_image_edited = Utils.findRequiredViewAsType(source, R.id.iv_image_edited, "field 'iv_image_edited'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_connect_insta, "field 'btn_connect_insta' and method 'btn_connect_insta'");
    target.btn_connect_insta = Utils.castView(view, R.id.btn_connect_insta, "field 'btn_connect_insta'", Button.class);
    viewConnectInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_connect_insta();
      }
    });
    // These two fields are declared as plain View, so they need no cast.
    target.ll_connect_instagram = Utils.findRequiredView(source, R.id.ll_connect_instagram1, "field 'll_connect_instagram'");
    target.ll_share_details = Utils.findRequiredView(source, R.id.ll_share_details, "field 'll_share_details'");
    target.tv_copy_to_clipboard = Utils.findRequiredViewAsType(source, R.id.tv_copy_to_clipboard, "field 'tv_copy_to_clipboard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_copy_to_clipboard, "field 'rl_copy_to_clipboard' and method 'btn_copy_clipboard'");
    target.rl_copy_to_clipboard = Utils.castView(view, R.id.rl_copy_to_clipboard, "field 'rl_copy_to_clipboard'", RelativeLayout.class);
    viewCopyToClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_copy_clipboard();
      }
    });
    target.sv_details = Utils.findRequiredViewAsType(source, R.id.sv_details, "field 'sv_details'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_backend_description, "field 'description'", WebView.class);
    target.reasonContainer = Utils.findRequiredViewAsType(source, R.id.fl_reason_container, "field 'reasonContainer'", FrameLayout.class);
    target.failReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'failReason'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the fragment.
    ActivityInstagramShareFragmentOld target = this.target;
    // A second unbind finds the target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_share_title = null;
    target.descriptionSecondLine = null;
    target.iv_pre_populated = null;
    target.imageContainer = null;
    target.rl_not_pre_populated = null;
    target.iv_add_photo = null;
    target.btn_submit = null;
    target.ll_clipboard = null;
    target.tv_copy = null;
    target.iv_image_edited = null;
    target.btn_connect_insta = null;
    target.ll_connect_instagram = null;
    target.ll_share_details = null;
    target.tv_copy_to_clipboard = null;
    target.rl_copy_to_clipboard = null;
    target.sv_details = null;
    target.description = null;
    target.reasonContainer = null;
    target.failReason = null;

    // Removing the listeners stops these views from calling back into the fragment once it is
    // unbound.
    viewAddPhoto.setOnClickListener(null);
    viewAddPhoto = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewConnectInsta.setOnClickListener(null);
    viewConnectInsta = null;
    viewCopyToClipboard.setOnClickListener(null);
    viewCopyToClipboard = null;
  }
}
