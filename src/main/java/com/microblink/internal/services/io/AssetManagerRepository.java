package com.microblink.internal.services.io;

import android.content.Context;

import com.microblink.OnCompleteListener;

/**
 * The type Asset manager repository.
 */
public final class AssetManagerRepository {

    private AssetManagerService service;

    /**
     * Instantiates a new Asset manager repository.
     *
     * @param context the context
     */
    public AssetManagerRepository(Context context) {
        // Only the application context is passed on, so this repository never holds an Activity
        // context.
        this(new AssetManagerServiceImpl(context.getApplicationContext()));
    }

    private AssetManagerRepository(AssetManagerService service) {
        this.service = service;
    }

    /**
     * Enqueue read file from assets.
     *
     * @param name     the name
     * @param listener the listener
     */
    public final void enqueueReadFileFromAssets(String name, final OnCompleteListener<String> listener) {
        // The service cancels any earlier asset read before starting this one, so with overlapping
        // calls only the latest listener can be expected to fire.
        service.enqueueReadFileFromAssets(name, new OnCompleteListener<String>() {
            @Override
            public void onComplete(String data) {
                listener.onComplete(data);
            }
        });
    }

    /**
     * Enqueue read file from input.
     *
     * @param name     the name
     * @param listener the listener
     */
    public final void enqueueReadFileFromInput(String name, final OnCompleteListener<String> listener) {
        service.enqueueReadFileFromInput(name, new OnCompleteListener<String>() {
            @Override
            public void onComplete(String data) {
                listener.onComplete(data);
            }
        });
    }

    /**
     * Enqueue write file to output.
     *
     * @param name      the name
     * @param data      the data
     * @param completed the listener
     */
    public final void enqueueWriteFileToOutput(String name, String data, final OnCompleteListener<Boolean> completed) {
        service.enqueueWriteFileToOutput(name, data, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Boolean success) {
                completed.onComplete(success);
            }
        });
    }

    /**
     * Execute read file from assets string.
     *
     * @param name the name
     * @return the string
     */
    public final String executeReadFileFromAssets(String name){
       // Blocks the calling thread and also cancels a pending asynchronous asset read. Returns an
       // empty string, never null, when the asset is missing, empty or unreadable.
       return  service.executeReadFileFromAssets(name);
    }
}
