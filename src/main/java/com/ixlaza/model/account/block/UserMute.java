/*
 * Holds one mute relation as two Author objects, muter and muted.
 */
package com.ixlaza.model.account.block;

import com.ixlaza.model.marketplace.Author;

public class UserMute {
    public Author muter;
    public Author muted;
}
