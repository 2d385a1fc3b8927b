/*
 * Numeric question holding an optional default, bounds and previous answer as boxed Longs.
 */
package com.ixlaza.model.survey;

public class SnapQuestionNumber extends SnapQuestion {

    public Long default_value;
    public Long min_value;
    public Long max_value;
    public Long prev_value;

}
