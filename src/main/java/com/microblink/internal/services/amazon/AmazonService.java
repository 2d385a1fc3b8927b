/*
 * Cancelable remote calls that fetch a page's HTML and a scrape script newer than a given mod
 * time.
 */
package com.microblink.internal.services.amazon;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

interface AmazonService
        extends Cancelable {

    void html(String url, OnCompleteListener<String> listener);

    void js(int modTime, OnCompleteListener<AmazonJavaScript> listener);
}
