/*
 * Holds one fetched email: sender, decoded HTML body, provider label and sent date, plus two ids.
 * Fields are set only by the constructor and have no setters. toString prints the whole HTML body,
 * so its output can be long.
 */
package com.microblink.internal.mailboxes.gmail;

import java.util.Date;

/**
 * GmailInboxMessage contains information about gmail inbox messages.
 */
public final class GmailInboxMessage {

    /**
     * A random UUID made per fetch by GmailInboxMessagesCallable, so fetching the same email again
     * gives a new id; messageId keeps the Gmail message id.
     */
    private String id;
    private String sender;
    private String htmlBody;
    private String messageId;
    private String provider;
    /**
     * Null when the message had no Date header or it could not be parsed.
     */
    private Date date;

    public GmailInboxMessage(String id,
                             String sender,
                             String htmlBody,
                             String messageId,
                             String provider,
                             Date date) {
        this.id = id;
        this.sender = sender;
        this.htmlBody = htmlBody;
        this.messageId = messageId;
        this.provider = provider;
        this.date = date;
    }

    public final Date date() {
        return date;
    }

    public final String htmlBody() {
        return htmlBody;
    }

    public final String id() {
        return id;
    }

    public final String messageId() {
        return messageId;
    }

    public final String provider() {
        return provider;
    }

    public final String sender() {
        return sender;
    }

    @Override
    public final String toString() {
        return "GmailInboxMessage{" +
                "id='" + id + '\'' +
                ", sender='" + sender + '\'' +
                ", htmlBody='" + htmlBody + '\'' +
                ", messageId='" + messageId + '\'' +
                ", provider='" + provider + '\'' +
                ", date=" + date +
                '}';
    }
}
