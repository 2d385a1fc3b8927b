/*
 * Points AccountAboutMeActivity's recycler field at its view in the layout, and clears the field
 * again on unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountAboutMeActivity_ViewBinding implements Unbinder {
  private AccountAboutMeActivity target;

  public AccountAboutMeActivity_ViewBinding(AccountAboutMeActivity target) {
    // The window's decor view is used as the lookup root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AccountAboutMeActivity_ViewBinding(AccountAboutMeActivity target, View source) {
    this.target = target;

    target.rvProfileQuestionGroups = Utils.findRequiredViewAsType(source, R.id.rv_profile_question_groups, "field 'rvProfileQuestionGroups'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountAboutMeActivity target = this.target;
    // Unbinding works once only; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProfileQuestionGroups = null;
  }
}
