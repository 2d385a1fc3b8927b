/*
 * Saves and restores the activity's powerScoreDetails field in a Bundle on top of the parent
 * saver. In each direction BaseActivity's saver handles its own fields first, then the parcelable
 * is read or written under the key "powerScoreDetails".
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.ixlaza.model.score.PowerScoreDetails;

import java.util.HashMap;

public class PowerScoreCheatsheetActivity$$StateSaver<T extends PowerScoreCheatsheetActivity> extends BaseActivity$$StateSaver<T> {
  /**
   * Registry of custom bundlers handed to the helper; nothing is added to it here.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.PowerScoreCheatsheetActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.powerScoreDetails = HELPER.getParcelable(state, "powerScoreDetails");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putParcelable(state, "powerScoreDetails", target.powerScoreDetails);
  }
}
