/*
 * Result holding the Long id returned for an uploaded media item.
 */
package com.ixlaza.model.marketplace.photo;

public class UploadMediaResult {
    public Long id;
}
