/*
 * Serializable page of users who liked an item, with next and previous cursors. results starts as
 * an empty list, so it is never null unless reassigned.
 */
package com.ixlaza.model.marketplace.article;

import com.ixlaza.model.marketplace.Author;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketplaceItemLikes implements Serializable {
    public String next;
    public String previous;
    public ArrayList<UserLike> results = new ArrayList<>();

    public class UserLike implements Serializable {
        public Long id;
        public String get_short_name;
        public String picture;
        public String location;
        public String age;
        public Author user;
    }
}
