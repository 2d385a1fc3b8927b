/*
 * Callable that yields the inbox merchants to use: the list stored on the device when it has
 * entries, otherwise the built-in list.
 */
package com.microblink.internal.mailboxes;

import android.content.Context;

import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the merchants stored on the device; with none stored, a copy of the built-in list.
 */
public final class InboxMerchantsReadCallable implements Callable<List<InboxMerchant>> {

    private static final String TAG = "InboxMerchantsReadCallable";

    private final InboxMerchantService service;

    public InboxMerchantsReadCallable(Context context) {
        this.service = new InboxMerchantServiceImpl(context);
    }

    @Override
    public final List<InboxMerchant> call() {
        // Any exception from reading storage is logged and treated like an empty result, so the
        // built-in fallback still runs.
        try {
            final List<InboxMerchant> merchants = service.merchants();
            if (!Utility.isNullOrEmpty(merchants)) {
                return merchants;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        // A new ArrayList, so callers can change the result without touching INBOX_MERCHANTS.
        return new ArrayList<>(InboxService.INBOX_MERCHANTS);
    }
}
