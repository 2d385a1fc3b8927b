/*
 * Continuation that, when run, fetches merchants from InboxServiceImpl and prefers them over the
 * previous task's result. The previous result is read only when the remote list is null or empty,
 * and any exception from either source yields InboxService.INBOX_MERCHANTS.
 */
package com.microblink.internal.mailboxes;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;
import com.microblink.internal.services.mailboxes.InboxServiceImpl;

import java.util.List;

/**
 * Inbox merchants remote callable
 */
public final class InboxMerchantsRemoteCallable implements Continuation<List<InboxMerchant>, List<InboxMerchant>> {

    private static final String TAG = "InboxMerchantsRemoteCallable";
    private InboxService service;

    public InboxMerchantsRemoteCallable() {
        this.service = new InboxServiceImpl();
    }

    @Override
    public final List<InboxMerchant> then(Task<List<InboxMerchant>> task) {
        try {
            final List<InboxMerchant> merchants = service.merchants();
            if (!Utility.isNullOrEmpty(merchants)) {
                return merchants;
            }
            // Returned as it is, even if empty; getResult throws when the previous task failed,
            // which the catch turns into the default list.
            return task.getResult();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return InboxService.INBOX_MERCHANTS;
        }
    }
}
