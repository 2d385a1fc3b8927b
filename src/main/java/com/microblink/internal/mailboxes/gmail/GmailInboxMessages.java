/*
 * Result of one Gmail fetch: the collected messages and, if the fetch was cut short by a
 * UserRecoverableAuthIOException, that exception. Callers can filter the messages to those dated
 * within a day of now, or sort them by date in place.
 */
package com.microblink.internal.mailboxes.gmail;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.microblink.internal.Utility;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Holds information about Gmail Inbox Messages from Merchants
 */
public final class GmailInboxMessages {

    /**
     * The initializer is always replaced by the constructor argument, so the list is the caller's
     * own object and not a copy.
     */
    private List<GmailInboxMessage> messages = Utility.newArrayList();
    private UserRecoverableAuthIOException recoverable;

    GmailInboxMessages(List<GmailInboxMessage> messages) {
        this(messages, null);
    }

    GmailInboxMessages(List<GmailInboxMessage> messages, UserRecoverableAuthIOException recoverable) {
        this.messages = messages;
        this.recoverable = recoverable;
    }

    public final List<GmailInboxMessage> messages() {
        return messages;
    }

    public final List<GmailInboxMessage> messagesInPastDay() {
        final List<GmailInboxMessage> result = Utility.newArrayList();
        if (!Utility.isNullOrEmpty(messages)) {
            for (GmailInboxMessage message : messages) {
                final Date date = message.date();
                if (date != null) {
                    // 86,400,000 ms, which fits in int, so the int multiplication does not
                    // overflow before widening to long.
                    final long day = 1000 * 60 * 60 * 24;
                    final long delta = System.currentTimeMillis() - date.getTime();
                    // Math.abs makes messages dated up to a day in the future count too; a message
                    // 23 hours old gives a delta of 82,800,000 and is kept, one exactly 24 hours
                    // old is not. Messages with a null date are never included.
                    if (Math.abs(delta) < day) {
                        result.add(message);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Null when the single-argument constructor was used.
     */
    public final UserRecoverableAuthIOException recoverable() {
        return recoverable;
    }

    /**
     * Sorts the stored list in place, oldest first, and returns that same list, so messages()
     * shows the new order afterwards. Messages without a date sort after those with one.
     */
    public final List<GmailInboxMessage> sortedMessages() {
        Collections.sort(messages, new Comparator<GmailInboxMessage>() {
            @Override
            public int compare(GmailInboxMessage lhs, GmailInboxMessage rhs) {
                final Date lhsDate = lhs.date();
                final Date rhsDate = rhs.date();
                if (lhsDate != null && rhsDate != null) {
                    return lhsDate.compareTo(rhsDate);
                }
                if (lhsDate == null && rhsDate == null) {
                    return 0;
                }
                return lhsDate == null ? 1 : -1;
            }
        });
        return messages;
    }

    @Override
    public final String toString() {
        return "GmailInboxMessages{" +
                "messages=" + messages +
                ", recoverable=" + recoverable +
                '}';
    }
}
