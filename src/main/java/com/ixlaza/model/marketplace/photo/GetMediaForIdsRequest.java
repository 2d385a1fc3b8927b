/*
 * Request body carrying the list of media ids whose details should be fetched.
 */
package com.ixlaza.model.marketplace.photo;

import java.util.List;

public class GetMediaForIdsRequest {


    public List<Long> media_ids;

    public GetMediaForIdsRequest(List<Long> media_ids) {
        this.media_ids = media_ids;
    }

}
