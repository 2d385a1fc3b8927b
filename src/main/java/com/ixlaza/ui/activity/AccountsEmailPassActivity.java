/*
 * Lets the user change the account email and password, flip two email-subscription switches and
 * see a PayPal social connection. Local checks run first: isEmailValid on every email keystroke
 * decides whether the save button is enabled, and checkUserPassIsValid runs on save and shows
 * bottom errors. Each save or switch flip builds an AccountSettingsUpdateRequest and passes it to
 * ApiClient; results come back through the onEvent handlers, which hide the progress dialog and
 * show a toast or an error. onResume reloads social connections, the loaded handler keeps only the
 * paypal entry for the adapter, and a ConnectSocialEvent deletes that connection, whose deleted
 * event triggers another reload.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.AccountSettingsUpdateErrorEvent;
import com.ixlaza.api.ApiEvents.AccountSettingsUpdatedEvent;
import com.ixlaza.api.ApiEvents.ConnectSocialEvent;
import com.ixlaza.api.ApiEvents.DeleteSocialConnectionErrorEvent;
import com.ixlaza.api.ApiEvents.RequestStartedEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionDeletedEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsErrorEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.ui.adapter.SocialConnectsAdapter;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountsEmailPassActivity extends BaseActivity {

    /**
     * Created in onCreate with an empty list; its contents are replaced only when
     * SocialConnectionsLoadedEvent finds a paypal connection.
     */
    private SocialConnectsAdapter socialsAdapter;
    private AccountsMeSocialData accSocial;
    @BindView(R.id.socialsRecycler) public RecyclerView socialsRecycler;
    @BindView(R.id.btn_save_changes) Button btn_save_changes;
    @BindView(R.id.et_email) EditText et_email;
    @BindView(R.id.et_current_pass) EditText et_current_pass;
    @BindView(R.id.et_confirm_pass) EditText et_confirm_pass;
    @BindView(R.id.et_new_pass) EditText et_new_pass;
    @BindView(R.id.iv_delete_email) ImageView iv_delete_email;
    @BindView(R.id.iv_delete_current_pass) ImageView iv_delete_current_pass;
    @BindView(R.id.iv_delete_confirm_pass) ImageView iv_delete_confirm_pass;
    @BindView(R.id.iv_delete_new_pass) ImageView iv_delete_new_pass;
    @BindView(R.id.iv_email) ImageView iv_email;
    @BindView(R.id.iv_pass_confirm) ImageView iv_pass_confirm;
    @BindView(R.id.iv_pass) ImageView iv_pass;
    @BindView(R.id.iv_pass_new) ImageView iv_pass_new;
    @BindView(R.id.swEmailVoxboxes) Switch swEmailVoxboxes;
    @BindView(R.id.swEmailSiteActivity) Switch swEmailSiteActivity;

    /**
     * Clearing the email fires the email TextWatcher with an empty string, which fails
     * isEmailValid, so the save button turns disabled with the invalid-email label.
     */
    @OnClick public void deleteEmail(){et_email.setText("");}
    @OnClick public void deleteCurrentPass(){et_current_pass.setText("");}
    @OnClick public void deleteNewPass(){et_new_pass.setText("");}
    @OnClick public void deleteConfirmPass(){et_confirm_pass.setText("");}
    /**
     * Returns whether the form may be submitted, showing a bottom error for the first problem
     * found only when showWarning is true. Password rules apply only when a current password is
     * typed; leaving both the current and new password empty means an email-only change, which
     * passes.
     */
    private boolean checkUserPassIsValid(boolean showWarning) {
        boolean validUserPass = true;
        boolean containDigit = false, containLetter = false, containSymbol = false, containSpace = false;
        // Because && binds tighter than ||, this reads as: email non-empty AND (current password
        // empty OR (new and confirm both non-empty)). So a typed current password with an empty
        // new or confirm field lands in the email_pass_empty branch.
        if (!(et_email.getText().length() == 0) && ((et_current_pass.getText().length() == 0) || !(et_new_pass.getText().length() == 0) && !(et_confirm_pass.getText().length() == 0))) {
            // These three checks run in this order, so only the first failure is reported.
            // Example: current "old", new "abc12", confirm "abc12" gives length 5 < 6, so the
            // char-limit warning shows and the result is false.
            if (et_current_pass.getText().length() > 0 && (et_new_pass.getText().toString().length() < 6)) {
                if (showWarning) showBottomError(String.format(getString(R.string.password_char_limit2_bottom_warning), 6));
                validUserPass = false;
            } else if (et_current_pass.getText().length() > 0 && !et_new_pass.getText().toString().equals(et_confirm_pass.getText().toString())) {
                if (showWarning) showBottomError(getString(R.string.password_not_match_bottom_warning));
                validUserPass = false;
            } else if (et_current_pass.getText().length() > 0 && AppUtils.hasSameCharacters(et_new_pass.getText().toString())) {
                if (showWarning) showBottomError(getString(R.string.same_char_in_password_bottom_warning));
                validUserPass = false;
            } else {
                String passwordToCheck = et_new_pass.getText().toString();
                for(int i = 0; i < passwordToCheck.length(); i++) {
                    char c = passwordToCheck.charAt(i);
                    if(Character.isDigit(c)) {
                        containDigit = true;
                    }
                    if(Character.isLetter(c)) {
                        containLetter = true;
                    }
                    // The warning is raised once per space character, so "a b c" calls
                    // showBottomError twice. containSpace later forces a false result.
                    if(Character.isSpaceChar(c)) {
                        if (showWarning) showBottomError(getString(R.string.password_space_2_bottom_warning));
                        containSpace = true;
                    }
                    // Any character that is not a letter or digit, including a space, counts as a
                    // symbol.
                    if(!Character.isLetterOrDigit(c)) {
                        containSymbol = true;
                    }
                }
            }
            // Accepted when there is no password change at all, or when the scan found at least
            // one character class, no earlier check failed and no space was seen. Example: current
            // empty, new "x y": the first part fails because new is non-empty, and the second
            // fails on containSpace, so the result is false.
            if ((et_current_pass.getText().length() == 0 && et_new_pass.getText().length() == 0) || (((containLetter || containDigit || containSymbol)) && validUserPass && !containSpace)){

            } else if (validUserPass && !containLetter && !containDigit && !containSymbol) {
                validUserPass = false;
                if (showWarning) showBottomError(getString(R.string.password_char_restrictions_bottom_warning));
            } else {
                validUserPass = false;
            }

        } else {
            if (showWarning) showBottomError(getString(R.string.email_pass_empty_bottom_warning));
            validUserPass = false;
        }

        return validUserPass;
    }
    public boolean isEmailValid(String email) {
        email = email.trim();
        return email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)+") && email.length() > 0;
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_email_pass);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.email_and_password_ucase));

        socialsRecycler.setHasFixedSize(true);
        socialsRecycler.setLayoutManager(new LinearLayoutManager(this));
        socialsRecycler.setNestedScrollingEnabled(false);
        socialsAdapter = new SocialConnectsAdapter(this, new ArrayList<AccountsMeSocialsConnection>());
        socialsRecycler.setAdapter(socialsAdapter);

        // When no stored settings exist, the fields keep their layout defaults. Each switch shows
        // the inverse of its unsubscribe flag, so a switch that is on means subscribed.
        AccountsMeSettings accountSettings = AppUtils.getAccountSettings();
        if(accountSettings != null) {
            String currentEmail = accountSettings.email;
            // These values are set before any listeners are attached below. Filling the form
            // therefore neither changes the save button nor sends switch update requests.
            et_email.setText(currentEmail);
            swEmailVoxboxes.setChecked(!accountSettings.unsubscribeFromVoxboxEmails);
            swEmailSiteActivity.setChecked(!accountSettings.unsubscribeFromAllButVoxboxEmails);
        }
        // One listener is shared by all four fields and picks the views by id. Gaining focus
        // darkens the icon and text and shows the clear icon and save button. Losing focus
        // reverses this and hides the save button again.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                switch(v.getId()) {
                    case R.id.et_email:
                        if (hasFocus) {
                            iv_email.setColorFilter(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.black));
                            et_email.setTextColor(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.dark_text));
                            iv_delete_email.setVisibility(View.VISIBLE);
                            btn_save_changes.setVisibility(View.VISIBLE);
                        } else {
                            iv_email.setColorFilter(null);
                            et_email.setTextColor(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.light_text));
                            iv_delete_email.setVisibility(View.GONE);
                            btn_save_changes.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.et_current_pass:
                        if (hasFocus) {
                            iv_pass.setColorFilter(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.black));
                            et_current_pass.setTextColor(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.dark_text));
                            iv_delete_current_pass.setVisibility(View.VISIBLE);
                            btn_save_changes.setVisibility(View.VISIBLE);
                        } else {
                            iv_pass.setColorFilter(null);
                            et_current_pass.setTextColor(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.light_text));
                            iv_delete_current_pass.setVisibility(View.GONE);
                            btn_save_changes.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.et_new_pass:
                        if (hasFocus) {
                            iv_pass_new.setColorFilter(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.black));
                            et_new_pass.setTextColor(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.dark_text));
                            iv_delete_new_pass.setVisibility(View.VISIBLE);
                            btn_save_changes.setVisibility(View.VISIBLE);
                        } else {
                            iv_pass_new.setColorFilter(null);
                            et_new_pass.setTextColor(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.light_text));
                            iv_delete_new_pass.setVisibility(View.GONE);
                            btn_save_changes.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.et_confirm_pass:
                        if (hasFocus) {
                            iv_pass_confirm.setColorFilter(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.black));
                            et_confirm_pass.setTextColor(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.dark_text));
                            iv_delete_confirm_pass.setVisibility(View.VISIBLE);
                            btn_save_changes.setVisibility(View.VISIBLE);
                        } else {
                            iv_pass_confirm.setColorFilter(null);
                            et_confirm_pass.setTextColor(ContextCompat.getColor(AccountsEmailPassActivity.this, R.color.light_text));
                            iv_delete_confirm_pass.setVisibility(View.GONE);
                            btn_save_changes.setVisibility(View.GONE);
                        }
                        break;
                } // switch
            } // onFocusChange
        };

        et_email.setOnFocusChangeListener(focusListener);
        et_current_pass.setOnFocusChangeListener(focusListener);
        et_new_pass.setOnFocusChangeListener(focusListener);
        et_confirm_pass.setOnFocusChangeListener(focusListener);
        // The shared watcher only clears the bottom error after each password edit; the email
        // field gets its own watcher below, which also clears it.
        et_current_pass.addTextChangedListener(textChangeListener);
        et_new_pass.addTextChangedListener(textChangeListener);
        et_confirm_pass.addTextChangedListener(textChangeListener);

        et_email.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Re-evaluated on every keystroke, so the button label and enabled state always follow
            // the current email text.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideBottomError();
                if (!isEmailValid(s.toString())) {
                    btn_save_changes.setText(getString(R.string.invalid_email));
                    btn_save_changes.setEnabled(false);
                } else {
                    btn_save_changes.setEnabled(true);
                    btn_save_changes.setText(getString(R.string.save_changes));
                }
            }
            @Override public void afterTextChanged(Editable s) { }
        });

        // Each flip sends a request right away carrying only the voxbox flag. Turning the switch
        // on also clears unsubscribe_from_all_emails; turning it off leaves that field unset.
        swEmailVoxboxes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showProgressDialog();
                AccountSettingsUpdateRequest updateRequest = new AccountSettingsUpdateRequest();
                updateRequest.unsubscribe_from_voxbox_emails = !swEmailVoxboxes.isChecked();
                if(swEmailVoxboxes.isChecked()) {
                    updateRequest.unsubscribe_from_all_emails = false;
                }
                ApiClient.getInstance().updateAccountSettings(updateRequest);
            }
        });

        // Mirrors the voxbox switch for the site-activity flag: it sends the inverse of the
        // checked state and clears unsubscribe_from_all_emails only when turned on.
        swEmailSiteActivity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showProgressDialog();
                AccountSettingsUpdateRequest updateRequest = new AccountSettingsUpdateRequest();
                updateRequest.unsubscribe_from_all_but_voxbox_emails = !swEmailSiteActivity.isChecked();
                if(swEmailSiteActivity.isChecked()){
                    updateRequest.unsubscribe_from_all_emails = false;
                }
                ApiClient.getInstance().updateAccountSettings(updateRequest);
            }
        });
    }

    /**
     * Prefers the message carried by the event and falls back to a generic submit-error string
     * when the event, its data or its message is missing.
     */
    public void onEvent(AccountSettingsUpdateErrorEvent event) {
        hideProgressDialog();
        if(event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_submit_email_and_pass), false, null);
        }
    }

    /**
     * The connections list is reloaded on every resume, not only on creation.
     */
    @Override protected void onResume() {
        super.onResume();
        ApiClient.getInstance().loadSocialConnections();
    }

    /**
     * When new and confirm are filled but the current password is empty, save is disabled with an
     * enter-current-password label. Any other combination re-enables it.
     */
    @OnTextChanged public void passwordTextChange() {
        if (!et_new_pass.getText().toString().isEmpty() && !et_confirm_pass.getText().toString().isEmpty() && et_current_pass.getText().toString().isEmpty()) {
            btn_save_changes.setText(R.string.enter_current_password);
            btn_save_changes.setEnabled(false);
        } else {
            btn_save_changes.setEnabled(true);
            btn_save_changes.setText(getString(R.string.save_changes));
        }
    }

    /**
     * Does nothing unless validation passes, and the warning for the first failure is shown. The
     * email is trimmed. Password fields are added to the request only when a current password was
     * typed, so an email-only save omits them.
     */
    @OnClick public void saveChanges() {
        if(checkUserPassIsValid(true)) {
            showProgressDialog();
            AccountSettingsUpdateRequest updateRequest = new AccountSettingsUpdateRequest();
            updateRequest.email = et_email.getText().toString().trim();
            if(!TextUtils.isEmpty(et_current_pass.getText().toString())) {
                updateRequest.current_password = et_current_pass.getText().toString();
                updateRequest.password = et_new_pass.getText().toString();
            }
            ApiClient.getInstance().updateAccountSettings(updateRequest);
        }
    }

    /**
     * The progress dialog is hidden and the success toast shown only when the event carries data.
     */
    public void onEvent(AccountSettingsUpdatedEvent event) {
        if(event != null && event.data != null) {
            hideProgressDialog();
            AppUtils.showToast(getContext(), getString(R.string.profile_updated_succesfully));
        }
    }

    /**
     * Reads event.error rather than event.data. Either message goes in a dialog whose button
     * leaves the screen through onBackPressed.
     */
    public void onEvent(SocialConnectionsErrorEvent event) {
        Application.dismissProgressDialog();
        if(event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });

        } else {
            showError(getString(R.string.error_on_social_connections_load), false, new DialogInterface.OnClickListener() {
                @Override  public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Same fallback pattern as the settings error: the server message if present, otherwise a
     * generic delete-error string.
     */
    public void onEvent(DeleteSocialConnectionErrorEvent event) {
        hideProgressDialog();
        if(event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_delete_social_connection), false, null);
        }
    }

    /**
     * Reloading after a delete makes the adapter reflect the removal through
     * SocialConnectionsLoadedEvent.
     */
    public void onEvent(SocialConnectionDeletedEvent event) {
        hideProgressDialog();
        ApiClient.getInstance().loadSocialConnections();
    }

    /**
     * Every request start shows the progress dialog; the result handlers above hide it again.
     */
    public void onEvent(RequestStartedEvent event) {
        showProgressDialog();
    }

    /**
     * Keeps only the first connection whose provider is "paypal" and shows it as a one-element
     * list. When no paypal entry exists, the adapter keeps whatever it showed before. Unlike the
     * other handlers, event itself is dereferenced without a null check.
     */
    public void onEvent(SocialConnectionsLoadedEvent event) {
        Application.dismissProgressDialog();
        if(event.data != null && event.data.connections != null) {
            for(AccountsMeSocialsConnection currentConnection : event.data.connections) {
                if(!TextUtils.isEmpty(currentConnection.provider) && currentConnection.provider.equals("paypal")) {
                    List<AccountsMeSocialsConnection> socialsList = Arrays.asList(currentConnection);
                    socialsAdapter.setSocialNetworksList(socialsList);
                    socialsAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Deletes the connection given in the event's data. Its outcome comes back as
     * SocialConnectionDeletedEvent or DeleteSocialConnectionErrorEvent.
     */
    public void onEvent(ConnectSocialEvent event) {
        ApiClient.getInstance().deleteSocialConnection(event.data);
    }

    /**
     * This field initialiser runs when the activity is constructed, so the watcher already exists
     * when onCreate attaches it to the three password fields.
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override public void afterTextChanged(Editable s) {
            hideBottomError();
        }
    };
}
