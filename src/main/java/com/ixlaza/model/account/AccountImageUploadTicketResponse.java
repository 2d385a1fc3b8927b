/*
 * Plain holder for a url and a filename, filled by field name from a response.
 */
package com.ixlaza.model.account;

public class AccountImageUploadTicketResponse {

    public String url;

    public String filename;

}
