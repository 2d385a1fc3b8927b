/*
 * Shows an invitation activity where the user can email an invite, copy a referral link and invite
 * device contacts. onCreateView binds the views and restores the activity model. It then fills the
 * header, the bullet lists and the referral link, and wires the invite, copy and connect-contacts
 * controls. Invites go out through ApiClient.sendInvite, from the typed address or from a contact
 * row via inviteClicked, and each shows a success message without waiting for a reply. The
 * contacts list appears through fillContacts once READ_CONTACTS is granted, either at creation or
 * after the explanation dialog and permission request.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.util.PermissionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsInviteRequest;
import com.ixlaza.model.account.PrivateProfile;
import com.ixlaza.model.campaign.activity.ActivityEbatesInvitation;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.ui.activity.ActivityDetailActivity;
import com.ixlaza.ui.adapter.UserEmailContacsAdapter;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.text.TextFormatter;

public class ActivityEbatesInvitationFragment extends ActivityFragment implements UserEmailContacsAdapter.ContactInviteListener {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;
    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;
    @BindView(R.id.tv_invite)
    public TextView tvInvite;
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

    /**
     * Created in onCreateView before any path can reach fillContacts, which depends on it.
     */
    private UserEmailContacsAdapter userEmailContacsAdapter;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_activity_ebates_invitation, container, false);
        unbinder = ButterKnife.bind(this, v);

        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
        }
        // activity is read without a null check from here on, so it must already be set or come
        // from the saved state.
        tvScreenTitle.setText(activity.getName());
        tvName.setText(new TextFormatter().format(activity.getTitle()));
        // Loads the image center-cropped and then cut to a circle, showing the placeholder while
        // loading and on error.
        if (isAdded() && ivImage != null) {
            ImageLoader.with(this)
                    .load(activity.image)
                    .placeholder(R.drawable.thumbnail_placeholder)
                    .error(R.drawable.thumbnail_placeholder)
                    .priority(Priority.IMMEDIATE)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(ivImage);
        }

        // Only the bullet list also receives the description; the caption list gets just its title
        // and points.
        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);
        // Throws if the host is not an ActivityDetailActivity; contest hosts get a blue invite
        // button.
        if (((ActivityDetailActivity) getBaseActivity()).isContestActivity()) {
            tvInvite.setBackgroundColor(getResources().getColor(R.color.action_blue));
        }

        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw field text is sent as the recipient, with a message built from the
                // current user's first name. The field is cleared and the success message shown
                // right after the call, not after a reply.
                ApiClient.getInstance().sendInvite(new AccountsInviteRequest(inviteEmails.getText().toString(), AppUtils.getCurrentUser().firstName + " invited you to join Ixlaza!", "E"));
                inviteEmails.setText("");
                DialogUtils.showMessage(getBaseActivity(), getString(R.string.invite_friend_succeed));
            }
        });


        inviteEmails.addTextChangedListener(new TextWatcher() {

            // The invite button is enabled only while the whole text passes AppUtils.isValidEmail;
            // until the first edit it keeps the state set by the layout.
            public void afterTextChanged(Editable s) {
                if (AppUtils.isValidEmail(s.toString())) {
                    tvInvite.setEnabled(true);
                } else {
                    tvInvite.setEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Requires activity to be an ActivityEbatesInvitation; the copy button below copies
        // whatever this view shows.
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
        // With nested scrolling off, the list scrolls along with its parent instead of on its own.
        rvContacts.setNestedScrollingEnabled(false);
        rvContacts.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        userEmailContacsAdapter = new UserEmailContacsAdapter(getBaseActivity());
        userEmailContacsAdapter.setContactInviteListener(this);
        rvContacts.setAdapter(userEmailContacsAdapter);
        // If the permission is already granted, the contacts show at once and the connect button
        // is hidden.
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
            fillContacts();
        }

        connectYourContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
                    // The permission is requested, with code 1002, only after the user accepts the
                    // explanation dialog.
                    DialogUtils.showDialog(getBaseActivity(), getString(R.string.we_would_like_to_access_your_contacts), getString(R.string.find_your_friends), true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtils.requestPermission(ActivityEbatesInvitationFragment.this, Manifest.permission.READ_CONTACTS, 1002, getString(R.string.read_contact_permission_title), null);
                        }
                    });
                } else {
                    fillContacts();
                }
            }
        });

        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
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


    private void fillContacts() {
        // Swaps the connect button for the list and loads the device contacts into the adapter;
        // callers invoke it only once READ_CONTACTS is held.
        connectYourContacts.setVisibility(View.GONE);
        rvContacts.setVisibility(View.VISIBLE);
        userEmailContacsAdapter.setAllContacts(AppUtils.getContacts(getContext()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, so any result whose first permission was granted fills
        // the list.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fillContacts();
        }
    }

    @Override
    public void inviteClicked(PrivateProfile model) {
        // Invites the contact's own email address, then clears the typed field and shows the same
        // success message as a typed invite.
        ApiClient.getInstance().sendInvite(new AccountsInviteRequest(model.email, AppUtils.getCurrentUser().firstName + " invited you to join Ixlaza!", "E"));
        inviteEmails.setText("");
        DialogUtils.showMessage(getBaseActivity(), getString(R.string.invite_friend_succeed));
    }
}
