/*
 * Plain holder for picture and cover photo strings; the field names double as keys.
 */
package com.ixlaza.model.account;

public class AccountPhotosUpdateRequest {

    public String picture;

    public String cover_photo;

}
