/*
 * Models one badge activity: its server fields, its parcel form, its sort order and the derived
 * state that screens read. Status and status reason come from the attached activity log when it
 * holds them, and otherwise from the activity's own fields. Completion combines that status with
 * the repeat counts and the log's submit count. getRequestType maps the action and object_type
 * strings to an ActivityRequestType, and as a side effect it first replaces brandbadge_products
 * with a minimized copy. writeToParcel and the Parcel constructor must keep the same field order
 * and null markers, and subclasses add their own data after them.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.video.VideoTopic;

import java.util.ArrayList;
import java.util.List;

public class BadgeActivity implements Comparable<BadgeActivity>, Parcelable {
    /**
     * Sorting puts enabled activities first; compareTo unboxes this value, so it must be non-null
     * on both activities being compared.
     */
    public Boolean enabled;
    public Long id;
    public Long badge_id;
    public Boolean required;
    public Long points;
    /**
     * Sort key within the same enabled state, in ascending order; compareTo unboxes it, so it must
     * be non-null when sorting.
     */
    public Long order;
    public ArrayList<VideoTopic> video_topics;
    public Boolean requires_approval;
    public String estimated_time;
    public String bullet_points_title;
    public List<String> bullet_points;
    public String caption_points_title;
    public List<String> caption_points;
    public List<String> inspiration_media;
    public String image;

    private String name;
    private String summary;

    public Boolean repeatable;
    /**
     * Completion count kept on the activity itself; getTimesCompleted takes the larger of this and
     * the activity log's submit count.
     */
    public int repeat_count;
    /**
     * Threshold for repeatable activities in isActivityCompleted, compared with >= against
     * getTimesCompleted.
     */
    public int repeat_limit;


    /**
     * Paired with object_type to choose the request type in getRequestType; the strings are
     * compared exactly and case-sensitively.
     */
    public String action;
    public String object_type;
    /**
     * Fallback status; getStatus prefers the activity log's status whenever that is non-null.
     */
    public String status;
    public String reason;

    private String description;
    public Boolean match_activity_id;

    /**
     * Replaced by a minimized copy each time getRequestType runs.
     */
    public List<ProductListItem> brandbadge_products;
    public List<Long> parents;


    /**
     * When present, its status and status_reason override the fields here, and its submit_count
     * can raise the completion count.
     */
    private ActivityLog activity_log;

    /**
     * Rebuilds brandbadge_products from each item's getMinimizedProductAsListItem result and gives
     * each non-null brand a new Brand made from only its name. A null list is left as is, and the
     * field receives a new list instead of being edited in place.
     */
    private void generateMinimizedProductList() {
        if (brandbadge_products != null) {
            List<ProductListItem> minimizedProducts = new ArrayList<>();

            for (ProductListItem product : brandbadge_products) {
                ProductListItem minimizedProduct = product.getMinimizedProductAsListItem();
                if (minimizedProduct.brand != null) {
                    minimizedProduct.brand = new Brand(minimizedProduct.brand.name);
                }
                minimizedProducts.add(minimizedProduct);
            }

            brandbadge_products = minimizedProducts;
        }
    }

    /**
     * Equality and hashing use only id, so two activities with the same id match even when other
     * fields differ; id must be non-null on this object for either method.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BadgeActivity)) {
            return false;
        }

        BadgeActivity activity = (BadgeActivity) o;
        return this.id.equals(activity.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public BadgeActivity() {
    }

    /**
     * Example: with a log whose submit_count is 3 and a repeat_count of 2, this returns 3; with no
     * log it returns repeat_count as is.
     */
    public int getTimesCompleted() {
        // There is two states for the completion count - if the activity_log exists, then it is supposed
        // to be true. If not, then the repeat count is accurate.
        if (activity_log == null) {
            return repeat_count;
        }

        return Math.max(activity_log.submit_count, repeat_count);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Nullable Long fields are a
     * presence byte (0 means null) followed by the long. Boolean fields are one byte, where 0x02
     * means null, 0x00 means false and any other value means true. Lists are a 0x01 marker
     * followed by the list contents.
     */
    protected BadgeActivity(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            badge_id = null;
        } else {
            badge_id = in.readLong();
        }
        name = in.readString();
        byte requiredVal = in.readByte();
        required = requiredVal == 0x02 ? null : requiredVal != 0x00;
        summary = in.readString();
        if (in.readByte() == 0) {
            points = null;
        } else {
            points = in.readLong();
        }
        if (in.readByte() == 0) {
            order = null;
        } else {
            order = in.readLong();
        }
        action = in.readString();
        object_type = in.readString();
        status = in.readString();
        reason = in.readString();
        byte repeatableVal = in.readByte();
        repeatable = repeatableVal == 0x02 ? null : repeatableVal != 0x00;
        byte match_activity_idVal = in.readByte();
        match_activity_id = match_activity_idVal == 0x02 ? null : match_activity_idVal != 0x00;
        byte enabledVal = in.readByte();
        enabled = enabledVal == 0x02 ? null : enabledVal != 0x00;
        description = in.readString();
        if (in.readByte() == 0x01) {
            brandbadge_products = new ArrayList<ProductListItem>();
            in.readList(brandbadge_products, ProductListItem.class.getClassLoader());
        } else {
            brandbadge_products = null;
        }
        if (in.readByte() == 0x01) {
            parents = new ArrayList<Long>();
            in.readList(parents, Long.class.getClassLoader());
        } else {
            parents = null;
        }
        // readValue gives null when a null log was written, because writeValue records the null
        // itself.
        activity_log = (ActivityLog) in.readValue(ActivityLog.class.getClassLoader());
        repeat_count = in.readInt();
        repeat_limit = in.readInt();
        if (in.readByte() == 0x01) {
            video_topics = new ArrayList<VideoTopic>();
            in.readList(video_topics, VideoTopic.class.getClassLoader());
        } else {
            video_topics = null;
        }
        byte requires_approvalVal = in.readByte();
        requires_approval = requires_approvalVal == 0x02 ? null : requires_approvalVal != 0x00;
        estimated_time = in.readString();
        bullet_points_title = in.readString();
        if (in.readByte() == 0x01) {
            bullet_points = new ArrayList<String>();
            in.readList(bullet_points, String.class.getClassLoader());
        } else {
            bullet_points = null;
        }
        caption_points_title = in.readString();
        if (in.readByte() == 0x01) {
            caption_points = new ArrayList<String>();
            in.readList(caption_points, String.class.getClassLoader());
        } else {
            caption_points = null;
        }
        if (in.readByte() == 0x01) {
            inspiration_media = new ArrayList<String>();
            in.readList(inspiration_media, String.class.getClassLoader());
        } else {
            inspiration_media = null;
        }
        image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sorts enabled activities before disabled ones, then by ascending order. Example: an enabled
     * activity with order 5 sorts before a disabled one with order 1, and two enabled activities
     * with orders 2 and 7 give -1.
     */
    @Override
    public int compareTo(BadgeActivity other) {

        if (enabled ^ other.enabled) {
            // If the enabled status is mismatched, just order by enabled first
            return enabled ? -1 : 1;
        } else {
            // Both activity states are the same. Check the real ordering

            if (order < other.order) {
                return -1;
            } else if (order.equals(other.order)) {
                // Ties on order compare as 0 with no further tie-breaker, even though equals looks
                // at id instead.
                return 0;
            } else {
                return 1;
            }
        }
    }

    ///////////////////////////////////////GETTERS AND SETTERS////////////////////////////////////////

   public ActivityLog getActivityLog() {
        return activity_log;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /**
     * Callers get 0 instead of null when the server sent no points, so they can unbox the result
     * directly.
     */
    public Long getPoints() {
        return points != null ? points : 0L;
    }

    /**
     * Prefers summary, then name, and treats null and empty strings alike as missing; for example,
     * summary "" with name "Scan" gives "Scan", and both empty gives "".
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(summary)) {
            return summary;
        }
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "";
    }

    /**
     * This is the same emptiness test that getTitle applies to summary, so it is true exactly when
     * getTitle returns the summary.
     */
    public boolean hasSummary() {
        // We can't actually rely on the server not sending us an empty string, but we can check it anyway
        return summary != null && !summary.isEmpty();
    }

    /**
     * Only sets the fallback field; while the activity log holds a non-null status, getStatus
     * still returns the log's value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Example: a log status of "A" with a field status of "P" gives "A"; no log, or a log with a
     * null status, gives "P".
     */
    public String getStatus() {

        String activityLogStatus = null;

        if (activity_log != null && activity_log.status != null) {
            activityLogStatus = activity_log.status;
        }

        return (activityLogStatus != null) ? activityLogStatus : status;
    }

    /**
     * Uses the same precedence as getStatus, applied to the log's status_reason and the reason
     * field.
     */
    public String getStatusReason() {
        String activityLogStatusReason = null;

        if (activity_log != null && activity_log.status_reason != null) {
            activityLogStatusReason = activity_log.status_reason;
        }

        return (activityLogStatusReason != null) ? activityLogStatusReason : reason;
    }


    public void setActivityLog(ActivityLog activityLog) {
        activity_log = activityLog;
    }

    // Non-repeatable activities are completed once approved; repeatable ones once the repeat limit is reached
    public boolean isActivityCompleted() {
        // Since && binds tighter than ||, this reads as: non-repeatable with status "A", or
        // repeatable with a non-null status other than "L" and getTimesCompleted at least
        // repeat_limit. Example: repeatable, status "P", limit 3 and 3 completions gives true; the
        // same with status "L" gives false.
        return (!isRepeatable() && getStatus() != null && getStatus().equals("A")
                || (getStatus() != null && !"L".equals(getStatus()) && isRepeatable()) && (getTimesCompleted() >= repeat_limit));
    }

    /**
     * A null value is treated as false, which sends isActivityCompleted down the non-repeatable
     * branch.
     */
    public boolean isRepeatable() {
        return repeatable == null ? false : repeatable;
    }

    public boolean isCheckIn() {
        return "check_in".equals(action);
    }

    /**
     * Both strings must match; a "complete" action on any other object type is not a survey.
     */
    public boolean isSurvey() {
        return "complete".equals(action)
                && "surveys_question_group".equals(object_type);
    }


    /**
     * Checks run from top to bottom and the first match wins, so their order matters. Any "share"
     * action returns before the later checks, and any "check_in" action maps to CHECK_IN whatever
     * its object_type. Returns UNKNOWN when nothing matches.
     */
    public ActivityRequestType getRequestType() {
        // Side effect on every call: brandbadge_products is replaced with its minimized form
        // before the type is chosen.
        generateMinimizedProductList();

        if ("submit".equals(action)) {
            if ("link".equals(object_type)) {
                return ActivityRequestType.SUBMIT_GENERIC_LINK;
            }
            if ("message".equals(object_type)) {
                return ActivityRequestType.SUBMIT_TEXT;
            }
            if ("screenshot".equals(object_type)) {
                return ActivityRequestType.SUBMIT_SCREENSHOT;
            }
            if ("photobooth".equals(object_type)) {
                return ActivityRequestType.SUBMIT_PHOTOBOOTH;
            }
        }

        if ("sent".equals(action) && "email".equals(object_type)) {
            return ActivityRequestType.SUBMIT_EMAIL;
        }

        if ("cashback_submit".equals(action) && "screenshot".equals(object_type)) {
            return ActivityRequestType.SUBMIT_CASHBACK_SCREENSHOT;
        }

        if ("upload".equals(action) && "discover_module".equals(object_type)) {
            return ActivityRequestType.SUBMIT_CONTESTPHOTO;
        }

        if ("user_follow_info".equals(object_type) && "follow".equals(action)) {
            return ActivityRequestType.USER_FOLLOW;
        }

        if ("click".equals(action) && "link".equals(object_type)) {
            return ActivityRequestType.CLICK_LINK;
        }

        if ("tag_user".equals(action) && "tagging_tracking".equals(object_type)) {
            return ActivityRequestType.TAG_USER;
        }

        // Every "share" action ends here. Only a social object type looks at providers; anything
        // else, including a social share where no listed provider matched, falls back to
        // SHARE_SOCIAL.
        if ("share".equals(action)) {
            if ("social".equals(object_type)) {
                // This casts the activity to ActivityShareSocial, so a "share"/"social" activity
                // must have been built as that subtype. Providers are checked in list order and
                // the first known name decides; for example, [twitter, instagram] gives
                // SHARE_TWITTER.
                for (ActivitySocialProvider provider : ((ActivityShareSocial) this).data.providers) {
                    if ("google-oauth2-youtube".equals(provider.provider)) {
                        return ActivityRequestType.SUBMIT_YOUTUBE_LINK;
                    }
                    if ("instagram".equals(provider.provider)) {
                        return ActivityRequestType.SHARE_INSTAGRAM;
                    }
                    if ("twitter".equals(provider.provider)) {
                        return ActivityRequestType.SHARE_TWITTER;
                    }
                }
            }
            return ActivityRequestType.SHARE_SOCIAL;
        }

        if ("content_share".equals(action) && "social".equals(object_type)) {
            return ActivityRequestType.SHARE_SOCIAL_CONTENT;
        }

        // A connect action with an unlisted object type does not return here; it continues through
        // the later checks, which match nothing and return UNKNOWN.
        if ("connect".equals(action) || "social_connect".equals(action)) {
            if ("social".equals(object_type) || "instagram".equals(object_type)) {
                return ActivityRequestType.CONNECT_SOCIAL;
            }
            if ("invitation".equals(object_type)) {
                return ActivityRequestType.CONNECT_INVITATION;
            }
            if ("ebates_accept".equals(object_type)) {
                return ActivityRequestType.CONNECT_EBATES;
            }
            if ("paypal_info".equals(object_type)) {
                return ActivityRequestType.CONNECT_PAYPAL;
            }
        }

        if ("ebates_invitation".equals(action) && "invitation".equals(object_type)) {
            return ActivityRequestType.EBATES_INVITATION;
        }

        if ("check_in".equals(action)) {
            return ActivityRequestType.CHECK_IN;
        }

        // A "write" action on "video" is not handled here; it falls through to the video block
        // below, which returns SHARE_SNAPCHAT_VIDEO.
        if ("write".equals(action)) {
            if ("review".equals(object_type)) {
                return ActivityRequestType.WRITE_REVIEW;
            }
            if ("external_review".equals(object_type)) {
                return ActivityRequestType.WRITE_REVIEW_EXTERNAL;
            }
            if ("question".equals(object_type)) {
                return ActivityRequestType.ASK_QUESTION;
            }
            if ("answer".equals(object_type)) {
                return ActivityRequestType.WRITE_ANSWER;
            }
        }

        // A "scan" action with any other object type falls through, matches nothing later and ends
        // as UNKNOWN.
        if ("scan".equals(action)) {
            if ("product".equals(object_type)) return ActivityRequestType.PRODUCT_SCAN;
            if ("scan_receipt".equals(object_type)) return ActivityRequestType.RECEIPT_SCAN;
        }

        if ("video".equals(object_type)) {
            if ("write".equals(action)) {
                return ActivityRequestType.SHARE_SNAPCHAT_VIDEO;
            }
            if ("take".equals(action)) {
                return ActivityRequestType.VIDEO_REVIEW;
            }
        }
        if ("publish".equals(action) && "product_list".equals(object_type)) {
            return ActivityRequestType.PUBLISH_LIST;
        }

        return ActivityRequestType.UNKNOWN;

    }

    //////////////////////////////////////END GETTERS AND SETTERS/////////////////////////////////////

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout must mirror the Parcel constructor field for field. Example: a null id writes
        // a single 0x00 byte, and an id of 42 writes 0x01 followed by the long 42. A new field
        // must be added at the same position in both methods.
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        if (badge_id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(badge_id);
        }
        dest.writeString(name);
        if (required == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (required ? 0x01 : 0x00));
        }
        dest.writeString(summary);
        if (points == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(points);
        }
        if (order == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(order);
        }
        dest.writeString(action);
        dest.writeString(object_type);
        dest.writeString(status);
        dest.writeString(reason);
        if (repeatable == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (repeatable ? 0x01 : 0x00));
        }
        if (match_activity_id == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (match_activity_id ? 0x01 : 0x00));
        }
        if (enabled == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (enabled ? 0x01 : 0x00));
        }
        dest.writeString(description);
        // Lists go through writeList, so each element must be a type that Parcel can write, such
        // as a Parcelable, String or Long.
        if (brandbadge_products == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(brandbadge_products);
        }
        if (parents == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(parents);
        }
        dest.writeValue(activity_log);
        dest.writeInt(repeat_count);
        dest.writeInt(repeat_limit);
        if (video_topics == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(video_topics);
        }
        if (requires_approval == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (requires_approval ? 0x01 : 0x00));
        }
        dest.writeString(estimated_time);
        dest.writeString(bullet_points_title);
        if (bullet_points == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(bullet_points);
        }
        dest.writeString(caption_points_title);
        if (caption_points == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(caption_points);
        }
        if (inspiration_media == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(inspiration_media);
        }
        dest.writeString(image);
    }

    /**
     * Always builds a plain BadgeActivity; ActivityUploadVideo and ActivityWriteReview declare
     * their own CREATOR so that their data field is read back.
     */
    public static final Creator<BadgeActivity> CREATOR = new Creator<BadgeActivity>() {
        @Override
        public BadgeActivity createFromParcel(Parcel in) {
            return new BadgeActivity(in);
        }

        @Override
        public BadgeActivity[] newArray(int size) {
            return new BadgeActivity[size];
        }
    };
}
