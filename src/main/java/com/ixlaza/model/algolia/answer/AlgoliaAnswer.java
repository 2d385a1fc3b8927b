package com.ixlaza.model.algolia.answer;

/**
 * An answer hit, linked to its question by question_id.
 */
public class AlgoliaAnswer {
    public Long question_id;
    public String text;
}
