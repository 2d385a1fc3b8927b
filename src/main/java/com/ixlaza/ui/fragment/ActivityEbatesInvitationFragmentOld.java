/*
 * Invitation screen for ActivityOldDetailActivity hosts, where the user can email an invite, copy
 * a referral link and invite device contacts. onCreateView binds the views and restores the
 * activity model. It then shows the title, the HTML description and the referral link, and wires
 * the invite, copy and connect-contacts controls. Invites go through ApiClient.sendInvite, from
 * the typed address or from a contact row via inviteClicked, with the success message shown right
 * after the call. fillContacts fills the contacts list once READ_CONTACTS is granted, either at
 * creation or after the explanation dialog and permission request.
 */
package com.ixlaza.ui.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.util.PermissionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsInviteRequest;
import com.ixlaza.model.account.PrivateProfile;
import com.ixlaza.model.campaign.activity.ActivityEbatesInvitation;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.adapter.UserEmailContacsAdapter;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

public class ActivityEbatesInvitationFragmentOld extends ActivityFragmentOld implements UserEmailContacsAdapter.ContactInviteListener {

    @BindView(R.id.tv_activity_description)
    public WebView description;
    @BindView(R.id.tv_activity_name)
    public TextView name;
    @BindView(R.id.btn_invite)
    public Button submit;
    @BindView(R.id.linkReferral)
    public TextView linkReferral;
    @BindView(R.id.btn_copy)
    public Button btnCopy;
    @BindView(R.id.et_emails)
    public EditText inviteEmails;
    @BindView(R.id.rv_contacts)
    public RecyclerView rvContacts;
    @BindView(R.id.b_connect_your_contacts)
    public Button connectYourContacts;

    /**
     * Created in onCreateView before any path can reach fillContacts, which depends on it.
     */
    private UserEmailContacsAdapter userEmailContacsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_activity_ebates_invitation_old, container, false);
        // The binding goes into the inherited baseUnbinder, not into a field of this class.
        baseUnbinder = ButterKnife.bind(this, v);

        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
        }
        // The host must be an ActivityOldDetailActivity or this cast throws; contest hosts get a
        // blue invite button.
        if(((ActivityOldDetailActivity) getBaseActivity()).isContestActivity())
        {
            submit.setBackgroundColor(getResources().getColor(R.color.action_blue));
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw field text as the recipient with a message built from the current
                // user's first name. The field is then cleared and success is reported without
                // waiting for a reply.
                ApiClient.getInstance().sendInvite(new AccountsInviteRequest(inviteEmails.getText().toString(), AppUtils.getCurrentUser().firstName + " invited you to join Ixlaza!", "E"));
                inviteEmails.setText("");
                DialogUtils.showMessage(getBaseActivity(), getString(R.string.invite_friend_succeed));
            }
        });


        inviteEmails.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The invite button is enabled only while the whole text passes
                // AppUtils.isValidEmail.
                if (AppUtils.isValidEmail(s.toString())) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // activity must be set by this point; the description is loaded into the WebView as HTML
        // only when it is present.
        name.setText(activity.getTitle());
        if (activity != null && activity.getDescription() != null) {
            AppUtils.loadHtml(description, activity.getDescription());
        }

        // Requires activity to be an ActivityEbatesInvitation; the copy button copies whatever
        // this view shows.
        linkReferral.setText(((ActivityEbatesInvitation) activity).data.referral_url);

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("message", linkReferral.getText());
                clipboard.setPrimaryClip(clip);
                AppUtils.showToast(getContext(), getString(R.string.copied_to_clipboard));
            }
        });

        rvContacts.setHasFixedSize(true);
        // With nested scrolling off, the list scrolls along with its parent.
        rvContacts.setNestedScrollingEnabled(false);
        rvContacts.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        userEmailContacsAdapter = new UserEmailContacsAdapter(getBaseActivity());
        userEmailContacsAdapter.setContactInviteListener(this);
        rvContacts.setAdapter(userEmailContacsAdapter);
        // If the permission is already granted, the contacts show at once instead of the connect
        // button.
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
            fillContacts();
        }

        connectYourContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
                    // The permission is requested, with code 1002, only after the user accepts the
                    // explanation dialog.
                    DialogUtils.showDialog(getBaseActivity(), getString(R.string.we_would_like_to_access_your_contacts), getString(R.string.find_your_friends), true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtils.requestPermission(ActivityEbatesInvitationFragmentOld.this, Manifest.permission.READ_CONTACTS, 1002, getString(R.string.read_contact_permission_title), null);
                        }
                    });
                }
                else
                {
                    fillContacts();
                }
            }
        });

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }

    @Override
    public ActivityRequest getRequest() {
        return null;
    }


    private void fillContacts()
    {
        // Swaps the connect button for the list and loads the device contacts; callers invoke it
        // only once READ_CONTACTS is held.
        connectYourContacts.setVisibility(View.GONE);
        rvContacts.setVisibility(View.VISIBLE);
        userEmailContacsAdapter.setAllContacts(AppUtils.getContacts(getContext()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any result whose first permission was granted fills the list, whatever the request code.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            fillContacts();
        }
    }

    @Override
    public void inviteClicked(PrivateProfile model) {
        // Invites the contact's email address and also clears the typed field.
        ApiClient.getInstance().sendInvite(new AccountsInviteRequest(model.email, AppUtils.getCurrentUser().firstName + " invited you to join Ixlaza!", "E"));
        inviteEmails.setText("");
        DialogUtils.showMessage(getBaseActivity(), getString(R.string.invite_friend_succeed));
    }
}
