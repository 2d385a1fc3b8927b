/*
 * Continuation in a Play services Task chain that saves the previous task's merchant list through
 * InboxMerchantServiceImpl and passes the same list on. An empty result, or a failed previous task
 * whose getResult throws, yields InboxService.INBOX_MERCHANTS instead.
 */
package com.microblink.internal.mailboxes;

import android.content.Context;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;

import java.util.List;

/**
 * Inbox merchants store callable
 */
public final class InboxMerchantStoreCallable implements Continuation<List<InboxMerchant>, List<InboxMerchant>> {

    private static final String TAG = "InboxMerchantStoreCallable";
    private InboxMerchantService service;

    public InboxMerchantStoreCallable(Context context) {
        this.service = new InboxMerchantServiceImpl(context);
    }

    @Override
    public final List<InboxMerchant> then(Task<List<InboxMerchant>> task) {
        try {
            final List<InboxMerchant> merchants = task.getResult();
            if (!Utility.isNullOrEmpty(merchants)) {
                // Whether the save succeeded is ignored; the list is returned either way.
                service.apply(merchants);
                return merchants;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return InboxService.INBOX_MERCHANTS;
    }
}
