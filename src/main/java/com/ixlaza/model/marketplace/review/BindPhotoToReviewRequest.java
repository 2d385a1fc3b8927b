/*
 * Holds one image string, set by the constructor, as a request payload.
 */
package com.ixlaza.model.marketplace.review;

public class BindPhotoToReviewRequest {

    public String image;

    public BindPhotoToReviewRequest(String image) {
        this.image = image;
    }
}
