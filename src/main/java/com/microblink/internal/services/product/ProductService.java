/*
 * Contract for sending product items, a banner id and an optional phone number to a lookup
 * backend, either asynchronously or blocking, with cancellation of pending calls.
 */
package com.microblink.internal.services.product;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

import java.util.List;

public interface ProductService extends Cancelable {

    void enqueue(List<ProductLookupItem> searches, int bannerId, String phoneNumber, OnCompleteListener<ProductLookupResponse> listener);

    ProductLookupResponse execute(List<ProductLookupItem> searches, int bannerId, String phoneNumber);
}
