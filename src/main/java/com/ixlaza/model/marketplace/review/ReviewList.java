/*
 * Holds a list of ReviewListItem entries alongside a count and a token string.
 */
package com.ixlaza.model.marketplace.review;

import java.util.ArrayList;

public class ReviewList {

  public Long count;
  public String token;
  public ArrayList<ReviewListItem> data;
}
