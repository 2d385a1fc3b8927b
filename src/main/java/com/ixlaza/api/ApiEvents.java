/*
 * Declares every event class the bus carries, one nested static class per signal, each with at
 * most three public fields that the poster fills in and the subscriber reads. The bus dispatches
 * by class, so the class chosen at post time decides who hears it, and classes with identical
 * fields, such as ErrorEvent and RequestErrorEvent, never reach each other's subscribers. The
 * field that holds the result is named differently from class to class (data, payload, error,
 * response, result and others), so a subscriber must read the one its class declares. Nothing is
 * checked: an unassigned object field arrives null, and a primitive one arrives as zero.
 */
package com.ixlaza.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ixlaza.model.account.AccountGdprConsentDetails;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.CredentialResponse;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.account.LocationInfoResponse;
import com.ixlaza.model.account.MyFollowingsResponse;
import com.ixlaza.model.account.MyHomepageFiltersResponse;
import com.ixlaza.model.account.ProfileBadge;
import com.ixlaza.model.account.block.UserBlock;
import com.ixlaza.model.account.block.UserMute;
import com.ixlaza.model.account.dailystreak.DailyStreakDetail;
import com.ixlaza.model.account.recentactivity.RecentActivitiesWithCursor;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.model.base.GcmNotification;
import com.ixlaza.model.base.location.Country;
import com.ixlaza.model.base.location.Location;
import com.ixlaza.model.campaign.BadgesWithDetailsResponse;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CampaignListItem;
import com.ixlaza.model.campaign.CampaignTracking;
import com.ixlaza.model.campaign.InspirationsImagesListResponse;
import com.ixlaza.model.campaign.ParticipantsListResponse;
import com.ixlaza.model.campaign.SharesListResponse;
import com.ixlaza.model.campaign.activity.ActivityLog;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.activity.CashbackProduct;
import com.ixlaza.model.campaign.activity.LinkClickedResponse;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.model.marketplace.Bookmark;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.article.ArticleListWithCursor;
import com.ixlaza.model.marketplace.article.ArticleRelatedResult;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.model.marketplace.coupon.CouponListWithCursor;
import com.ixlaza.model.marketplace.homepage.DiscussionModulesWithCursor;
import com.ixlaza.model.marketplace.homepage.GalleriesWithCursor;
import com.ixlaza.model.marketplace.homepage.GetHomepageModulesResponse;
import com.ixlaza.model.marketplace.homepage.Livestream;
import com.ixlaza.model.marketplace.homepage.LivestreamComment;
import com.ixlaza.model.marketplace.homepage.LivestreamCommentsWithCursor;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.ProductListModuleData;
import com.ixlaza.model.marketplace.photo.UploadMediaResult;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.MediaListWithCursor;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListWithCursor;
import com.ixlaza.model.marketplace.product.QuestionListWithCursor;
import com.ixlaza.model.marketplace.product.QuickTakesWithCursor;
import com.ixlaza.model.marketplace.product.ReviewListWithCursor;
import com.ixlaza.model.marketplace.product.VarietyListWithCursor;
import com.ixlaza.model.marketplace.productlist.ProductCaptionLists;
import com.ixlaza.model.marketplace.productlist.ProductListComments;
import com.ixlaza.model.marketplace.productlist.RelatedProductListObject;
import com.ixlaza.model.marketplace.productlist.RelatedProductListWithCursor;
import com.ixlaza.model.marketplace.question.AnswerListItem;
import com.ixlaza.model.marketplace.question.AnswerListWithCursor;
import com.ixlaza.model.marketplace.question.CommentListWithCursor;
import com.ixlaza.model.marketplace.question.QuestionCategoryResponse;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.model.marketplace.review.ReviewRetailer;
import com.ixlaza.model.marketplace.review.ReviewSparks;
import com.ixlaza.model.marketplace.search.SearchResult;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.model.message.FollowerMessageListWithCursor;
import com.ixlaza.model.message.MessageListWithCursor;
import com.ixlaza.model.photobooth.PhotoBoothAssetResponse;
import com.ixlaza.model.polls.PollGroupsWithCursor;
import com.ixlaza.model.polls.PollListItem;
import com.ixlaza.model.polls.PollListWithCursor;
import com.ixlaza.model.polls.VoteListWithCursor;
import com.ixlaza.model.score.PowerScoreDetails;
import com.ixlaza.model.survey.NextAutoReview;
import com.ixlaza.model.survey.ReviewSnapConfigResponse;
import com.ixlaza.model.survey.SnapQuestion;
import com.ixlaza.model.survey.SnapsRequest;
import java.util.ArrayList;
import java.util.List;

/**
 * The events of the app's event bus (EventBus 2, {@code Application.getEventBus()}). The API clients post
 * them when a call starts, succeeds or fails; screens read them in their {@code onEvent(...)} methods.
 * Each event is a plain class with a public no-argument constructor and public fields; error events carry the
 * server's {@link ApiError}. Only HomepageFailedEvent and LikeUnlikeEvent extend ApiEvents itself (screens take them
 * as a plain ApiEvents and read its {@link #error}); no subscriber takes ApiEvents, so each event reaches only the
 * subscribers of its own class.
 */
