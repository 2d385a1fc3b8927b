/*
 * Gson-mapped API response with a url and success flag.
 */
package com.ixlaza.model.directmessaging;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThumbnailizeUrlResponse {



    @Expose
    @SerializedName("url")
    public  String url;
    @Expose
    @SerializedName("success")
    public boolean success;
}
