/*
 * Saves and restores the profile activity's pageId and profileQuestionGroups in a Bundle, after
 * the superclass has handled its own fields. restore must read the same keys that save writes.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class AccountSettingsProfileActivity$$StateSaver<T extends AccountSettingsProfileActivity> extends BaseActivity$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    /**
     * Shared by restore and save, which use the field names as Bundle keys.
     */
    private static final InjectionHelper HELPER = new InjectionHelper(AccountSettingsProfileActivity$$StateSaver.class.getName(), BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);

        // Kept as a boxed Long, so pageId can hold null as well as a number.
        target.pageId = HELPER.getBoxedLong(state, "pageId");
        target.profileQuestionGroups = HELPER.getParcelableArrayList(state, "profileQuestionGroups");
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);

        HELPER.putBoxedLong(state, "pageId", target.pageId);
        HELPER.putParcelableArrayList(state, "profileQuestionGroups", target.profileQuestionGroups);
    }
}
