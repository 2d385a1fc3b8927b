/*
 * Pairs a float value with a confidence and can travel through an Android Parcel. The
 * single-argument constructor leaves the confidence at -1. The parcel holds confidence first and
 * value second, and both writing and reading keep that order.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatType implements Parcelable {
  private float confidence = -1;
  private float value;

  public FloatType(float value) {
    this.value = value;
  }

  public FloatType(float value, float confidence) {
    this.value = value;
    this.confidence = confidence;
  }

  /**
   * Reads in the same order writeToParcel writes; reordering either side swaps value and
   * confidence.
   */
  protected FloatType(Parcel in) {
    confidence = in.readFloat();
    value = in.readFloat();
  }

  public float confidence() {
    return confidence;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FloatType floatType = (FloatType) o;

    // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
    if (Float.compare(floatType.confidence, confidence) != 0) return false;
    return Float.compare(floatType.value, value) == 0;
  }

  @Override
  public int hashCode() {
    // Since -0.0f == +0.0f holds, both zeros hash to 0 even though equals tells them apart, which
    // the hash contract allows.
    int result = (confidence != +0.0f ? Float.floatToIntBits(confidence) : 0);
    result = 31 * result + (value != +0.0f ? Float.floatToIntBits(value) : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FloatType{" +
        "confidence=" + confidence +
        ", value=" + value +
        '}';
  }

  public float value() {
    return value;
  }

  public String valueToString() {
    return Float.toString(value);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(confidence);
    dest.writeFloat(value);
  }

  public static final Creator<FloatType> CREATOR = new Creator<FloatType>() {
    @Override
    public FloatType createFromParcel(Parcel in) {
      return new FloatType(in);
    }

    @Override
    public FloatType[] newArray(int size) {
      return new FloatType[size];
    }
  };
}
