/*
 * Boolean answer; the boxed value may be null and is returned as it is.
 */
package com.ixlaza.model.survey;

public class SnapAnswerBoolean extends SnapAnswer {
    public Boolean value;

    @Override
    public Object getSurveyAnswer() {
        return value;
    }
}
