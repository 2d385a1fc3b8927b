/*
 * Collects the fields of a review submission; only title is public and set outside the
 * constructor, while the rest are private and fixed at construction.
 */
package com.ixlaza.model.marketplace.review;

import java.util.List;

public class SubmitReviewRequest {

    public String title;
    private String text;
    private int stars;
    private Long activity_id;
    private String device_fingerprint;
    private List<Long> variety_id;
    private Long media_id;
    private Long survey_question_id;

    public SubmitReviewRequest(String text, int stars, Long activity_id, String device_fingerprint, List<Long> variety_id, Long media_id, Long survey_question_id) {
        this.text = text;
        this.stars = stars;
        this.activity_id = activity_id;
        this.device_fingerprint = device_fingerprint;
        this.variety_id = variety_id;
        this.media_id = media_id;
        // A media_id of 0 is stored as null, so 0L and null end up the same; any other value,
        // negatives included, is kept.
        if (media_id != null && media_id == 0L) {
            this.media_id = null;
        }
        this.survey_question_id = survey_question_id;
    }
}
