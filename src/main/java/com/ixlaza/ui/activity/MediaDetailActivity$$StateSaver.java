/*
 * Saves and restores MediaDetailActivity's two @State fields, mediaDetail and mediaId, in a Bundle
 * through an InjectionHelper. The BaseActivity state saver handles the inherited fields first.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.ixlaza.model.marketplace.product.MediaDetail;

import java.util.HashMap;

public class MediaDetailActivity$$StateSaver<T extends MediaDetailActivity> extends BaseActivity$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.MediaDetailActivity$$StateSaver", BUNDLERS);


    @Override
    public void restore(T target, Bundle state) {
        // The superclass restores its fields before this class reads its two keys, in the same
        // order save writes them; the key strings here must match those in save.
        super.restore(target, state);
        target.mediaDetail = (MediaDetail) HELPER.getParcelable(state, "mediaDetail");
        target.mediaId = HELPER.getBoxedLong(state, "mediaId");
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putParcelable(state, "mediaDetail", target.mediaDetail);
        HELPER.putBoxedLong(state, "mediaId", target.mediaId);
    }
}
