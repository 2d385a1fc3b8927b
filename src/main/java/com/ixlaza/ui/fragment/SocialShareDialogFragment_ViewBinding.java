/*
 * Connects the dialog's layout views to the fragment's fields and routes clicks, switch changes
 * and text changes to the fragment's handler methods; unbind undoes all of it. The constructor
 * looks up each view by id and fails with the quoted field and method description if a required
 * view is missing or has the wrong type. Each view that has a listener is kept, so unbind detaches
 * the same listener. unbind may run only once, because target is null afterwards.
 */
package com.ixlaza.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SocialShareDialogFragment_ViewBinding implements Unbinder {
  private SocialShareDialogFragment target;

  private View submitView;

  private View twitterSwitchView;

  private TextWatcher textForShareWatcher;

  private View textForShareView;

  private View uploadPhotoView;

  private View closeView;

  public SocialShareDialogFragment_ViewBinding(final SocialShareDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'submit' and method 'submitClicked'");
    target.submit = Utils.castView(view, R.id.b_submit, "field 'submit'", Button.class);
    submitView = view;
    // Clicks on submit go through DebouncingOnClickListener into submitClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClicked();
      }
    });
    target.shareSocialRootContainer = Utils.findRequiredView(source, R.id.ll_share_social, "field 'shareSocialRootContainer'");
    view = Utils.findRequiredView(source, R.id.sw_twitter, "field 'twitterSwitch' and method 'checked_change'");
    target.twitterSwitch = Utils.castView(view, R.id.sw_twitter, "field 'twitterSwitch'", Switch.class);
    twitterSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.checked_change();
      }
    });
    target.twitterSelectionContainer = Utils.findRequiredView(source, R.id.rl_twitter_selection, "field 'twitterSelectionContainer'");
    view = Utils.findRequiredView(source, R.id.et_share_text, "field 'textForShare' and method 'et_share_text'");
    target.textForShare = Utils.castView(view, R.id.et_share_text, "field 'textForShare'", EditText.class);
    textForShareView = view;
    // Only onTextChanged forwards to the fragment. The watcher is kept in a field so unbind
    // removes this exact instance.
    textForShareWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.et_share_text();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textForShareWatcher);
    target.maxCharLabel = Utils.findRequiredViewAsType(source, R.id.tv_max_char, "field 'maxCharLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_photo, "field 'uploadPhotoImageButton' and method 'selectPhotoClicked'");
    target.uploadPhotoImageButton = Utils.castView(view, R.id.iv_upload_photo, "field 'uploadPhotoImageButton'", ImageView.class);
    uploadPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPhotoClicked();
      }
    });
    // The close cross has no field, only a click handler. It is kept in closeView so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.iv_cross, "method 'closeClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SocialShareDialogFragment target = this.target;
    // A second call to unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so they no longer point at the released layout.
    target.submit = null;
    target.shareSocialRootContainer = null;
    target.twitterSwitch = null;
    target.twitterSelectionContainer = null;
    target.textForShare = null;
    target.maxCharLabel = null;
    target.uploadPhotoImageButton = null;

    submitView.setOnClickListener(null);
    submitView = null;
    ((CompoundButton) twitterSwitchView).setOnCheckedChangeListener(null);
    twitterSwitchView = null;
    ((TextView) textForShareView).removeTextChangedListener(textForShareWatcher);
    textForShareWatcher = null;
    textForShareView = null;
    uploadPhotoView.setOnClickListener(null);
    uploadPhotoView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
