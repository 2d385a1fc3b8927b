/*
 * Copies the image editor's four saved fields into a Bundle and back through InjectionHelper,
 * under keys equal to the field names, with the two ids stored as boxed Long values.
 */
package com.ixlaza.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class ImageEditorActivity$$StateSaver<T extends ImageEditorActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.ImageEditorActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(final T target, Bundle source) {
    // The base class restores its fields before these four are read, and save keeps the same
    // order.
    super.restore(target, source);
    target.activityId = HELPER.getBoxedLong(source, "activityId");
    target.cameraUsed = HELPER.getBoolean(source, "cameraUsed");
    target.imageSource = (Uri) HELPER.getParcelable(source, "imageSource");
    target.productId = HELPER.getBoxedLong(source, "productId");
  }

  @Override
  public void save(final T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoxedLong(state, "activityId", target.activityId);
    HELPER.putBoolean(state, "cameraUsed", target.cameraUsed);
    HELPER.putParcelable(state, "imageSource", target.imageSource);
    HELPER.putBoxedLong(state, "productId", target.productId);
  }
}
