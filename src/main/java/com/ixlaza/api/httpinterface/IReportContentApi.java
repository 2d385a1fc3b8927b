/*
 * Retrofit declaration that posts a content report and expects no response body.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.report.ReportContentRequestBody;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface IReportContentApi {

    @POST("/report/")
    void reportContent(@Body ReportContentRequestBody request, Callback<Void> subCallback);

}
