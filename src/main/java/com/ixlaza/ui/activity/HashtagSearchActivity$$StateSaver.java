/*
 * Saves and restores the activity's searchText field in a Bundle under the key "searchText", on
 * top of whatever the superclass saver handles for BaseActivity.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class HashtagSearchActivity$$StateSaver<T extends HashtagSearchActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.HashtagSearchActivity$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // The parent runs first in both restore and save, so inherited state is handled before
        // this key; both methods must use the same key string.
        super.restore(target, state);
        target.searchText = HELPER.getString(state, "searchText");
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putString(state, "searchText", target.searchText);
    }
}
