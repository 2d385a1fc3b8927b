package com.microblink.internal.services.io;

import android.graphics.Bitmap;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Bitmap repository.
 */
public final class BitmapRepository {

    private BitmapService service;

    /**
     * Instantiates a new Bitmap repository.
     */
    public BitmapRepository() {
        this(new BitmapServiceImpl());
    }

    /**
     * Instantiates a new Bitmap repository.
     * @param service
     */
    public BitmapRepository(BitmapService service) {
        // Lets a different BitmapService be supplied in place of BitmapServiceImpl.
        this.service = service;
    }

    /**
     * Enqueue.
     *
     * @param urls     the urls
     * @param listener the listener
     */
    public final void enqueue(List<String> urls, final OnNullableCompleteListener<List<Bitmap>> listener) {
        service.enqueue(urls, new OnNullableCompleteListener<List<Bitmap>>() {
            @Override
            public void onComplete(List<Bitmap> bitmaps) {
                listener.onComplete(bitmaps);
            }
        });
    }

    /**
     * Execute bitmap.
     *
     * @param url the url
     * @return the bitmap
     */
    public final Bitmap execute(String url) {
        // The single URL is wrapped in a one-element list so the list path can be reused.
        List<String> urls = new ArrayList<>();
        urls.add(url);

        List<Bitmap> bitmaps = service.execute(urls);
        // Returns null when the service returns null (any exception) or an empty list (download
        // failed or response not successful).
        return Utility.isNullOrEmpty(bitmaps) ? null : bitmaps.get(0);
    }

    /**
     * Execute list.
     *
     * @param urls the urls
     * @return the list
     */
    public final List<Bitmap> execute(List<String> urls) {
        // Returns null if any download throws. Unsuccessful responses are skipped, so the result
        // can be shorter than urls and indexes need not line up.
        return service.execute(urls);
    }
}
