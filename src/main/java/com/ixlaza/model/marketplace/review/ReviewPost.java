/*
 * Holds a star count, a product id, text and a device fingerprint.
 */
package com.ixlaza.model.marketplace.review;

public class ReviewPost {

  public String device_fingerprint;

  public int stars;
  public Long product;
  public String text;

}
