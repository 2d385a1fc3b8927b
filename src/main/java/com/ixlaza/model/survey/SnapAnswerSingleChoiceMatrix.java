/*
 * Maps each question id to one chosen option id, and keys custom strings by addCustomAnswer's
 * first argument; a repeated key overwrites the earlier entry.
 */
package com.ixlaza.model.survey;

import java.util.HashMap;
import java.util.Map;

public class SnapAnswerSingleChoiceMatrix extends SnapAnswer {
    public Map<String, Long> value = new HashMap<>();
    public Map<String, String> custom = new HashMap<>();

    public void addCustomAnswer(String value, String id) {
        custom.put(value, id);
    }

    public void addOption(String questionId, Long ids) {
        value.put(questionId, ids);
    }
}
