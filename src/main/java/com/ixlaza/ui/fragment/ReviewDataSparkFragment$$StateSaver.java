/*
 * Writes four fields of a ReviewDataSparkFragment into a Bundle and reads them back through the
 * Evernote state library's InjectionHelper, each under a key equal to its field name. save and
 * restore must use identical keys, including the spelling totalPageCOunt, or the saved value is
 * not found on restore.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.ixlaza.model.marketplace.review.ReviewSparks;

import java.util.HashMap;

public class ReviewDataSparkFragment$$StateSaver<T extends ReviewDataSparkFragment>
    extends Injector.Object<T> {
  /**
   * No custom bundlers are registered, so this map stays empty.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(
      "com.ixlaza.ui.fragment.ReviewDataSparkFragment$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    target.productImageUrl = HELPER.getString(state, "productImageUrl");
    target.reviewId = HELPER.getBoxedLong(state, "reviewId");
    target.reviewSparks = (ReviewSparks) HELPER.getParcelable(state, "reviewSparks");
    target.totalPageCOunt = HELPER.getInt(state, "totalPageCOunt");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putString(state, "productImageUrl", target.productImageUrl);
    HELPER.putBoxedLong(state, "reviewId", target.reviewId);
    HELPER.putParcelable(state, "reviewSparks", target.reviewSparks);
    HELPER.putInt(state, "totalPageCOunt", target.totalPageCOunt);
  }
}
