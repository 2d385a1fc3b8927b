/*
 * Saves and restores CashbackProductDetailActivity's three @State fields in a Bundle through the
 * android-state library, using keys equal to the field names. Both methods call the parent saver
 * first, so BaseActivity's own state is handled alongside these fields.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class CashbackProductDetailActivity$$StateSaver<T extends CashbackProductDetailActivity> extends BaseActivity$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
    private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.CashbackProductDetailActivity$$StateSaver", BUNDLERS);

    @Override
    public void restore(T t, Bundle bundle) {
        super.restore(t, bundle);
        // campaignId goes through the boxed variant so that a null Long survives the round trip.
        t.campaignId = HELPER.getBoxedLong(bundle, "campaignId");
        t.cashbackProduct = HELPER.getParcelable(bundle, "cashbackProduct");
        t.claimedProduct = HELPER.getBoolean(bundle, "claimedProduct");
    }

    @Override
    public void save(T t, Bundle bundle) {
        super.save(t, bundle);
        HELPER.putBoxedLong(bundle, "campaignId", t.campaignId);
        HELPER.putParcelable(bundle, "cashbackProduct", t.cashbackProduct);
        HELPER.putBoolean(bundle, "claimedProduct", t.claimedProduct);
    }
}
