/*
 * Connects a cheatsheet holder to its name and points text views by id, and unbind nulls both
 * fields. A second unbind throws IllegalStateException instead of failing silently.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PowerScoreCheatsheetAdapter$CheatsheetViewHolder_ViewBinding implements Unbinder {
  private PowerScoreCheatsheetAdapter.CheatsheetViewHolder target;

  public PowerScoreCheatsheetAdapter$CheatsheetViewHolder_ViewBinding(
      PowerScoreCheatsheetAdapter.CheatsheetViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a TextView under this id and fails with the named field in its message
    // otherwise.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    PowerScoreCheatsheetAdapter.CheatsheetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPoint = null;
  }
}
