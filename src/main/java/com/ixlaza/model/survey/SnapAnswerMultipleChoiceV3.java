/*
 * Holds chosen ids in a list that starts empty plus one optional custom string; unlike the other
 * answers it is not a SnapAnswer subclass.
 */
package com.ixlaza.model.survey;

import java.util.ArrayList;

public class SnapAnswerMultipleChoiceV3 {
    public ArrayList<Long> value = new ArrayList<>();
    public String custom;
}
