/*
 * Response wrapping the MediaForIdDetail entries returned for a media-id lookup.
 */
package com.ixlaza.model.marketplace.photo;

import java.util.List;

public class GetMediaForIdsResponse {

    public List<MediaForIdDetail> results;
}
