/*
 * Holds one Date timestamp and has no parceling code and no Gson annotations.
 */
package com.ixlaza.model.message;

import java.util.Date;

public class MessagesViewedPost {
    public Date timestamp;
}
