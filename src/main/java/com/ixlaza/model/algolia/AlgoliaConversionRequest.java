/*
 * Pairs a query id with the object id of one hit, both set by the constructor.
 */
package com.ixlaza.model.algolia;

public class AlgoliaConversionRequest {

    public AlgoliaConversionRequest(String queryID, String objectID) {
        this.queryID = queryID;
        this.objectID = objectID;
    }

    public String queryID;
    public String objectID;
}
