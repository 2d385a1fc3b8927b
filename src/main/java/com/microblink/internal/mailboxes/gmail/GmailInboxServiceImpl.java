/*
 * Keeps the time of the last Gmail inbox check as a single long in a private SharedPreferences
 * file. Reading is synchronous and yields -1 when nothing is stored or reading fails. Storing and
 * removing run inside Tasks and report commit's boolean, or FALSE on an exception.
 */
package com.microblink.internal.mailboxes.gmail;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.internal.Logger;

import java.util.concurrent.Callable;

final class GmailInboxServiceImpl implements GmailInboxService {

    private static final String TAG = "GmailInboxServiceImpl";

    private static final String SHARED_PREFERENCES = "com.microblink.INBOX_GMAIL";

    private static final String LAST_TIME_CHECKED = "LAST_TIME_CHECKED";

    private Context context;

    GmailInboxServiceImpl(final Context context) {
        // Holds the application context rather than the caller's, so a passed Activity is not
        // retained by this service.
        this.context = context.getApplicationContext();
    }

    @Override
    public final long lastCheckedTime() {
        try {
            // -1 is the "never checked" marker. GmailInboxRepository.limit tests for it before
            // using the stored time.
            return sharedPreferences(context).getLong(LAST_TIME_CHECKED, -1);
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
        return -1;
    }

    @Override
    public final Task<Boolean> lastCheckedTime(final long lastCheckedTime) {
        // Tasks.call without an executor runs the callable on the main thread. commit writes
        // synchronously and returns whether the write succeeded.
        return Tasks.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    return sharedPreferences(context)
                            .edit()
                            .putLong(LAST_TIME_CHECKED, lastCheckedTime).commit();
                } catch (final Exception e) {
                    Logger.e(TAG, e.toString());
                }
                return Boolean.FALSE;
            }
        });
    }

    @Override
    public final Task<Boolean> removeLastCheckedTime() {
        return Tasks.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    // After removal, lastCheckedTime() falls back to -1 again.
                    return sharedPreferences(context)
                            .edit()
                            .remove(LAST_TIME_CHECKED).commit();
                } catch (final Exception e) {
                    Logger.e(TAG, e.toString());
                }
                return Boolean.FALSE;
            }
        });
    }

    private SharedPreferences sharedPreferences(final Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

}
