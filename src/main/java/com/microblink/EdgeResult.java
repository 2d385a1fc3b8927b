/*
 * Holds the outcome of one edge-detection pass: the resulting bitmap, the edge metrics and the
 * stats. It implements RecognizerResult and has value semantics: equality and hash both cover the
 * three fields, and any of them may be null.
 */
package com.microblink;

import android.graphics.Bitmap;

/**
 * Model class that represents raw detection metrics when edge detection
 * is performed.
 */
@SuppressWarnings("unused")
public final class EdgeResult implements RecognizerResult {
  private final Bitmap resultBitmap;

  /**
   * Edge detection metrics.
   */
  private final EdgeDetection edgeDetection;

  /**
   * Stats for the resultBitmap.
   */
  private final StatsResults statsResults;

  public EdgeResult(Bitmap bitmap, EdgeDetection edgeDetection, StatsResults statsResults) {
    this.resultBitmap = bitmap;
    this.edgeDetection = edgeDetection;
    this.statsResults = statsResults;
  }

  public EdgeDetection edgeDetection() {
    return edgeDetection;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    EdgeResult that = (EdgeResult) o;

    if (resultBitmap != null ? !resultBitmap.equals(that.resultBitmap) : that.resultBitmap != null) {
      return false;
    }
    if (edgeDetection != null ? !edgeDetection.equals(that.edgeDetection) : that.edgeDetection != null) {
      return false;
    }
    // Two results are equal only when all three fields match, with null counting as equal to null.
    return statsResults != null ? statsResults.equals(that.statsResults) : that.statsResults == null;
  }

  @Override
  public int hashCode() {
    // Null fields contribute 0, and each step multiplies by 31, so swapping two field values
    // usually changes the hash.
    int result = resultBitmap != null ? resultBitmap.hashCode() : 0;
    result = 31 * result + (edgeDetection != null ? edgeDetection.hashCode() : 0);
    result = 31 * result + (statsResults != null ? statsResults.hashCode() : 0);
    return result;
  }

  public Bitmap resultBitmap() {
    return resultBitmap;
  }

  public StatsResults stats() {
    return statsResults;
  }

  @Override
  public String toString() {
    return "EdgeResult{" +
        "resultBitmap=" + resultBitmap +
        ", edgeDetection=" + edgeDetection +
        ", statsResults=" + statsResults +
        '}';
  }
}
