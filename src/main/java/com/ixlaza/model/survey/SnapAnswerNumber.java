/*
 * Numeric answer stored as a boxed Long, which may be null, returned directly.
 */
package com.ixlaza.model.survey;

public class SnapAnswerNumber extends SnapAnswer {
    public Long value;

    @Override
    public Object getSurveyAnswer() {
        return value;
    }
}
