/*
 * Review payload with an activity id, a star value kept as a string, and text.
 */
package com.ixlaza.model.survey;

public class SnapReview {

    public String activity_id;
    public String stars;
    public String text;

}
