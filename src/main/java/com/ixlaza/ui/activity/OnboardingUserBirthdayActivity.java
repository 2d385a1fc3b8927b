/*
 * Collects the user's birthday during onboarding with a spinner date picker and sends it as an
 * account-settings update. onCreate wires the views and fills dateValuesHolder with today's date.
 * The picker opens from onResume and from taps on the birthday field. onDateSet copies the picked
 * date into dateValuesHolder, shows it in the field and enables submit. Submit and skip both call
 * goToNextScreeen, which opens the gender screen.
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
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.ui.util.DateValuesHolder;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.Calendar;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnboardingUserBirthdayActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.et_birthday)
    EditText birthdayInput;

    @BindView(R.id.b_submit)
    Button submitButton;

    @BindView(R.id.tv_gdpr_info)
    TextView tvGDPRinfo;

    /**
     * Starts as today's date in onCreate and is overwritten in onDateSet, so submit sends the last
     * date picked.
     */
    private DateValuesHolder dateValuesHolder;

    /**
     * The picker's default and bounds are computed from today's date each time it opens, so they
     * keep meaning "years ago" even after a pick.
     */
    private void openDatePicker() {
        KeyboardUtils.hideKeyboard(this);
        final Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Allowed birthdays: between 110 and 13 years ago, defaulting to 20 years ago
        DatePickerDialog dpd = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(R.style.DatePickerSpinner)
                .defaultDate(year - 20, month, day)
                .minDate(year - 110, month, day)
                .maxDate(year - 13, month, day)
                .build();


        // Relabels the positive button with R.string.txt_ok and passes the dialog itself as that
        // button's click listener.
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_ok), dpd);

        dpd.show();
    }

    public void goToNextScreeen() {
        // Unregisters from the application event bus, then starts the gender screen on top; this
        // activity is not finished.
        Application.getEventBus().unregister(this);
        startActivity(new Intent(this, OnboardingUserGenderActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_user_birthday);
        ButterKnife.bind(this);

        // Removes the preference entry under this key each time the screen is created.
        AppUtils.getEditor(this).remove("interests_response_cache").apply();
        ApiClient.getInstance().register(this);
        // Submit stays disabled until onDateSet runs.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the field shows a picked date and the button text equals
                // R.string.next.
                if (!birthdayInput.getText().toString().isEmpty() && (submitButton.getText().toString().equals(getString(R.string.next)))) {
                    AccountSettingsUpdateRequest accountSettingsUpdateRequest = new AccountSettingsUpdateRequest();
                    // The request uses toStringYYYYMMDD, while the field shows toStringMMDDYYYY
                    // from the same holder.
                    accountSettingsUpdateRequest.birthday = dateValuesHolder.toStringYYYYMMDD();

                    ApiClient.getInstance().updateAccountSettings(accountSettingsUpdateRequest, new ApiCallback<AccountsMeSettings>() {
                        @Override
                        public void onSuccess(AccountsMeSettings accountsMeSettings, Response response) {
                            // On success, the returned settings are serialized with the app's Gson
                            // and stored in encrypted preferences under PrefKeys.ACCOUNT_SETTINGS.
                            Application.getEncryptedPrefs().edit().putString(PrefKeys.ACCOUNT_SETTINGS, Application.getGson().toJson(accountsMeSettings)).apply();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {

                        }
                    });

                    // Navigation happens as soon as the request is queued and does not wait for
                    // either callback.
                    goToNextScreeen();
                }
            }
        });

        showOnboardingAppBarV2();

        AnalyticsTracker.trackScreen("Onboarding Birthday", null);

        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        dateValuesHolder = new DateValuesHolder();
        dateValuesHolder.setDay(dayOfMonth);
        dateValuesHolder.setMonth(monthOfYear);
        dateValuesHolder.setYear(year);

        birthdayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        dateValuesHolder.setDay(dayOfMonth);
        dateValuesHolder.setMonth(monthOfYear);
        dateValuesHolder.setYear(year);

        // For example, a pick of day 5 appears in month-day-year order in the field.
        birthdayInput.setText(dateValuesHolder.toStringMMDDYYYY());
        submitButton.setEnabled(true);
    }


    @OnClick(R.id.tv_skip)
    void onSkipClicked() {
        AnalyticsTracker.trackSkip("birthday");
        // Skipping records the skip and moves on without sending a birthday.
        goToNextScreeen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the picker on every resume, so it shows at first launch and again when the user
        // comes back from the gender screen.
        openDatePicker();
    }
}
