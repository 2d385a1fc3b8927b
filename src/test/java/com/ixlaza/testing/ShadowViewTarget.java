package com.ixlaza.testing;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric makes a new Application for each test in the same class loader, so Application.onCreate runs again and
 * sets Glide's view tag id a second time, which Glide refuses (in a real process it is set once): here it is set anew.
 */
@Implements(value = ViewTarget.class, isInAndroidSdk = false)
public class ShadowViewTarget {

    @Implementation
    protected static void setTagId(int tagId) {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", tagId);
    }
}
