/*
 * Copies SearchRetailerBrandActivity's two @State fields into and out of an Android Bundle under
 * keys equal to the field names. The parent saver runs first in both directions, so inherited
 * fields are handled before these two.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class SearchRetailerBrandActivity$$StateSaver<T extends SearchRetailerBrandActivity> extends BaseActivity$$StateSaver<T> {
    /**
     * No entries are added here, so the helper has no custom bundlers for these fields.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(SearchRetailerBrandActivity$$StateSaver.class.getName(), BUNDLERS);


    @Override
    public void restore(final T target, Bundle state) {
        super.restore(target, state);
        target.productImageUrl = HELPER.getString(state, "productImageUrl");
        target.reviewId = HELPER.getBoxedLong(state, "reviewId");
    }

    @Override
    public void save(final T target, Bundle state) {
        super.save(target, state);
        HELPER.putString(state, "productImageUrl", target.productImageUrl);
        HELPER.putBoxedLong(state, "reviewId", target.reviewId);
    }
}
