/*
 * Wraps the current question and serializes the wrapper to JSON with the Gson instance from
 * Application.
 */
package com.ixlaza.model.survey;

import com.ixlaza.Application;

public class SnapCurrent {
    public SnapQuestion data;

    public String serializeToJson() {
        return Application.getGson().toJson(this);
    }
}
