/*
 * Value holding one e-mail that is handed over for scraping. Every field is final and is set only
 * by the constructor.
 */
package com.microblink.internal.services.mailboxes;

import java.util.Date;

/**
 * One e-mail sent for scraping: the receipt id, the sender, the HTML body, the provider's message
 * id, the provider and the date.
 */
public final class InboxMessage {

    private final String id;
    private final String sender;
    private final String htmlBody;
    private final String messageId;
    private final String provider;
    private final Date date;

    /**
     * No argument is checked, so any field may be null.
     */
    public InboxMessage(String id, String sender, String htmlBody, String messageId, String provider, Date date) {
        this.id = id;
        this.sender = sender;
        this.htmlBody = htmlBody;
        this.messageId = messageId;
        this.provider = provider;
        this.date = date;
    }

    public String id() {
        return id;
    }

    public String sender() {
        return sender;
    }

    public String htmlBody() {
        return htmlBody;
    }

    public String messageId() {
        return messageId;
    }

    public String provider() {
        return provider;
    }

    public Date date() {
        return date;
    }

    /**
     * htmlBody is left out, so logging a message does not print the whole e-mail body.
     */
    @Override
    public String toString() {
        return "InboxMessage{" + "id='" + id + '\'' + ", sender='" + sender + '\'' + ", messageId='" + messageId + '\''
                + ", provider='" + provider + '\'' + ", date=" + date + '}';
    }
}
