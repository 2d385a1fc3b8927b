/*
 * Connects the views of the invitation screen layout to fields of
 * ActivityEbatesInvitationFragment, including two ActivityTipBulletsView sections for bullets and
 * captions. The constructor finds each view by id inside source and stores it on the fragment.
 * unbind reverses this by nulling every bound field, so the fragment holds no views after its
 * layout is gone. Construction must come first, and unbind may run only once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityEbatesInvitationFragment_ViewBinding implements Unbinder {
  private ActivityEbatesInvitationFragment target;

  public ActivityEbatesInvitationFragment_ViewBinding(ActivityEbatesInvitationFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw at bind time, with the field name
    // in the message.
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.linkReferral = Utils.findRequiredViewAsType(source, R.id.linkReferral, "field 'linkReferral'", TextView.class);
    // btnCopy is looked up as a TextView, so the layout may use any TextView subclass for it,
    // including a Button.
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", TextView.class);
    target.inviteEmails = Utils.findRequiredViewAsType(source, R.id.et_emails, "field 'inviteEmails'", EditText.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.connectYourContacts = Utils.findRequiredViewAsType(source, R.id.b_connect_your_contacts, "field 'connectYourContacts'", Button.class);
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
  }

  @Override
  public void unbind() {
    ActivityEbatesInvitationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first makes any later unbind fail with IllegalStateException
    // instead of clearing an already released fragment again.
    this.target = null;

    target.tvInvite = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvScreenTitle = null;
    target.bvBullets = null;
    target.linkReferral = null;
    target.btnCopy = null;
    target.inviteEmails = null;
    target.rvContacts = null;
    target.connectYourContacts = null;
    target.bvCaptions = null;
  }
}
