/*
 * Scan-product request whose private fields are set only through the constructor and have no
 * getters.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestScanProduct extends ActivityRequest {
    private String upc_list;
    private String upc;

    public ActivityRequestScanProduct(String upc_list, String upc) {
        this.upc_list = upc_list;
        this.upc = upc;
    }
}
