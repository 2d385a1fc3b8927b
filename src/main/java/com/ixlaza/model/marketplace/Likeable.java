/*
 * Contract for items that expose an id and the current user's TriState like status.
 */
package com.ixlaza.model.marketplace;

import com.ixlaza.util.TriState;

public interface Likeable {

    Long getId();
    TriState getUserLiked();

}
