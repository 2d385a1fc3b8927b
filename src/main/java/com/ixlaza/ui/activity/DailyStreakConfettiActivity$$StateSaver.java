/*
 * Saves and restores DailyStreakConfettiActivity's streak count and unlock text in a Bundle. It
 * calls the BaseActivity saver first, so the parent's state is handled before these two fields.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class DailyStreakConfettiActivity$$StateSaver<T extends DailyStreakConfettiActivity>
    extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.DailyStreakConfettiActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    // The keys match the field names, and also the intent extra keys the activity reads on a fresh
    // start.
    target.dailyStreak = HELPER.getInt(state, "dailyStreak");
    target.unlockDescription = HELPER.getString(state, "unlockDescription");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putInt(state, "dailyStreak", target.dailyStreak);
    HELPER.putString(state, "unlockDescription", target.unlockDescription);
  }
}
