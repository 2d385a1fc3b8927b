/*
 * Keeps a ModuleFragment's module across state saves: save writes it into the Bundle as a
 * Parcelable under "module", and restore reads it back from that key and replaces the field.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.ixlaza.model.marketplace.homepage.Module;

import java.util.HashMap;

public class ModuleFragment$$StateSaver<T extends ModuleFragment> extends Injector.Object<T> {
    /**
     * No custom bundlers are added to this map, so the helper uses plain Parcelable read and
     * write.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
    private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.fragment.ModuleFragment$$StateSaver", BUNDLERS);

    public ModuleFragment$$StateSaver() {
    }

    public void restore(T target, Bundle state) {
        target.module = (Module)HELPER.getParcelable(state, "module");
    }

    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "module", target.module);
    }
}
