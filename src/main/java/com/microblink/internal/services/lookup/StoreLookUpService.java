package com.microblink.internal.services.lookup;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * A store lookup service (receipt service, Google or Yelp) answering with T.
 */
public interface StoreLookUpService<T> extends Cancelable {

    void enqueue(StoreLookupRequest request, OnCompleteListener<T> listener);

    T execute(StoreLookupRequest request);
}
