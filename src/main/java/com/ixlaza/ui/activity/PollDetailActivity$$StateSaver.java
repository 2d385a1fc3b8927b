/*
 * Saves pollId into a Bundle and restores it, after the parent saver has handled the BaseActivity
 * fields.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class PollDetailActivity$$StateSaver<T extends PollDetailActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(PollDetailActivity$$StateSaver.class.getName(), BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    // Read as a boxed Long, so a null pollId is stored and restored as null instead of being
    // unboxed.
    target.pollId = HELPER.getBoxedLong(state, "pollId");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoxedLong(state, "pollId", target.pollId);
  }
}
