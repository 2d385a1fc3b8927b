/*
 * Response to a receipt upload with its id, merchant_id and ReceiptProduct list.
 */
package com.ixlaza.model.campaign.activity;

import java.util.List;

public class ScanReceiptResponse {
    public Long id;
    public String merchant_id;
    public List<ReceiptProduct> products;
}
