/*
 * Holds the points for completing a snap group, read from the complete_snap_points key.
 */
package com.ixlaza.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnapGroupPowerScore {
    @SerializedName("complete_snap_points")
    @Expose
    public int completeSnapPoints;
}
