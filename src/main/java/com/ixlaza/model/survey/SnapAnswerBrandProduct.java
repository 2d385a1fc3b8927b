/*
 * Answer holding a list of Long ids, returned unchanged by getSurveyAnswer.
 */
package com.ixlaza.model.survey;

import java.util.ArrayList;

public class SnapAnswerBrandProduct extends SnapAnswer {
    public ArrayList<Long> value;

    @Override
    public Object getSurveyAnswer() {
        return value;
    }
}
