/*
 * Base answer type; subclasses override getSurveyAnswer to return their value, while this base
 * returns null.
 */
package com.ixlaza.model.survey;

public class SnapAnswer {
    public Object getSurveyAnswer() {
        return null;
    }
}
