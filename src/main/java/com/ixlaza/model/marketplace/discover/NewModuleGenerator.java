/*
 * Generator names for new modules, each constant paired with the lowercase string used in the data
 * and returned by getGenerator. HERO_TEXT's string is the one NewModuleDeserializer compares
 * against, and VIDEOPOSTS maps to "video_posts".
 */
package com.ixlaza.model.marketplace.discover;

public enum NewModuleGenerator {
  BANNER("banner"),
  CATEGORY_PRODUCTS("category_products"),
  CATEGORIES("categories"),
  CATEGORY_REVIEWS("category_reviews"),
  HASHTAG("hashtag"),
  DISCOVER("discover"),
  TOP_PRODUCTS("top_products"),
  ADVICE("advice"),
  DEALS("deals"),
  BRANDS("brands"),
  NEW_CATEGORY_PRODUCTS("new_category_products"),
  MOBILE_SEARCHBOX("mobile_searchbox"),
  DESKTOP_SEARCHBOX("desktop_searchbox"),
  VOXBOX("voxbox"),
  VIDEOPOSTS("video_posts"),
  VIDEOS("videos"),
  PHOTOS("photos"),
    HERO_TEXT("hero_text"),
    NEWS("news");

  private String generator;

  NewModuleGenerator(String generator) {
    this.generator = generator;
  }

  public String getGenerator() {
    return generator;
  }
}