public class ApiEvents {

    /**
     * HomepageFailedEvent and LikeUnlikeEvent are the only classes that inherit this field, and
     * neither declares a field of its own, so this is their sole payload. It starts null and is
     * set only if the poster assigns it. A subscriber that calls error.getMessage() must check for
     * null first, and the message inside may itself be null.
     */
    public ApiError error;

    /**
     * A field-less event: the class alone is the signal. A subscriber learns that something
     * happened but not which request it belongs to, so two overlapping requests of the same kind
     * cannot be told apart by their events.
     */
    public static class AccountCreateRequestEvent {}
    /**
     * The ApiError field is called error here, data in the next class and payload in others.
     * Renaming any of them breaks every subscriber that reads it, so keep the name when changing a
     * class.
     */
    public static class AccountDetailsErrorEvent { public ApiError error; }
    public static class AccountPhotosErrorEvent { public ApiError data; }
    public static class AccountRefreshedEvent {}
    public static class AccountSettingsUpdateErrorEvent { public ApiError data; }
    public static class AccountSettingsUpdateFailedEvent { public ApiError data; }
    /**
     * Holds the same AccountsMeSettings type as SettingsLoadedEvent, but under data rather than
     * settings. The two are separate classes, so a subscriber of one never sees a post of the
     * other.
     */
    public static class AccountSettingsUpdatedEvent { public AccountsMeSettings data; }
    public static class AccountsMeEvent { public AccountsMe data; }
    public static class ActionEvent { public ApiError error; }
    public static class ActivityErrorEvent { public ApiError data; }
    /**
     * The path travels as a plain String; nothing here checks that it is non-null or names an
     * existing file.
     */
    public static class ActivityFileUploaded { public String filePath; }
    public static class ActivityLoadedEvent { public BadgeActivity data; }
    public static class ActivityRefreshEvent {}
    public static class ActivitySubmitErrorEvent { public ApiError payload; }
    public static class ActivitySubmitSuccessEvent { public ActivityLog data; }
    public static class ActivityUploadErrorEvent { public ApiError error; }
    public static class AnswerFlaggedEvent {}
    /**
     * Some failure events, this one included, carry no ApiError at all, so their subscribers learn
     * that the call failed but never see the server's message.
     */
    public static class AnswerLoadFailedEvent {}
    /**
     * AnswerLoadedEvent names its field payload, while AnswerPostedEvent, which holds the same
     * AnswerListItem type, names it data. Moving a handler between the two means changing the
     * field name as well.
     */
    public static class AnswerLoadedEvent { public AnswerListItem payload; }
    public static class AnswerPostFailedEvent { public ApiError data; }
    public static class AnswerPostedEvent { public AnswerListItem data; }
    public static class AnswerSelected {}
    public static class AnswersLoadFailedEvent { public ApiError data; }
    public static class AnswersLoadedEvent { public AnswerListWithCursor data; }
    /**
     * ApiErrorEvent, ApiErrorEvent2, ApiErrorEvent4 and ApiErrorEvent6 share one shape but are
     * four unrelated types. The number implies no order or fallback, and a subscriber to one
     * receives none of the others.
     */
    public static class ApiErrorEvent { public ApiError error; }
    public static class ApiErrorEvent2 { public ApiError error; }
    /**
     * Unlike its siblings, it names its ApiError field data rather than error.
     */
    public static class ApiErrorEvent4 { public ApiError data; }
    public static class ApiErrorEvent6 {
        public ApiError error;
        /**
         * Declaring the one-argument constructor removes Java's implicit default constructor, so
         * this empty one keeps new ApiErrorEvent6() compiling for posters that assign the field
         * afterwards. The same pairing recurs in the other two-constructor classes below.
         */
        public ApiErrorEvent6() {}
        /**
         * Stores the reference as given, null included, without copying the ApiError, so later
         * changes made to that object are visible to subscribers still holding the event.
         */
        public ApiErrorEvent6(ApiError error) { this.error = error; }
    }
    public static class AppResumedEvent {}
    public static class ArticleListErrorEvent { public ApiError data; }
    public static class ArticleListEvent { public ArticleListWithCursor data; }
    public static class ArticleLoadErrorEvent { public ApiError error; }
    public static class ArticleLoadStartedEvent {}
    /**
     * EventBus hands the same event object to every subscriber of a post, so a subscriber that
     * reassigns article, or edits the Article it points to, changes what later subscribers of that
     * post read.
     */
    public static class ArticleLoadedEvent { public Article article; }
    public static class ArticleRelatedErrorEvent { public ApiError data; }
    public static class ArticleRelatedLoadedEvent { public ArticleRelatedResult data; }
    public static class BackPressedEvent {}
    public static class BadgeDetailErrorEvent { public ApiError data; }
    public static class BadgeDetailEvent { public BadgeListItem data; }
    /**
     * BadgeDetailsLoadedEvent and BadgesWithDetailsSuccessEvent both carry a
     * BadgesWithDetailsResponse, under payload and data respectively. Posting one does not trigger
     * handlers written for the other.
     */
    public static class BadgeDetailsLoadedEvent { public BadgesWithDetailsResponse payload; }
    public static class BadgeErrorEvent { public ApiError error; }
    public static class BadgeLoadedEvent { public ProfileBadge badge; }
    public static class BadgesWithDetailsSuccessEvent { public BadgesWithDetailsResponse data; }
    public static class BeautyProfileFailedEvent {}
    public static class BeautyProfileSavedEvent {}
    public static class BlockUserEvent {
        /**
         * A boxed Long, so it can be null. After new BlockUserEvent() with no assignment, unboxing
         * it, as in long id = event.userId, throws NullPointerException inside the subscriber.
         */
        public Long userId;
        public BlockUserEvent() {}
        public BlockUserEvent(Long userId) { this.userId = userId; }
    }
    public static class BlockedUsersErrorEvent {}
    /**
     * Typed as ArrayList rather than List, so the poster must supply an ArrayList. All subscribers
     * share the instance, so one that removes an entry removes it for the rest.
     */
    public static class BlockedUsersLoadedEvent { public ArrayList<UserBlock> data; }
    public static class BookmarkFailedEvent { public ApiError error; }
    public static class BookmarksEvent { public Bookmark.BookmarkResult result; }
    public static class BrandDetailErrorEvent { public ApiError payload; }
    public static class BrandFetchErrorEvent { public ApiError payload; }
    public static class BrandLoadedEvent { public BrandDetail payload; }
    public static class BrandProductsRefreshEvent {}
    public static class BrandsLoadedEvent { public List<Brand> data; }
    public static class CampaignErrorEvent { public ApiError payload; }
    /**
     * CampaignLoadedEvent keeps the Campaign in campaign and CampaignSuccessEvent keeps it in
     * data; they are distinct classes with no link between them.
     */
    public static class CampaignLoadedEvent { public Campaign campaign; }
    public static class CampaignLoadingEvent {}
    public static class CampaignNotificationEvent {
        /**
         * Carries the same GcmNotification type as NotificationEvent but is a separate class, so
         * NotificationRouter's convertedApplink post, which is a NotificationEvent, never reaches
         * subscribers of this one.
         */
        public GcmNotification notification;
        public CampaignNotificationEvent() {}
        public CampaignNotificationEvent(GcmNotification notification) { this.notification = notification; }
    }
    public static class CampaignSuccessEvent { public Campaign data; }
    public static class CampaignTrackingSuccessEvent { public CampaignTracking data; }
    public static class CampaignsErrorEvent { public ApiError error; }
    public static class CampaignsLoadedEvent { public List<CampaignListItem> data; }
    public static class CaptionAddErrorEvent { public ApiError error; }
    public static class CaptionAddedEvent {}
    public static class CashbackProductEvent { public CashbackProduct cashbackProduct; }
    public static class CategoriesErrorEvent { public ApiError data; }
    /**
     * CategoriesEvent and CategoriesLoadedEvent both wrap a List<CategoryListItem>, under
     * categories and data; each reaches only the handlers of its own class.
     */
    public static class CategoriesEvent { public List<CategoryListItem> categories; }
    public static class CategoriesLoadedEvent { public List<CategoryListItem> data; }
    public static class CategoriesProgressEvent {}
    public static class CategoryErrorEvent { public ApiError error; }
    public static class CategoryEvent { public CategoryListItem data; }
    public static class CategoryLoadedEvent { public CategoryListItem category; }
    public static class CategoryProductsEvent { public ProductListWithCursor data; }
    public static class ChangeSnapStateEvent { public SnapsRequest.ChangeStateResponse data; }
    public static class CheckinErrorEvent { public ApiError data; }
    public static class CheckinStartedEvent {}
    public static class CheckinSuccessEvent {}
    public static class ClearFiltersEvent {}
    /**
     * Typed Object, so the subscriber must cast result to whatever the poster stored. A wrong
     * guess fails with ClassCastException in the subscriber, not when the event is posted.
     */
    public static class CloseEvent { public Object result; }
    public static class CommentAddedEvent { public LivestreamComment data; }
    public static class CommentDeletedEvent {}
    /**
     * CommentDetailErrorEvent carries the ApiError, while CommentDetailFailedEvent carries
     * nothing, so a handler that wants the server's message must subscribe to the former.
     */
    public static class CommentDetailErrorEvent { public ApiError data; }
    public static class CommentDetailFailedEvent {}
    public static class CommentDetailLoadedEvent { public Comment data; }
    public static class CommentFlagFailedEvent {}
    public static class CommentFlaggedEvent {}
    public static class CommentImageBindFailed { public ApiError payload; }
    public static class CommentImageUploaded { public Object payload; }
    public static class CommentPostFailed { public ApiError payload; }
    public static class CommentPostFailedBroadcast {}
    public static class CommentPostFailureNotice {}
    public static class CommentPostStarted {}
    public static class CommentPosted { public Comment payload; }
    public static class CommentPostedEvent { public Object data; }
    public static class CommentsLoadFailedEvent { public ApiError payload; }
    public static class CommentsLoadStarted {}
    /**
     * CommentsLoaded carries a CommentListWithCursor from the question model, while
     * CommentsLoadedEvent just below carries livestream comments. A handler declared for the wrong
     * one compiles but is never called for these posts.
     */
    public static class CommentsLoaded { public CommentListWithCursor payload; }
    public static class CommentsLoadedEvent { public LivestreamCommentsWithCursor data; }
    public static class ConnectSocialEvent {
        /**
         * A bare String whose meaning is set by the poster; it is stored as passed, empty and null
         * included.
         */
        public String data;
        public ConnectSocialEvent() {}
        public ConnectSocialEvent(String data) { this.data = data; }
    }
    public static class ConnectingEvent {}
    public static class ConsentLoadedEvent { public AccountGdprConsentDetails data; }
    public static class ConsentSavedEvent {}
    public static class ContestDetailEvent {}
    public static class ContestModeResetEvent {}
    public static class CountriesEvent { public ArrayList<Country> payload; }
    public static class CouponErrorEvent { public ApiError data; }
    public static class CouponListEvent { public CouponListWithCursor data; }
    public static class CouponLoadedEvent { public Coupon data; }
    public static class CouponProgressEvent {}
    public static class CredentialEvent { public CredentialResponse data; }
    public static class DailyStreakErrorEvent {}
    public static class DailyStreakEvent { public DailyStreakDetail data; }
    public static class DeleteFailed { public ApiError error; }
    public static class DeleteResultEvent {}
    public static class DeleteSocialConnectionErrorEvent { public ApiError data; }
    /**
     * The only event with three fields: the page, a cursor string and a categoryId. Each is set
     * separately, so any of them may be null. categoryId is a boxed Long, and nothing ties cursor
     * to a cursor inside data.
     */
    public static class DiscussionModulesEvent { public DiscussionModulesWithCursor data; public String cursor; public Long categoryId; }
    public static class DiscussionsDoneEvent {}
    public static class DuplicateReviewEvent {}
    public static class EbatesConnectErrorEvent {}
    public static class EmailLoginRequestEvent {}
    public static class EmailLoginSuccessEvent { public CredentialResponse data; }
    /**
     * EmptyEvent and EmptyEvent2 have no fields and are told apart only by class, so the numeral
     * is the whole difference between them.
     */
    public static class EmptyEvent {}
    public static class EmptyEvent2 {}
    public static class EndlessLoadStartedEvent {}
    /**
     * ErrorDetails has the same field and constructors as ErrorEvent and RequestErrorEvent; which
     * of the three a poster builds decides which handlers run.
     */
    public static class ErrorDetails {
        public ApiError error;
        public ErrorDetails() {}
        public ErrorDetails(ApiError error) { this.error = error; }
    }
    public static class ErrorEvent {
        public ApiError error;
        public ErrorEvent() {}
        public ErrorEvent(ApiError error) { this.error = error; }
    }
    /**
     * Of the numbered ErrorEvent classes, ErrorEvent2 carries nothing and ErrorEvent6 keeps its
     * ApiError under data, while ErrorEvent3, ErrorEvent5 and ErrorEvent7 keep it under error.
     */
    public static class ErrorEvent2 {}
    public static class ErrorEvent3 { public ApiError error; }
    public static class ErrorEvent5 { public ApiError error; }
    public static class ErrorEvent6 { public ApiError data; }
    public static class ErrorEvent7 { public ApiError error; }
    public static class FilterAppliedEvent {
        public SelectedFilters data;
        public FilterAppliedEvent() {}
        /**
         * Stores the filters object itself, not a copy, so edits to it after posting are visible
         * to subscribers that keep the event.
         */
        public FilterAppliedEvent(SelectedFilters data) { this.data = data; }
    }
    public static class FlagFailedEvent {}
    public static class FollowFailedEvent { public ApiError error; }
    public static class FollowUpdatedEvent {}
    public static class FollowerMessagesLoadedEvent { public FollowerMessageListWithCursor payload; }
    public static class FollowingsErrorEvent { public ApiError error; }
    public static class FollowingsLoadedEvent { public MyFollowingsResponse data; }
    public static class ForgotPasswordFailedEvent { public ApiError payload; }
    public static class ForgotPasswordStartedEvent {}
    public static class ForgotPasswordSucceededEvent {}
    public static class GalleriesLoadedEvent { public GalleriesWithCursor data; }
    public static class GdprLoadErrorEvent {}
    /**
     * GenericEvent, like NoOpEvent and SimpleApiEvent, has no fields, so every post of it looks
     * the same to each of its subscribers, whoever posted it.
     */
    public static class GenericEvent {}
    public static class HashtagMediaErrorEvent { public ApiError error; }
    public static class HashtagMediaLoadedEvent { public MediaListWithCursor response; }
    public static class HideProgressDialogEvent {}
    public static class HideProgressEvent {}
    public static class HideProgressEvent2 { public ApiError data; }
    public static class HomepageBlockUserEvent {
        public Long userId;
        public HomepageBlockUserEvent() {}
        public HomepageBlockUserEvent(Long userId) { this.userId = userId; }
    }
    /**
     * Extends ApiEvents only to inherit its error field. It declares nothing else, so assigning
     * event.error before posting is the one way to attach an error body.
     */
    public static class HomepageFailedEvent extends ApiEvents {}
    public static class HomepageFiltersErrorEvent { public ApiError data; }
    public static class HomepageFiltersLoadedEvent { public MyHomepageFiltersResponse data; }
    public static class HomepageModulesLoadedEvent { public GetHomepageModulesResponse data; }
    public static class HomepageUnblockUserEvent {
        public Long userId;
        public HomepageUnblockUserEvent() {}
        public HomepageUnblockUserEvent(Long userId) { this.userId = userId; }
    }
    public static class ImageBindFailedEvent { public ApiError data; }
    public static class ImageUploadFailedEvent {}
    public static class ImageUploadUrlEvent { public ImageUploadUrlResponse response; }
    public static class ImageUploadedEvent { public ImageUploadUrlResponse data; }
    public static class ImageUploadedEvent2 { public Object data; }
    public static class ImageUploadedEvent3 { public Object data; }
    public static class ImpactScoreUpdatedEvent {}
    /**
     * Uses the raw ArrayList type, so the compiler checks nothing about what goes in, and each
     * element comes out as Object and must be cast by the subscriber.
     */
    public static class InfoCarouselEvent { public ArrayList data; }
    public static class InspirationsErrorEvent {}
    public static class InspirationsLoadedEvent { public InspirationsImagesListResponse data; }
    public static class InviteErrorEvent { public ApiError error; }
    public static class InviteSuccessEvent {}
    public static class LanguagePopupEvent {}
    public static class LikeBannerEvent {}
    public static class LikeBannerRefreshEvent {}
    /**
     * response is an Object, so the subscriber has to know the concrete type the poster put there
     * and cast it.
     */
    public static class LikeResultEvent { public Object response; }
    /**
     * Like HomepageFailedEvent, it extends ApiEvents and adds no field, so its only content is the
     * inherited error, which is null unless assigned.
     */
    public static class LikeUnlikeEvent extends ApiEvents {}
    public static class LikedUsersFailedEvent {}
    /**
     * Carries unparsed Gson JSON. The element may be a JsonObject, JsonArray, primitive or
     * JsonNull, and calling getAsJsonObject on the wrong kind throws IllegalStateException, so the
     * subscriber should check first with isJsonObject and the like.
     */
    public static class LikedUsersLoadedEvent { public JsonElement response; }
    public static class LikesErrorEvent {
        public ApiError error;
        public LikesErrorEvent() {}
        public LikesErrorEvent(ApiError error) { this.error = error; }
    }
    public static class LinkClickedErrorEvent {}
    public static class LinkClickedEvent { public LinkClickedResponse data; }
    public static class LivestreamLoadFailedEvent {}
    public static class LivestreamLoadedEvent { public Livestream data; }
    public static class LoadErrorEvent { public ApiError payload; }
    public static class LoadPathErrorEvent { public ApiError error; }
    public static class LoadingEvent { public Object response; }
    public static class LoadingStartedEvent {}
    public static class LocationEvent { public Location payload; }
    /**
     * LocationEvent2 and LocationInfoEvent both hold a LocationInfoResponse, under locationInfo
     * and data, while LocationEvent above holds a different type, Location.
     */
    public static class LocationEvent2 { public LocationInfoResponse locationInfo; }
    public static class LocationInfoEvent { public LocationInfoResponse data; }
    public static class LoginFailedEvent { public ApiError error; }
    public static class LogoutEvent {}
    public static class MediaBindFailedEvent { public ApiError payload; }
    public static class MediaBindSucceededEvent { public UploadMediaResult data; }
    public static class MediaCreateFailedEvent { public ApiError data; }
    public static class MediaCreatedEvent { public UploadMediaResult data; }
    public static class MediaErrorEvent { public ApiError data; }
    public static class MediaListEvent { public MediaListWithCursor data; }
    public static class MediaListFailedEvent { public ApiError data; }
    public static class MediaRefreshFailedEvent {}
    public static class MediaReloadEvent {}
    public static class MediaUploadFailedEvent { public ApiError payload; }
    public static class MediaUploadStartedEvent {}
    public static class MediaUploadedEvent { public UploadMediaResult payload; }
    public static class MediasRefreshEvent { public Object data; }
    public static class MemberNotActivatedEvent {}
    public static class MessagesLoadedEvent { public MessageListWithCursor payload; }
    public static class ModuleErrorEvent { public ApiError data; }
    public static class ModuleInfoErrorEvent { public ApiError data; }
    public static class ModuleInfoLoadedEvent { public Module data; }
    public static class ModuleItemsErrorEvent { public ApiError data; }
    public static class ModuleLoadedEvent { public Module data; }
    public static class ModuleLoadingEvent {}
    public static class ModulePageLoadingEvent {}
    public static class NewScoreEnabledEvent {}
    public static class NextAutoReviewEvent { public NextAutoReview data; }
    public static class NoOpEvent {}
    /**
     * NotificationRouter posts this on the main thread after setting the notification's type to
     * "convertedApplink" and its type_id to the routed link. The object is the router's own
     * GcmNotification, not a copy, so its earlier type and type_id are gone by the time a
     * subscriber reads it.
     */
    public static class NotificationEvent { public GcmNotification notification; }
    /**
     * A primitive int, so an event posted without setting count reports 0, which a subscriber
     * cannot tell from a real count of zero.
     */
    public static class NotificationsCountEvent { public int count; }
    public static class PageLoadedEvent { public ProfileQuestionGroup data; }
    public static class ParticipantsErrorEvent { public ApiError data; }
    public static class ParticipantsLoadedEvent { public ParticipantsListResponse payload; }
    public static class ParticipantsSuccessEvent { public ParticipantsListResponse data; }
    public static class PhoneNumberEvent {}
    public static class PhotoBoothAssetsEvent { public PhotoBoothAssetResponse response; }
    public static class PhotoDeleted {}
    public static class PhotoFlagFailed {}
    public static class PhotoFlagged {}
    public static class PhotoShareFailedEvent {}
    public static class PhotoUploadFailedEvent { public ApiError payload; }
    public static class PhotoUploadedEvent { public UploadMediaResult payload; }
    public static class PollActionEvent {}
    public static class PollGroupsLoadedEvent { public PollGroupsWithCursor result; }
    public static class PollListLoadedEvent { public PollListWithCursor data; }
    public static class PollLoadErrorEvent {}
    public static class PollLoadedEvent { public PollListItem data; }
    public static class PollsLoadedEvent { public ArrayList<PollListItem> polls; }
    public static class PostAnswerEvent {}
    public static class PostTopicErrorEvent { public ApiError data; }
    public static class PostTopicLoadingEvent {}
    public static class PostTopicSuccessEvent {}
    public static class PostingStartedEvent {}
    public static class PowerScoreEvent { public PowerScoreDetails details; }
    public static class ProductCaptionsLoadFailed { public ApiError payload; }
    public static class ProductCaptionsLoaded { public ProductCaptionLists payload; }
    public static class ProductErrorEvent { public ApiError error; }
    public static class ProductEvent {}
    public static class ProductImageBindFailedEvent { public ApiError error; }
    public static class ProductImageUploadedEvent {}
    public static class ProductListChanged {}
    public static class ProductListCommentFailed { public ApiError payload; }
    public static class ProductListCommentPosted { public ProductListComments.CommentPost payload; }
    public static class ProductListDeleteFailed { public ApiError payload; }
    /**
     * ProductListDeleted and ProductListDeletedEvent are two field-less classes with
     * near-identical names. A handler must name the exact one its poster uses, because neither is
     * delivered to the other's handlers.
     */
    public static class ProductListDeleted {}
    public static class ProductListDeletedEvent {}
    public static class ProductListDeleting {}
    public static class ProductListEditedEvent {}
    public static class ProductListLikeFailed { public ApiError payload; }
    public static class ProductListLiked {}
    public static class ProductListLoadFailed { public ApiError payload; }
    /**
     * ProductListLoaded and ProductListLoadedEvent both carry ProductListModuleData, under payload
     * and data.
     */
    public static class ProductListLoaded { public ProductListModuleData payload; }
    public static class ProductListLoadedEvent { public ProductListModuleData data; }
    public static class ProductRemoveFailed {}
    public static class ProductRemoved {}
    public static class ProductSelectedEvent { public ProductData product; }
    public static class ProfileBadgeLoadedEvent { public ProfileBadge data; }
    public static class ProfileErrorEvent { public ApiError error; }
    public static class ProfileLoadEvent {}
    public static class ProfileQuestionsErrorEvent { public ApiError data; }
    /**
     * A raw Gson JsonArray, left for the subscriber to read element by element; it may be empty,
     * and each element may be any JSON kind.
     */
    public static class ProfileQuestionsLoadedEvent { public JsonArray data; }
    public static class ProfileUpdatedEvent {}
    public static class ProgressDialogOpenEvent {}
    public static class ProgressDialogShowEvent {}
    public static class ProgressEvent {}
    public static class ProgressHideEvent {}
    public static class ProgressShowEvent2 {}
    public static class ProgressStartEvent {}
    public static class ProgressStartEvent2 {}
    public static class ProgressStartedEvent {}
    public static class QuestionCategoriesLoadedEvent { public QuestionCategoryResponse data; }
    public static class QuestionListLoadedEvent { public QuestionListWithCursor data; }
    public static class QuestionLoadFailedEvent {}
    public static class QuestionLoadedEvent { public QuestionListItem data; }
    public static class QuestionPostFailedEvent { public ApiError data; }
    public static class QuestionPostedEvent { public QuestionListItem payload; }
    public static class QuestionSavingStartedEvent {}
    public static class QuestionTopicsErrorEvent { public ApiError data; }
    public static class QuestionTopicsLoadingEvent {}
    public static class QuestionsErrorEvent { public ApiError error; }
    public static class QuestionsLoadedEvent { public QuestionListWithCursor payload; }
    public static class QuickTakesErrorEvent { public ApiError error; }
    public static class QuickTakesEvent { public QuickTakesWithCursor result; }
    /**
     * RatingSubmittedEvent and ReviewAddedEvent both carry a ReviewListItem, under review and
     * payload, as unrelated types.
     */
    public static class RatingSubmittedEvent { public ReviewListItem review; }
    public static class RecentActivitiesFailedEvent {}
    public static class RecentActivitiesLoadedEvent { public RecentActivitiesWithCursor payload; }
    public static class RefreshFollowingsEvent {}
    public static class RegisterFailedEvent { public ApiError error; }
    public static class RelatedListsFailedEvent {}
    /**
     * RelatedListsLoadedEvent wraps the lists in a cursor-bearing result, while
     * RelatedListsLoadedEvent2 carries a bare ArrayList with no cursor.
     */
    public static class RelatedListsLoadedEvent { public RelatedProductListWithCursor payload; }
    public static class RelatedListsLoadedEvent2 { public ArrayList<RelatedProductListObject> payload; }
    public static class RequestCanceledEvent {}
    public static class RequestCompletedEvent {}
    public static class RequestErrorEvent {
        public ApiError error;
        public RequestErrorEvent() {}
        public RequestErrorEvent(ApiError error) { this.error = error; }
    }
    public static class RequestProgressEvent {}
    public static class RequestStartedEvent {}
    public static class RequestStartedEvent2 {}
    public static class RequestStartedEvent3 {}
    public static class ResetEvent {}
    public static class RetailersLoadedEvent { public List<ReviewRetailer> data; }
    public static class ReviewAddedEvent { public ReviewListItem payload; }
    public static class ReviewAlreadyExistsEvent {}
    public static class ReviewFlagFailedEvent {}
    public static class ReviewFlaggedEvent {}
    public static class ReviewLoadingEvent {}
    public static class ReviewPostErrorEvent { public ApiError data; }
    public static class ReviewSavedEvent {}
    public static class ReviewSnapConfigEvent { public ReviewSnapConfigResponse data; }
    public static class ReviewSparksFailedEvent {}
    public static class ReviewSparksLoadedEvent { public ReviewSparks data; }
    public static class ReviewsErrorEvent { public ApiError payload; }
    public static class ReviewsLoadedEvent { public ReviewListWithCursor payload; }
    public static class SaveCompletedEvent {}
    public static class SearchDoneEvent {}
    public static class SearchFailedEvent { public ApiError error; }
    public static class SearchLoadingEvent {}
    public static class SearchResultEvent { public SearchResult data; }
    public static class SearchStartedEvent {}
    public static class SearchStartedEvent2 {}
    public static class SearchStartedEvent4 {}
    public static class SendInfoErrorEvent { public ApiError error; }
    public static class ServiceErrorEvent {}
    public static class ServiceErrorEvent3 {}
    public static class ServiceErrorEvent4 {}
    public static class SessionRefreshEvent {}
    public static class SettingsErrorEvent { public ApiError data; }
    public static class SettingsLoadedEvent { public AccountsMeSettings settings; }
    public static class SettingsUpdateErrorEvent { public ApiError data; }
    public static class ShareDismissedEvent {}
    public static class ShareErrorEvent {}
    public static class SharesChangedEvent {}
    public static class SharesErrorEvent {}
    /**
     * SharesLoadedEvent and SharesSuccessEvent carry the same SharesListResponse, under payload
     * and data, as separate types.
     */
    public static class SharesLoadedEvent { public SharesListResponse payload; }
    public static class SharesSuccessEvent { public SharesListResponse data; }
    public static class ShimmerShowEvent {}
    public static class ShowProgressDialogEvent {}
    public static class ShowProgressEvent {}
    public static class ShowProgressEvent2 {}
    public static class ShowProgressEvent3 {}
    public static class SimpleApiEvent {}
    public static class SkipSnapFailEvent { public ApiError data; }
    public static class SnapGroupClickEvent {
        /**
         * A boxed Long stored through the constructor exactly as given; a null value survives to
         * the subscriber and throws NullPointerException when unboxed.
         */
        public Long data;
        public SnapGroupClickEvent() {}
        public SnapGroupClickEvent(Long data) { this.data = data; }
    }
    public static class SnapQuestionEvent { public SnapQuestion data; }
    /**
     * SnapQuestionNextEvent and SnapQuestionNextEvent2 are the same field for field, each holding
     * a SnapsRequest.SnapsQuestionNextV4 under data; only the class decides which handlers run.
     */
    public static class SnapQuestionNextEvent { public SnapsRequest.SnapsQuestionNextV4 data; }
    public static class SnapQuestionNextEvent2 { public SnapsRequest.SnapsQuestionNextV4 data; }
    /**
     * Its data field is an ApiError, the server's error body, rather than any account details.
     */
    public static class SocialAccountLookupEvent { public ApiError data; }
    public static class SocialConnectionDeletedEvent {}
    public static class SocialConnectionsErrorEvent { public ApiError error; }
    public static class SocialConnectionsLoadedEvent { public AccountsMeSocialData data; }
    public static class SocialLoadErrorEvent {}
    public static class SocialRegisterFailedEvent { public ApiError data; }
    public static class SubmitAnswerEvent {}
    public static class SubmitSnapFailEvent { public ApiError data; }
    public static class SubmitStartedEvent {}
    /**
     * Another Object-typed result. Because the class is this generic, any poster can use it, and
     * every subscriber of SuccessEvent receives all of those posts whatever they carry.
     */
    public static class SuccessEvent { public Object response; }
    public static class SuggestedProductsLoadedEvent { public ProductListWithCursor data; }
    /**
     * data is an ApiError, so what this event carries is an error body, which the poster may leave
     * null.
     */
    public static class SwatchLoadFinishedEvent { public ApiError data; }
    public static class SwatchLoadingEvent {}
    /**
     * Carries an AccountUser under user, not an ApiError.
     */
    public static class TodoFailedEvent { public AccountUser user; }
    public static class TopPostsLoadedEvent { public ArrayList<MediaDetail> data; }
    public static class TrackingErrorEvent {}
    public static class TrackingLoadedEvent { public CampaignTracking data; }
    public static class TriviaAnswerEvent {}
    public static class UnblockUserEvent {
        public Long userId;
        public UnblockUserEvent() {}
        public UnblockUserEvent(Long userId) { this.userId = userId; }
    }
    /**
     * The warning text travels as a plain String, stored exactly as the poster sets it.
     */
    public static class UpdateWarningEvent { public String message; }
    public static class UploadFailedEvent {
        public ApiError data;
        /**
         * The empty constructor leaves data null; the one-argument form stores whatever ApiError
         * it is given.
         */
        public UploadFailedEvent() {}
        public UploadFailedEvent(ApiError data) { this.data = data; }
    }
    public static class UploadProgressEvent {
        /**
         * A long, so totals beyond Integer.MAX_VALUE (2,147,483,647 bytes, just under 2 GiB) don't
         * overflow. It is 0 after the no-argument constructor, and whether it counts all bytes so
         * far or a single chunk is up to the poster.
         */
        public long bytesWritten;
        public UploadProgressEvent() {}
        public UploadProgressEvent(long bytesWritten) { this.bytesWritten = bytesWritten; }
    }
    public static class UploadStartedEvent {}
    public static class UploadStartedEvent2 {}
    public static class UploadUrlEvent { public ImageUploadUrlResponse response; }
    public static class UploadedImagePathEvent { public String payload; }
    public static class UserBlockFailedEvent {}
    /**
     * Unlike BlockUserEvent, UserBlockedEvent has no constructor that takes the id, so the poster
     * must assign userId after new UserBlockedEvent(); otherwise it arrives null.
     */
    public static class UserBlockedEvent { public Long userId; }
    public static class UserMuteFailedEvent {}
    public static class UserMutedEvent {}
    /**
     * The list is named mutes here, unlike the data of BlockedUsersLoadedEvent, and is typed as
     * List, so any List implementation may arrive, including one that rejects changes.
     */
    public static class UserMutesLoadedEvent { public List<UserMute> mutes; }
    public static class UserUnblockFailedEvent {}
    public static class UserUnblockedEvent { public Long userId; }
    public static class UserUnmuteFailedEvent {}
    public static class UserUnmutedEvent {}
    public static class ValidationEvent {}
    public static class VarietyPageLoadedEvent { public VarietyListWithCursor data; }
    public static class VideoTopicsErrorEvent {}
    public static class VideoTopicsLoadedEvent {}
    /**
     * Each cursor-paged result such as this one carries a single page. The event neither merges
     * pages nor remembers earlier ones, so building the full list is left to the subscriber.
     */
    public static class VoteListLoadedEvent { public VoteListWithCursor data; }
}
