/*
 * Converts a Gmail message into the generic InboxMessage used for scraping.
 */
package com.microblink.internal.mailboxes.gmail;

import com.microblink.EntityMapper;
import com.microblink.internal.services.mailboxes.InboxMessage;

/**
 * A Gmail message as a message to scrape.
 */
final class GmailInboxMessageMapper implements EntityMapper<InboxMessage, GmailInboxMessage> {

    @Override
    public final InboxMessage transform(GmailInboxMessage message) {
        // Copies the six fields in the constructor's order; a null message throws
        // NullPointerException.
        return new InboxMessage(message.id(), message.sender(), message.htmlBody(), message.messageId(),
                message.provider(), message.date());
    }
}
