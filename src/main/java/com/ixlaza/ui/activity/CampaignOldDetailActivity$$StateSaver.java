/*
 * Persists the activity's campaignId in the saved-state Bundle under the key "campaignId", after
 * delegating to the superclass saver so that inherited state is saved and restored first.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class CampaignOldDetailActivity$$StateSaver<T extends CampaignOldDetailActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper(CampaignOldDetailActivity$$StateSaver.class.getName(), BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    // Read back as a boxed Long, matching the nullable field type.
    target.campaignId = HELPER.getBoxedLong(state, "campaignId");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoxedLong(state, "campaignId", target.campaignId);
  }
}
