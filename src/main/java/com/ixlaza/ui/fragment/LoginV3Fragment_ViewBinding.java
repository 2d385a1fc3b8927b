/*
 * Connects LoginV3Fragment's annotated fields to views in its inflated layout and routes their
 * events back to it. The constructor runs when the fragment calls ButterKnife.bind. It looks up
 * each view by id and stores it in the matching fragment field. It also attaches debounced click
 * listeners that call onViewClicked and check-change listeners that call onCheckChanged. Views
 * that carry listeners are also kept here so that unbind can detach them; unbind clears every
 * field and listener and can run only once per binding.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlaza.R;

public class LoginV3Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private LoginV3Fragment target;

  /**
   * These five fields each keep a view that was given a listener, so unbind can remove it. In
   * order they hold the submit button, the back button, the forgot-password label, the terms box
   * and the privacy box.
   */
  private View view7f0a00ef;

  private View view7f0a0493;

  private View view7f0a0a7e;

  private View view7f0a016c;

  private View view7f0a016b;

  public LoginV3Fragment_ViewBinding(final LoginV3Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the quoted field in the message. A layout change that drops a view therefore
    // fails at bind time rather than later.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_firstname, "field 'etFirstName'", TextInputEditText.class);
    target.tilFirstName = Utils.findRequiredViewAsType(source, R.id.til_firstname, "field 'tilFirstName'", TextInputLayout.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_lastname, "field 'etLastName'", TextInputEditText.class);
    target.tilLastName = Utils.findRequiredViewAsType(source, R.id.til_lastname, "field 'tilLastName'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", TextInputEditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    // Views with a handler are first found untyped, so the same view can be cast into its field
    // and also given the listener. The error string names both the field and the method.
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'bSubmit' and method 'onViewClicked'");
    target.bSubmit = Utils.castView(view, R.id.b_submit, "field 'bSubmit'", TextView.class);
    view7f0a00ef = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has moved past the
    // one just handled, so a double tap does not submit twice. doClick passes on the tapped view,
    // and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a0493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_pass, "field 'forgotPass' and method 'onViewClicked'");
    target.forgotPass = Utils.castView(view, R.id.tv_forgot_pass, "field 'forgotPass'", TextView.class);
    view7f0a0a7e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.termsContainer = Utils.findRequiredViewAsType(source, R.id.ll_terms_container, "field 'termsContainer'", LinearLayout.class);
    target.privacyPolicyContainer = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy_container, "field 'privacyPolicyContainer'", LinearLayout.class);
    target.emailPermissionContainer = Utils.findRequiredViewAsType(source, R.id.ll_email_permission_container, "field 'emailPermissionContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_agree_terms, "field 'agreeTermsCheckbox' and method 'onCheckChanged'");
    target.agreeTermsCheckbox = Utils.castView(view, R.id.cb_agree_terms, "field 'agreeTermsCheckbox'", CheckBox.class);
    view7f0a016c = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // castParam converts the CompoundButton to the CheckBox type that onCheckChanged declares;
        // the name strings are only used in the error raised if the cast fails. The checked flag
        // is not passed on, because checkIsButtonReady reads both boxes itself.
        target.onCheckChanged(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChanged", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agree_privacy_policy, "field 'agreePrivacyPolicyCheckbox' and method 'onCheckChanged'");
    target.agreePrivacyPolicyCheckbox = Utils.castView(view, R.id.cb_agree_privacy_policy, "field 'agreePrivacyPolicyCheckbox'", CheckBox.class);
    view7f0a016b = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckChanged(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChanged", 0, CheckBox.class));
      }
    });
    // The email-permission box gets no listener, so changing it never calls onCheckChanged.
    target.agreeEmailPermissionsCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_agree_email_permission, "field 'agreeEmailPermissionsCheckbox'", CheckBox.class);
    target.termsTextView = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'termsTextView'", TextView.class);
    target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'privacyPolicyTextView'", TextView.class);
    target.emailPermissionTextView = Utils.findRequiredViewAsType(source, R.id.tv_email_permission, "field 'emailPermissionTextView'", TextView.class);
    target.tvUSATermsServiceInformation = Utils.findRequiredViewAsType(source, R.id.tv_usa_terms_service_information, "field 'tvUSATermsServiceInformation'", TextView.class);
    target.tvPasswordWarning = Utils.findRequiredViewAsType(source, R.id.tv_password_warning, "field 'tvPasswordWarning'", TextView.class);
    target.pbOnboardingPercentage = Utils.findRequiredViewAsType(source, R.id.pb_onboarding_percentage, "field 'pbOnboardingPercentage'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoginV3Fragment target = this.target;
    // A second call hits this exception, because target is set to null just below before anything
    // else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding on to the destroyed view hierarchy.
    target.etFirstName = null;
    target.tilFirstName = null;
    target.etLastName = null;
    target.tilLastName = null;
    target.etEmail = null;
    target.tilEmail = null;
    target.etPassword = null;
    target.tilPassword = null;
    target.bSubmit = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.forgotPass = null;
    target.termsContainer = null;
    target.privacyPolicyContainer = null;
    target.emailPermissionContainer = null;
    target.agreeTermsCheckbox = null;
    target.agreePrivacyPolicyCheckbox = null;
    target.agreeEmailPermissionsCheckbox = null;
    target.termsTextView = null;
    target.privacyPolicyTextView = null;
    target.emailPermissionTextView = null;
    target.tvUSATermsServiceInformation = null;
    target.tvPasswordWarning = null;
    target.pbOnboardingPercentage = null;

    // Removing the listeners drops their hold on the fragment, which they reached through target.
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;
    view7f0a0493.setOnClickListener(null);
    view7f0a0493 = null;
    view7f0a0a7e.setOnClickListener(null);
    view7f0a0a7e = null;
    ((CompoundButton) view7f0a016c).setOnCheckedChangeListener(null);
    view7f0a016c = null;
    ((CompoundButton) view7f0a016b).setOnCheckedChangeListener(null);
    view7f0a016b = null;
  }
}
