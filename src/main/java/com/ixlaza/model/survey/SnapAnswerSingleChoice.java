/*
 * Single choice answer with an optional custom string.
 */
package com.ixlaza.model.survey;

import android.text.TextUtils;

import java.util.ArrayList;

public class SnapAnswerSingleChoice extends SnapAnswer {
    public Long value;
    public String custom;

    @Override
    public Object getSurveyAnswer() {
        // TextUtils.isEmpty treats null and "" alike, so only real text yields the pair [value,
        // custom], for example [5, "other"].
        if (TextUtils.isEmpty(custom))
            return value;

        ArrayList<Object> answer = new ArrayList<>();
        answer.add(value);
        answer.add(custom);
        return answer;
    }
}
