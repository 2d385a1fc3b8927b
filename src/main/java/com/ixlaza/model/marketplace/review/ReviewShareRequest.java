/*
 * Holds share text, a photo id and two nullable social network flags.
 */
package com.ixlaza.model.marketplace.review;

public class ReviewShareRequest {
    public String text;
    public Long photo_id;
    public Boolean facebook;
    public Boolean twitter;
}
