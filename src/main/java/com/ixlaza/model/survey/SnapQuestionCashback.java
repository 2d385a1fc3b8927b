/*
 * Survey question whose payload is a cashback data object.
 */
package com.ixlaza.model.survey;

public class SnapQuestionCashback extends SnapQuestion {

    public SnapQuestionCashbackData data;
}
