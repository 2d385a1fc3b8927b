/*
 * Groups a filter's file path, file name and id into one value, and the constructor stores all
 * three unchanged.
 */
package com.ixlaza.model.photobooth;

public class FilterAssetObject {
    public String filterFilePath;
    public String fileName;
    public Long filterId;

    public FilterAssetObject(String filterFilePath, String fileName, Long filterId) {
        this.filterFilePath = filterFilePath;
        this.fileName = fileName;
        this.filterId = filterId;
    }
}
