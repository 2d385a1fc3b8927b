package com.microblink.internal.services.linux;

import com.microblink.RecognizerDataItem;

/**
 * @exclude
 */
public final class LinuxRepository {

    /**
     * The service that will be used to communicate with the API.
     */
    private final LinuxService service;

    public LinuxRepository(LinuxService service) {
        this.service = service;
    }

    /**
     * Passes the data item's fields in the parameter order that LinuxService.recognize declares.
     * Swapping the two Strings would not fail to compile.
     */
    public final LinuxResponse recognize(RecognizerDataItem dataItem) {
        return service.recognize(
                dataItem.countryCode(),
                dataItem.bitmap(),
                dataItem.blinkReceiptId(),
                dataItem.frameIndex()
        );
    }
}
