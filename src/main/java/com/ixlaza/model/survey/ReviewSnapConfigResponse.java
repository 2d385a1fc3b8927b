/*
 * Pairs the snap group config with its power score block, read from the config and power_score
 * keys of a JSON response.
 */
package com.ixlaza.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewSnapConfigResponse {

    @SerializedName("config")
    @Expose
    public ReviewSnapConfig config;

    @SerializedName("power_score")
    @Expose
    public SnapGroupPowerScore snapGroupPowerScore;


}
