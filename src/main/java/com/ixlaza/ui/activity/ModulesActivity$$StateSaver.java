/*
 * Writes four ModulesActivity fields into a Bundle and reads them back, each under a key equal to
 * its field name, after the BaseActivity saver has handled the inherited state. save and restore
 * use the same key strings and both run the superclass step first, so a key renamed in one method
 * must be renamed in the other.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

public class ModulesActivity$$StateSaver<T extends com.ixlaza.ui.activity.ModulesActivity> extends com.ixlaza.ui.activity.BaseActivity$$StateSaver<T> {
  private static final java.util.HashMap<java.lang.String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<>();

  private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("com.ixlaza.ui.activity.ModulesActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.addMyOwnHandled = HELPER.getBoolean(state, "addMyOwnHandled");
    target.firstItemId = HELPER.getBoxedLong(state, "firstItemId");
    // The Parcelable read back is cast to Module, so whatever save wrote under "module" must be a
    // Module.
    target.module = (com.ixlaza.model.marketplace.homepage.Module) HELPER.getParcelable(state, "module");
    target.moduleId = HELPER.getBoxedLong(state, "moduleId");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "addMyOwnHandled", target.addMyOwnHandled);
    HELPER.putBoxedLong(state, "firstItemId", target.firstItemId);
    HELPER.putParcelable(state, "module", target.module);
    HELPER.putBoxedLong(state, "moduleId", target.moduleId);
  }
}
