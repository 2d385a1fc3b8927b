/*
 * Collects selected option strings in a list that starts empty; addOption appends and keeps
 * duplicates, and the list itself is the answer.
 */
package com.ixlaza.model.survey;

import java.util.ArrayList;

public class SnapAnswerLivingType extends SnapAnswer {
    public ArrayList<String> value = new ArrayList<>();

    public void addOption(String option) {
        value.add(option);
    }

    @Override
    public Object getSurveyAnswer() {
        return value;
    }
}
