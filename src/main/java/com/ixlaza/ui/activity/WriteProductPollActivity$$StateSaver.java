/*
 * Saves and restores the poll-writing screen's three annotated fields through a Bundle, after the
 * parent saver has handled the base activity's fields. Each key used in save must match its key in
 * restore; renaming one side alone loses that value across recreation.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.ixlaza.model.polls.PollListItem;

import java.util.HashMap;

public class WriteProductPollActivity$$StateSaver<T extends WriteProductPollActivity> extends BaseActivity$$StateSaver<T> {
  /**
   * No entries are added, so every field goes through the helper's built-in boolean and parcelable
   * methods.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER =
      new InjectionHelper("com.ixlaza.ui.activity.WriteProductPollActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);

    target.fromAllPolls = HELPER.getBoolean(state, "fromAllPolls");
    target.fromPollGroups = HELPER.getBoolean(state, "fromPollGroups");
    target.pollListItem = HELPER.getParcelable(state, "pollListItem");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);

    HELPER.putBoolean(state, "fromAllPolls", target.fromAllPolls);
    HELPER.putBoolean(state, "fromPollGroups", target.fromPollGroups);
    HELPER.putParcelable(state, "pollListItem", target.pollListItem);
  }
}
