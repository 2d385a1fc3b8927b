/*
 * Scan-receipt request; the constructor takes receipt_pk first and then cashback, and the private
 * fields are set only there.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestScanReceipt extends ActivityRequest {
    private String cashback;
    private Long receipt_pk;

    public ActivityRequestScanReceipt(Long receipt_pk, String cashback) {
        this.receipt_pk = receipt_pk;
        this.cashback = cashback;
    }
}
