/*
 * Holds the fields of a content report, each mapped by Gson to the snake_case JSON key in its
 * annotation, such as report_type and object_id.
 */
package com.ixlaza.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportContentRequestBody {

    @SerializedName("comments")
    @Expose
    public String comments;

    @SerializedName("screenshots")
    @Expose
    public String screenshots;

    @SerializedName("report_type")
    @Expose
    public String reportType;

    @SerializedName("object_id")
    @Expose
    public Long objectId;

    @SerializedName("content_type")
    @Expose
    public String contentType;

    @SerializedName("tag")
    @Expose
    public String tag;

    public ReportContentRequestBody() {
    }

    /**
     * Copies each argument straight into its field with no checks, so null arguments stay null;
     * objectId is a boxed Long and may be null.
     */
    public ReportContentRequestBody(String comments, String screenshots, String reportType, Long objectId, String contentType, String tag) {
        this.comments = comments;
        this.screenshots = screenshots;
        this.reportType = reportType;
        this.objectId = objectId;
        this.contentType = contentType;
        this.tag = tag;
    }
}
