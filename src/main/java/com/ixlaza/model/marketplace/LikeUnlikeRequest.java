/*
 * Carries one nullable Boolean like flag; null leaves the value unset.
 */
package com.ixlaza.model.marketplace;

public class LikeUnlikeRequest {
    public Boolean like;
}
