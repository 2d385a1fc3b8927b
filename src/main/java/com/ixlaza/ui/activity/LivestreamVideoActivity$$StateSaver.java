/*
 * Saves and restores the activity's @State fields livestream and livestreamId in a Bundle through
 * an InjectionHelper, after the BaseActivity$$StateSaver superclass has handled its own fields.
 * save and restore use the same two keys, so each value restore reads back is the one save wrote.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.ixlaza.model.marketplace.homepage.Livestream;

import java.util.HashMap;

public class LivestreamVideoActivity$$StateSaver<T extends LivestreamVideoActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  /**
   * The helper is keyed by this class's name and shares the BUNDLERS map.
   */
  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.LivestreamVideoActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.livestream = (Livestream) HELPER.getParcelable(state, "livestream");
    target.livestreamId = HELPER.getBoxedLong(state, "livestreamId");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putParcelable(state, "livestream", target.livestream);
    HELPER.putBoxedLong(state, "livestreamId", target.livestreamId);
  }

}
