/*
 * Collects Gmail messages sent from each merchant's email address after a given date. call builds
 * a search query per merchant and hands it to execute, which lists one page of matches, fetches
 * each message in full, reads its Date header and first HTML body, appends a GmailInboxMessage to
 * allMessages, then recurses for the next page. allMessages is never cleared, so it gathers across
 * all merchants, and a second call on the same instance appends to the first call's results. An
 * auth exception stops the loop and returns what was gathered with the exception attached.
 */
package com.microblink.internal.mailboxes.gmail;

import android.text.TextUtils;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.util.Base64;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.ListMessagesResponse;
import com.google.api.services.gmail.model.Message;
import com.google.api.services.gmail.model.MessagePart;
import com.google.api.services.gmail.model.MessagePartBody;
import com.google.api.services.gmail.model.MessagePartHeader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Gmail Inbox message callable which queries the inbox messages sent by the given merchants
 * after a given date from a gmail account.
 */
final class GmailInboxMessagesCallable implements Callable<GmailInboxMessages> {

    /**
     * Gmail API alias for the authenticated user.
     */
    private static final String ME = "me";
    private static final String TAG = "GmailInboxMessagesCallable";

    /**
     * Maximum pagination recursion depth
     */
    private static final int MAX_DEPTH = 10;

    private Gmail service;
    private List<GmailInboxMessage> allMessages;
    private List<InboxMerchant> merchants;
    private Date after;

    GmailInboxMessagesCallable(final Gmail service,
                               final List<InboxMerchant> merchants,
                               final Date after) {
        this.allMessages = Utility.newArrayList();
        this.service = service;
        this.merchants = merchants;
        this.after = after;
    }

    /**
     * Depth-first search for the first non-empty text/html part: a matching part is base64-decoded
     * into a String with the platform default charset, other parts are searched child by child in
     * order. A text/html part with no data does not search its own children, a message with only
     * text/plain parts gives null, and any exception gives null.
     */
    private String body(final MessagePart messagePart) {
        try {
            if (messagePart != null) {
                final List<MessagePart> parts = messagePart.getParts();
                final String mimeType = messagePart.getMimeType();
                if ("text/html".equalsIgnoreCase(mimeType)) {
                    final MessagePartBody body = messagePart.getBody();
                    if (body != null) {
                        final String data = body.getData();
                        if (!Utility.isNullOrEmpty(data)) {
                            final byte[] bytes = Base64.decodeBase64(data);
                            return new String(bytes);
                        }
                    }
                } else if (parts != null && !Utility.isNullOrEmpty(parts)) {
                    for (final MessagePart part : parts) {
                        final String result = body(part);
                        if (!Utility.isNullOrEmpty(result)) {
                            return result;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return null;
    }

    private void execute(final String sender,
                         final String query,
                         String pageToken,
                         final int depth) throws IOException {

        // Depth starts at 0 and rises by one per page, so at most ten list requests are made per
        // merchant and the tenth page's next token is dropped.
        if (depth >= MAX_DEPTH) {
            Logger.w(TAG, "Max recursion reached");
            return;
        }

        final Gmail.Users.Messages.List request =
                service.users().messages().list(ME).setQ(query);

        if (!Utility.isNullOrEmpty(pageToken)) {
            request.setPageToken(pageToken);
        }

        final ListMessagesResponse response = request.execute();
        if (response != null) {
            final List<Message> messages = response.getMessages();
            final String newPageToken = response.getNextPageToken();

            if (!Utility.isNullOrEmpty(messages)) {
                int index = 0;
                final int size = messages.size();
                for (final Message message : messages) {
                    try {
                        final String id = message.getId();
                        // A separate get request per listed message, since list results carry only
                        // ids.
                        final Message msg = service.users().messages().get(ME, id).execute();
                        final MessagePart payload = msg.getPayload();
                        if (payload != null) {
                            final List<MessagePartHeader> headers = payload.getHeaders();
                            Date date = null;
                            if (!Utility.isNullOrEmpty(headers)) {
                                // Every header named Date, in any case, is tried; each successful
                                // parse overwrites date, so the last parseable one wins and a
                                // failed one leaves the earlier value.
                                for (final MessagePartHeader header : headers) {
                                    final String validDate = "Date";
                                    final String headerName = header.getName();
                                    if (validDate.equalsIgnoreCase(headerName)) {
                                        final SimpleDateFormat fmt;
                                        if (headerName.contains("(")) { // handle formatted dates
                                            fmt = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z (zzz)", Locale.US);
                                        } else {
                                            fmt = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.US);
                                        }
                                        try {
                                            // DateFormat.parse reads only a leading match, so text
                                            // after the zone offset, such as a zone name in
                                            // brackets, is ignored.
                                            date = fmt.parse(header.getValue());
                                        } catch (Exception e) {
                                            Logger.e(TAG, e.toString());
                                        }
                                    }
                                }
                            }

                            String html = body(payload);
                            // Null becomes "" so every stored message has a non-null body, even
                            // one without HTML.
                            html = (Utility.isNullOrEmpty(html)) ? "" : html;
                            final GmailInboxMessage gmailMessage =
                                    new GmailInboxMessage(UUID.randomUUID().toString(),
                                            sender, html, id, GmailInboxRepository.PROVIDER, date);
                            allMessages.add(gmailMessage);
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    } finally {
                        index++;
                        // Paging starts from the finally block after the last message of the page,
                        // so the next page is fetched even when that message failed. Exceptions
                        // from the recursive call propagate out of execute. A page with no
                        // messages ends paging.
                        if (index == size) {
                            if (!Utility.isNullOrEmpty(newPageToken)) {
                                execute(sender, query, newPageToken, depth + 1);
                            } else {
                                Logger.d(TAG, "All Messages Done!");
                            }
                        }
                    }
                }
            } else {
                Logger.w(TAG, "No messages found from this sender.");
            }
        } else {
            Logger.w(TAG, "No response found from this sender.");
        }
    }

    @Override
    public final GmailInboxMessages call() {
        try {
            // Formats the after date as year/month/day without zero padding, for the after: term.
            final SimpleDateFormat fmt = new SimpleDateFormat("yyyy/M/d", Locale.US);
            if (!Utility.isNullOrEmpty(merchants)) {
                for (final InboxMerchant merchant : merchants) {
                    final String from = merchant.email();
                    // A null after throws here, outside the inner try, so the outer catch returns
                    // an empty result.
                    final String aft = fmt.format(after);
                    try {
                        // The query has the form "from:<email> after:<year/M/d>", joined with a
                        // space.
                        execute(from, TextUtils.join(" ", Utility.newArrayList(
                                String.format(Locale.US, "from:%s", from),
                                String.format(Locale.US, "after:%s", aft))), null, 0);
                    } catch (UserRecoverableAuthIOException e) {
                        throw e;
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                }
                return new GmailInboxMessages(allMessages);
            }
        } catch (UserRecoverableAuthIOException e) {
            Logger.e(TAG, service.toString());
            // Returns the messages gathered before the failure, with the exception for the caller.
            return new GmailInboxMessages(allMessages, e);
        } catch (Exception e) {
            Logger.e(TAG, service.toString());
        }

        // Reached for a null or empty merchant list or another exception escaping the loop; in the
        // latter case gathered messages are dropped.
        return new GmailInboxMessages(Utility.newArrayList());
    }
}
