package com.microblink.internal.mailboxes.gmail;

import com.microblink.ScanOptions;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.Inbox;
import com.microblink.internal.services.mailboxes.InboxMessage;
import com.microblink.internal.services.mailboxes.InboxService;
import com.microblink.internal.services.mailboxes.InboxServiceImpl;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Scrapes each Gmail message into an Inbox, one scrape call per message, and keeps the message's
 * raw HTML on it.
 */
final class GmailInboxScrapeCallable implements Callable<List<Inbox>> {

    private static final String TAG = "GmailInboxScrapeCallable";

    private ScanOptions options;

    private List<GmailInboxMessage> messages;

    private InboxService service;

    GmailInboxScrapeCallable(
            final ScanOptions options,
            final List<GmailInboxMessage> messages) {
        this.options = options;
        this.messages = messages;
        this.service = new InboxServiceImpl();
    }

    @Override
    public final List<Inbox> call() {
        List<Inbox> inboxes = Utility.newArrayList();
        try {
            if (!Utility.isNullOrEmpty(messages)) {
                final GmailInboxMessageMapper mapper = new GmailInboxMessageMapper();
                for (final GmailInboxMessage message : messages) {
                    // Each message is sent alone under a fresh id, and only the first returned
                    // inbox is used. A null or empty response, or a failed scrape, becomes an
                    // empty Inbox, so every message still yields an entry.
                    Inbox inbox = null;
                    try {
                        inbox = Utility.getFirst(service.scrape(UUID.randomUUID().toString(), options.countryCode(),
                                Utility.newArrayList(new InboxMessage[]{mapper.transform(message)}), true), null);
                    } catch (final Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    if (inbox == null) {
                        inbox = new Inbox();
                    }
                    // The HTML is always attached, so the continuation can return it even when
                    // parsing failed.
                    inbox.html(message.htmlBody());
                    inboxes.add(inbox);
                }
            }
        } catch (final Exception e) {
            // Any exception outside a single message's scrape stops the loop. Inboxes gathered so
            // far are returned.
            Logger.e(TAG, e.toString());
        }
        return inboxes;
    }
}
