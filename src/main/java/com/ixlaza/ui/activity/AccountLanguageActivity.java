/*
 * Lets the user pick the app language from choices the server supplies. onCreate requests the
 * account settings and puts a bold blue Save label into the action bar; the list is only built
 * when the SettingsLoadedEvent arrives. Save sends the selected choice as preferred_language. On
 * success it caches the returned settings, drops the cached category response and switches the app
 * locale through Lingver before closing. A CloseEvent also closes the screen.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.ui.adapter.LanguageOptionsAdapter;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AccountLanguageActivity extends BaseActivity {
    @BindView(R.id.rv_languages)
    RecyclerView rvLanguages;

    private LanguageOptionsAdapter languageOptionsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_language);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.language));
        showShimmeringProgress();
        // The reply arrives as ApiEvents.SettingsLoadedEvent, handled by onEvent below, which
        // builds the adapter.
        ApiClient.getInstance().fetchAccountSettings();

        AnalyticsTracker.trackScreen("Language Settings", null);

        TextView saveView = new TextView(getContext());
        Spannable ssstr = new SpannableString(getString(R.string.save));

        CalligraphyTypefaceSpan cs = new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Bold.ttf"));
        // The span covers the whole label, from index 0 to its length, so Save is drawn in
        // OpenSans Bold.
        ssstr.setSpan(cs, 0, ssstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        saveView.setText(ssstr);

        saveView.setPadding(0,0, AppUtils.dpToPx(15), 0);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the settings load the adapter is null, and with no selection there is
                // nothing to save; in both cases Save just closes the screen.
                if(languageOptionsAdapter != null && languageOptionsAdapter.getSelectedLanguageChoice() != null) {
                    showProgressDialog();

                    AccountSettingsUpdateRequest requet = new AccountSettingsUpdateRequest();
                    // Only preferred_language is filled in. The choice's value goes to the server,
                    // while its languageCode is what the locale and analytics use on success.
                    requet.preferred_language = languageOptionsAdapter.getSelectedLanguageChoice().value;

                    ApiClient.getInstance().updateAccountSettings(requet, new ApiCallback<AccountsMeSettings>() {
                        @Override
                        public void onFailure(RetrofitError retrofitError) {
                            hideProgressDialog();
                            // A failed update leaves the locale untouched and closes the screen
                            // without a message.
                            finish();
                        }

                        @Override
                        public void onSuccess(AccountsMeSettings accountsMeSettings, Response response) {
                            // The cached category response is removed, and the returned settings
                            // are stored as JSON in encrypted prefs under ACCOUNT_SETTINGS,
                            // replacing the earlier copy.
                            AppUtils.getEditor(AccountLanguageActivity.this).remove("category_response_cache").apply();
                            Application.getEncryptedPrefs().edit().putString(PrefKeys.ACCOUNT_SETTINGS, Application.getGson().toJson(accountsMeSettings)).apply();

                            // The selection is checked again because this runs when the request
                            // completes; without one the locale is left as it was.
                            if(languageOptionsAdapter != null && languageOptionsAdapter.getSelectedLanguageChoice() != null) {
                                AnalyticsTracker.setUserLanguage(languageOptionsAdapter.getSelectedLanguageChoice().languageCode);
                                com.yariksoffice.lingver.Lingver.getInstance().setLocale(AccountLanguageActivity.this, languageOptionsAdapter.getSelectedLanguageChoice().languageCode);
                            }
                            hideProgressDialog();
                            finish();
                        }
                    });
                }
                else {
                    finish();
                }
            }
        });
        addRightViewToActionBar(saveView);
        saveView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
    }

    @Override
    public void onEvent(ApiEvents.SettingsLoadedEvent eventobj) {
        hideProgressDialog();

        // Each SettingsLoadedEvent replaces the adapter, so any selection made in the old one is
        // dropped.
        rvLanguages.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the server's choices together with the value from Lingver.getInstance().getLanguage().
        this.languageOptionsAdapter = new LanguageOptionsAdapter(this, eventobj.settings.languageChoices, com.yariksoffice.lingver.Lingver.getInstance().getLanguage());
        rvLanguages.setAdapter(this.languageOptionsAdapter);
    }

    public void onEvent(ApiEvents.CloseEvent event){
        finish();
    }
}
