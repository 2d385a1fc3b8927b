/*
 * Collects the user's country and postal code during onboarding, sends them to the account
 * settings API and then opens the birthday screen. onCreate binds the views, sets up the postal
 * code field's filter and listeners and wires the submit button. It then either uses cached
 * account settings or requests them and waits for a SettingsLoadedEvent. prepareChoices fills a
 * country adapter and a parallel list of choices, so a position picked in the dialog indexes both,
 * and it preselects the stored country and zip code. Each way off this screen goes through
 * goToNextScreeen, which unregisters from the event bus first.
 */
package com.ixlaza.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.account.Choices2;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.PrefKeys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnboardingUserLocationActivity extends BaseActivity {

    /**
     * Names shown in the country dialog, kept in the same order as countryFilteredArray so that
     * one index refers to the same country in both.
     */
    private ArrayAdapter<String> countryArrayAdapter;

    /**
     * Country choices with a non-blank name, parallel to countryArrayAdapter.
     */
    private List<Choices2> countryFilteredArray = new ArrayList<>();
    /**
     * Position in countryFilteredArray of the chosen country, or -1 while none is chosen; submit
     * sends a country only when this is not -1.
     */
    private int selectedCountry = -1;

    private AccountsMeSettings accountsMeSettings;

    @BindView(R.id.et_location)
    EditText locationInput;
    @BindView(R.id.et_zipcode)
    EditText zipCodeInput;
    @BindView(R.id.b_submit)
    Button submitButton;
    @BindView(R.id.tv_gdpr_info)
    TextView tvGDPRinfo;

    /**
     * Appends each choice whose trimmed text is non-empty to both the adapter and
     * countryFilteredArray. Blank choices are removed from the passed list itself through the
     * iterator, so the settings' countryChoices is changed in place. It then makes the location
     * field read-only and turns a tap on it into opening the country dialog.
     */
    private void makeCountryList(List<Choices2> fullList) {
        // populate the country select
        final Iterator<Choices2> it = fullList.iterator();
        while( it.hasNext() ) {
            final Choices2 country = it.next();
            String name = country.text.trim();

            if( !TextUtils.isEmpty(name) ){
                countryArrayAdapter.add(name);

                countryFilteredArray.add(country);
            } else {
                it.remove();
            }
        }

        // the field is not typed into, it opens the country picker on click
        final EditText edText = locationInput;
        // A null key listener stops typing, so the field changes only through the dialog.
        edText.setKeyListener(null);
        edText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showCountrySelectionDialog(edText);
            }
        });
    }

    /**
     * Runs once settings are available, either from onCreate or from onEvent. With
     * countryFilteredArray empty it starts the next screen and still carries on with the
     * preselection steps below.
     */
    private void prepareChoices() {

        makeCountryList(accountsMeSettings.countryChoices);

        // if no country type is accepted, take them right through
        if( countryFilteredArray == null || countryFilteredArray.size()==0 )
            goToNextScreeen();

        // preselect the home country if it is set
        if( accountsMeSettings.country != null && accountsMeSettings.country != 0L ) {
            // Compares the stored country with each choice's value. On a match, selectedCountry
            // becomes that choice's position, so submit can send it again unchanged. When several
            // choices match, the last one wins because the loop does not stop.
            final List<Choices2> countryList = countryFilteredArray;
            for( Choices2 choice : countryList )
                if( choice.value.equals(accountsMeSettings.country) ) {
                    selectedCountry = countryList.indexOf(choice);
                    locationInput.setText(choice.text);
                    zipCodeInput.setVisibility( View.VISIBLE );
                    // The zip code field is shown once a country is known, so it is revealed here
                    // and given focus with the keyboard.
                    AppUtils.showKeyboard(this, zipCodeInput);
                }
        }

        if( !TextUtils.isEmpty(accountsMeSettings.zipCode) )
            zipCodeInput.setText(accountsMeSettings.zipCode);
    }

    /**
     * Show the country selection dialog
     * @param countryText field that receives the chosen country name
     */
    private void showCountrySelectionDialog(final EditText countryText) {
        // The dialog lists countryArrayAdapter, so the tapped position which indexes
        // countryFilteredArray directly.
        AlertDialog.Builder builder = new AlertDialog.Builder(OnboardingUserLocationActivity.this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle( getString(R.string.snaps_address_select_country) );
        builder.setAdapter(countryArrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String item = countryArrayAdapter.getItem(which);
                selectedCountry = which;

                // A choice whose value is 1 gets a phone keypad and the zip code hint, and any
                // other choice gets a text keyboard and the postal code hint. This replaces the
                // hint chosen in onCreate from countryCode.
                if( countryFilteredArray.get(selectedCountry).value == 1 ) {
                    zipCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
                    zipCodeInput.setHint(R.string.zip_code);
                } else {
                    zipCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    zipCodeInput.setHint(R.string.postal_code);
                }
                zipCodeInput.setVisibility( View.VISIBLE );

                countryText.setText(item);
            }
        });
        builder.show();
    }

    /**
     * Unregisters from the event bus before starting the birthday screen, so settings or close
     * events posted later no longer reach this activity; the activity itself is not finished here.
     */
    public void goToNextScreeen() {
        Application.getEventBus().unregister(this);
        final Intent intent = new Intent(this, OnboardingUserBirthdayActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_user_location);
        ButterKnife.bind(this);

        // Cached settings from AppUtils. They may be null, which the check at the end of onCreate
        // handles by fetching them.
        accountsMeSettings = AppUtils.getAccountSettings();

        // Submit starts disabled. The listeners below enable it after any edit of the zip code
        // field, or when that field gains focus while holding two or more characters.
        submitButton.setEnabled(false);
        countryArrayAdapter = new ArrayAdapter<>(this, R.layout.view_dialog);

        zipCodeInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (zipCodeInput.getText().toString().length() >= 2) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(true);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }


        });

        // Reacts only to gaining focus: two or more characters enable submit and fewer disable it,
        // while losing focus leaves the button as it is.
        zipCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && zipCodeInput.getText().toString().length() >= 2) {
                    submitButton.setEnabled(true);
                } else if (hasFocus && zipCodeInput.getText().toString().length() < 2) {
                    // Disable button
                    submitButton.setEnabled(false);
                }
            }

        });

        // With the beta flag the zip code field uses a phone keypad, matching the digits-only rule
        // in the filter below.
        if( Application.getFlagBeta() )
            zipCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);

        // Whitelist of characters that will be displayed.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks each inserted character. One failing character rejects the whole
                // insertion by returning an empty string, while null keeps the input as typed.
                // With the beta flag only digits pass, otherwise letters and digits pass, and a
                // space never passes. For example, pasting "AB 12" without the flag is dropped
                // entirely because of the space.
                for (int i = start; i < end; i++) {
                    if( Application.getFlagBeta() ) {
                        if( !Character.isDigit(source.charAt(i)) || source.charAt(i) == ' ' ) {
                            return "";
                        }
                    } else {
                        if (!Character.isLetterOrDigit(source.charAt(i)) || source.charAt(i) == ' ') {
                            return "";
                        }
                    }
                }
                return null;
            }
        };
        zipCodeInput.setFilters(new InputFilter[]{filter});

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes ahead only when a location is filled in and the button still reads the next
                // string.
                if( !locationInput.getText().toString().isEmpty() && submitButton.getText().toString().equals(getString(R.string.next)) ) {

                    // The country is sent as the choice's value turned into a string, so a value
                    // of 7 becomes "7". The zip code is set only when non-empty, so fields the
                    // user left blank stay unset on the request.
                    final AccountSettingsUpdateRequest request = new AccountSettingsUpdateRequest();

                    // only send the country when one has been selected
                    if (countryFilteredArray.size() > 0 && selectedCountry != -1)
                        request.country = "" + countryFilteredArray.get(selectedCountry).value;

                    if (!TextUtils.isEmpty(zipCodeInput.getText().toString()))
                        request.zip_code = zipCodeInput.getText().toString();

                    // The update runs asynchronously. On success the returned settings are saved
                    // as JSON in encrypted preferences under ACCOUNT_SETTINGS rather than in the
                    // accountsMeSettings field, and the failure callback does nothing.
                    ApiClient.getInstance().updateAccountSettings(request, new ApiCallback<AccountsMeSettings>() {
                        @Override public void onFailure(RetrofitError error) { }
                        @Override
                        public void onSuccess(AccountsMeSettings accountsMeSettings, Response response) {

                             Application.getEncryptedPrefs()
                                .edit()
                                .putString(PrefKeys.ACCOUNT_SETTINGS, Application.getGson().toJson(accountsMeSettings))
                                .apply();

                        }
                    });

                    // Moves on right away without waiting for the update result.
                    goToNextScreeen();
                }
            }
        });

        showOnboardingAppBarV2();
        // Analytics
        AnalyticsTracker.trackScreen("Onboarding Location", null);

        // With cached country choices, the hint is picked from the stored countryCode and the
        // choices are prepared at once. Otherwise the settings are fetched and prepareChoices runs
        // from the SettingsLoadedEvent handler.
        if( accountsMeSettings != null && accountsMeSettings.countryChoices != null
                && accountsMeSettings.countryChoices.size() != 0 ) {

            String									whichButton =  getString(R.string.zip_code);
            // CA gets the postal code hint and GB or UK gets the postcode hint; any other or empty
            // code keeps the zip code hint.
            if( !TextUtils.isEmpty(accountsMeSettings.countryCode) && accountsMeSettings.countryCode.equals("CA")){
                whichButton = getString(R.string.postal_code);

            } else if(!TextUtils.isEmpty(accountsMeSettings.countryCode) && (accountsMeSettings.countryCode.equals("GB") || accountsMeSettings.countryCode.equals("UK"))){
                 whichButton = getString(R.string.postcode);

            }
            zipCodeInput.setHint( whichButton );

            prepareChoices();
        }
        else
            ApiClient.getInstance().fetchAccountSettings();
    }


    /**
     * Replaces the settings with the loaded ones, hides the progress dialog and builds the
     * choices; events without settings are ignored.
     */
    @Override
    public void onEvent(ApiEvents.SettingsLoadedEvent event) {
        if( event != null && event.settings != null ){
            accountsMeSettings = event.settings;

            // turn off progress
            hideProgressDialog();

            prepareChoices();
        }
    }


    /**
     * The generated binding wires this handler to the tv_skip view.
     */
    @OnClick
    void onSkipClicked() {
        AnalyticsTracker.trackSkip("location");

        goToNextScreeen();
    }

    /**
     * Hides the progress dialog and leaves the screen.
     */
    public void onEvent(ApiEvents.CloseEvent event) {
        hideProgressDialog();
        goToNextScreeen();
    }
}
