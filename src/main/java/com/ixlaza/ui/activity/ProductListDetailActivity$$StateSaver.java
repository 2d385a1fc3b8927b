/*
 * Copies three fields of ProductListDetailActivity into a Bundle when saving and reads them back
 * when restoring. The parent saver handles the base activity's fields first in both directions.
 * Each key string must match between save and restore. listId uses the boxed-long accessors
 * because the field is a Long rather than a long.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class ProductListDetailActivity$$StateSaver<T extends ProductListDetailActivity> extends BaseActivity$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.ProductListDetailActivity$$StateSaver", BUNDLERS);

    @Override
    public void restore(final T target, final Bundle source) {
        super.restore(target, source);
        target.algoliaQueryId = HELPER.getString(source, "algoliaQueryId");
        target.listId = HELPER.getBoxedLong(source, "listId");
        target.showAddCover = HELPER.getBoolean(source, "showAddCover");
    }

    @Override
    public void save(final T target, final Bundle outState) {
        super.save(target, outState);
        HELPER.putString(outState, "algoliaQueryId", target.algoliaQueryId);
        HELPER.putBoxedLong(outState, "listId", target.listId);
        HELPER.putBoolean(outState, "showAddCover", target.showAddCover);
    }
}
