package com.microblink.internal.mailboxes.gmail;

import com.google.android.gms.tasks.Task;

/**
 * Remembers when the Gmail inbox was last read.
 */
interface GmailInboxService {

    long lastCheckedTime();

    Task<Boolean> lastCheckedTime(long lastCheckedTime);

    Task<Boolean> removeLastCheckedTime();
}
