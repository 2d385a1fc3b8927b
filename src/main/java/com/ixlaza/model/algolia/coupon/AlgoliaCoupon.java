/*
 * Holds one coupon hit as Gson reads it from a search response, with every field marked @Expose,
 * and turns it into the app's Coupon list model through convertToListItem. Only some fields reach
 * the Coupon, and its id, dates, image, merchant and review count are all derived from the raw hit
 * values rather than copied one to one.
 */
package com.ixlaza.model.algolia.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.model.marketplace.coupon.CouponMerchant;
import com.ixlaza.util.AppUtils;

import java.util.List;

public class AlgoliaCoupon {

    @Expose
    @SerializedName("objectID")
    public String objectID;
    @Expose
    @SerializedName("category_ids")
    public List<Integer> categoryIds = null;
    @Expose
    @SerializedName("coupon_category_ids")
    public List<Integer> couponCategoryIds = null;
    @Expose
    @SerializedName("popularity_score")
    public int popularityScore;
    @Expose
    @SerializedName("merchant_name")
    public String merchantName;
    @Expose
    @SerializedName("merchant_id")
    public int merchantId;
    @Expose
    @SerializedName("start_on")
    public long startOn;
    @Expose
    @SerializedName("end_on")
    public long endOn;
    @Expose
    @SerializedName("category_names")
    public List<String> categoryNames = null;
    @Expose
    @SerializedName("featured")
    public boolean featured;
    @Expose
    @SerializedName("type_id")
    public int typeId;
    @Expose
    @SerializedName("header")
    public String header;
    @Expose
    @SerializedName("coupon_category_names")
    public List<String> couponCategoryNames = null;
    @Expose
    @SerializedName("click_count")
    public int clickCount;
    @Expose
    @SerializedName("image_medium_thumbnail_url")
    public String imageMediumThumbnailUrl;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("brands")
    public List<Integer> brands = null;
    @Expose
    @SerializedName("image_small_thumbnail_url")
    public String imageSmallThumbnailUrl;
    @Expose
    @SerializedName("url_path")
    public String urlPath;
    @Expose
    @SerializedName("image_url")
    public String imageUrl;

    /**
     * Builds a Coupon from this hit. objectID must be non-null, and once the "marketplace_coupon_"
     * prefix is removed it must be a decimal integer, or Integer.valueOf throws; for example
     * "marketplace_coupon_42" gives id 42.
     */
    public Coupon convertToListItem() {
        Coupon coupon = new Coupon();
        coupon.header = this.header;
        coupon.description = this.description;
        coupon.image = this.imageMediumThumbnailUrl;
        // start/end are given in seconds
        coupon.endOn = AppUtils.toTimestamp(endOn * 1000L);
        // Both values are multiplied by 1000 as longs before conversion, so a startOn of
        // 1500000000 seconds becomes 1500000000000 milliseconds without int overflow.
        coupon.startOn = AppUtils.toTimestamp(startOn * 1000L);
        coupon.featured = featured;
        // The merchant is built from the name only; merchantId is not carried over.
        coupon.merchant = new CouponMerchant(merchantName);
        // reviewCount is filled from popularityScore, since the hit carries no separate review
        // count.
        coupon.reviewCount = popularityScore;
        coupon.id = Integer.valueOf(objectID.replace("marketplace_coupon_", ""));
        return coupon;
    }
}
