/*
 * Saves and restores ArticleDetailActivity's two @State fields, articleId and algoliaQueryId, in a
 * Bundle. Each method first lets the BaseActivity saver handle the parent's fields. Restore reads
 * the same keys that save writes, so the key strings must match on both sides.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class ArticleDetailActivity$$StateSaver<T extends ArticleDetailActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.ArticleDetailActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.algoliaQueryId = HELPER.getString(state, "algoliaQueryId");
    // The boxed getter lets an articleId that was null when saved come back as null rather than as
    // a number.
    target.articleId = HELPER.getBoxedLong(state, "articleId");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putString(state, "algoliaQueryId", target.algoliaQueryId);
    HELPER.putBoxedLong(state, "articleId", target.articleId);
  }
}
