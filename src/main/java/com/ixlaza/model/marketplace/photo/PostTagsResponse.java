/*
 * Response listing the product recommendation ids returned after posting tags.
 */
package com.ixlaza.model.marketplace.photo;

import java.util.List;

public class PostTagsResponse {

    public List<Long> product_recommendation_ids;
}
