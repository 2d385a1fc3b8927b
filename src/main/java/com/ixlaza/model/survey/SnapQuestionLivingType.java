/*
 * Survey question whose choices are lists of string lists, with the prior answer as a string list.
 */
package com.ixlaza.model.survey;

import java.util.ArrayList;

public class SnapQuestionLivingType extends SnapQuestion {

    public ArrayList<String> prev_value;
    public ArrayList<ArrayList<String>> choices;

}
