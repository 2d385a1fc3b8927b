/*
 * Binds the activity's views: it looks up each required view by id into the activity's fields,
 * routes both switches' checked changes and debounced submit clicks to the activity's handlers,
 * and undoes all of this in unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SubmitContestPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind clears it.
   */
  private SubmitContestPhotoActivity target;

  /**
   * The listener-bearing views are kept so unbind can detach their listeners.
   */
  private View facebookSwitchViewId;
  private View twitterSwitchViewId;
  private View submitButtonViewId;

  public SubmitContestPhotoActivity_ViewBinding(SubmitContestPhotoActivity target) {
    // The window's decor view is the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitContestPhotoActivity_ViewBinding(final SubmitContestPhotoActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.ivCaption = Utils.findRequiredViewAsType(source, R.id.iv_caption, "field 'ivCaption'", ImageView.class);
    target.etCaption = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'etCaption'", EditText.class);
    target.activityAddAcaption = Utils.findRequiredViewAsType(source, R.id.activity_add_acaption, "field 'activityAddAcaption'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sw_facebook, "field 'facebookSwitch' and method 'onFacebookCheckedChanged'");
    target.facebookSwitch = Utils.castView(view, R.id.sw_facebook, "field 'facebookSwitch'", Switch.class);
    facebookSwitchViewId = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The handler ignores the listener's arguments and reads the switch state itself.
        target.onFacebookCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_twitter, "field 'twitterSwitch' and method 'onTwitterCheckedChanged'");
    target.twitterSwitch = Utils.castView(view, R.id.sw_twitter, "field 'twitterSwitch'", Switch.class);
    twitterSwitchViewId = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTwitterCheckedChanged();
      }
    });
    target.facebookSelectionContainer = Utils.findRequiredView(source, R.id.rl_facebook_selection, "field 'facebookSelectionContainer'");
    target.twitterSelectionContainer = Utils.findRequiredView(source, R.id.rl_twitter_selection, "field 'twitterSelectionContainer'");
    target.tvTwitterText = Utils.findRequiredViewAsType(source, R.id.tv_twitter_text, "field 'tvTwitterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_photo, "field 'submitButton' and method 'onSubmitClicked'");
    target.submitButton = Utils.castView(view, R.id.submit_photo, "field 'submitButton'", Button.class);
    submitButtonViewId = view;
    // The debouncing listener collapses rapid repeated taps into one submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubmitContestPhotoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.ivCaption = null;
    target.etCaption = null;
    target.activityAddAcaption = null;
    target.facebookSwitch = null;
    target.twitterSwitch = null;
    target.facebookSelectionContainer = null;
    target.twitterSelectionContainer = null;
    target.tvTwitterText = null;
    target.submitButton = null;

    ((CompoundButton) facebookSwitchViewId).setOnCheckedChangeListener(null);
    facebookSwitchViewId = null;
    ((CompoundButton) twitterSwitchViewId).setOnCheckedChangeListener(null);
    twitterSwitchViewId = null;
    // The listeners are removed before the saved views are dropped, so none can call into the
    // activity after unbinding.
    submitButtonViewId.setOnClickListener(null);
    submitButtonViewId = null;
  }
}
