/*
 * Carries the activity's campaignId across instance-state bundles. Both save and restore first let
 * the BaseActivity saver handle inherited state, then write or read the boxed Long under the key
 * "campaignId". The key must be the same in both directions.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class CashbackCampaignDetailActivity$$StateSaver<T extends CashbackCampaignDetailActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(CashbackCampaignDetailActivity$$StateSaver.class.getName(),BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.campaignId = (java.lang.Long)HELPER.getBoxedLong(state, "campaignId");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoxedLong(state, "campaignId", target.campaignId);
  }
}
