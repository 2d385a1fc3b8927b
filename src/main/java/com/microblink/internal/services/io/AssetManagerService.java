package com.microblink.internal.services.io;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * Reads and writes the SDK's text files: from the assets, and from/to the app's files.
 */
interface AssetManagerService extends Cancelable {

    void enqueueReadFileFromAssets(String name, OnCompleteListener<String> listener);

    String executeReadFileFromAssets(String name);

    void enqueueReadFileFromInput(String name, OnCompleteListener<String> listener);

    void enqueueWriteFileToOutput(String name, String data, OnCompleteListener<Boolean> listener);
}
