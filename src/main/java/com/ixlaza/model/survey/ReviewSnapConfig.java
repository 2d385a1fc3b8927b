/*
 * Holds a group name and a group image string, read by Gson from the group_name and group_image
 * keys.
 */
package com.ixlaza.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewSnapConfig {

    @SerializedName("group_image")
    @Expose
    public String groupImage;

    @SerializedName("group_name")
    @Expose
    public String groupName;

}
