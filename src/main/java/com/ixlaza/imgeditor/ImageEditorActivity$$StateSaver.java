/*
 * Saves the editor's four @State fields into a Bundle and restores them from it, each under a key
 * equal to its field name. Both methods let the superclass handle the base activity's fields
 * first.
 */
package com.ixlaza.imgeditor;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.ixlaza.ui.activity.BaseActivity$$StateSaver;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class ImageEditorActivity$$StateSaver<T extends com.ixlaza.imgeditor.ImageEditorActivity> extends com.ixlaza.ui.activity.BaseActivity$$StateSaver<T> {
  /**
   * An empty map of custom bundlers handed to HELPER. None of the fields below needs one.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final com.evernote.android.state.InjectionHelper HELPER = new InjectionHelper("com.ixlaza.imgeditor.ImageEditorActivity$$StateSaver", BUNDLERS);

  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.cameraUsed = HELPER.getBoolean(state, "cameraUsed");
    // The two ids are Long, so they go through the boxed get and put variants. save writes under
    // the same keys.
    target.activityId = HELPER.getBoxedLong(state, "activityId");
    target.productId = HELPER.getBoxedLong(state, "productId");
    target.imageSourcePath = HELPER.getString(state, "imageSourcePath");
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "cameraUsed", target.cameraUsed);
    HELPER.putBoxedLong(state, "activityId", target.activityId);
    HELPER.putBoxedLong(state, "productId", target.productId);
    HELPER.putString(state, "imageSourcePath", target.imageSourcePath);
  }
}
