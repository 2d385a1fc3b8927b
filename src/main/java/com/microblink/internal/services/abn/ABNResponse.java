/*
 * Gson model of an Australian Business Number lookup reply; the fields have no accessors and are
 * read here only by toString.
 */
package com.microblink.internal.services.abn;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of an ABN lookup reply. Absent JSON fields stay null.
 */
public final class ABNResponse {

    @SerializedName("Abn")
    private String abn;
    @SerializedName("AbnStatus")
    private String abnStatus;
    @SerializedName("EntityName")
    private String entityName;
    @SerializedName("EntityTypeName")
    private String entityTypeName;
    /**
     * Read from a JSON array of names; it stays null when the reply has no BusinessName, not an
     * empty list.
     */
    @SerializedName("BusinessName")
    private List<String> businessName;
    @SerializedName("AddressState")
    private String addressState;
    @SerializedName("AddressPostcode")
    private String addressPostcode;
    @SerializedName("Message")
    private String message;

    @Override
    public String toString() {
        // Null fields print as null, so a partial reply still shows which parts the service left
        // out.
        return "ABNResponse{" + "abn='" + abn + '\'' + ", abnStatus='" + abnStatus + '\'' + ", entityName='" + entityName + '\''
                + ", entityTypeName='" + entityTypeName + '\'' + ", businessName=" + businessName + ", addressState='" + addressState + '\''
                + ", addressPostcode='" + addressPostcode + '\'' + ", message='" + message + '\'' + '}';
    }
}
