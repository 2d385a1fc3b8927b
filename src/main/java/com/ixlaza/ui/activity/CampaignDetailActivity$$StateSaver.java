/*
 * Saves and restores CampaignDetailActivity's campaignId on top of whatever the BaseActivity saver
 * handles. save writes the parent's fields first and then the id as a boxed Long under the key
 * "campaignId". restore reads them back in the same order, so a null id comes back as null.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class CampaignDetailActivity$$StateSaver<T extends CampaignDetailActivity> extends BaseActivity$$StateSaver<T> {
  /**
   * No custom bundlers are registered, so this map stays empty and the helper uses only its
   * built-in boxed types.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER;

  static {
    HELPER = new InjectionHelper("com.ixlaza.ui.activity.CampaignDetailActivity$$StateSaver", BUNDLERS);
  }

  @Override
  public void restore(T target, Bundle source) {
    super.restore(target, source);
    target.campaignId = HELPER.getBoxedLong(source, "campaignId");
  }

  @Override
  public void save(T target, Bundle destination) {
    super.save(target, destination);
    HELPER.putBoxedLong(destination, "campaignId", target.campaignId);
  }
}
