/*
 * Points AccountBioActivity's bio editor and character counter fields at their layout views, and
 * clears both fields on unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountBioActivity_ViewBinding implements Unbinder {
  private AccountBioActivity target;

  public AccountBioActivity_ViewBinding(AccountBioActivity target) {
    // The window's decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AccountBioActivity_ViewBinding(AccountBioActivity target, View source) {
    this.target = target;

    target.etPersonalBio = Utils.findRequiredViewAsType(source, R.id.et_personal_bio, "field 'etPersonalBio'", EditText.class);
    target.tvCharCount = Utils.findRequiredViewAsType(source, R.id.tv_char_count, "field 'tvCharCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountBioActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPersonalBio = null;
    target.tvCharCount = null;
  }
}
