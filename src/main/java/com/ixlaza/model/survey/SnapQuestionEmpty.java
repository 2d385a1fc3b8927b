/*
 * Survey question with no fields beyond the shared ones.
 */
package com.ixlaza.model.survey;

public class SnapQuestionEmpty extends SnapQuestion {
}
