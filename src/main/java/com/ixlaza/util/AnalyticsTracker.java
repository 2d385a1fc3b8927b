/*
 * Turns app actions into named events. Each public method arranges its arguments as properties and
 * passes them to one of the two record overloads, which wrap them in an Event stamped with the
 * current time and append it to one static list. Some methods also write people properties through
 * setUserProperty; identifyUser and resetTracking call Mixpanel directly. Mixpanel is fetched from
 * Application on every call and may be absent, in which case only the in-memory events are kept.
 * Properties keep insertion order, so an event lists them in the order its method passes them.
 */
package com.ixlaza.util;

import android.view.View;
import android.widget.TextView;

import com.ixlaza.Application;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.model.base.GcmNotification;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records what the user does: screens seen, taps, posts, follows, logins. Every call becomes one
 * event with a name and named properties, kept in memory (getEvents), newest last. Who the user is
 * and their profile go to Mixpanel as the identified user and its people properties.
 */
public class AnalyticsTracker {

    /** One recorded event. */
    public static class Event {
        /**
         * The event name, as given by the caller.
         */
        public final String name;
        /**
         * The reference is final but the map itself is a plain LinkedHashMap and can still be
         * changed.
         */
        public final Map<String, Object> properties;
        public final long time;

        Event(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
            // Wall-clock milliseconds at creation, which is the moment record runs.
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * Shared by every thread that tracks; the wrapper serialises single calls, but iterating it
     * needs a synchronized block on the list.
     */
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static List<Event> getEvents() {
        // Returns the live list itself, so a caller sees later events and can also change the
        // list.
        return events;
    }

    /** Sets a property of the tracked user. */
    private static void setUserProperty(String name, Object value) {
        MixpanelAPI mixpanel = Application.getMixpanel();
        // Without Mixpanel the property is dropped with no error and no event.
        if (mixpanel != null) mixpanel.getPeople().set(name, value);
    }

    /** Records the event; properties are given as name, value, name, value, ... */
    private static void record(String name, Object... keysAndValues) {
        Map<String, Object> props = new LinkedHashMap<>();
        // Pairs are read two at a time: ("a", 1, "b") stores a=1 and drops the unpaired "b". Keys
        // pass through String.valueOf, so a null key becomes "null", and a repeated key keeps its
        // first position but takes the later value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            props.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        events.add(new Event(name, props));
    }

    private static void record(String name, Map<String, ?> properties) {
        // Copies the map, so later changes by the caller do not reach the event; a null map
        // becomes an empty one.
        events.add(new Event(name, properties == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<String, Object>(properties)));
    }

    // ---- generic ----

    public static void trackScreen(String screen, Map<String, ?> properties) {
        Map<String, Object> props = new LinkedHashMap<>();
        if (properties != null) props.putAll(properties);
        // Put after putAll, so the screen argument wins over any "screen" entry in properties
        // while that entry's position is kept.
        props.put("screen", screen);
        record("Screen View", props);
    }

    public static void trackEvent(String name) {
        // With no pairs this resolves to the varargs record and yields an empty property map.
        record(name);
    }

    public static void trackEvent(String name, Map<String, ?> properties) {
        // A Map argument picks the Map overload, since Java tries exact matches before varargs.
        record(name, properties);
    }

    /** An action on an object: category (like "prod_hub_post"), action (like "Article viewed"), object id. */
    public static void trackEvent(String category, String action, Object id) {
        // The event is named after the action; the category and id become properties, so different
        // categories share one event name.
        record(action, "category", category, "id", id);
    }

    /** A cashback/campaign event: name, merchant, cashback, source, offer and activity. */
    public static void trackEvent(String name, String merchant, String cashback, String source, String offer, Long activityId) {
        // Any of these may be null and is then stored as a null value.
        record(name, "merchant", merchant, "cashback", cashback, "source", source, "offer", offer, "activity_id", activityId);
    }

    public static void trackTap(String target) {
        record("Tap", "target", target);
    }

    /** A tap on a button or text view, named by its text. */
    public static void trackClick(View view) {
        // Buttons are TextViews, so their label is recorded; other views get a null text. The view
        // must not be null, and an unset id is stored as View.NO_ID.
        record("Click", "text", view instanceof TextView ? String.valueOf(((TextView) view).getText()) : null,
                "view_id", view.getId());
    }

    public static void trackSkip(String step) {
        record("Skip", "step", step);
    }

    public static void trackDeeplink(String url, String screen) {
        record("Deeplink Opened", "url", url, "screen", screen);
    }

    public static void trackSearch(String query, String type, String source) {
        record("Search", "query", query, "type", type, "source", source);
    }

    public static void trackPullToRefresh() {
        record("Pull To Refresh");
    }

    public static void trackUpdateClicked() {
        record("App Update Clicked");
    }

    public static void trackUpdateDismissed() {
        record("App Update Dismissed");
    }

    // ---- user ----

    /** Sets the signed-in account as the tracked user; registration tells a sign-up from a login. */
    public static void identifyUser(AccountsMe me, boolean registration) {
        MixpanelAPI mixpanel = Application.getMixpanel();
        if (me != null && mixpanel != null) {
            // The same id string names both the tracked user and the people profile, and is only
            // set when both the account and Mixpanel exist.
            mixpanel.identify(String.valueOf(me.id));
            mixpanel.getPeople().identify(String.valueOf(me.id));
        }
        // Each property goes through setUserProperty, so each is skipped on its own when Mixpanel
        // is missing.
        if (me != null) {
            setUserProperty("user_id", me.id);
            setUserProperty("email", me.email);
            setUserProperty("name", me.shortName);
            setUserProperty("gender", me.gender);
            setUserProperty("age", me.age);
        }
        // Recorded even for a null account, with user_id null; the name is shared with trackSignUp
        // and trackLogin, which send method instead of user_id.
        record(registration ? "Sign Up" : "Login", "user_id", me == null ? null : me.id);
    }

    public static void setSocialAccountType(String type, boolean registration) {
        // Stored as a people property and also recorded as an event, whose name depends on
        // registration.
        setUserProperty("social_account_type", type);
        record(registration ? "Social Sign Up" : "Social Login", "type", type);
    }

    public static void setUserLanguage(String language) {
        // Only writes the people property; no event is recorded.
        setUserProperty("language", language);
    }

    /** Forgets what was registered for the session, on logout. */
    public static void resetTracking() {
        MixpanelAPI mixpanel = Application.getMixpanel();
        // Only Mixpanel super properties are cleared; the in-memory list is kept and Logout is
        // appended to it.
        if (mixpanel != null) mixpanel.clearSuperProperties();
        record("Logout");
    }

    public static void trackLogin(String method) {
        record("Login", "method", method);
    }

    public static void trackSignUp(String method, boolean cashback) {
        // The boolean is boxed and stored as given.
        record("Sign Up", "method", method, "cashback", cashback);
    }

    public static void trackSocialLogin(String network, String source) {
        record("Social Login", "network", network, "source", source);
    }

    public static void trackAccountReactivated() {
        record("Account Reactivated");
    }

    public static void trackWhatIsIxlaza() {
        record("What Is Ixlaza");
    }

    public static void trackGender(String gender) {
        // Writes the same "gender" property as identifyUser, so whichever runs last sets the
        // profile value.
        setUserProperty("gender", gender);
        record("Gender Selected", "gender", gender);
    }

    public static void trackBirthdaySubmit() {
        record("Birthday Submitted");
    }

    public static void trackLanguageSelected(String language) {
        record("Language Selected", "language", language);
    }

    public static void trackConsent(boolean syndicateReviews, boolean campaigns, boolean advertising, String source) {
        // One boolean per kind of consent, plus where the choice was made.
        record("Consent", "syndicate_reviews", syndicateReviews, "campaigns", campaigns, "advertising", advertising, "source", source);
    }

    public static void trackPushSettings(boolean marketplaceInteraction, boolean campaign, boolean activity, boolean general, boolean suggestion) {
        // People properties carry a push_ prefix; the event's properties below use the bare names.
        setUserProperty("push_marketplace_interaction", marketplaceInteraction);
        setUserProperty("push_campaign", campaign);
        setUserProperty("push_activity", activity);
        setUserProperty("push_general", general);
        setUserProperty("push_suggestion", suggestion);
        record("Push Settings", "marketplace_interaction", marketplaceInteraction, "campaign", campaign,
                "activity", activity, "general", general, "suggestion", suggestion);
    }

    public static void trackInstagramPermission(boolean granted) {
        record("Instagram Permission", "granted", granted);
    }

    public static void trackLocationPermission(String answer, String source) {
        record("Location Permission", "answer", answer, "source", source);
    }

    public static void trackDisconnect(String provider) {
        record("Social Disconnect", "provider", provider);
    }

    public static void trackInfluence() {
        record("Influence Opened");
    }

    // ---- onboarding and interests ----

    public static void trackFollowNext() {
        record("Onboarding Follow Next");
    }

    public static void trackFollowSkip() {
        record("Onboarding Follow Skip");
    }

    public static void trackInterestSelected(String category) {
        record("Interest Selected", "category", category);
    }

    public static void trackInterestsSubmitted(List<?> choices) {
        // The list is stored by reference, so later changes to it show in the event.
        record("Interests Submitted", "choices", choices);
    }

    public static void trackFavoriteCategories(List<?> categories) {
        // One list reference goes to both the profile and the event.
        setUserProperty("favorite_categories", categories);
        record("Favorite Categories", "categories", categories);
    }

    // ---- social ----

    /** A follow-button tap: whom, where, and what it did ("follow", "unfollow", "request follow", ...). */
    public static void trackFollowAction(Long userId, String source, String action) {
        // The action string is stored as given, so callers define its values.
        record("Follow", "user_id", userId, "source", source, "action", action);
    }

    public static void trackBrandFollow(Long brandId, boolean follow) {
        // The name itself tells follow from unfollow; no property does.
        record(follow ? "Follow Brand" : "Unfollow Brand", "brand_id", brandId);
    }

    public static void trackLike(Long userId, String type, Long id) {
        // type says what kind of object id belongs to.
        record("Like", "user_id", userId, "type", type, "id", id);
    }

    public static void trackCommentPosted(Long parentId, Long userId, Long commentId) {
        record("Comment Posted", "parent_id", parentId, "user_id", userId, "comment_id", commentId);
    }

    public static void trackConversationMuted(Long userId, Long otherUserId, String conversationId) {
        // The four conversation events share the same three properties and differ only in name.
        record("Conversation Muted", "user_id", userId, "other_user_id", otherUserId, "conversation_id", conversationId);
    }

    public static void trackConversationUnmuted(Long userId, Long otherUserId, String conversationId) {
        record("Conversation Unmuted", "user_id", userId, "other_user_id", otherUserId, "conversation_id", conversationId);
    }

    public static void trackUserBlocked(Long userId, Long otherUserId, String conversationId) {
        record("User Blocked", "user_id", userId, "other_user_id", otherUserId, "conversation_id", conversationId);
    }

    public static void trackUserUnblocked(Long userId, Long otherUserId, String conversationId) {
        record("User Unblocked", "user_id", userId, "other_user_id", otherUserId, "conversation_id", conversationId);
    }

    public static void trackMessageSent(Long userId, Long otherUserId, String conversationId, boolean productPhoto,
                                        boolean productVideo, Long mediaId, String mediaRef) {
        // The two flags mark whether a product photo or video was attached; the media fields may
        // be null.
        record("Message Sent", "user_id", userId, "other_user_id", otherUserId, "conversation_id", conversationId,
                "product_photo", productPhoto, "product_video", productVideo, "media_id", mediaId, "media_ref", mediaRef);
    }

    // ---- content ----

    public static void trackQuestionAsked(int length, Long productId, Long categoryId, String source, Object photoCount,
                                          Long questionId, int taggedProductCount, Long brandId) {
        // The int arguments are boxed and always present; the Long ones may be null.
        record("Question Asked", "length", length, "product_id", productId, "category_id", categoryId, "source", source,
                "photos", photoCount, "question_id", questionId, "tagged_products", taggedProductCount, "brand_id", brandId);
    }

    public static void trackAnswerPosted(Long answerId, Long userId, Object productIds, Long questionId, int length,
                                         int photoCount, int taggedProductCount) {
        record("Answer Posted", "answer_id", answerId, "user_id", userId, "product_ids", productIds, "question_id", questionId,
                "length", length, "photos", photoCount, "tagged_products", taggedProductCount);
    }

    public static void trackReviewPosted(Long reviewId, Long userId, Object taggedProductIds, Object product, int length,
                                         int mediaCount, int taggedProductCount, String productSource, float stars,
                                         String retailer, String retailerSource, String customRetailer, boolean fromSnaps,
                                         String sparksAnswer, String sparksQuestion, String sparksSource, boolean voiceInput,
                                         String campaign) {
        // Eighteen properties, stored in the order listed; nullable ones are stored as null.
        record("Review Posted", "review_id", reviewId, "user_id", userId, "tagged_product_ids", taggedProductIds,
                "product", product, "length", length, "media", mediaCount, "tagged_products", taggedProductCount,
                "product_source", productSource, "stars", stars, "retailer", retailer, "retailer_source", retailerSource,
                "custom_retailer", customRetailer, "from_snaps", fromSnaps, "sparks_answer", sparksAnswer,
                "sparks_question", sparksQuestion, "sparks_source", sparksSource, "voice_input", voiceInput,
                "campaign", campaign);
    }

    public static void trackVideoUploaded(Long mediaId, Long userId, Long productId, String topic, Long reviewId) {
        // Same properties as Media Uploaded; only the event name differs.
        record("Video Uploaded", "media_id", mediaId, "user_id", userId, "product_id", productId, "topic", topic, "review_id", reviewId);
    }

    public static void trackMediaUploaded(Long mediaId, Long userId, Long productId, String topic, Long reviewId) {
        record("Media Uploaded", "media_id", mediaId, "user_id", userId, "product_id", productId, "topic", topic, "review_id", reviewId);
    }

    public static void trackPhotoUpload(Long photoId, Long userId, Long productId) {
        // A photo upload with ids only, kept apart from the two media events above.
        record("Photo Uploaded", "photo_id", photoId, "user_id", userId, "product_id", productId);
    }

    public static void trackProductPhotoPosted(Long photoId, Long userId, Object productIds) {
        record("Product Photo Posted", "photo_id", photoId, "user_id", userId, "product_ids", productIds);
    }

    public static void trackModulePhotoPosted(String moduleTitle, Object moduleId, Long userId, Long photoId, Object products,
                                              int pointCount, boolean facebook, boolean twitter, String caption) {
        record("Module Photo Posted", "module_title", moduleTitle, "module_id", moduleId, "user_id", userId,
                "photo_id", photoId, "products", products, "points", pointCount, "facebook", facebook,
                "twitter", twitter, "caption", caption);
    }

    public static void trackListCreated(Long listId, String title, String description, Long userId) {
        record("List Created", "list_id", listId, "title", title, "description", description, "user_id", userId);
    }

    public static void trackProductAdded(Long listId, Long productId, Long userId) {
        record("Product Added To List", "list_id", listId, "product_id", productId, "user_id", userId);
    }

    public static void trackProductRemoved(Long productId, String source) {
        record("Product Removed", "product_id", productId, "source", source);
    }

    public static void trackComparePoll(String type, String source, Object product, Object choices) {
        // product and choices are stored as the objects passed in, without conversion.
        record("Poll Created", "type", type, "source", source, "product", product, "choices", choices);
    }

    public static void trackPollVote(String type, String source, Object product, Object choiceId, String choiceText,
                                     Object choiceProductId, String pollKind) {
        // choice_product_id is separate from product, so a vote records both the poll's product
        // and the chosen one.
        record("Poll Vote", "type", type, "source", source, "product", product, "choice_id", choiceId,
                "choice_text", choiceText, "choice_product_id", choiceProductId, "poll_kind", pollKind);
    }

    public static void trackPollSkipped(String source) {
        record("Poll Skipped", "source", source);
    }

    public static void trackPollGroupFinished(Object pollGroupId, String pollGroupName) {
        record("Poll Group Finished", "poll_group_id", pollGroupId, "poll_group_name", pollGroupName);
    }

    // ---- campaigns, activities, snaps, surveys ----

    public static void trackActivitySubmitted(BadgeActivity activity, Long userId, boolean completed, String campaignType) {
        // activity.id is only read when activity is not null; otherwise activity_id is null.
        record("Activity Submitted", "activity_id", activity == null ? null : activity.id, "user_id", userId,
                "completed", completed, "campaign_type", campaignType);
    }

    public static void trackActivity(Long activityId, String name) {
        record("Activity Opened", "activity_id", activityId, "name", name);
    }

    public static void trackCheckin(Long campaignId, String checkinType, boolean success) {
        record("Checkin", "campaign_id", campaignId, "type", checkinType, "success", success);
    }

    public static void trackSnapSubmitted(Object snapId, Long userId, Object snapGroupId, String kind, Integer productCount, String source) {
        // productCount is an Integer and may be null.
        record("Snap Submitted", "snap_id", snapId, "user_id", userId, "snap_group_id", snapGroupId, "kind", kind,
                "products", productCount, "source", source);
    }

    public static void trackSnapSkipped(Object snapId, Long userId, Object snapGroupId, String kind, String source) {
        record("Snap Skipped", "snap_id", snapId, "user_id", userId, "snap_group_id", snapGroupId, "kind", kind, "source", source);
    }

    public static void trackSnapGroupFinished(Object snapGroupId) {
        record("Snap Group Finished", "snap_group_id", snapGroupId);
    }

    public static void trackQuestionAnswered(String questionId, String deviceId, Object pageId, Object kind, Object answer, String source) {
        // The question id here is a String, unlike the Long ids elsewhere.
        record("Profile Question Answered", "question_id", questionId, "device_id", deviceId, "page_id", pageId,
                "kind", kind, "answer", answer, "source", source);
    }

    public static void trackQuestionSkipped(String questionId, String deviceId, Object pageId, Object kind, String source) {
        record("Profile Question Skipped", "question_id", questionId, "device_id", deviceId, "page_id", pageId,
                "kind", kind, "source", source);
    }

    public static void trackSurveyClosed(String url, Long userId, Object surveyId, Object campaignId, String source) {
        // Closed and completed surveys share the same fields, and completion adds points.
        record("Survey Closed", "url", url, "user_id", userId, "survey_id", surveyId, "campaign_id", campaignId, "source", source);
    }

    public static void trackSurveyCompleted(String url, Long userId, Object surveyId, Object campaignId, Object points, String source) {
        record("Survey Completed", "url", url, "user_id", userId, "survey_id", surveyId, "campaign_id", campaignId,
                "points", points, "source", source);
    }

    public static void trackDailyStreakLinkClick(String link, String text) {
        record("Daily Streak Link", "link", link, "text", text);
    }

    public static void trackBadgeDrag(Object badgeId, String badgeName) {
        record("Badge Dragged", "badge_id", badgeId, "badge_name", badgeName);
    }

    public static void trackActiveEdits(Long userId, boolean toneCurve, boolean frames, boolean stickers, boolean text,
                                        boolean rotation, boolean brightness, boolean contrast, boolean shadows,
                                        boolean highlights, boolean saturation, boolean warmth, boolean tint,
                                        boolean fade, boolean sharpen, boolean vignette, boolean tiltShift, boolean crop) {
        // One boolean per editing tool, so every Photo Edited event has the same keys.
        record("Photo Edited", "user_id", userId, "tone_curve", toneCurve, "frames", frames, "stickers", stickers,
                "text", text, "rotation", rotation, "brightness", brightness, "contrast", contrast, "shadows", shadows,
                "highlights", highlights, "saturation", saturation, "warmth", warmth, "tint", tint, "fade", fade,
                "sharpen", sharpen, "vignette", vignette, "tilt_shift", tiltShift, "crop", crop);
    }

    // ---- homepage, products, coupons ----

    public static void trackModuleImpression(String moduleType, int position, Object moduleId, int refreshCount, Object testVersion) {
        // position and refresh_count are ints and always present; testVersion may be null.
        record("Module Impression", "module_type", moduleType, "position", position, "module_id", moduleId,
                "refresh_count", refreshCount, "test_version", testVersion);
    }

    public static void trackSeeAllClicked(Object moduleId, String title, Object type, Object testVersion) {
        record("See All Clicked", "module_id", moduleId, "title", title, "type", type, "test_version", testVersion);
    }

    public static void trackCarouselItemClicked(Object item, String type) {
        record("Carousel Item Clicked", "item", item, "type", type);
    }

    public static void trackAddPhotoClicked(Object testVersion) {
        // These click events carry only the test version, so they can be compared across variants.
        record("Add Photo Clicked", "test_version", testVersion);
    }

    public static void trackAskQuestionClicked(Object testVersion) {
        record("Ask Question Clicked", "test_version", testVersion);
    }

    public static void trackWriteReviewClicked(Object testVersion) {
        record("Write Review Clicked", "test_version", testVersion);
    }

    public static void trackEditInterestsClicked(Object testVersion) {
        record("Edit Interests Clicked", "test_version", testVersion);
    }

    public static void trackWriteReviewPopupOpened(Long productId, String source, String moduleTitle) {
        record("Write Review Popup", "product_id", productId, "source", source, "module_title", moduleTitle);
    }

    public static void trackHashtagSelected(Object hashtagId, String name) {
        record("Hashtag Selected", "hashtag_id", hashtagId, "name", name);
    }

    public static void trackProductClick(Long productId, String source, String label) {
        // Shares the name Product Clicked with trackProductClickedAtPosition; the two differ by
        // carrying source and label or position.
        record("Product Clicked", "product_id", productId, "source", source, "label", label);
    }

    public static void trackProductClickedAtPosition(Long productId, int position) {
        record("Product Clicked", "product_id", productId, "position", position);
    }

    public static void trackProductSourceTest(Long productId, Object testVersion) {
        record("Product Source Test", "product_id", productId, "test_version", testVersion);
    }

    public static void trackProductScanned(String scanFrom, Long productId) {
        record("Product Scanned", "scan_from", scanFrom, "product_id", productId);
    }

    public static void trackCategoryFilterClick(long categoryId, String source) {
        // A primitive long, so category_id is never null.
        record("Category Filter Clicked", "category_id", categoryId, "source", source);
    }

    public static void trackSortSelection(Long productId, String sort) {
        record("Sort Selected", "product_id", productId, "sort", sort);
    }

    public static void trackBrandProductsSearch(long brandId, String query) {
        record("Brand Products Search", "brand_id", brandId, "query", query);
    }

    public static void trackCouponClick(long couponId, String link, boolean featured) {
        // coupon_id is a primitive and never null; link may be.
        record("Coupon Clicked", "coupon_id", couponId, "link", link, "featured", featured);
    }

    public static void trackOfferClick(String member, String merchant, String cashback, String source, String offer) {
        // Same fields as the cashback trackEvent, with member in place of the activity id.
        record("Offer Clicked", "member", member, "merchant", merchant, "cashback", cashback, "source", source, "offer", offer);
    }

    public static void trackCouponOpened(String source, String merchant, String header, String screen, String search) {
        record("Coupon Opened", "source", source, "merchant", merchant, "header", header, "screen", screen, "search", search);
    }

    public static void trackCouponOpenedActivated(String source, String merchant, String header, String screen, String search, String offer) {
        // Same fields as Coupon Opened, plus offer.
        record("Coupon Opened Activated", "source", source, "merchant", merchant, "header", header, "screen", screen,
                "search", search, "offer", offer);
    }

    // ---- notifications ----

    public static void trackNotificationClicked(String text, String uri) {
        record("Notification Clicked", "text", text, "uri", uri);
    }

    public static void trackNotificationOpened(GcmNotification notification) {
        // The whole notification object is stored as the value; none of its fields are pulled out.
        record("Push Opened", "notification", notification);
    }

    public static void trackPushReceived(GcmNotification notification) {
        record("Push Received", "notification", notification);
    }

    public static void trackLikeNotification(Long userId, Object id) {
        // The four notification events share one shape: who acted and the id of the item.
        record("Like Notification", "user_id", userId, "id", id);
    }

    public static void trackAnsweredNotification(Long userId, Object id) {
        record("Answered Notification", "user_id", userId, "id", id);
    }

    public static void trackRepliedNotification(Long userId, Object id) {
        record("Replied Notification", "user_id", userId, "id", id);
    }

    public static void trackCommentedNotification(Long userId, Object id) {
        record("Commented Notification", "user_id", userId, "id", id);
    }
}
