/*
 * Looks up each of InviteFriendsActivity's annotated view fields by id and type in the given root,
 * by default the activity's decor view, and assigns them in the constructor. No click handlers are
 * attached here; the activity sets its own listeners in onCreate after binding. unbind nulls every
 * field and throws if the bindings were already cleared.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // The decor view holds the layout only once setContentView has run, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, with the quoted field name in the message,
    // instead of leaving the field null.
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.tvContactsHeader = Utils.findRequiredViewAsType(source, R.id.tv_contacts_header, "field 'tvContactsHeader'", TextView.class);
    target.linkReferral = Utils.findRequiredViewAsType(source, R.id.linkReferral, "field 'linkReferral'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", TextView.class);
    target.inviteEmails = Utils.findRequiredViewAsType(source, R.id.et_emails, "field 'inviteEmails'", EditText.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.connectYourContacts = Utils.findRequiredViewAsType(source, R.id.b_connect_your_contacts, "field 'connectYourContacts'", Button.class);
    target.flBottomActionContainer = Utils.findRequiredViewAsType(source, R.id.fl_bottom_action_container, "field 'flBottomActionContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // Clearing target marks the binding as released, so a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are cleared; the listeners the activity attached in onCreate stay
    // on the views.
    target.tvInvite = null;
    target.ivImage = null;
    target.tvName = null;
    target.bvBullets = null;
    target.tvContactsHeader = null;
    target.linkReferral = null;
    target.btnCopy = null;
    target.inviteEmails = null;
    target.rvContacts = null;
    target.connectYourContacts = null;
    target.flBottomActionContainer = null;
  }
}
