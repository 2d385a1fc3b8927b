/*
 * Product list result holding a token, a count and the ProductData entries.
 */
package com.ixlaza.model.campaign.badge;

import com.ixlaza.model.marketplace.product.ProductData;

import java.util.ArrayList;

public class BadgeProducts {
    public String token;
    public ArrayList<ProductData> data;
    public Long count;
}
