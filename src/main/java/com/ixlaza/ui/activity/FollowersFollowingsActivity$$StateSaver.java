/*
 * Writes the activity's userId into a Bundle under the key "userId" on save and reads it back on
 * restore. In both directions the BaseActivity saver handles the inherited fields first.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class FollowersFollowingsActivity$$StateSaver<T extends com.ixlaza.ui.activity.FollowersFollowingsActivity> extends com.ixlaza.ui.activity.BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.FollowersFollowingsActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    // The boxed Long accessors are used because the field is a Long object that may be null, not a
    // primitive.
    target.userId = HELPER.getBoxedLong(state, "userId");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoxedLong(state, "userId", target.userId);
  }

}
