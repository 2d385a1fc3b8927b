/*
 * Answer hit holding its question id and text.
 */
package com.ixlaza.model.algolia.answer;

import java.io.Serializable;

public class AlgoliaAnswer implements Serializable {
    public Long question_id;
    public String text;
}
