/*
 * Pairs an attribute id with a chosen value, both set by the constructor.
 */
package com.ixlaza.model.marketplace.review;

public class ReviewSparksChoicePost {

    public int attribute_id;
    public int choice;

    public ReviewSparksChoicePost(int attribute_id, int choice) {
        this.attribute_id = attribute_id;
        this.choice = choice;
    }
}
