/*
 * Maps two pairs of application id and search key: one pair under plain keys, one under
 * review-prefixed keys.
 */
package com.ixlaza.model.algolia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlgoliaSearchInfo {
    @Expose
    @SerializedName("application_id")
    public String applicationId;
    @Expose
    @SerializedName("search_key")
    public String searchKey;
    @Expose
    @SerializedName("review_application_id")
    public String reviewApplicationId;
    @Expose
    @SerializedName("review_search_key")
    public String reviewSearchKey;
}
