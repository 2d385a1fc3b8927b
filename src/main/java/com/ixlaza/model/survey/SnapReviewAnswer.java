/*
 * Holds only a boxed id, so it stays null when absent.
 */
package com.ixlaza.model.survey;

public class SnapReviewAnswer {

    public Long id;
}
