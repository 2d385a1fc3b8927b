/*
 * Asks for the user's gender during onboarding and sends it as a one-letter code. onCreate
 * requests the current account settings; when onEvent receives them, the radio button matching the
 * stored code is checked. Any change of selection, including that one, enables submit. Submit maps
 * the checked button to its code, records it in Mixpanel and analytics, sends a settings update
 * and opens the social network screen. Skip opens the same screen without sending anything. The
 * code letters in the submit listener and in onEvent must stay in step.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.util.AnalyticsTracker;

public class OnboardingV3UserGenderActivity extends BaseActivity {

  @BindView(R.id.b_submit)
  Button submitButton;

  private AccountsMeSettings accountsMeSettings;

  @BindView(R.id.rg_gender)
  RadioGroup genderRadioGroup;
  @BindView(R.id.rb_female)
  RadioButton femaleRadioButton;
  @BindView(R.id.rb_male)
  RadioButton maleRadioButton;
  @BindView(R.id.rb_non_binary)
  RadioButton nonBinaryRadioButton;
  @BindView(R.id.rb_trans_female)
  RadioButton transFemaleRadioButton;
  @BindView(R.id.rb_trans_male)
  RadioButton transMaleRadioButton;
  @BindView(R.id.rb_other)
  RadioButton otherRadioButton;
  @BindView(R.id.rb_decline_to_respond)
  RadioButton declineRadioButton;
  @BindView(R.id.tv_gdpr_info)
  TextView tvGDPRinfo;

  /**
   * Linked to the skip view in the view binding. No settings update is sent on this path.
   */
  @OnClick void onSkipClicked() {
    AnalyticsTracker.trackSkip("gender");
    goToNextScreeen();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setFullscreen(true);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_onboardingv3_user_gender);
    ButterKnife.bind(this);
    submitButton.setEnabled(false);
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AccountSettingsUpdateRequest accountSettingsUpdateRequest = new AccountSettingsUpdateRequest();
        // The codes are: F female, M male, N decline, B non-binary, E trans female, A trans male,
        // O other. When nothing is checked, no branch sets gender on the request.
        if (genderRadioGroup.getCheckedRadioButtonId() == femaleRadioButton.getId()) {
          accountSettingsUpdateRequest.gender = "F";
        } else if (genderRadioGroup.getCheckedRadioButtonId() == maleRadioButton.getId()) {
          accountSettingsUpdateRequest.gender = "M";
        } else if (genderRadioGroup.getCheckedRadioButtonId() == declineRadioButton.getId()) {
          accountSettingsUpdateRequest.gender = "N";
        } else if (genderRadioGroup.getCheckedRadioButtonId() == nonBinaryRadioButton.getId()) {
          accountSettingsUpdateRequest.gender = "B";
        } else if (genderRadioGroup.getCheckedRadioButtonId() == transFemaleRadioButton.getId()) {
          accountSettingsUpdateRequest.gender = "E";
        } else if (genderRadioGroup.getCheckedRadioButtonId() == transMaleRadioButton.getId()) {
          accountSettingsUpdateRequest.gender = "A";
        } else if (genderRadioGroup.getCheckedRadioButtonId() == otherRadioButton.getId()) {
          accountSettingsUpdateRequest.gender = "O";
        }
        // The Mixpanel profile is set before the server request, whether or not that request later
        // succeeds.
        Application.getMixpanel().getPeople().set("gender", accountSettingsUpdateRequest.gender);
        // No callback is passed, so the reply is not awaited and navigation follows at once.
        ApiClient.getInstance().updateAccountSettings(accountSettingsUpdateRequest);
        AnalyticsTracker.trackGender(accountSettingsUpdateRequest.gender);
        goToNextScreeen();
      }
    });
    genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Also fires when onEvent checks a button from loaded settings, so a stored gender makes
        // submit usable right away.
        submitButton.setEnabled(true);
      }
    });

    showOnboardingAppBarV3();
    // The loaded settings reach this screen through onEvent as a SettingsLoadedEvent.
    ApiClient.getInstance().fetchAccountSettings();
    AnalyticsTracker.trackScreen("Onboarding Gender", null);
  }

  public void goToNextScreeen() {
    startActivity(new Intent(this, OnboardingV3SocialNetworkActivity.class));
  }

  @Override
  public void onEvent(ApiEvents.SettingsLoadedEvent event) {
    hideProgressDialog();

    accountsMeSettings = event.settings;
    // Putting the constant first keeps a null gender from throwing. A null or unknown code checks
    // no button, so submit stays disabled.
    if ("F".equals(accountsMeSettings.gender)) {
      femaleRadioButton.setChecked(true);
    } else if ("M".equals(accountsMeSettings.gender)) {
      maleRadioButton.setChecked(true);
    } else if ("N".equals(accountsMeSettings.gender)) {
      declineRadioButton.setChecked(true);
    } else if ("B".equals(accountsMeSettings.gender)) {
      nonBinaryRadioButton.setChecked(true);
    } else if ("E".equals(accountsMeSettings.gender)) {
      transFemaleRadioButton.setChecked(true);
    } else if ("A".equals(accountsMeSettings.gender)) {
      transMaleRadioButton.setChecked(true);
    } else if ("O".equals(accountsMeSettings.gender)) {
      otherRadioButton.setChecked(true);
    }
  }
}
