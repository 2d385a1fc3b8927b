/*
 * Keeps per-question answers in maps: option id lists keyed by question id, and custom strings
 * keyed by the first argument of addCustomAnswer. A repeated key replaces the earlier entry.
 */
package com.ixlaza.model.survey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnapAnswerMultipleChoiceMatrix extends SnapAnswer {
    public Map<String, List<Long>> value = new HashMap<>();
    public Map<String, String> custom = new HashMap<>();

    public void addCustomAnswer(String value, String id) {
        custom.put(value, id);
    }

    public void addOption(String questionId, List<Long> ids) {
        value.put(questionId, ids);
    }
}
