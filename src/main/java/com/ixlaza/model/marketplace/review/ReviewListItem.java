/*
 * Models one review with its author, product, merchant, rating, text, media and tagged items, and
 * moves it between Android components as a Parcelable. The superclass writes and reads its own
 * state first, then this class appends its fields, so writeToParcel and the Parcel constructor
 * must stay in the same order. Each list is preceded by a presence byte so null and empty stay
 * distinct, while single objects go through writeValue and readValue. getNiceText and
 * getNiceTimestamp give display strings with fallbacks for null.
 */
package com.ixlaza.model.marketplace.review;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.account.authorbadge.AuthorBadgeLevel;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceItemType;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.Merchant;
import com.ixlaza.model.marketplace.product.Photo;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

public class ReviewListItem extends MarketPlaceListItem implements Parcelable {

  /**
   * Null is treated as a review just posted; see getNiceTimestamp.
   */
  public String timestamp;

  public String title;
  public Merchant merchant;
  public BrandDetail brand;
  public Author author;

  public ProductListItem product;

  public int like_count;
  public int comment_count;

  public float stars;
  public String text;

  public String incentivized;

  public ArrayList<Photo> photos;
  public ArrayList<MediaDetail> media;

  public ArrayList<Variety> varieties;

  public ArrayList<ProductListItem> tagged_products;
  public ArrayList<Brand> tagged_brands;

  public boolean got_from_ixlaza;

  public AuthorBadgeLevel author_badge_level;

  public CategoryListItem main_category;

  public ReviewListItem() {
  }

  /**
   * Never returns null: a null text gives an empty string, otherwise surrounding whitespace is
   * trimmed, so "  Great  " becomes "Great".
   */
  public String getNiceText() {
    if (text == null) return "";

    return text.trim();
  }

  public String getNiceTimestamp() {
    // A missing timestamp shows the localized just_now string instead of a formatted time.
    if (timestamp == null) {
      return Application.getAppContext().getString(R.string.just_now);
    }

    return AppUtils.formatTimestamp(timestamp);
  }

  @Override
  public MarketPlaceItemType getType() {
    return MarketPlaceItemType.REVIEW;
  }

  /**
   * Changes only the in-memory comment_count by one; nothing else is updated.
   */
  public void newCommentAdded() {
    comment_count++;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Superclass state goes first, matching the super(in) call in the Parcel constructor.
    super.writeToParcel(dest, flags);
    dest.writeString(this.timestamp);
    dest.writeString(this.title);
    // writeValue records a type tag before the object, so these fields may be null and read back
    // as null.
    dest.writeValue(this.merchant);
    dest.writeValue(this.brand);
    dest.writeValue(this.author);
    dest.writeValue(this.product);
    dest.writeInt(this.like_count);
    dest.writeInt(this.comment_count);
    dest.writeFloat(this.stars);
    dest.writeString(this.text);
    dest.writeString(this.incentivized);
    // A byte 0 marks a null list and 1 a present list followed by its elements, so an empty list
    // is written as 1 and read back as empty rather than null.
    if (photos == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeList(this.photos);
    }
    if (media == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeList(this.media);
    }
    if (varieties == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeList(this.varieties);
    }
    if (tagged_products == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeList(this.tagged_products);
    }
    if (tagged_brands == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeList(this.tagged_brands);
    }
    // The boolean is stored as a byte 1 or 0 and read back as true for any non-zero byte.
    dest.writeByte(this.got_from_ixlaza ? (byte) 1 : (byte) 0);
    dest.writeValue(this.author_badge_level);
    dest.writeValue(this.main_category);
  }

  /**
   * Reads fields in exactly the order writeToParcel wrote them; changing one side without the
   * other makes every later field read from the wrong position.
   */
  protected ReviewListItem(Parcel in) {
    super(in);
    this.timestamp = in.readString();
    this.title = in.readString();
    this.merchant = (Merchant) in.readValue(Merchant.class.getClassLoader());
    this.brand = (BrandDetail) in.readValue(Merchant.class.getClassLoader());
    this.author = (Author) in.readValue(Author.class.getClassLoader());
    this.product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
    this.like_count = in.readInt();
    this.comment_count = in.readInt();
    this.stars = in.readFloat();
    this.text = in.readString();
    this.incentivized = in.readString();
    // Only a flag byte of 1 creates and fills a list; any other value leaves the field null.
    if (in.readByte() == 1) {
      this.photos = new ArrayList<Photo>();
      in.readList(this.photos, Photo.class.getClassLoader());
    } else {
      this.photos = null;
    }
    if (in.readByte() == 1) {
      this.media = new ArrayList<MediaDetail>();
      in.readList(this.media, MediaDetail.class.getClassLoader());
    } else {
      this.media = null;
    }
    if (in.readByte() == 1) {
      this.varieties = new ArrayList<Variety>();
      in.readList(this.varieties, Variety.class.getClassLoader());
    } else {
      this.varieties = null;
    }
    if (in.readByte() == 1) {
      this.tagged_products = new ArrayList<ProductListItem>();
      in.readList(this.tagged_products, Brand.class.getClassLoader());
    } else {
      this.tagged_products = null;
    }
    if (in.readByte() == 1) {
      this.tagged_brands = new ArrayList<Brand>();
      in.readList(this.tagged_brands, Brand.class.getClassLoader());
    } else {
      this.tagged_brands = null;
    }
    this.got_from_ixlaza = in.readByte() != 0;
    this.author_badge_level = (AuthorBadgeLevel) in.readValue(AuthorBadgeLevel.class.getClassLoader());
    this.main_category = (CategoryListItem) in.readValue(CategoryListItem.class.getClassLoader());
  }

  /**
   * Rebuilds instances through the protected Parcel constructor, which reads the superclass part
   * first.
   */
  public static final Creator<ReviewListItem> CREATOR = new Creator<ReviewListItem>() {
    @Override public ReviewListItem createFromParcel(Parcel source) {
      return new ReviewListItem(source);
    }

    @Override public ReviewListItem[] newArray(int size) {
      return new ReviewListItem[size];
    }
  };
}
