package com.ixlaza.model.survey;

/**
 * prev_value is boxed, so null stays distinct from false.
 */
public class SnapQuestionBoolean extends SnapQuestion {
    public Boolean prev_value;
}
