/*
 * Holds one direct-message conversation as shown in a list: the other author's identity, a preview
 * of the last message, and status flags.
 */
package com.ixlaza.model.directmessaging;

public class Conversation {
    public String  id;
    public Long    authorId;
    public String  authorShortName;
    public String  authorUsername;
    public String  authorImage;
    public String  lastMessageText;
    public Long    lastMessageTime;
    /**
     * The initializer is overwritten by the constructor, so it only matters for instances built
     * some other way.
     */
    public boolean hasUnreadMessage = true;
    public boolean muted;
    public boolean userBlocked;
    public boolean gdprDeleted;

    public Conversation(String id, Long authorId, String authorShortName, String authorUsername, String authorImage, String lastMessageText, Long lastMessageTime, boolean hasUnreadMessage, Boolean muted, Boolean userBlocked, boolean gdprDeleted) {
        this.id = id;
        this.authorId = authorId;
        this.authorShortName = authorShortName;
        this.authorUsername = authorUsername;
        this.authorImage = authorImage;
        this.lastMessageText = lastMessageText;
        this.lastMessageTime = lastMessageTime;
        this.hasUnreadMessage = hasUnreadMessage;
        // The boxed muted and userBlocked arguments may be null and are then stored as false; the
        // other two flags are primitives and are copied as given.
        this.muted = (muted != null) ? muted : false;
        this.userBlocked = (userBlocked != null) ? userBlocked : false;
        this.gdprDeleted = gdprDeleted;
    }
}
