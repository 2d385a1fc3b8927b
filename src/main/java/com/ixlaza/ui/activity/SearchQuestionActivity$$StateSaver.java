/*
 * Saves and restores the boolean forWriteAnswer of a SearchQuestionActivity in a Bundle, after the
 * parent saver has handled the state the activity inherits. The key "forWriteAnswer" must be the
 * same in save and restore, or the restored flag falls back to the helper's default.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class SearchQuestionActivity$$StateSaver<T extends SearchQuestionActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.SearchQuestionActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // The parent restores first, so inherited fields are set before this class's own flag.
    super.restore(target, state);
    target.forWriteAnswer = HELPER.getBoolean(state, "forWriteAnswer");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "forWriteAnswer", target.forWriteAnswer);
  }
}
