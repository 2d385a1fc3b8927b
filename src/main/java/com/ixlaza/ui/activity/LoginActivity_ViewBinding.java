/*
 * Connects the login screen's views to LoginActivity fields and routes taps on five views to its
 * handlers through debounced click listeners. The terms-and-privacy text view is both a field and
 * a click target. The login tab, register tab, social login frame and learn-more link are
 * click-only, so the view fields kept here are their only references. unbind first clears the
 * activity fields, then detaches and drops the five listeners, and fails if called twice.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which makes a second unbind throw.
   */
  private LoginActivity target;

  /**
   * These five views are kept only so unbind can remove their click listeners.
   */
  private View view7f0902f8;

  private View view7f090846;

  private View view7f09031d;

  private View view7f0902f7;

  private View view7f0907d4;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks up views under the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view not of the expected class, throws IllegalStateException carrying the
   * quoted description. Fields assigned earlier stay set.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.socialButtonsContainer = Utils.findRequiredViewAsType(source, R.id.ll_social_button_container, "field 'socialButtonsContainer'", LinearLayout.class);
    target.llInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_input_container, "field 'llInputContainer'", LinearLayout.class);
    target.loginTabText = Utils.findRequiredViewAsType(source, R.id.tv_login_text, "field 'loginTabText'", TextView.class);
    target.registerTabText = Utils.findRequiredViewAsType(source, R.id.tv_register_text, "field 'registerTabText'", TextView.class);
    // The tab underlines are bound as plain Views, so only their presence is checked.
    target.loginTabLine = Utils.findRequiredView(source, R.id.v_login_line, "field 'loginTabLine'");
    target.registerTabLine = Utils.findRequiredView(source, R.id.v_register_line, "field 'registerTabLine'");
    target.forgotPass = Utils.findRequiredViewAsType(source, R.id.tv_forgot_pass, "field 'forgotPass'", TextView.class);
    target.headerImages = Utils.findRequiredViewAsType(source, R.id.fl_header_images, "field 'headerImages'", FrameLayout.class);
    target.termsContainer = Utils.findRequiredViewAsType(source, R.id.ll_terms_container, "field 'termsContainer'", LinearLayout.class);
    target.privacyPolicyContainer = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy_container, "field 'privacyPolicyContainer'", LinearLayout.class);
    target.emailPermissionContainer = Utils.findRequiredViewAsType(source, R.id.ll_email_permission_container, "field 'emailPermissionContainer'", LinearLayout.class);
    target.agreeTermsCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_agree_terms, "field 'agreeTermsCheckbox'", CheckBox.class);
    target.agreePrivacyPolicyCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_agree_privacy_policy, "field 'agreePrivacyPolicyCheckbox'", CheckBox.class);
    target.agreeEmailPermissionsCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_agree_email_permission, "field 'agreeEmailPermissionsCheckbox'", CheckBox.class);
    target.termsTextView = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'termsTextView'", TextView.class);
    target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'privacyPolicyTextView'", TextView.class);
    target.emailPermissionTextView = Utils.findRequiredViewAsType(source, R.id.tv_email_permission, "field 'emailPermissionTextView'", TextView.class);
    target.tvEmailPermissionTip = Utils.findRequiredViewAsType(source, R.id.tv_email_permission_tip, "field 'tvEmailPermissionTip'", TextView.class);
    target.tvSocialHeader = Utils.findRequiredViewAsType(source, R.id.tv_social_header, "field 'tvSocialHeader'", TextView.class);
    target.llAgreeCashbackContainer = Utils.findRequiredViewAsType(source, R.id.ll_agree_cashback_container, "field 'llAgreeCashbackContainer'", LinearLayout.class);
    target.cbCashback = Utils.findRequiredViewAsType(source, R.id.cb_cashback, "field 'cbCashback'", CheckBox.class);
    // The terms-and-privacy text is both a field and a click target. One lookup feeds both
    // tvIxlazaTermsPrivacy and view7f090846.
    view = Utils.findRequiredView(source, R.id.tv_ixlaza_terms_privacy, "field 'tvIxlazaTermsPrivacy' and method 'openIxlazaTermsAndPrivacy'");
    // castView throws IllegalStateException if this view is not a TextView.
    target.tvIxlazaTermsPrivacy = Utils.castView(view, R.id.tv_ixlaza_terms_privacy, "field 'tvIxlazaTermsPrivacy'", TextView.class);
    view7f090846 = view;
    // Debounced: taps on any debounced view are ignored until a runnable it posts has run, so a
    // fast double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openIxlazaTermsAndPrivacy();
      }
    });
    target.tvCashbackCheckbox = Utils.findRequiredViewAsType(source, R.id.tv_cashback_checkbox, "field 'tvCashbackCheckbox'", TextView.class);
    target.tvEbatesTermsPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_ebates_terms_privacy, "field 'tvEbatesTermsPrivacy'", TextView.class);
    // Click-only: no activity field holds the login tab, so view7f0902f8 is its only reference
    // here.
    view = Utils.findRequiredView(source, R.id.fl_login_tab, "method 'loginTabClicked'");
    view7f0902f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginTabClicked();
      }
    });
    // Same click-only pattern for the register tab, calling registerTabClicked.
    view = Utils.findRequiredView(source, R.id.fl_register_tab, "method 'registerTabClicked'");
    view7f09031d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerTabClicked();
      }
    });
    // Click-only view whose taps call instagramLoginClicked.
    view = Utils.findRequiredView(source, R.id.fl_login_instagram, "method 'instagramLoginClicked'");
    view7f0902f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.instagramLoginClicked();
      }
    });
    // Click-only view whose taps call learnMoreClicked.
    view = Utils.findRequiredView(source, R.id.tv_cashback_learn_more, "method 'learnMoreClicked'");
    view7f0907d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.learnMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before any clearing, so a repeated call fails at the check above.
    this.target = null;

    // After this block the activity holds none of the bound views, so later reads of these fields
    // see null.
    target.socialButtonsContainer = null;
    target.llInputContainer = null;
    target.loginTabText = null;
    target.registerTabText = null;
    target.loginTabLine = null;
    target.registerTabLine = null;
    target.forgotPass = null;
    target.headerImages = null;
    target.termsContainer = null;
    target.privacyPolicyContainer = null;
    target.emailPermissionContainer = null;
    target.agreeTermsCheckbox = null;
    target.agreePrivacyPolicyCheckbox = null;
    target.agreeEmailPermissionsCheckbox = null;
    target.termsTextView = null;
    target.privacyPolicyTextView = null;
    target.emailPermissionTextView = null;
    target.tvEmailPermissionTip = null;
    target.tvSocialHeader = null;
    target.llAgreeCashbackContainer = null;
    target.cbCashback = null;
    target.tvIxlazaTermsPrivacy = null;
    target.tvCashbackCheckbox = null;
    target.tvEbatesTermsPrivacy = null;

    // Each kept view is detached on its own, so this order need not match the constructor's. A
    // late tap then cannot reach handlers whose fields are already null.
    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
    view7f09031d.setOnClickListener(null);
    view7f09031d = null;
    view7f0902f7.setOnClickListener(null);
    view7f0902f7 = null;
    view7f090846.setOnClickListener(null);
    view7f090846 = null;
    view7f0907d4.setOnClickListener(null);
    view7f0907d4 = null;
  }
}
