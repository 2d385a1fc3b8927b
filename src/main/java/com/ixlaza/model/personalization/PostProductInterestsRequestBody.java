/*
 * Wraps a list of product ids to send as a request body; the constructor stores the given list as
 * is.
 */
package com.ixlaza.model.personalization;

import java.util.List;

public class PostProductInterestsRequestBody {
    public List<Long> product_ids;
    public PostProductInterestsRequestBody(List<Long> product_ids) {
        this.product_ids = product_ids;
    }
}
