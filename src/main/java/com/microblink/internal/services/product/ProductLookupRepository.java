/*
 * Gates product intelligence lookups behind a key before it calls a ProductService. The key is
 * decrypted with Utility.productIntelToken, parsed into a ProductIntelKey by
 * ProductIntelRepository, and checked with Utility.productIntelIsValid; the items are sent only if
 * every step succeeds. The two keyless enqueue overloads forward straight to the service. With an
 * invalid key, the keyed enqueue answers with an empty response and execute returns null.
 * Otherwise execute maps the service response to summaries with the given
 * ProductIntelligenceMapper.
 */
package com.microblink.internal.services.product;

import android.content.Context;

import com.microblink.OnCompleteListener;
import com.microblink.ScanOptions;
import com.microblink.internal.AESCrypt;
import com.microblink.internal.Logger;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.Utility;
import com.microblink.internal.intelligence.ProductIntelKey;
import com.microblink.internal.intelligence.ProductIntelRepository;

import java.security.GeneralSecurityException;
import java.util.List;

public final class ProductLookupRepository {

    private static final String TAG = "ProductLookupRepository";

    private final ScanOptions options;
    private final Context applicationContext;
    private final ProductService service;

    public ProductLookupRepository(final ScanOptions options, final Context context, final ProductService service) {
        // Falls back to the given context when getApplicationContext returns null.
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.service = service;
        this.options = options;
    }

    /**
     * Returns false for a null or empty key, empty decrypted text, a null parsed key, or a
     * GeneralSecurityException. Any other exception propagates to the caller.
     */
    private boolean isKeyValid(String key) {

        if (!Utility.isNullOrEmpty(key)) {
            try {
                String decryptData = AESCrypt.decrypt(Utility.productIntelToken(), key);
                if (!Utility.isNullOrEmpty(decryptData)) {
                    // A new ProductIntelRepository is built for each check.
                    ProductIntelKey intelKey = new ProductIntelRepository(options, this.applicationContext).parse(decryptData);
                    if (intelKey != null) {
                        return Utility.productIntelIsValid(this.applicationContext, intelKey);
                    }
                }
            } catch (GeneralSecurityException e) {
                Logger.e(TAG, e.toString());
            }
        }

        return false;
    }

    public final void enqueue(List<ProductLookupItem> products, final int bannerId, final OnCompleteListener<ProductLookupResponse> listener) {
        // Passes a null phone number, which ProductServiceImpl leaves out of the query.
        this.enqueue(products, bannerId, null, listener);
    }

    /**
     * Does no key check; the response is forwarded unchanged.
     */
    public final void enqueue(List<ProductLookupItem> products, final int bannerId, final String phoneNumber, final OnCompleteListener<ProductLookupResponse> listener) {
        this.service.enqueue(products, bannerId, phoneNumber, new OnCompleteListener<ProductLookupResponse>() {
            @Override
            public void onComplete(ProductLookupResponse response) {
                listener.onComplete(response);
            }
        });
    }

    public final void enqueue(List<ProductLookupItem> products, final int bannerId, final String phoneNumber, final OnCompleteListener<ProductLookupResponse> listener, String key) {
        if (this.isKeyValid(key)) {
            this.service.enqueue(products, bannerId, phoneNumber, new OnCompleteListener<ProductLookupResponse>() {
                @Override
                public void onComplete(ProductLookupResponse response) {
                    listener.onComplete(response);
                }
            });
        } else {
            // The listener is called on the caller's thread with a response that has no products
            // and no throwable.
            listener.onComplete(new ProductLookupResponse());
            Logger.e(TAG, "Product intelligence enqueue failed due to invalid key");
        }
    }

    public final List<ProductSummary> execute(List<ProductLookupItem> products, final int bannerId, final String phoneNumber, ProductIntelligenceMapper mapper, String key) {

        if (this.isKeyValid(key)) {
            ProductLookupResponse response = this.service.execute(products, bannerId, phoneNumber);
            // The mapper also receives responses that carry a throwable, because only the key is
            // checked here.
            return mapper.products(response);
        }

        // An invalid key gives null, not an empty list, so callers must check for null.
        return null;
    }

}
