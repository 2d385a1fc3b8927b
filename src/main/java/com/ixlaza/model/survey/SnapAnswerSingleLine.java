/*
 * Text answer; only value is returned as the answer, and custom is left out.
 */
package com.ixlaza.model.survey;

public class SnapAnswerSingleLine extends SnapAnswer {
    public String value;
    public String custom;

    @Override
    public Object getSurveyAnswer() {
        return value;
    }
}
