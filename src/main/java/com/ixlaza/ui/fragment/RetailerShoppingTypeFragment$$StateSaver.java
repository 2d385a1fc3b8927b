/*
 * Copies four fields of a RetailerShoppingTypeFragment into a Bundle and reads them back, using
 * the Evernote state library's InjectionHelper. Each key is the field's own name, and save and
 * restore must use the same key for a value to survive.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class RetailerShoppingTypeFragment$$StateSaver<T extends RetailerShoppingTypeFragment> extends Injector.Object<T> {
  /**
   * Left empty, so no custom Bundler is registered and every field goes through the helper's
   * built-in Bundle types.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.fragment.RetailerShoppingTypeFragment$$StateSaver", BUNDLERS);

  public void restore(T target, Bundle state) {
    target.fullscreen = HELPER.getBoolean(state, "fullscreen");
    target.productImageUrl = HELPER.getString(state, "productImageUrl");
    // reviewId is a boxed Long on the fragment, so the boxed get and put variants are used rather
    // than the primitive long ones.
    target.reviewId = HELPER.getBoxedLong(state, "reviewId");
    target.totalPopupCount = HELPER.getInt(state, "totalPopupCount");
  }

  public void save(T target, Bundle state) {
    HELPER.putBoolean(state, "fullscreen", target.fullscreen);
    HELPER.putString(state, "productImageUrl", target.productImageUrl);
    HELPER.putBoxedLong(state, "reviewId", target.reviewId);
    HELPER.putInt(state, "totalPopupCount", target.totalPopupCount);
  }
}
