/*
 * Connects an ActivitySubmitSocialShareFragment to its inflated layout. The constructor finds each
 * required view under the source view, stores it in one of the fragment's fields, and attaches
 * listeners that pass clicks, switch toggles and text edits to the fragment's handler methods.
 * Each view that gets a listener is also kept in a field here, so unbind can detach that exact
 * listener later. unbind clears the fragment's view fields and those listeners, and a binding can
 * be unbound only once after it is constructed.
 */
package com.ixlaza.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivitySubmitSocialShareFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind sets it back to null, so a null
   * value means the bindings are already cleared.
   */
  private ActivitySubmitSocialShareFragment target;

  /**
   * This field and the other View fields below hold only the views that carry listeners, so unbind
   * can remove those listeners. Views that are bound without a listener are stored only on the
   * fragment.
   */
  private View view7f0a0079;

  private View view7f0a007b;

  private View view7f0a019e;

  private View view7f0a01a0;

  private View view7f0a013e;

  /**
   * The watcher instance is kept because removeTextChangedListener removes only the same object
   * that was added. A newly created watcher would leave the original attached.
   */
  private TextWatcher view7f0a0003TextWatcher;

  private View view7f0a0003;

  private View view7f0a01b1;

  /**
   * Utils.findRequiredView throws when an id is not present under source. castView throws when the
   * view is not of the given class. The quoted strings name the field and method, and appear only
   * in that failure message.
   */
  public ActivitySubmitSocialShareFragment_ViewBinding(final ActivitySubmitSocialShareFragment target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a fragment field and a listener. It is copied into a
    // view7f0a field before the next lookup overwrites it.
    View view;
    target.connectSocialRootContainer = Utils.findRequiredView(source, R.id.ll_connect_social, "field 'connectSocialRootContainer'");
    target.shareSocialRootContainer = Utils.findRequiredView(source, R.id.ll_share_social, "field 'shareSocialRootContainer'");
    view = Utils.findRequiredView(source, R.id.btn_connect_fb, "field 'connectFb' and method 'onFacebookConnectClicked'");
    target.connectFb = Utils.castView(view, R.id.btn_connect_fb, "field 'connectFb'", Button.class);
    view7f0a0079 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap normally reaches
    // onFacebookConnectClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookConnectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect_twitter, "field 'connectTwitter' and method 'onTwitterConnectClicked'");
    target.connectTwitter = Utils.castView(view, R.id.btn_connect_twitter, "field 'connectTwitter'", Button.class);
    view7f0a007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterConnectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_facebook, "field 'facebookSwitch' and method 'facebookCheckedChanged'");
    target.facebookSwitch = Utils.castView(view, R.id.sw_facebook, "field 'facebookSwitch'", Switch.class);
    view7f0a019e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // The button and new checked state are dropped, so facebookCheckedChanged must read
      // facebookSwitch itself to learn whether it is on. Android also fires this when setChecked
      // changes the state from code.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.facebookCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_twitter, "field 'twitterSwitch' and method 'twitterCheckedChanged'");
    target.twitterSwitch = Utils.castView(view, R.id.sw_twitter, "field 'twitterSwitch'", Switch.class);
    view7f0a01a0 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.twitterCheckedChanged();
      }
    });
    target.facebookSelectionContainer = Utils.findRequiredView(source, R.id.rl_facebook_selection, "field 'facebookSelectionContainer'");
    target.twitterSelectionContainer = Utils.findRequiredView(source, R.id.rl_twitter_selection, "field 'twitterSelectionContainer'");
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'addPhotoImage' and method 'addPhotoClicked'");
    target.addPhotoImage = Utils.castView(view, R.id.iv_add_photo, "field 'addPhotoImage'", ImageView.class);
    view7f0a013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotoClicked();
      }
    });
    target.editedImage = Utils.findRequiredViewAsType(source, R.id.iv_image_edited, "field 'editedImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_share_text, "field 'textForShare' and method 'shareTextChanged'");
    target.textForShare = Utils.castView(view, R.id.et_share_text, "field 'textForShare'", EditText.class);
    view7f0a0003 = view;
    // Only onTextChanged passes the event on. It runs on every edit, including setText on the
    // field, so shareTextChanged must read textForShare to get the current content.
    view7f0a0003TextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.shareTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0003TextWatcher);
    target.maxCharLabel = Utils.findRequiredViewAsType(source, R.id.tv_max_char, "field 'maxCharLabel'", TextView.class);
    target.requiredTagsLabel = Utils.findRequiredViewAsType(source, R.id.tv_required_tags, "field 'requiredTagsLabel'", TextView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'titleLabel'", TextView.class);
    target.photoRequiredContainer = Utils.findRequiredView(source, R.id.rl_photo_required, "field 'photoRequiredContainer'");
    target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_generic_share, "field 'topImage'", ImageView.class);
    // The click calls a fragment method that has the same name as the view id, iv_upload_photo.
    view = Utils.findRequiredView(source, R.id.iv_upload_photo, "field 'uploadPhotoImageButton' and method 'iv_upload_photo'");
    target.uploadPhotoImageButton = Utils.castView(view, R.id.iv_upload_photo, "field 'uploadPhotoImageButton'", ImageView.class);
    view7f0a01b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_upload_photo();
      }
    });
    target.facebookLock = Utils.findRequiredViewAsType(source, R.id.iv_facebook_lock, "field 'facebookLock'", ImageView.class);
    target.twitterLock = Utils.findRequiredViewAsType(source, R.id.iv_twitter_lock, "field 'twitterLock'", ImageView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'scrollContainer'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ActivitySubmitSocialShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectSocialRootContainer = null;
    target.shareSocialRootContainer = null;
    target.connectFb = null;
    target.connectTwitter = null;
    target.facebookSwitch = null;
    target.twitterSwitch = null;
    target.facebookSelectionContainer = null;
    target.twitterSelectionContainer = null;
    target.addPhotoImage = null;
    target.editedImage = null;
    target.textForShare = null;
    target.maxCharLabel = null;
    target.requiredTagsLabel = null;
    target.titleLabel = null;
    target.photoRequiredContainer = null;
    target.topImage = null;
    target.uploadPhotoImageButton = null;
    target.facebookLock = null;
    target.twitterLock = null;
    target.scrollContainer = null;

    // Detaching each listener stops the views from holding the anonymous listeners, which
    // reference the fragment, after the bindings are cleared.
    view7f0a0079.setOnClickListener(null);
    view7f0a0079 = null;
    view7f0a007b.setOnClickListener(null);
    view7f0a007b = null;
    ((CompoundButton) view7f0a019e).setOnCheckedChangeListener(null);
    view7f0a019e = null;
    ((CompoundButton) view7f0a01a0).setOnCheckedChangeListener(null);
    view7f0a01a0 = null;
    view7f0a013e.setOnClickListener(null);
    view7f0a013e = null;
    ((TextView) view7f0a0003).removeTextChangedListener(view7f0a0003TextWatcher);
    view7f0a0003TextWatcher = null;
    view7f0a0003 = null;
    view7f0a01b1.setOnClickListener(null);
    view7f0a01b1 = null;
  }
}
