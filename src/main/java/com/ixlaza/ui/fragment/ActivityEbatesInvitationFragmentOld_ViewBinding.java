/*
 * Binds the eight views of the older invitation screen layout onto fields of
 * ActivityEbatesInvitationFragmentOld and clears them again. The constructor looks up each view by
 * id in the inflated source view and assigns it. unbind may then run at most once, and after it
 * the fragment must not touch those fields.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityEbatesInvitationFragmentOld_ViewBinding implements Unbinder {
  private ActivityEbatesInvitationFragmentOld target;

  public ActivityEbatesInvitationFragmentOld_ViewBinding(ActivityEbatesInvitationFragmentOld target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the named class,
    // and the quoted text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", WebView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'submit'", Button.class);
    target.linkReferral = Utils.findRequiredViewAsType(source, R.id.linkReferral, "field 'linkReferral'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", Button.class);
    target.inviteEmails = Utils.findRequiredViewAsType(source, R.id.et_emails, "field 'inviteEmails'", EditText.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.connectYourContacts = Utils.findRequiredViewAsType(source, R.id.b_connect_your_contacts, "field 'connectYourContacts'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityEbatesInvitationFragmentOld target = this.target;
    // A second unbind call fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
    target.submit = null;
    target.linkReferral = null;
    target.btnCopy = null;
    target.inviteEmails = null;
    target.rvContacts = null;
    target.connectYourContacts = null;
  }
}
