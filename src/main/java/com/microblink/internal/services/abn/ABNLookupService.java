/*
 * Australian Business Number lookup, run either enqueued with a completion listener or blocking
 * through execute, and cancelable.
 */
package com.microblink.internal.services.abn;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * Looks up an Australian Business Number.
 */
interface ABNLookupService extends Cancelable {

    void enqueue(String apiKey, String taxId, OnCompleteListener<ABNResponse> listener);

    ABNResponse execute(String apiKey, String taxId);
}
