/*
 * Wraps a list of AnswerProfile entries, which starts out empty, under the name answers.
 */
package com.ixlaza.model.account.reviewer_profile;

import java.util.ArrayList;
import java.util.List;

public class AnswersRequest {
    public List<AnswerProfile> answers = new ArrayList<>();
}
