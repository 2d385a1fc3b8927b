/*
 * Saves and restores the reviews screen's three @State fields through a Bundle, keyed by field
 * name. Each direction calls the base activity's saver first and then handles this screen's keys,
 * and restore reads back exactly the keys that save writes.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class QuickTakeReviewsActivity$$StateSaver<T extends QuickTakeReviewsActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.QuickTakeReviewsActivity$$StateSaver", BUNDLERS);

  @SuppressWarnings("unchecked")
  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.cphrase = HELPER.getString(state, "cphrase");
    target.cphraseSlug = HELPER.getString(state, "cphraseSlug");
    // productId is a Long field, so the boxed getter and putter are used rather than the primitive
    // ones.
    target.productId = HELPER.getBoxedLong(state, "productId");
  }

  @SuppressWarnings("unchecked")
  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putString(state, "cphrase", target.cphrase);
    HELPER.putString(state, "cphraseSlug", target.cphraseSlug);
    HELPER.putBoxedLong(state, "productId", target.productId);
  }

}
