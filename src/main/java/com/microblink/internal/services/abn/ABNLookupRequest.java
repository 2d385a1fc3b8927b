package com.microblink.internal.services.abn;

/**
 * An ABN lookup: the tax id read from the receipt and the service key.
 */
public final class ABNLookupRequest {

    private final String taxId;

    private final String apiKey;

    public ABNLookupRequest(String taxId, String apiKey) {
        this.taxId = taxId;
        this.apiKey = apiKey;
    }

    public String taxId() {
        return taxId;
    }

    public String apiKey() {
        return apiKey;
    }

    @Override
    public String toString() {
        return "ABNLookupRequest{" + "taxId='" + taxId + '\'' + '}';
    }
}
