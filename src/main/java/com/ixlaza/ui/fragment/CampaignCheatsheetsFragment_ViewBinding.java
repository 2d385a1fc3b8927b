/*
 * Binds CampaignCheatsheetsFragment's single required LinearLayout field, cheatsheetsContainer,
 * from source by id. unbind clears that field again. A second unbind throws IllegalStateException,
 * because target has already been set to null.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignCheatsheetsFragment_ViewBinding implements Unbinder {
  private CampaignCheatsheetsFragment target;

  public CampaignCheatsheetsFragment_ViewBinding(CampaignCheatsheetsFragment target, View source) {
    this.target = target;

    target.cheatsheetsContainer = Utils.findRequiredViewAsType(source, R.id.ll_cheatsheets_container, "field 'cheatsheetsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CampaignCheatsheetsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cheatsheetsContainer = null;
  }
}
