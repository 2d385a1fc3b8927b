/*
 * Collects chosen option ids and free-text answers in two lists that start empty.
 */
package com.ixlaza.model.survey;

import java.util.ArrayList;

public class SnapAnswerMultipleChoice extends SnapAnswer {
    public ArrayList<Long> value = new ArrayList<>();
    public ArrayList<String> custom = new ArrayList<>();

    public void addCustomAnswer(String value) {
        custom.add(value);
    }

    public void addOption(Long id) {
        value.add(id);
    }

    /**
     * With no custom text the id list is the answer; otherwise it is the pair [ids, customs], so
     * ids [3, 7] and custom ["other"] give [[3, 7], ["other"]].
     */
    @Override
    public Object getSurveyAnswer() {
        if (custom.isEmpty())
            return value;

        ArrayList<Object> answer = new ArrayList<>();
        answer.add(value);
        answer.add(custom);
        return answer;
    }
}
