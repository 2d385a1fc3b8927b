/*
 * Copies the campaignId field of a CampaignActivity into and out of a saved-state Bundle under the
 * key "campaignId". Both restore and save first call the BaseActivity saver, so inherited state is
 * handled before this field, and the boxed Long may come back null.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class CampaignActivity$$StateSaver<T extends com.ixlaza.ui.activity.CampaignActivity> extends com.ixlaza.ui.activity.BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.CampaignActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.campaignId = HELPER.getBoxedLong(state, "campaignId");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoxedLong(state, "campaignId", target.campaignId);
  }
}
