/*
 * Invite screen that shows referral information and lets the user invite people by a typed email
 * address or from the device contacts. The referral data comes as a parcel in the launch intent
 * or, when absent, from an API request whose SocialConnectionsLoadedEvent fills the header through
 * setupUI. Invites are sent through ApiClient, and their outcome arrives as InviteSuccessEvent or
 * InviteErrorEvent. The contact list appears only once READ_CONTACTS is granted: already at start,
 * through the connect button, or in the permission result.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.InviteErrorEvent;
import com.ixlaza.api.ApiEvents.InviteSuccessEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsInviteRequest;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.PrivateProfile;
import com.ixlaza.ui.adapter.UserEmailContacsAdapter;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.List;

import com.ixlaza.util.PermissionUtils;

/**
 * Invite friends to use the app.
 */
public class InviteFriendsActivity extends BaseActivity implements UserEmailContacsAdapter
    .ContactInviteListener {

    @BindView(R.id.tv_invite)
    public TextView tvInvite;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.tv_contacts_header)
    TextView tvContactsHeader;
    @BindView(R.id.linkReferral)
    public TextView linkReferral;
    @BindView(R.id.btn_copy)
    public TextView btnCopy;
    @BindView(R.id.et_emails)
    public EditText inviteEmails;
    @BindView(R.id.rv_contacts)
    public RecyclerView rvContacts;
    @BindView(R.id.b_connect_your_contacts)
    public Button connectYourContacts;
    @BindView(R.id.fl_bottom_action_container)
    FrameLayout flBottomActionContainer;
    /**
     * Created in onCreate before any path that calls fillContacts, which relies on it.
     */
    private UserEmailContacsAdapter userEmailContacsAdapter;
    /**
     * Null until it arrives through the intent or the loaded event; setupUI reads its fields, so
     * call setupUI only after it is set.
     */
    private AccountsMeSocialData accountsMeSocialData;

    /**
     * Swaps the connect prompt and bottom action area for the contacts header and list, then loads
     * all device contacts into the adapter. Needs READ_CONTACTS, and every caller has either
     * checked it or just received the grant.
     */
    private void fillContacts() {
        flBottomActionContainer.setVisibility(View.GONE);
        tvContactsHeader.setVisibility(View.VISIBLE);
        connectYourContacts.setVisibility(View.GONE);
        rvContacts.setVisibility(View.VISIBLE);
        userEmailContacsAdapter.setAllContacts(AppUtils.getContacts(getContext()));
    }

    /**
     * Falls back to a string resource for the title when the server title is empty, and to the
     * literal INFORMATION for the bullet heading. The bullet view is hidden when there are no
     * bullets.
     */
    private void setupUI() {
        if (!TextUtils.isEmpty(accountsMeSocialData.referralTitle)) {
            tvName.setText(accountsMeSocialData.referralTitle);
        } else {
            tvName.setText(R.string.refer_a_friend_and_boost);
        }

        List<String> bullets = accountsMeSocialData.referralBulletPoints;
        if (bullets != null && bullets.size() > 0) {
            bvBullets.setVisibility(View.VISIBLE);

            String bulletTitle = !TextUtils.isEmpty(accountsMeSocialData.referralBulletPointsTitle)
                    ? accountsMeSocialData.referralBulletPointsTitle
                    : "INFORMATION";
            bvBullets.setTitleWithData(bulletTitle, accountsMeSocialData.referralBulletPoints);
        } else {
            bvBullets.setVisibility(View.GONE);
        }

        // The referral URL set here is what the copy button later puts on the clipboard.
        linkReferral.setText(accountsMeSocialData.referralUrl);
    }

    private static final String EXTRA_SOCIAL_DATA = "accSocial";

    /**
     * Started for a result with request code 201, so the calling activity gets that code in
     * onActivityResult when this screen closes.
     */
    public static void startActivity(Activity activity, AccountsMeSocialData accountsMeSocialData) {
        Intent intent = new Intent(activity, InviteFriendsActivity.class);
        intent.putExtra(EXTRA_SOCIAL_DATA, accountsMeSocialData);
        activity.startActivityForResult(intent, 201);
    }
    
    @Override
    public void inviteClicked(PrivateProfile user) {
        showProgressDialog();
        ApiClient.getInstance().sendInvite(new AccountsInviteRequest(user.email, null, null));
        inviteEmails.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);

        final String title = getResources().getString(R.string.socialimpact_email_title);
        setActionBarTitleWithBack(title);

        Bundle extras = getIntent().getExtras();
        // Data passed in the intent takes priority. Only when it is missing is it requested from
        // the API, with a loading placeholder shown until the event arrives.
        if (extras != null && extras.containsKey(EXTRA_SOCIAL_DATA)) {
            accountsMeSocialData = extras.getParcelable(EXTRA_SOCIAL_DATA);
        }
        if (accountsMeSocialData == null) {
            showShimmeringProgress();
            ApiClient.getInstance().loadSocialConnections();
        } else {
            setupUI();
        }

        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent as is, with a message built from the current user's first
                // name. Unlike inviteClicked, no progress dialog is shown, and the field is
                // cleared at once without waiting for the result.
                ApiClient.getInstance().sendInvite(new AccountsInviteRequest(inviteEmails.getText().toString(),
                        AppUtils.getCurrentUser().firstName + " invited you to join Ixlaza!"));
                inviteEmails.setText("");
            }
        });

        inviteEmails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The invite button is enabled only while the field text passes
                // AppUtils.isValidEmail, so clearing the field after sending disables it again.
                if (AppUtils.isValidEmail(s.toString())) {
                    tvInvite.setEnabled(true);
                } else {
                    tvInvite.setEnabled(false);
                }
            }
        });

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the referral link view currently shows, so the copied text stays
                // empty until setupUI has run.
                ClipData clip = ClipData.newPlainText("message", linkReferral.getText());
                clipboard.setPrimaryClip(clip);
                AppUtils.showToast(getContext(), getString(R.string.copied_to_clipboard));
            }
        });

        rvContacts.setHasFixedSize(true);
        rvContacts.setNestedScrollingEnabled(false);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));

        userEmailContacsAdapter = new UserEmailContacsAdapter(this);
        userEmailContacsAdapter.setContactInviteListener(this);
        rvContacts.setAdapter(userEmailContacsAdapter);

        // Check if we have permissions to read contacts
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
            fillContacts();
        }

        connectYourContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission, a dialog explains the request and, on confirm, asks for
                // READ_CONTACTS with code 1002. With the permission, the list is filled directly.
                if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
                    DialogUtils.showDialog(InviteFriendsActivity.this,
                            getString(R.string.we_would_like_to_access_your_contacts),
                            getString(R.string.find_your_friends),
                            true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestPermission(InviteFriendsActivity.this,
                                            Manifest.permission.READ_CONTACTS, 1002,
                                            getString(R.string.read_contact_permission_title), null);
                                }
                            });
                } else {
                    fillContacts();
                }
            }
        });
    }

    /**
     * Receives the loaded social data when none came with the intent, and builds the header from
     * it.
     */
    public void onEvent(SocialConnectionsLoadedEvent event) {
        hideProgressDialog();
        accountsMeSocialData = event.data;

        setupUI();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked; only the first grant result decides whether the
        // contacts are shown.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fillContacts();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is reported on every resume, so returning from the permission dialog or
        // another screen counts again.
        AnalyticsTracker.trackScreen("Registration Invitation", null);
    }

    /**
     * Ends the progress started by inviteClicked and confirms the invite to the user.
     */
    public void onEvent(InviteSuccessEvent event) {
        hideProgressDialog();

        DialogUtils.showMessage(this, getString(R.string.invite_friend_succeed));
    }

    public void onEvent(InviteErrorEvent event) {
        hideProgressDialog();
        // Only an error carrying a non-empty message is shown; otherwise the progress just closes.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false, null);
        }
    }

}
