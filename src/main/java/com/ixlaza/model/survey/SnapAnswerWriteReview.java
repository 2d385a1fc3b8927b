/*
 * Records the id of a written review, set in the constructor.
 */
package com.ixlaza.model.survey;

public class SnapAnswerWriteReview extends SnapAnswer {
    public Long review_id;

    public SnapAnswerWriteReview(Long id) {
        review_id = id;
    }
}
