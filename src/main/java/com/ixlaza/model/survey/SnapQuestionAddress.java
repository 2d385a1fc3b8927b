package com.ixlaza.model.survey;

import java.util.ArrayList;

/**
 * Adds a nullable list of column strings to the base question fields.
 */
public class SnapQuestionAddress extends SnapQuestion {
    public ArrayList<String> columns;
}
