package com.microblink.internal.mailboxes.gmail;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.gmail.Gmail;
import com.microblink.ScanOptions;
import com.microblink.ScanResults;
import com.microblink.SymbolsNotFoundException;
import com.microblink.internal.AndroidRepository;
import com.microblink.internal.DateUtils;
import com.microblink.internal.ExecutorSupplier;
import com.microblink.internal.Logger;
import com.microblink.internal.Validate;
import com.microblink.internal.mailboxes.InboxMerchantsReadCallable;
import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.util.Date;
import java.util.List;

/**
 * Gmail-backed inbox repository: lists merchants, fetches messages, scrapes them into scan results
 * and keeps the last-checked time. Network work runs on the shared network executor.
 */
public final class GmailInboxRepository extends AndroidRepository {

    private static final String TAG = "GmailInboxRepository";

    static final String PROVIDER = "gmail";

    /**
     * Class names are held as strings so checkSymbols can probe for these optional dependencies
     * without loading them.
     */
    private static final String ANDROID_HTTP_CLIENT = "com.google.api.client.extensions.android.http.AndroidHttp";

    private static final String API_CLIENT_GSON = "com.google.api.client.json.gson.GsonFactory";

    private static final String GMAIL_CLASS_NAME = "com.google.api.services.gmail.Gmail";

    private static final String PLAY_SERVICES_AUTH = "com.google.android.gms.auth.api.signin.GoogleSignIn";

    private static final String TASKS_CLASS_NAME = "com.google.android.gms.tasks.Tasks";

    private final GmailInboxService service;

    /**
     * Initialization Constructor
     *
     * @param context Context of the class
     */
    public GmailInboxRepository(final Context context) {
        super(context);
        this.service = new GmailInboxServiceImpl(context);
    }

    /**
     * Verifies if symbols are on the class path
     */
    public static void checkSymbols() {
        // Checks stop at the first missing class, so one call reports only one missing dependency.
        if (!Validate.isInClassPath(TASKS_CLASS_NAME)) {
            throw new SymbolsNotFoundException(TASKS_CLASS_NAME + " was not found in the class path. Please add com.google.android.gms:play-services-tasks");
        }

        if (!Validate.isInClassPath(GMAIL_CLASS_NAME)) {
            throw new SymbolsNotFoundException(GMAIL_CLASS_NAME + " was not found in the class path. Please add com.google.apis:google-api-services-gmail");
        }

        if (!Validate.isInClassPath(PLAY_SERVICES_AUTH)) {
            throw new SymbolsNotFoundException(PLAY_SERVICES_AUTH + " was not found in the class path. Please add com.google.android.gms:play-services-auth");
        }

        if (!Validate.isInClassPath(ANDROID_HTTP_CLIENT)) {
            throw new SymbolsNotFoundException(ANDROID_HTTP_CLIENT + " was not found in the class path. Please add com.google.api-client:google-api-client-android");
        }

        if (!Validate.isInClassPath(API_CLIENT_GSON)) {
            throw new SymbolsNotFoundException(API_CLIENT_GSON + " was not found in the class path. Please add com.google.http-client:google-http-client-gson");
        }
    }

    /**
     * Gmail sends no token through here, so this is left empty on purpose.
     */
    @Override
    public final void applyToken() {
        //not required for Gmail
    }

    /**
     * Lists supported merchants
     *
     * @return {@link Task<List|merchants>}
     */
    public final Task<List<InboxMerchant>> merchants() {
        return Tasks.call(ExecutorSupplier.getInstance().network(),
                new InboxMerchantsReadCallable(context()));
    }

    /**
     * Retrieves messages for the Gmail Account
     *
     * @param service   as the calling GMAIL Service
     * @param merchants supported merchants to tailor the query
     * @param after     date for the query
     * @return {@link Task<GmailInboxMessages>}
     */

    public final Task<GmailInboxMessages> messages(
            final Gmail service,
            final List<InboxMerchant> merchants,
            final Date after) {
        return Tasks.call(ExecutorSupplier.getInstance().network(),
                new GmailInboxMessagesCallable(service, merchants, after));
    }

    /**
     * Reads and analyzes the messages for the GMAIL Account
     *
     * @param signInAccount Gmail Account
     * @param options       to call scan with
     * @param messages      to scrape receipts from
     * @return {@link Task<List|ScanResults>}
     */
    public final Task<List<ScanResults>> readInbox(
            final GoogleSignInAccount signInAccount,
            final ScanOptions options,
            final List<GmailInboxMessage> messages) {
        // Scraping runs first on the network executor, then the continuation turns the inboxes
        // into ScanResults. continueWith without an executor runs that step on the main thread.
        return Tasks.call(ExecutorSupplier.getInstance().network(),
                new GmailInboxScrapeCallable(options, messages))
                .continueWith(new GmailInboxScanResultsCallable(options, signInAccount));
    }

    /**
     * Calculate the limit date
     *
     * @param lastDays as integer indicating the days
     * @return {@link Date} limit for the query
     */
    public final Date limit(final int lastDays) {
        // -1 means no time was ever stored or the read failed. abs() treats a stored time in the
        // future like a past one.
        final long lastTimeChecked = service.lastCheckedTime();
        final long difference = Math.abs(lastTimeChecked - System.currentTimeMillis());
        final long daysToMillis = lastDays * DateUtils.DAY_IN_MILLISECONDS;
        // If the last check was within lastDays, the query restarts one day before it, so the
        // windows overlap. For example, with lastDays 14 and a check 3 days ago, the limit is 4
        // days ago. Otherwise it goes back the full lastDays.
        if (lastTimeChecked != -1 && difference < daysToMillis) {
            return new Date(lastTimeChecked - DateUtils.DAY_IN_MILLISECONDS);
        }
        return new Date(System.currentTimeMillis() - daysToMillis);
    }

    /**
     * Stores last checked time
     *
     * @param startTime current time
     */
    public final void lastCheckedTime(final long startTime) {
        // The save is not awaited. Only success is logged, so a failed write goes unseen here.
        service.lastCheckedTime(startTime).addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(final Boolean result) {
                Logger.d(TAG, "Last Time Checked: " + result);
            }
        });
    }

    /**
     * Removes last checked time
     *
     * @return {@link Task<Boolean>}
     */
    public final Task<Boolean> removeLastCheckedTime() {
        return service.removeLastCheckedTime();
    }
}
