/*
 * Maps the JSON strings "1" through "4" onto four cashback product states when Gson reads or
 * writes this enum.
 */
package com.ixlaza.model.campaign;

import com.google.gson.annotations.SerializedName;

public enum CashbackProductStatusEnum {
    @SerializedName("1")
    STATUS_IN_PROGRESS,
    @SerializedName("2")
    STATUS_IN_REVIEW,
    @SerializedName("3")
    STATUS_REDEEMED,
    @SerializedName("4")
    STATUS_REJECTED
}
