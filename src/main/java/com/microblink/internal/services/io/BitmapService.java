package com.microblink.internal.services.io;

import android.graphics.Bitmap;

import com.microblink.Cancelable;
import com.microblink.OnNullableCompleteListener;

import java.util.Collection;
import java.util.List;

/**
 * The interface Bitmap service.
 */
public interface BitmapService extends Cancelable {
    /**
     * Execute list.
     *
     * @param urls the urls
     * @return the list
     */
    List<Bitmap> execute(Collection<String> urls);

    /**
     * Enqueue.
     *
     * @param urls     the urls
     * @param listener the listener
     */
    void enqueue(Collection<String> urls, OnNullableCompleteListener<List<Bitmap>> listener);
}
