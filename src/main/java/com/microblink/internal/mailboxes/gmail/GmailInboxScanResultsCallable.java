/*
 * Turns the scraped Inbox list from the preceding task into ScanResults, ordered by each inbox's
 * index. Running as a Continuation, it reads the scrape task's result and sorts it. Each inbox
 * then takes one of two paths. If it has a message, it yields a minimal result. Otherwise a
 * Receipt is built from its totals and products, and its fields are copied into a ScanResults
 * tagged with the account email and the gmail provider. Each fully built inbox is also posted to
 * the inbox service under a fresh random id. Any exception stops processing, and the results
 * gathered so far are returned.
 */
package com.microblink.internal.mailboxes.gmail;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.OnCompleteListener;
import com.microblink.Receipt;
import com.microblink.Retailer;
import com.microblink.ScanOptions;
import com.microblink.ScanResults;
import com.microblink.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.OcrToProductMapper;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.Inbox;
import com.microblink.internal.services.mailboxes.InboxProduct;
import com.microblink.internal.services.mailboxes.InboxService;
import com.microblink.internal.services.mailboxes.InboxServiceImpl;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class GmailInboxScanResultsCallable
        implements Continuation<List<Inbox>, List<ScanResults>> {

    private static final String TAG = "GmailInboxScanResultsCallable";

    private final ScanOptions options;

    /**
     * Posts each fully built inbox at the end of the loop. Only the response is used, and only for
     * logging.
     */
    private final InboxService service;

    private final GoogleSignInAccount signInAccount;

    GmailInboxScanResultsCallable(
            final ScanOptions options,
            final GoogleSignInAccount signInAccount) {
        this.options = options;
        this.signInAccount = signInAccount;
        this.service = new InboxServiceImpl();
    }

    @Override
    public final List<ScanResults> then(final Task<List<Inbox>> task) {
        // Created before the try, so a failed task or a thrown exception yields an empty or
        // partial list rather than propagating.
        final List<ScanResults> results = Utility.newArrayList();
        try {
            // getResult throws if the scrape task failed. The catch below then returns an empty
            // list.
            final List<Inbox> inboxes = task.getResult();
            if (!Utility.isNullOrEmpty(inboxes)) {
                // Sorts the task's own list in place by ascending index. For example, indexes 3,
                // 1, 2 become 1, 2, 3. Equal indexes compare as 0, and Collections.sort is stable,
                // so such inboxes keep their scrape order.
                Collections.sort(inboxes, new Comparator<Inbox>() {
                    @Override
                    public int compare(final Inbox inbox0, final Inbox inbox1) {
                        if (inbox0.index() < inbox1.index()) {
                            return -1;
                        } else if (inbox0.index() == inbox1.index()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                Receipt receipt;
                for (final Inbox inbox : inboxes) {
                    // An inbox with a non-empty message gets a result holding only an UNKNOWN
                    // retailer and its raw HTML. It builds no receipt and is not posted to the
                    // service.
                    if (!Utility.isNullOrEmpty(inbox.message())) {
                        results.add(ScanResults
                                .newBuilder()
                                .retailerId(Retailer.UNKNOWN)
                                .eReceiptRawHtml(inbox.html())
                                .build());
                        continue;
                    }
                    // The Receipt only stages values, each wrapped at confidence 100, for the
                    // builder below. Fields this loop never sets, such as store address or
                    // cashier, are read back from whatever the Receipt holds by itself.
                    receipt = new Receipt(Retailer.UNKNOWN);
                    receipt.total(TypeValueUtils.valueOf(inbox.total(), 100.0F));
                    receipt.taxes(TypeValueUtils.valueOf(inbox.taxes(), 100.0F));
                    receipt.subTotal(TypeValueUtils.valueOf(inbox.subtotal(), 100.0F));
                    receipt.merchantName(TypeValueUtils.valueOf(inbox.merchant(), 100.0F));
                    final List<InboxProduct> products = inbox.products();
                    if (!Utility.isNullOrEmpty(products)) {
                        for (final InboxProduct product : products) {
                            final OcrProduct ocrProduct = new OcrProduct();
                            // The (int) cast narrows the quantity. A fractional value such as 2.5
                            // would become 2.
                            ocrProduct.quantity = (int) product.quantity();
                            ocrProduct.quantityConfidence = 100.0F;
                            ocrProduct.price = product.unitPrice();
                            ocrProduct.priceConfidence = 100.0F;
                            ocrProduct.totalPrice = product.totalPrice();
                            ocrProduct.totalPriceConfidence = 100.0F;
                            ocrProduct.uom = product.uom();
                            ocrProduct.uomConfidence = 100.0F;
                            ocrProduct.brand = product.brandName();
                            ocrProduct.name = product.productName();
                            ocrProduct.imageUrl = product.imageUrl();
                            ocrProduct.category = product.categoryNode();
                            ocrProduct.upc = product.upc();
                            ocrProduct.size = product.size();
                            ocrProduct.rewardsGroup = product.fetchRewardsGroup();
                            ocrProduct.competitorRewardsGroup = product.fetchCompetitorRewardsGroup();
                            ocrProduct.shippingStatus = product.shippingStatus();
                            receipt.addOcrProduct(ocrProduct);
                        }
                    }
                    // Date and time are wrapped only when non-empty; otherwise null is handed to
                    // the builder.
                    final StringType date = !Utility.isNullOrEmpty(inbox.date())
                            ? TypeValueUtils.valueOf(inbox.date(), 100.0F) : null;
                    final StringType time = !Utility.isNullOrEmpty(inbox.time())
                            ? TypeValueUtils.valueOf(inbox.time(), 100.0F) : null;
                    // Products pass through OcrToProductMapper with the scan options. The email
                    // comes from the sign-in account, so signInAccount must be non-null here or
                    // the outer catch ends the loop.
                    results.add(ScanResults
                            .newBuilder()
                            .retailerId(receipt.retailer())
                            .products(new OcrToProductMapper(options).transform(receipt.ocrProducts()))
                            .eReceiptShippingAddress(inbox.shippingAddress())
                            .eReceiptRawHtml(inbox.html())
                            .eReceiptEmailId(signInAccount.getEmail())
                            .eReceiptEmailProvider(GmailInboxRepository.PROVIDER)
                            .eReceiptShippingAddress(inbox.shippingAddress())
                            .eReceiptOrderNumber(inbox.orderNumber())
                            .total(receipt.total())
                            .subTotal(receipt.subTotal())
                            .taxes(receipt.taxes())
                            .receiptDate(date)
                            .receiptTime(time)
                            .storeNumber(receipt.storeNumber())
                            .merchantName(receipt.merchantName())
                            .storeAddress(receipt.storeAddress())
                            .storeCity(receipt.storeCity())
                            .storeState(receipt.storeState())
                            .storeZip(receipt.storeZip())
                            .storePhone(receipt.storePhone())
                            .cashierId(receipt.cashierId())
                            .transactionId(receipt.transactionId())
                            .registerId(receipt.registerId())
                            .paymentMethods(receipt.paymentMethods())
                            .blinkReceiptId(receipt.receiptId())
                            .taxId(receipt.taxId())
                            .mallName(receipt.mallName())
                            .ocrConfidence(receipt.ocrConfidence())
                            .merchantSource(receipt.merchantSource())
                            .foundTopEdge(receipt.foundTopEdge())
                            .foundBottomEdge(receipt.foundBottomEdge())
                            .build()
                    );
                    // The id is a new UUID per inbox and is unrelated to the one used when
                    // scraping. The call's result is not awaited, so the result already added does
                    // not depend on it.
                    service.receipt(UUID.randomUUID().toString(), inbox, new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(final String response) {
                            Logger.d(TAG, response);
                        }
                    });
                }
            }
        } catch (final Exception e) {
            // Only logged. Inboxes processed before the failure remain in the returned list, and
            // later ones are dropped.
            Logger.e(TAG, e.toString());
        }
        return results;
    }
}
