/*
 * Binds the bookmarks activity's RecyclerView into its rv_items field and clears it again on
 * unbind. Binding throws IllegalStateException if the layout lacks rv_items, and a second unbind
 * throws because the target is already null.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountsSettingsBookmarksActivity_ViewBinding implements Unbinder {
  private AccountsSettingsBookmarksActivity target;

  public AccountsSettingsBookmarksActivity_ViewBinding(AccountsSettingsBookmarksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountsSettingsBookmarksActivity_ViewBinding(AccountsSettingsBookmarksActivity target,
      View source) {
    this.target = target;

    target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountsSettingsBookmarksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_items = null;
  }
}
