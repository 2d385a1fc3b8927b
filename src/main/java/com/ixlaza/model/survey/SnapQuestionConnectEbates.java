/*
 * Survey question adding only a user email to the shared question fields.
 */
package com.ixlaza.model.survey;

public class SnapQuestionConnectEbates extends SnapQuestion {

    public String user_email;
}
