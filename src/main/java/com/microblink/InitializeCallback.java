package com.microblink;

/**
 * Tells the caller whether ReceiptSdk.sdkInitialize succeeded.
 */
public interface InitializeCallback {

    void onInitialized();

    void onException(ReceiptSdkException exception);
}
