/*
 * Wires AccountBasicInfoActivity to its layout. The constructor looks up each view by id under a
 * root view and stores it in the activity's fields. Where the activity handles clicks, it also
 * attaches a DebouncingOnClickListener that forwards to the matching activity method. Every lookup
 * is "required", so ButterKnife throws at bind time if an id is missing or the view has the wrong
 * type. unbind reverses all of this: it nulls the activity's fields and detaches each listener
 * through the private view fields kept here.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.androidtagview.TagContainerLayout;

public class AccountBasicInfoActivity_ViewBinding implements Unbinder {
  private AccountBasicInfoActivity target;

  /**
   * Each private view field below holds a view that got a click listener in the constructor, so
   * unbind can detach it later. Views bound only into activity fields are not kept here.
   */
  private View viewDeleteEmail;

  /**
   * The first-name delete icon; its clicks go to delete_fb.
   */
  private View viewDeleteFirstName;

  private View viewDeleteLastName;

  private View viewDeleteUsername;

  private View viewDeleteLocation;

  private View viewDeleteZipcode;

  /**
   * The birthday delete icon; its clicks go to delete_bd.
   */
  private View viewDeleteBirthday;

  private View viewDeleteEthnicity;

  private View viewSubmit;

  /**
   * This and the next three views have no field in the activity, so these private fields are the
   * only references to them.
   */
  private View viewOlderThan13;

  private View viewDeactivate;

  private View viewBioContainer;

  private View viewChangeProfilePhoto;

  /**
   * Uses the window's decor view as the lookup root, which requires the activity's content view to
   * be set already.
   */
  public AccountBasicInfoActivity_ViewBinding(AccountBasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it directly and do not go
   * through this.target.
   */
  public AccountBasicInfoActivity_ViewBinding(final AccountBasicInfoActivity target,
      View source) {
    this.target = target;

    // A scratch variable, reused for every view that is both stored in a field and given a click
    // listener.
    View view;
    // Plain field bindings find the view and cast it in one step. The quoted text appears only in
    // the exception thrown when the id is absent or the type does not match.
    target.tvTopValidationWarning = Utils.findRequiredViewAsType(source, R.id.tv_top_validation_warning, "field 'tvTopValidationWarning'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tvFullname'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.txtBio = Utils.findRequiredViewAsType(source, R.id.tv_personal_bio, "field 'txtBio'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'txtEmail'", EditText.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'txtFirstName'", EditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'txtLastName'", EditText.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'txtUsername'", EditText.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'txtCountry'", EditText.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'txtLocation'", EditText.class);
    target.txtZipcode = Utils.findRequiredViewAsType(source, R.id.et_zipcode, "field 'txtZipcode'", EditText.class);
    target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'txtBirthday'", EditText.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.et_gender, "field 'txtGender'", EditText.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'txtPhoneNumber'", EditText.class);
    target.txtEthnicity = Utils.findRequiredViewAsType(source, R.id.et_ethnicity, "field 'txtEthnicity'", EditText.class);
    target.txtIncome = Utils.findRequiredViewAsType(source, R.id.et_income, "field 'txtIncome'", EditText.class);
    target.txtEducation = Utils.findRequiredViewAsType(source, R.id.et_education, "field 'txtEducation'", EditText.class);
    // Views that are both fields and click targets follow one pattern: find the view as a plain
    // View, cast it into the activity field, remember it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.delete_email, "field 'delete_email' and method 'delete_email'");
    // castView throws if the view found under this id is not an ImageView.
    target.delete_email = Utils.castView(view, R.id.delete_email, "field 'delete_email'", ImageView.class);
    viewDeleteEmail = view;
    // Clicks go to the activity's delete_email. The debouncing base class calls doClick and
    // suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete_email();
      }
    });
    // The field is delete_fn, but clicks call delete_fb on the activity; both names appear in the
    // lookup description.
    view = Utils.findRequiredView(source, R.id.delete_first_name, "field 'delete_fn' and method 'delete_fb'");
    target.delete_fn = Utils.castView(view, R.id.delete_first_name, "field 'delete_fn'", ImageView.class);
    viewDeleteFirstName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete_fb();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_last_name, "field 'delete_ln' and method 'delete_ln'");
    target.delete_ln = Utils.castView(view, R.id.delete_last_name, "field 'delete_ln'", ImageView.class);
    viewDeleteLastName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete_ln();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_username, "field 'delete_username' and method 'delete_username'");
    target.delete_username = Utils.castView(view, R.id.delete_username, "field 'delete_username'", ImageView.class);
    viewDeleteUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete_username();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_location, "field 'delete_location' and method 'delete_location'");
    target.delete_location = Utils.castView(view, R.id.delete_location, "field 'delete_location'", ImageView.class);
    viewDeleteLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete_location();
      }
    });
    // The zipcode icon is stored as delete_zc and calls delete_zc.
    view = Utils.findRequiredView(source, R.id.delete_zipcode, "field 'delete_zc' and method 'delete_zc'");
    target.delete_zc = Utils.castView(view, R.id.delete_zipcode, "field 'delete_zc'", ImageView.class);
    viewDeleteZipcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete_zc();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_birthday, "field 'delete_bd' and method 'delete_bd'");
    target.delete_bd = Utils.castView(view, R.id.delete_birthday, "field 'delete_bd'", ImageView.class);
    viewDeleteBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete_bd();
      }
    });
    // The ethnicity icon is stored as delete_e and calls delete_e.
    view = Utils.findRequiredView(source, R.id.delete_ethnicity, "field 'delete_e' and method 'delete_e'");
    target.delete_e = Utils.castView(view, R.id.delete_ethnicity, "field 'delete_e'", ImageView.class);
    viewDeleteEthnicity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete_e();
      }
    });
    // These three delete icons are bound as fields only. Unlike the delete icons above, no click
    // handler is attached here, so any click behaviour must be set by the activity itself.
    target.delete_phone_number = Utils.findRequiredViewAsType(source, R.id.delete_phone_number, "field 'delete_phone_number'", ImageView.class);
    target.delete_in = Utils.findRequiredViewAsType(source, R.id.delete_income, "field 'delete_in'", ImageView.class);
    target.delete_ed = Utils.findRequiredViewAsType(source, R.id.delete_education, "field 'delete_ed'", ImageView.class);
    // The field is named after living types but is looked up by the id tag_container and typed as
    // the app's TagContainerLayout.
    target.livingTypesTagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'livingTypesTagContainer'", TagContainerLayout.class);
    // Container layouts and the age warning popup are plain fields, giving the activity whole
    // sections it can act on at once.
    target.incomeContainer = Utils.findRequiredViewAsType(source, R.id.ll_income_container, "field 'incomeContainer'", LinearLayout.class);
    target.ethnicityContainer = Utils.findRequiredViewAsType(source, R.id.ll_ethnicity_container, "field 'ethnicityContainer'", LinearLayout.class);
    target.llPhoneNumberContainer = Utils.findRequiredViewAsType(source, R.id.ll_phone_number_container, "field 'llPhoneNumberContainer'", LinearLayout.class);
    target.ageWarningPopup = Utils.findRequiredViewAsType(source, R.id.ll_age_warning_popup, "field 'ageWarningPopup'", LinearLayout.class);
    target.tvAgeWarningText = Utils.findRequiredViewAsType(source, R.id.tv_age_warning_text, "field 'tvAgeWarningText'", TextView.class);
    // The submit button follows the field-plus-click pattern; clicks go to onSubmitButtonClicked.
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'submitButton' and method 'onSubmitButtonClicked'");
    target.submitButton = Utils.castView(view, R.id.b_submit, "field 'submitButton'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitButtonClicked();
      }
    });
    // The per-field "required" text views are bound as fields only, with no listeners.
    target.tvBioRequired = Utils.findRequiredViewAsType(source, R.id.tv_bio_required, "field 'tvBioRequired'", TextView.class);
    target.tvEmailRequired = Utils.findRequiredViewAsType(source, R.id.tv_email_required, "field 'tvEmailRequired'", TextView.class);
    target.tvFirstnameRequired = Utils.findRequiredViewAsType(source, R.id.tv_firstname_required, "field 'tvFirstnameRequired'", TextView.class);
    target.tvLastnameRequired = Utils.findRequiredViewAsType(source, R.id.tv_lastname_required, "field 'tvLastnameRequired'", TextView.class);
    target.tvUsernameRequired = Utils.findRequiredViewAsType(source, R.id.tv_username_required, "field 'tvUsernameRequired'", TextView.class);
    target.tvCountryRequired = Utils.findRequiredViewAsType(source, R.id.tv_country_required, "field 'tvCountryRequired'", TextView.class);
    target.tvLocationRequired = Utils.findRequiredViewAsType(source, R.id.tv_location_required, "field 'tvLocationRequired'", TextView.class);
    target.tvZipcodeRequired = Utils.findRequiredViewAsType(source, R.id.tv_zipcode_required, "field 'tvZipcodeRequired'", TextView.class);
    target.tvBirthdayRequired = Utils.findRequiredViewAsType(source, R.id.tv_birthday_required, "field 'tvBirthdayRequired'", TextView.class);
    target.tvGenderRequired = Utils.findRequiredViewAsType(source, R.id.tv_gender_required, "field 'tvGenderRequired'", TextView.class);
    target.tvEthnicityRequired = Utils.findRequiredViewAsType(source, R.id.tv_ethnicity_required, "field 'tvEthnicityRequired'", TextView.class);
    target.tvLivingTypeRequired = Utils.findRequiredViewAsType(source, R.id.tv_living_type_required, "field 'tvLivingTypeRequired'", TextView.class);
    // This button is found only to receive clicks: the description names a method but no field,
    // and the view is kept only in viewOlderThan13.
    view = Utils.findRequiredView(source, R.id.b_older_than_13, "method 'olderThan13Clicked'");
    viewOlderThan13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.olderThan13Clicked();
      }
    });
    // The deactivate button is click-only as well, forwarding to deactivateClicked.
    view = Utils.findRequiredView(source, R.id.b_deactivate, "method 'deactivateClicked'");
    viewDeactivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deactivateClicked();
      }
    });
    // The whole bio container layout is the click target, not just the bio text view; clicks go to
    // onBioClicked.
    view = Utils.findRequiredView(source, R.id.ll_bio_container, "method 'onBioClicked'");
    viewBioContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBioClicked();
      }
    });
    // The change-photo text view is click-only and forwards to onChangePhotoClicked.
    view = Utils.findRequiredView(source, R.id.tv_change_profile_photo, "method 'onChangePhotoClicked'");
    viewChangeProfilePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePhotoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountBasicInfoActivity target = this.target;
    // unbind may run once; after the first call target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the other steps, so a repeated unbind always fails at the check
    // above.
    this.target = null;

    // Every activity field set in the constructor is nulled, so the activity holds no view
    // references after unbind.
    target.tvTopValidationWarning = null;
    target.ivPhoto = null;
    target.tvFullname = null;
    target.tvUsername = null;
    target.txtBio = null;
    target.txtEmail = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtUsername = null;
    target.txtCountry = null;
    target.txtLocation = null;
    target.txtZipcode = null;
    target.txtBirthday = null;
    target.txtGender = null;
    target.txtPhoneNumber = null;
    target.txtEthnicity = null;
    target.txtIncome = null;
    target.txtEducation = null;
    target.delete_email = null;
    target.delete_fn = null;
    target.delete_ln = null;
    target.delete_username = null;
    target.delete_location = null;
    target.delete_zc = null;
    target.delete_bd = null;
    target.delete_e = null;
    target.delete_phone_number = null;
    target.delete_in = null;
    target.delete_ed = null;
    target.livingTypesTagContainer = null;
    target.incomeContainer = null;
    target.ethnicityContainer = null;
    target.llPhoneNumberContainer = null;
    target.ageWarningPopup = null;
    target.tvAgeWarningText = null;
    target.submitButton = null;
    target.tvBioRequired = null;
    target.tvEmailRequired = null;
    target.tvFirstnameRequired = null;
    target.tvLastnameRequired = null;
    target.tvUsernameRequired = null;
    target.tvCountryRequired = null;
    target.tvLocationRequired = null;
    target.tvZipcodeRequired = null;
    target.tvBirthdayRequired = null;
    target.tvGenderRequired = null;
    target.tvEthnicityRequired = null;
    target.tvLivingTypeRequired = null;

    // Each listener is removed before its reference is dropped. Reversing the two steps would call
    // setOnClickListener on null.
    viewDeleteEmail.setOnClickListener(null);
    viewDeleteEmail = null;
    viewDeleteFirstName.setOnClickListener(null);
    viewDeleteFirstName = null;
    viewDeleteLastName.setOnClickListener(null);
    viewDeleteLastName = null;
    viewDeleteUsername.setOnClickListener(null);
    viewDeleteUsername = null;
    viewDeleteLocation.setOnClickListener(null);
    viewDeleteLocation = null;
    viewDeleteZipcode.setOnClickListener(null);
    viewDeleteZipcode = null;
    viewDeleteBirthday.setOnClickListener(null);
    viewDeleteBirthday = null;
    viewDeleteEthnicity.setOnClickListener(null);
    viewDeleteEthnicity = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    // These four views exist only in this binder, so this is the only place their listeners are
    // detached.
    viewOlderThan13.setOnClickListener(null);
    viewOlderThan13 = null;
    viewDeactivate.setOnClickListener(null);
    viewDeactivate = null;
    viewBioContainer.setOnClickListener(null);
    viewBioContainer = null;
    viewChangeProfilePhoto.setOnClickListener(null);
    viewChangeProfilePhoto = null;
  }
}
