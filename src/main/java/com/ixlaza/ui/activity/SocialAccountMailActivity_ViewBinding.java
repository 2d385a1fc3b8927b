/*
 * Connects the views of a SocialAccountMailActivity to its fields and routes check changes back to
 * it. The constructor looks up each view under the given source, which is the window's decor view
 * when only the activity is passed. It casts each view and stores it in the target. For the three
 * checkboxes it also keeps the view here and installs a listener that forwards the box to
 * onCheckChanged. unbind reverses this: it nulls every target field, detaches the three listeners
 * and drops the kept views.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

/**
 * Binds the @BindView fields and the @OnCheckedChanged method of SocialAccountMailActivity (layout fragment_social_account_mail).
 * findRequiredViewAsType throws if a view is missing or of another type.
 */
public class SocialAccountMailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here is how a second unbind call is detected.
   */
  private SocialAccountMailActivity target;

  /**
   * Kept only so unbind can remove the listener from the terms checkbox; the next two fields do
   * the same for the email and privacy boxes.
   */
  private View viewAgreeTerms;

  private View viewEmailPermission;

  private View viewPrivacyPolicy;

  public SocialAccountMailActivity_ViewBinding(SocialAccountMailActivity target) {
    // Searches the whole window's view tree, so the activity must have set its content view before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public SocialAccountMailActivity_ViewBinding(final SocialAccountMailActivity target, View source) {
    this.target = target;

    View view;
    // The three consent boxes call onCheckChanged, as its @OnCheckedChanged names them.
    view = Utils.findRequiredView(source, R.id.agreeTerms_checkBox, "field 'agreeTermsCheckbox' and method 'onCheckChanged'");
    // castView turns the found view into a CheckBox; the description string is used in its error
    // message when the view has another type.
    target.agreeTermsCheckbox = Utils.castView(view, R.id.agreeTerms_checkBox, "field 'agreeTermsCheckbox'", CheckBox.class);
    viewAgreeTerms = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The platform passes a CompoundButton, which castParam narrows to CheckBox; the checked
        // flag is not forwarded, so onCheckChanged has to read the state from the box itself.
        target.onCheckChanged(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChanged", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.email_permission_checkbox, "field 'agreeEmailPermissionsCheckbox' and method 'onCheckChanged'");
    target.agreeEmailPermissionsCheckbox = Utils.castView(view, R.id.email_permission_checkbox, "field 'agreeEmailPermissionsCheckbox'", CheckBox.class);
    viewEmailPermission = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckChanged(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChanged", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_checkbox, "field 'agreePrivacyPolicyCheckbox' and method 'onCheckChanged'");
    target.agreePrivacyPolicyCheckbox = Utils.castView(view, R.id.privacy_policy_checkbox, "field 'agreePrivacyPolicyCheckbox'", CheckBox.class);
    viewPrivacyPolicy = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckChanged(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChanged", 0, CheckBox.class));
      }
    });
    // These views get no listeners, so they are only looked up and cast, and none is kept here for
    // unbind.
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditText.class);
    target.termsTextView = Utils.findRequiredViewAsType(source, R.id.termsText, "field 'termsTextView'", TextView.class);
    target.emailPermissionTextView = Utils.findRequiredViewAsType(source, R.id.email_permission_text, "field 'emailPermissionTextView'", TextView.class);
    target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.privacy_policy_text, "field 'privacyPolicyTextView'", TextView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'submitButton'", Button.class);
    target.termsContainer = Utils.findRequiredViewAsType(source, R.id.termsContainer, "field 'termsContainer'", LinearLayout.class);
    target.emailPermissionContainer = Utils.findRequiredViewAsType(source, R.id.emailPermissionsContainer, "field 'emailPermissionContainer'", LinearLayout.class);
    target.privacyPolicyContainer = Utils.findRequiredViewAsType(source, R.id.privacyPolicyContainer, "field 'privacyPolicyContainer'", LinearLayout.class);
    target.tvUSATermsServiceInformation = Utils.findRequiredViewAsType(source, R.id.tv_useraccount_terms_service_information, "field 'tvUSATermsServiceInformation'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialAccountMailActivity target = this.target;
    // unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call sees null and throws instead of touching
    // the views again.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer holds views after
    // unbind.
    target.agreeTermsCheckbox = null;
    target.agreeEmailPermissionsCheckbox = null;
    target.agreePrivacyPolicyCheckbox = null;
    target.txtEmail = null;
    target.termsTextView = null;
    target.emailPermissionTextView = null;
    target.privacyPolicyTextView = null;
    target.submitButton = null;
    target.termsContainer = null;
    target.emailPermissionContainer = null;
    target.privacyPolicyContainer = null;
    target.tvUSATermsServiceInformation = null;

    ((CompoundButton) viewAgreeTerms).setOnCheckedChangeListener(null);
    // Each kept view has its listener detached just before its reference is dropped, so a later
    // check change can no longer call into the activity.
    viewAgreeTerms = null;
    ((CompoundButton) viewEmailPermission).setOnCheckedChangeListener(null);
    viewEmailPermission = null;
    ((CompoundButton) viewPrivacyPolicy).setOnCheckedChangeListener(null);
    viewPrivacyPolicy = null;
  }
}
