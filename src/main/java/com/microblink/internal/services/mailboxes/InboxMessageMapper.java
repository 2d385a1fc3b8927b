/*
 * Turns a list of inbox messages into an ordered map of form fields for a parse request. The map
 * starts with one save flag, then holds a group of keys for each non-null message, prefixed by its
 * list position. Each group carries the sender, HTML body, both ids, the provider and the country
 * code given at construction, plus date and time strings when the message has a date.
 */
package com.microblink.internal.services.mailboxes;

import com.microblink.EntityMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.microblink.internal.DateUtils.dateToString;
import static com.microblink.internal.Utility.isNullOrEmpty;

/**
 * Translates the {@code List<InboxMessage>} as {@code Map<String, String>}.
 */
public final class InboxMessageMapper implements EntityMapper<Map<String, String>, List<InboxMessage>> {

    /**
     * Written once, as the text "true" or "false", under save_ereceipt.
     */
    private boolean store;
    /**
     * Copied into every message group as is, rather than read from each message.
     */
    private String countryCode;

    public InboxMessageMapper(boolean store, String code) {
        this.store = store;
        this.countryCode = code;
    }

    /**
     * Translates the given messages into request form fields.
     *
     * @param receipts type {@code List<InboxMessage>} receipts to be translated
     * @return the translated form fields
     */
    @Override
    public final Map<String, String> transform(List<InboxMessage> receipts) {
        // LinkedHashMap keeps insertion order, so save_ereceipt comes first and each message's
        // fields stay together.
        final Map<String, String> body = new LinkedHashMap<>();

        body.put("save_ereceipt", Boolean.toString(store));

        if (!isNullOrEmpty(receipts)) {

            // The prefix uses the list index i, not a count of messages written, so a skipped null
            // leaves a gap: for [a, null, b] the groups are ereceipt[0] and ereceipt[2].
            for (int i = 0; i < receipts.size(); i++) {

                InboxMessage message = receipts.get(i);

                if (message == null) {
                    continue;
                }

                // Locale.US keeps the index in plain ASCII digits whatever the device's default
                // locale is.
                final String prefix = String.format(Locale.US, "ereceipt[%d]", i);

                body.put(prefix + "[sender]", message.sender());
                body.put(prefix + "[html_body]", message.htmlBody());
                body.put(prefix + "[blink_receipt_id]", message.id());
                body.put(prefix + "[email_id]", message.messageId());
                body.put(prefix + "[email_provider]", message.provider());
                body.put(prefix + "[country_code]", countryCode);

                Date date = message.date();
                if (date != null) {
                    // Date and time come from the same Date as two separate fields, and each is
                    // added only when its formatted text is non-empty.
                    String d = dateToString("MMM dd, yyyy", date);
                    if (!isNullOrEmpty(d)) {
                        body.put(prefix + "[email_date]", d);
                    }

                    String t = dateToString("hh:mm:ss a", date);
                    if (!isNullOrEmpty(t)) {
                        body.put(prefix + "[email_time]", t);
                    }
                }
            }
        }

        // For a null or empty list the map holds only save_ereceipt.
        return body;
    }
}
