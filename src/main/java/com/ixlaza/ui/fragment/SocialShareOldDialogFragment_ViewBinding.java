/*
 * Connects the share dialog's layout to its fragment: each view is looked up by id, cast and
 * stored in the matching field, and user input is forwarded to the fragment's handlers. Clicks on
 * submit, the photo and the close icon go through debouncing listeners, the switch reports checked
 * changes and the caption reports each text change. unbind reverses this by nulling the fields and
 * detaching every listener, and it may run only once.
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

public class SocialShareOldDialogFragment_ViewBinding implements Unbinder {
  private SocialShareOldDialogFragment target;

  /**
   * Views kept only so that unbind can detach their listeners.
   */
  private View submitClickView;

  private View twitterSwitchClickView;

  private View textForShareClickView;

  /**
   * The same watcher instance is needed to remove it later.
   */
  private TextWatcher textForShareWatcher;

  private View uploadPhotoClickView;

  private View closeClickView;

  public SocialShareOldDialogFragment_ViewBinding(final SocialShareOldDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the layout lacks this id, so the layout and the
    // fields must change together.
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'submit' and method 'submitClicked'");
    target.submit = Utils.castView(view, R.id.b_submit, "field 'submit'", Button.class);
    submitClickView = view;
    // Debounced so that a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClicked();
      }
    });
    target.shareSocialRootContainer = Utils.findRequiredView(source, R.id.ll_share_social, "field 'shareSocialRootContainer'");
    view = Utils.findRequiredView(source, R.id.sw_twitter, "field 'twitterSwitch' and method 'checked_change'");
    target.twitterSwitch = Utils.castView(view, R.id.sw_twitter, "field 'twitterSwitch'", Switch.class);
    twitterSwitchClickView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checked_change();
      }
    });
    target.twitterSelectionContainer = Utils.findRequiredView(source, R.id.rl_twitter_selection, "field 'twitterSelectionContainer'");
    view = Utils.findRequiredView(source, R.id.et_share_text, "field 'textForShare' and method 'et_share_text'");
    target.textForShare = Utils.castView(view, R.id.et_share_text, "field 'textForShare'", EditText.class);
    textForShareClickView = view;
    // Only onTextChanged forwards, so et_share_text runs on each edit, including text set from
    // code such as the restored caption.
    textForShareWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.et_share_text();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(textForShareWatcher);
    target.maxCharLabel = Utils.findRequiredViewAsType(source, R.id.tv_max_char, "field 'maxCharLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_photo, "field 'uploadPhotoImageButton' and method 'selectPhotoClicked'");
    target.uploadPhotoImageButton = Utils.castView(view, R.id.iv_upload_photo, "field 'uploadPhotoImageButton'", ImageView.class);
    uploadPhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhotoClicked();
      }
    });
    target.shareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'shareTitle'", TextView.class);
    // The close icon has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_cross, "method 'closeClicked'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SocialShareOldDialogFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.shareSocialRootContainer = null;
    target.twitterSwitch = null;
    target.twitterSelectionContainer = null;
    target.textForShare = null;
    target.maxCharLabel = null;
    target.uploadPhotoImageButton = null;
    target.shareTitle = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;
    ((CompoundButton) twitterSwitchClickView).setOnCheckedChangeListener(null);
    twitterSwitchClickView = null;
    ((TextView) textForShareClickView).removeTextChangedListener(textForShareWatcher);
    textForShareWatcher = null;
    textForShareClickView = null;
    uploadPhotoClickView.setOnClickListener(null);
    uploadPhotoClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
