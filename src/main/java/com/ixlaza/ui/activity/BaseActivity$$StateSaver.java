/*
 * Copies the two BaseActivity fields that must survive re-creation, currentLangCode and
 * photoUriForUpload, into and out of a saved-state Bundle.
 */
package com.ixlaza.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class BaseActivity$$StateSaver<T extends BaseActivity> extends Injector.Object<T> {
        /**
         * No custom bundlers are registered; both fields go through the helper's plain string and
         * parcelable accessors.
         */
        private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
        private static final InjectionHelper HELPER = new InjectionHelper(BaseActivity$$StateSaver.class.getName(), BUNDLERS);

        @Override
        public void restore(T target, Bundle state) {
            // restore must read the same keys that save writes, so a key renamed in one method has
            // to be renamed in the other.
            target.currentLangCode = HELPER.getString(state, "currentLangCode");
            target.photoUriForUpload = (Uri) HELPER.getParcelable(state, "photoUriForUpload");
        }

        @Override
        public void save(T target, Bundle state) {
            HELPER.putString(state, "currentLangCode", target.currentLangCode);
            HELPER.putParcelable(state, "photoUriForUpload", target.photoUriForUpload);
        }
    }
