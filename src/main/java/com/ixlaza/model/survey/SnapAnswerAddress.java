/*
 * Stores an address answer as a list of mixed values.
 */
package com.ixlaza.model.survey;

import java.util.ArrayList;

public class SnapAnswerAddress extends SnapAnswer {
    public ArrayList<Object> value;

    @Override
    public Object getSurveyAnswer() {
        return value;
    }

    /**
     * Replaces any previous list with five entries in fixed positions: line1, line2, zipCode,
     * city, country; null arguments are kept in their places.
     */
    public void setAddress(String line1, String line2, Integer zipCode, String city, String country) {
        value = new ArrayList<Object>(5);
        value.add(line1);
        value.add(line2);
        value.add(zipCode);
        value.add(city);
        value.add(country);
    }
}
