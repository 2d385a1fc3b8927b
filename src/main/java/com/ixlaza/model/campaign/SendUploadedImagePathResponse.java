/*
 * Reads id, path and product from JSON. product is declared as Object, so Gson fills it with
 * whatever generic map, list or primitive the JSON holds.
 */
package com.ixlaza.model.campaign;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendUploadedImagePathResponse {

    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("path")
    @Expose
    public String path;
    @SerializedName("product")
    @Expose
    public Object product;
}
