/*
 * Collects the user's birth date during onboarding. A spinner date picker opens on each resume and
 * whenever the birthday field is tapped. A picked date is kept in dateValuesHolder, shown in the
 * field as month-day-year, and enables the submit button. Submit sends the date as year-month-day
 * in an account settings update, stores the returned settings in encrypted preferences on success,
 * and opens the gender screen without waiting for the reply. onCreate must build dateValuesHolder
 * before onResume opens the picker, because the picker reads its default date from it.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.ui.util.DateValuesHolder;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.PrefKeys;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.Calendar;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnboardingV3UserBirthdayActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.et_birthday)
    EditText birthdayInput;
    @BindView(R.id.b_submit)
    Button submitButton;
    @BindView(R.id.tv_gdpr_info)
    TextView tvGDPRinfo;
    /**
     * The currently chosen date. It is filled both from Calendar.MONTH and from the picker's
     * monthOfYear, so those two sources must use the same month numbering.
     */
    private DateValuesHolder dateValuesHolder;

    /**
     * The keyboard is hidden first so it does not cover the spinner dialog. The bounds are
     * computed from today's date; only the default follows the last picked date.
     */
    private void openDatePicker() {
        KeyboardUtils.hideKeyboard(this);
        Calendar calendar = Calendar.getInstance();
        // Both bounds reuse today's month and day. For example, on the 5th of a month, the latest
        // birth date allowed is the 5th of that month 13 years earlier.
        int currentYear = calendar.get(Calendar.YEAR);
        // Current date, then the allowed range: from 110 years back to 13 years back
        DatePickerDialog dateSpinnerPickerDialog = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(R.style.DatePickerSpinner)
                .defaultDate(dateValuesHolder.year, dateValuesHolder.month, dateValuesHolder.day)
                .minDate(currentYear - 110, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .maxDate(currentYear - 13, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .build();
        // Relabels the OK button with the app's own string and makes the dialog its own click
        // listener for that button.
        dateSpinnerPickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_ok), dateSpinnerPickerDialog);
        dateSpinnerPickerDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboardingv3_user_birthday);
        ButterKnife.bind(this);
        AppUtils.getEditor(this).remove("interests_response_cache").apply();
        ApiClient.getInstance().register(this);
        // Stays disabled until onDateSet enables it after a date is picked.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless a date is shown in the field and the button currently reads
                // the next label.
                if (!birthdayInput.getText().toString().isEmpty() &&
                        submitButton.getText().toString().equals(getString(R.string.next))) {
                    AnalyticsTracker.trackBirthdaySubmit();

                    AccountSettingsUpdateRequest accountSettingsUpdateRequest = new AccountSettingsUpdateRequest();
                    accountSettingsUpdateRequest.birthday = dateValuesHolder.toStringYYYYMMDD();
                    // The reply is handled asynchronously. A failure is dropped silently, and the
                    // flow continues either way.
                    ApiClient.getInstance().updateAccountSettings(accountSettingsUpdateRequest, new ApiCallback<AccountsMeSettings>() {
                        @Override
                        public void onSuccess(AccountsMeSettings accountsMeSettings, Response response) {
                            // Replaces the stored copy of the settings with the server's version,
                            // serialized to JSON with the app's Gson instance.
                            Application.getEncryptedPrefs().edit().putString(PrefKeys.ACCOUNT_SETTINGS, Application.getGson().toJson(accountsMeSettings)).apply();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                        }
                    });
                    // Runs as soon as the request is sent, before any reply arrives.
                    goToNextScreeen();
                }
            }
        });

        showOnboardingAppBarV3();
        AnalyticsTracker.trackScreen("Onboarding V3 Birthday", null);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The default picker date is today's month and day twenty years back, which lies inside
        // the allowed 13 to 110 year range.
        dateValuesHolder = new DateValuesHolder();
        dateValuesHolder.setDay(currentDay);
        dateValuesHolder.setMonth(currentMonth);
        dateValuesHolder.setYear(currentYear - 20);


        //DOB DATEPICKER ON CLICK
        birthdayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
    }

    /**
     * This activity is not finished, so pressing back returns here and onResume opens the picker
     * again.
     */
    public void goToNextScreeen() {
        Application.getEventBus().unregister(this);
        startActivity(new Intent(this, OnboardingV3UserGenderActivity.class));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dateValuesHolder.setDay(dayOfMonth);
        dateValuesHolder.setMonth(monthOfYear);
        dateValuesHolder.setYear(year);

        // The field shows month-day-year, while the request sent at submit uses year-month-day.
        birthdayInput.setText(dateValuesHolder.toStringMMDDYYYY());
        submitButton.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start too, so the picker appears without a tap. It also runs again
        // whenever the user comes back to this screen.
        openDatePicker();
    }
}
