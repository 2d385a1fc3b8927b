package com.ixlaza.model.photobooth;

import android.net.Uri;

/**
 * One image of the device's media store, as the photo picker's gallery lists it: its media store
 * id and the content uri it loads from.
 */
public class MediaStoreImage {
    private final long id;
    private final Uri contentUri;

    public MediaStoreImage(long id, Uri contentUri) {
        this.id = id;
        this.contentUri = contentUri;
    }

    public long getId() {
        return id;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaStoreImage)) {
            return false;
        }
        MediaStoreImage other = (MediaStoreImage) o;
        return id == other.id && contentUri.equals(other.contentUri);
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(id) + contentUri.hashCode();
    }
}
