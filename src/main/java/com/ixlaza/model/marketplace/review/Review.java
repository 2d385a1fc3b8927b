/*
 * Wraps a single ReviewListItem in a data field.
 */
package com.ixlaza.model.marketplace.review;

public class Review {
    public ReviewListItem data;
}
