package com.microblink.internal.services.mailboxes;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Utility;

import java.util.List;

/**
 * Email service connector.
 *
 * Use this service connector to perform e-mail parsing functionalities.
 */
public interface InboxService {


    /**
     * List of supported Receipt-providing merchants.
     */
    List<InboxMerchant> INBOX_MERCHANTS =
            Utility.newArrayList(
                    new InboxMerchant("Instacart", "orders@instacart.com"),
                    new InboxMerchant("Walmart", "help@walmart.com"),
                    new InboxMerchant("Sam's Club", "transaction@samsclub.com"),
                    new InboxMerchant("Peapod", "yourfriends@peapod.com"),
                    new InboxMerchant("Jet", "orders@jet.com"),
                    new InboxMerchant("Costco", "orderstatus@costco.com"),
                    new InboxMerchant("Target", "orders@oe.target.com"),
                    new InboxMerchant("Walmart Grocery", "grocery-wmt@walmart.com")
            );

    /**
     * Returns a list of supported Receipt-providing merchants.
     *
     * @return List of {@code InboxMerchant}.
     */
    List<InboxMerchant> merchants();

    /**
     * Submits a request to return a list of supported Receipt-providing merchants.
     *
     * @param listener Results callback.
     */
    void merchants(final OnCompleteListener<List<InboxMerchant>> listener);

    /**
     * Sends a parsed e-mail receipt to the service to be stored.
     *
     * @param id       Receipt id the e-mail receipt is stored under.
     * @param receipt  A parsed e-mail receipt.
     * @param callback A callback to be called when the Receipt was persisted.
     */
    void receipt(final String id, final Inbox receipt, final OnCompleteListener<String> callback);

    /**
     * Starts an e-mail parsing process.
     *
     * @param key         Account key.
     * @param country     Country Code (two letters code).
     * @param receipts    List of e-mails that will be parsed.
     * @param saveReceipt Whether or not the parsed e-mails should be saved by the server.
     * @return List of parsed e-mails.
     */
    List<Inbox> scrape(String key,
                       String country,
                       List<InboxMessage> receipts,
                       boolean saveReceipt);

    /**
     * Submits a request to start an e-mail parsing process.
     *
     * @param key         Account key.
     * @param country     Country Code (two letters code).
     * @param receipts    List of e-mails that will be parsed.
     * @param saveReceipt Whether or not the parsed e-mails should be saved by the server.
     * @param listener    Results callback.
     */
    void scrape(String key,
                String country,
                List<InboxMessage> receipts,
                boolean saveReceipt,
                OnCompleteListener<List<Inbox>> listener);
}
