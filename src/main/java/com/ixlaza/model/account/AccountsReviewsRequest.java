/*
 * Paging request with offset and limit; types is preset to "reviews" whichever constructor is
 * used.
 */
package com.ixlaza.model.account;

public class AccountsReviewsRequest {
    public int offset;
    public int limit;
    public String types = "reviews";

    public AccountsReviewsRequest(int offset, int limit) {
        super();
        this.offset = offset;
        this.limit = limit;
    }

    public AccountsReviewsRequest() {
        super();
    }
}
