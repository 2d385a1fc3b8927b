/*
 * Wraps every backend call the app makes behind static singletons, each delegating to a Retrofit 1
 * service for one HTTP interface. api() builds the two shared RestAdapters lazily from
 * getBaseUrl() and caches one service per interface class until reset() drops them. Each adapter's
 * interceptor adds the session token and the app version to every request, and its error handler
 * turns a 426 answer into an update-prompt event. Most client methods pass a callback built by on,
 * then or onAll, which fills event objects by reflection through event() and posts them on the
 * app's event bus; the rest hand the caller's callback straight to Retrofit. upload() chains a
 * presigned-url request with a streamed PUT through a Retrofit 2 service.
 */
package com.ixlaza.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixlaza.Application;
import com.ixlaza.api.httpinterface.IAccountApi;
import com.ixlaza.api.httpinterface.IActivityApi;
import com.ixlaza.api.httpinterface.IArticleApi;
import com.ixlaza.api.httpinterface.ICampaignApi;
import com.ixlaza.api.httpinterface.IDirectMessagingApi;
import com.ixlaza.api.httpinterface.ILocationsApi;
import com.ixlaza.api.httpinterface.IMarketplaceApi;
import com.ixlaza.api.httpinterface.IMessageApi;
import com.ixlaza.api.httpinterface.IPersonalizationApi;
import com.ixlaza.api.httpinterface.IPhotoboothApi;
import com.ixlaza.api.httpinterface.IPollsApi;
import com.ixlaza.api.httpinterface.IReportContentApi;
import com.ixlaza.api.httpinterface.IScoringApi;
import com.ixlaza.api.httpinterface.ISnapApi;
import com.ixlaza.util.PrefKeys;


import com.ixlaza.api.httpinterface.AmazonS3UploadService;

import com.ixlaza.model.account.AccountGdprConsentDetails;
import com.ixlaza.model.account.AccountPhotosUpdateRequest;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountTodoListResponse;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.AccountsInviteRequest;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.model.account.AccountsMeProductList;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.campaign.activity.ActivityImageUploadResponse;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.account.AllListData;
import com.ixlaza.model.account.AnswerFollowRequest;
import com.ixlaza.model.marketplace.question.AnswerListItem;
import com.ixlaza.model.marketplace.article.ArticleQuizPost;
import com.ixlaza.model.marketplace.article.ArticleQuizResult;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.marketplace.review.BindPhotoToReviewRequest;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.marketplace.article.CommentList;
import com.ixlaza.model.marketplace.question.CommentListWithCursor;
import com.ixlaza.model.marketplace.productlist.CreatedProductList;
import com.ixlaza.model.account.Credential;
import com.ixlaza.model.account.CredentialResponse;
import com.ixlaza.model.account.DefinePasswordRequest;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;
import com.ixlaza.model.account.authorbadge.FeaturedBadgesPostRequest;
import com.ixlaza.model.account.FollowMultipleRequestBody;
import com.ixlaza.model.directmessaging.GetAmazonIAMtokenResponse;
import com.ixlaza.model.marketplace.homepage.GetHomepageModulesResponse;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.LivestreamCommentsWithCursor;
import com.ixlaza.model.marketplace.photo.GetMediaForIdsRequest;
import com.ixlaza.model.marketplace.photo.GetMediaForIdsResponse;
import com.ixlaza.model.personalization.GetProductRecommendationsResponse;
import com.ixlaza.model.marketplace.Hashtag;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.account.InterestItem;
import com.ixlaza.model.account.InterestPost;
import com.ixlaza.model.base.LanguagePopupDetail;
import com.ixlaza.model.campaign.activity.LinkClickedRequest;
import com.ixlaza.model.marketplace.article.MarketplaceItemLikes;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.MediaListWithCursor;
import com.ixlaza.model.message.MessagesViewedPost;
import com.ixlaza.model.account.MyHomepageFiltersRequest;
import com.ixlaza.model.marketplace.review.NewMedia;
import com.ixlaza.model.marketplace.product.PhotoTag;
import com.ixlaza.model.polls.PollListItem;
import com.ixlaza.model.polls.PollVoteRequestBody;
import com.ixlaza.model.personalization.PostProductInterestsRequestBody;
import com.ixlaza.model.marketplace.productlist.ProductAddedResponse;
import com.ixlaza.model.marketplace.productlist.ProductListComments;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListWithCursor;
import com.ixlaza.model.account.PushTokenRequest;
import com.ixlaza.model.marketplace.question.QuestionCategoryPost;
import com.ixlaza.model.marketplace.product.QuestionListWithCursor;
import com.ixlaza.model.account.recentactivity.RecentActivitiesWithCursor;
import com.ixlaza.model.account.RemoveFollowerRequestBody;
import com.ixlaza.model.report.ReportContentRequestBody;
import com.ixlaza.model.marketplace.review.RetailerChoicesPostBody;
import com.ixlaza.model.marketplace.review.Review;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.model.marketplace.product.ReviewListWithCursor;
import com.ixlaza.model.marketplace.review.ReviewSparksChoicePost;
import com.ixlaza.model.campaign.activity.ScanReceiptRawPostBody;
import com.ixlaza.model.campaign.activity.ScanReceiptResponse;
import com.ixlaza.model.marketplace.product.ScanResult;
import com.ixlaza.model.campaign.SendUploadedImagePathRequest;
import com.ixlaza.model.campaign.SharePhotoInSocialRequest;
import com.ixlaza.model.campaign.SharesListResponse;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerWriteReview;
import com.ixlaza.model.survey.SnapSubmitProduct;
import com.ixlaza.model.account.SocialAuthRequest;
import com.ixlaza.model.polls.StartPollRequestBody;
import com.ixlaza.model.marketplace.review.SubmitReviewRequest;
import com.ixlaza.model.survey.SnapsRequest;
import com.ixlaza.model.survey.SurveyCampaign;
import com.ixlaza.model.marketplace.photo.TagItem;
import com.ixlaza.model.account.TopicData;
import com.ixlaza.model.message.TpnsPushClickRequest;
import com.ixlaza.model.marketplace.productlist.UpdateListRequest;
import com.ixlaza.model.marketplace.photo.UploadImage;
import com.ixlaza.model.marketplace.photo.UploadMediaResult;
import com.ixlaza.model.account.block.UserBlock;
import com.ixlaza.model.account.block.UserBlockPostBody;
import com.ixlaza.model.account.block.UserBlockRemoveBody;
import com.ixlaza.model.account.block.UserMutePostBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The app's API layer: one singleton per backend area, each over its Retrofit 1 interface in api/httpinterface.
 * A call either hands its result to the caller's callback, or posts an {@link ApiEvents} event on
 * Application.getEventBus() that the screen's onEvent reads.
 * <p>
 * The base URL comes from the setting "api.base.url" (system property, else the app preference), default
 * http://localhost:8089/. IAccountApi paths carry their own /api/v3.0 prefix and resolve under the base URL; the
 * paths of the other interfaces resolve under base URL + "api/v3.0". Every request sends the stored session token as
 * "Authorization: Bearer &lt;access_token&gt;".
 */
public final class ApiServices {

    /**
     * Read under the same key in two places: first as a JVM system property, then as a string in
     * the app's default preferences file. The system property wins when both are set, and an empty
     * value counts as unset in both.
     */
    public static final String BASE_URL_SETTING = "api.base.url";
    /**
     * Used only when neither source holds a non-empty value. Its trailing slash matters: api()
     * strips it for the account adapter and appends "api/v3.0" to it for every other interface.
     */
    public static final String DEFAULT_BASE_URL = "http://localhost:8089/";
    /**
     * Sent as the client id with each e-mail login, together with the grant type "password".
     */
    static final String CLIENT_ID = "YOUR_CLIENT_ID";

    /**
     * Built lazily by api() and shared by every service of their kind. Both are null until the
     * first api() call and again after reset(). They are read and written only inside the
     * synchronized static methods, so they share the class lock with the services map.
     */
    private static RestAdapter accountAdapter, restAdapter;
    /**
     * One Retrofit service per interface class. Repeated api() calls return the same instance
     * until reset() clears the map.
     */
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Holds only static members; the nested clients reach the backend through api().
     */
    private ApiServices() {
    }

    /**
     * Resolves the root url in three steps: the system property, then the app's default
     * preferences file (the package name plus "_preferences"), then DEFAULT_BASE_URL. The
     * preferences step is skipped while the application context is still null, so a very early
     * call can fall through to the default. A trailing slash is appended when missing, so a
     * setting "x" yields "x/" and a setting "x/" stays as it is.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_SETTING);
        if (TextUtils.isEmpty(url) && Application.getAppContext() != null) {
            url = Application.getAppContext().getSharedPreferences(Application.getAppContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).getString(BASE_URL_SETTING, null);
        }
        if (TextUtils.isEmpty(url)) url = DEFAULT_BASE_URL;
        return url.endsWith("/") ? url : url + "/";
    }

    /** The session token the last request sent: the logout call still sends it once Application.logout cleared the session. */
    private static volatile String sessionBearer;

    /** The app's version name (the manifest's), sent with each request: a server that finds it too old answers 426. */
    static String appVersion() {
        // A null context (before the application exists) or an unknown package name yields null.
        // The interceptor then leaves the X-App-Version header out instead of sending an empty
        // one.
        Context context = Application.getAppContext();
        try {
            return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The adapter with no explicit bearer, so its requests send the session's own token; api()
     * uses it for both shared adapters.
     */
    private static RestAdapter adapter(String endpoint) {
        return adapter(endpoint, null);
    }

    /** An adapter whose requests send the given bearer token, or the session's own when it is null. */
    private static RestAdapter adapter(String endpoint, String bearer) {
        // Module items and a user's recent activities come in many kinds: each deserializer picks the class by "type".
        Gson gson = new com.google.gson.GsonBuilder().registerTypeAdapter(com.ixlaza.model.marketplace.homepage.ModuleItem.class,
                new com.ixlaza.model.marketplace.homepage.HomepageModuleItemDeserializer())
                .registerTypeAdapter(com.ixlaza.model.account.recentactivity.RecentActivity.class,
                        new com.ixlaza.model.account.recentactivity.RecentActivityItemDeserializer())
                // snap questions and campaign activities: the class is picked by "kind" / by action and object_type
                .registerTypeAdapter(com.ixlaza.model.survey.SnapQuestion.class, new com.ixlaza.model.survey.SnapQuestionDeserializer())
                .registerTypeAdapter(com.ixlaza.model.campaign.activity.BadgeActivity.class, new com.ixlaza.model.campaign.activity.ActivityDeserializer())
                // marketplace search results: the class is picked by "type" (999999 product, 1 question, 8 article...)
                .registerTypeAdapter(com.ixlaza.model.marketplace.MarketPlaceListItem.class, new com.ixlaza.model.marketplace.search.MarketplaceListItemDeserializer()).create();
        // One OkClient per adapter does the actual transport. The lambda below wraps it as a
        // Client provider and rewrites only the requests that would otherwise be refused.
        retrofit.client.Client okClient = new retrofit.client.OkClient();
        // Every adapter gets its own Gson with the polymorphic deserializers, so the cached
        // adapters and the one-off logout adapter parse bodies the same way. Example of the body
        // rewrite: a POST with a null body is re-sent with the same method, url and headers and a
        // zero-length application/json body. A GET, DELETE or HEAD, or any request that already
        // has a body, passes through untouched.
        return new RestAdapter.Builder().setEndpoint(endpoint).setConverter(new GsonConverter(gson))
                // OkHttp refuses a POST/PUT/PATCH without a body: the body-less calls (follow, unfollow...) send an empty one
                .setClient(() -> request -> okClient.execute(request.getBody() != null || "GET".equals(request.getMethod())
                        || "DELETE".equals(request.getMethod()) || "HEAD".equals(request.getMethod()) ? request
                        : new retrofit.client.Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                        new retrofit.mime.TypedByteArray("application/json", new byte[0]))))
                .setRequestInterceptor(request -> {
                    // The token is read on every request, not once when the adapter is built, so a
                    // login or a logout takes effect on adapters that already exist. The
                    // null-context check keeps the interceptor from calling into Application
                    // before the app is created.
                    String token = Application.getAppContext() != null ? Application.getBearerToken() : null;
                    // Only a non-null token overwrites sessionBearer. After the session is
                    // cleared, the last token actually sent therefore stays available to
                    // logoutFromServer.
                    if (token != null) sessionBearer = token;
                    // An explicit bearer overrides the session token; with neither, no
                    // Authorization header is sent at all. Example: logoutFromServer builds its
                    // adapter with the saved token while getBearerToken now returns null, so the
                    // saved token is the one that goes out.
                    if (bearer != null || token != null) request.addHeader("Authorization", bearer != null ? bearer : token);
                    // Looked up through the package manager on each request; a null result skips
                    // the header.
                    String version = appVersion();
                    if (version != null) request.addHeader("X-App-Version", version);
                })
                // the server answers 426 to a version of the app it finds too old: the screens open the update prompt
                // (not the prompt itself, whose own start calls would open it again and again)
                .setErrorHandler(cause -> {
                    // The handler returns the same RetrofitError, so the call's own failure
                    // callback still runs for a 426 as for any other error. The update prompt
                    // event is posted in addition to it, not instead of it.
                    if (cause.getResponse() != null && cause.getResponse().getStatus() == 426)
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                            // The event's message field takes the server's error message, or the
                            // transport message when the body does not parse as an ApiError.
                            if (!(Application.getCurrentActivity() instanceof com.ixlaza.ui.activity.UpdateWarningActivity))
                                post(ApiEvents.UpdateWarningEvent.class, "message", error(cause).message);
                        });
                    return cause;
                }).build();
    }

    /** The Retrofit service for one interface; IAccountApi resolves under the base URL, the others under api/v3.0. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T api(Class<T> type) {
        // Checks the cache first, under the class lock. The first call for an interface builds any
        // adapter still missing and caches the new service; later calls return the cached one.
        // Both adapters are built from the same getBaseUrl() value even when only one interface is
        // asked for.
        Object service = services.get(type);
        if (service == null) {
            String base = getBaseUrl();
            // Example: a base of "x/" gives the account adapter the endpoint "x". An IAccountApi
            // path that starts with "/api/v3.0" then joins to "x/api/v3.0/...", while every other
            // interface gets "x/api/v3.0" and appends its own paths.
            if (accountAdapter == null) accountAdapter = adapter(base.substring(0, base.length() - 1));
            if (restAdapter == null) restAdapter = adapter(base + "api/v3.0");
            // IAccountApi is the only interface routed to the account adapter; every other
            // interface class lands on restAdapter.
            service = (type == IAccountApi.class ? accountAdapter : restAdapter).create(type);
            services.put(type, service);
        }
        return (T) service;
    }

    /** Drops the built adapters, so the next call reads the base URL setting again. */
    public static synchronized void reset() {
        // Clearing the cached services matters as much as nulling the adapters: each cached
        // service was created from an adapter with the old endpoint.
        services.clear();
        accountAdapter = null;
        restAdapter = null;
    }

    /**
     * Shorthand used by ApiClient. Each call goes through api(), so it picks up fresh adapters
     * after reset().
     */
    static IAccountApi account() { return api(IAccountApi.class); }

    /**
     * The same shorthand for IMarketplaceApi, used throughout ApiClient2.
     */
    static IMarketplaceApi market() { return api(IMarketplaceApi.class); }

    /**
     * Every event in this class reaches Application.getEventBus() through here. A non-Class
     * argument is posted as it is.
     */
    static void post(Object event) {
        // post(SomeEvent.class) lands here, not in post(Class, Object...): a class stands for a new event of it
        Application.getEventBus().post(event instanceof Class ? event((Class<?>) event, null) : event);
    }

    /** Posts a new event of the given class; extras are field name / value pairs. */
    static void post(Class<?> type, Object... extras) {
        // Builds the event without a payload, so only the named extras are filled. For example,
        // post(UserBlockedEvent.class, "userId", 5L) sets that event's userId field to 5 and
        // leaves every other field at its default.
        post(event(type, null, extras));
    }

    /** The error body the server sent, else an ApiError carrying the transport message. */
    public static ApiError error(RetrofitError retrofitError) {
        // Two sources, tried in order: the response body parsed as ApiError, then a fresh ApiError
        // whose message is the RetrofitError's message. A network failure has no response and goes
        // straight to the second. A body that fails to parse throws a RuntimeException, which is
        // swallowed, so it ends there too. A null argument yields an ApiError with a null message;
        // the result itself is never null.
        ApiError apiError = null;
        try {
            if (retrofitError != null && retrofitError.getResponse() != null) apiError = (ApiError) retrofitError.getBodyAs(ApiError.class);
        } catch (RuntimeException ignored) {
        }
        if (apiError == null) {
            apiError = new ApiError();
            apiError.message = retrofitError != null ? retrofitError.getMessage() : null;
        }
        return apiError;
    }

    /**
     * Builds an event: the payload goes to each public field of its type (the screens read one payload under several
     * names, e.g. data / response), else to the Object fields; extras are field name / value pairs.
     */
    static Object event(Class<?> type, Object payload, Object... extras) {
        try {
            // newInstance needs an accessible no-argument constructor on the event class. Without
            // one the call ends in an IllegalStateException on the callback's thread; no failure
            // event is posted.
            Object event = type.newInstance();
            // A null payload skips both field passes, leaving only the extras to fill.
            if (payload != null) {
                boolean set = false;
                // First pass: each public instance field whose type, boxed for primitives, accepts
                // the payload gets it, and several fields can match. Example: a Review payload on
                // an event with public Review data, public Review response and public Object tag
                // fills data and response and leaves tag null. getFields also returns inherited
                // public fields, so a subclass event gets the payload in its parent's matching
                // fields too.
                for (Field field : type.getFields()) {
                    // Object fields are skipped here, so they are filled only when no typed field
                    // matched. A primitive field matches only its wrapper type: a long field takes
                    // a Long payload but not an Integer.
                    if (field.getType() == Object.class || java.lang.reflect.Modifier.isStatic(field.getModifiers()) || !box(field.getType()).isInstance(payload)) continue;
                    field.set(event, payload);
                    set = true;
                }
                // Second pass, which does work only when the first set nothing: every non-static
                // Object field gets the payload. An event declared with just an Object field
                // therefore still receives any result.
                for (Field field : type.getFields()) {
                    if (!set && field.getType() == Object.class && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) field.set(event, payload);
                }
            }
            // Extras are read in name-value pairs from the start, and a lone trailing name without
            // a value is ignored. The pairs are applied after the payload, so an extra named like
            // a payload field replaces the payload in that field.
            for (int i = 0; i + 1 < extras.length; i += 2) {
                try {
                    // An unknown field name or a value of the wrong type is skipped silently. A
                    // mistyped extra therefore leaves the field at its default and raises no
                    // error.
                    type.getField((String) extras[i]).set(event, extras[i + 1]);
                } catch (NoSuchFieldException | IllegalArgumentException ignored) {
                }
            }
            return event;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Maps the primitive types the events use to their wrappers so isInstance can test a payload
     * against them. Any other primitive comes back unchanged, and isInstance on a primitive class
     * is false for every object.
     */
    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == int.class) return Integer.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        return c;
    }

    /** A callback that posts ok (with the result) on success and fail (with the ApiError) on failure; null skips. */
    static <T> Callback<T> on(final Class<?> ok, final Class<?> fail, final Object... extras) {
        // The extras go to both the success and the failure event, so the handler of either can
        // tell which request it belongs to, for example the cursor or a list entry id. A null
        // class skips that outcome entirely, which makes on(null, null) a callback that does
        // nothing.
        return new Callback<T>() {
            @Override
            public void success(T result, Response response) {
                if (ok != null) post(event(ok, result, extras));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (fail != null) post(event(fail, error(retrofitError), extras));
            }
        };
    }

    /** Like {@link #on}, running a step before the success event is posted. */
    static <T> Callback<T> then(final Class<?> ok, final Class<?> fail, final Step<T> step) {
        // The step sees the result before any subscriber does, so stored state such as tokens,
        // settings or id sets is already in place when the event arrives. If the step throws, the
        // success event is not posted. Unlike on, no extras are passed to either event.
        return new Callback<T>() {
            @Override
            public void success(T result, Response response) {
                step.run(result);
                if (ok != null) post(event(ok, result));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (fail != null) post(event(fail, error(retrofitError)));
            }
        };
    }

    /**
     * Work run on the raw result inside then(). Events it posts itself reach the bus ahead of the
     * ok event.
     */
    interface Step<T> {
        void run(T result);
    }

    /**
     * The shared do-nothing callback behind every fire-and-forget call in this class.
     */
    static final Callback<Object> IGNORE = on(null, null);

    @SuppressWarnings("unchecked")
    static <T> Callback<T> ignore() {
        // The double cast lets one instance serve any result type. The callback never reads its
        // result, so its declared type plays no part at run time.
        return (Callback<T>) (Callback<?>) IGNORE;
    }

    /** A like stored refreshes the home like banner (LikeBannerRefreshEvent); an unlike stored reads it again (LikeBannerEvent). */
    static <T> Callback<T> liked() { return on(ApiEvents.LikeBannerRefreshEvent.class, null); }

    static <T> Callback<T> unliked() { return on(ApiEvents.LikeBannerEvent.class, null); }

    /** Account, session, social and follow calls over IAccountApi. */
    public static class ApiClient {
        /**
         * Created on the first getInstance() call and kept in this static field from then on.
         */
        private static ApiClient instance;
        /**
         * The extra listener for /accounts/me set by setCallback. Each loadAccountsMe call reads
         * it once when the call starts, and clearSession sets it back to null.
         */
        private Callback<AccountsMe> callback;

        /**
         * Lazy singleton. The method is synchronized, so two threads making the first call at once
         * still get one shared instance.
         */
        public static synchronized ApiClient getInstance() {
            if (instance == null) instance = new ApiClient();
            return instance;
        }

        // --- session ---

        /** Email login: stores the session and posts EmailLoginSuccessEvent, or LoginFailedEvent. */
        public void login(String email, String password) {
            // The progress event goes out before the request, so the screen's progress state
            // starts even when the answer comes back at once.
            post(ApiEvents.ProgressStartEvent2.class);
            // then() stores the token set before EmailLoginSuccessEvent is posted. Requests made
            // by that event's handlers therefore already carry the new bearer, since the
            // interceptor reads it per request.
            account().login(email, password, CLIENT_ID, "password", then(ApiEvents.EmailLoginSuccessEvent.class, ApiEvents.LoginFailedEvent.class, ApiClient::storeSession));
        }

        static void storeSession(CredentialResponse credential) {
            // A success with an empty body stores nothing and leaves the previous tokens in place.
            if (credential == null) return;
            // commit() writes synchronously, so the three values are stored before then() goes on
            // to post the success event.
            Application.getEncryptedPrefs().edit().putString(PrefKeys.ACCESS_TOKEN, credential.access_token).putString(PrefKeys.REFRESH_TOKEN, credential.refresh_token).putString(PrefKeys.TOKEN_TYPE, credential.token_type).commit();
        }

        public void register(String firstName, String lastName, String email, String password, boolean privacyAccepted, boolean termsAccepted, boolean emailAccepted) {
            // The e-mail doubles as the username. The three consent flags go to the server exactly
            // as the screen passed them.
            Credential credential = new Credential();
            credential.firstname = firstName;
            credential.lastname = lastName;
            credential.username = email;
            credential.email = email;
            credential.password = password;
            credential.privacy_accepted = privacyAccepted;
            credential.terms_accepted = termsAccepted;
            credential.email_accepted = emailAccepted;
            post(ApiEvents.ProgressStartEvent2.class);
            // Success posts AccountCreateRequestEvent with the server's answer. Unlike login, no
            // token is stored here.
            account().register(credential, on(ApiEvents.AccountCreateRequestEvent.class, ApiEvents.RegisterFailedEvent.class));
        }

        /** Subscribes a screen to the API events, once. */
        public void register(Object subscriber) {
            // The isRegistered check makes repeated calls from a screen's lifecycle register the
            // subscriber only once.
            if (!Application.getEventBus().isRegistered(subscriber)) Application.getEventBus().register(subscriber);
        }

        /**
         * No progress event here. Both outcomes go through then(): the session is stored before
         * CredentialEvent, and a failure posts SocialAccountLookupEvent with the ApiError, the
         * same class socialAuth uses when a sign-in without an e-mail fails.
         */
        public void socialLogin(String socialNetwork, SocialAuthRequest request) { account().loginWithSocialNetwork(socialNetwork, request, then(ApiEvents.CredentialEvent.class, ApiEvents.SocialAccountLookupEvent.class, ApiClient::storeSession)); }

        public void socialAuth(String socialNetwork, SocialAuthRequest request) {
            post(ApiEvents.ProgressStartEvent2.class);
            // Without an e-mail this is a sign-in with the social account: when it is unknown, the screen asks for the e-mail.
            account().registerWithSocialNetwork(socialNetwork, request, then(ApiEvents.CredentialEvent.class, TextUtils.isEmpty(request.email) ? ApiEvents.SocialAccountLookupEvent.class : ApiEvents.SocialRegisterFailedEvent.class, ApiClient::storeSession));
        }

        /**
         * The answer goes only to the caller's callback; no event is posted.
         */
        public void lookupSocialAccount(String socialNetwork, String facebookToken, String twitterToken, String twitterSecret, Callback<CredentialResponse> callback) { account().getMailWithSocialNetwork(socialNetwork, facebookToken, twitterToken, twitterSecret, callback); }

        /**
         * Sends the stored access token as a parameter of its own, in addition to the
         * Authorization header the interceptor adds.
         */
        public void reactivateAccount(Callback<Void> callback) { account().activateAccount(Application.getAccessToken(), callback); }

        public void forgotPassword(String email) {
            // ForgotPasswordStartedEvent goes first; ForgotPasswordSucceededEvent or
            // ForgotPasswordFailedEvent follows with the answer or the ApiError.
            post(ApiEvents.ForgotPasswordStartedEvent.class);
            account().forgot(email, on(ApiEvents.ForgotPasswordSucceededEvent.class, ApiEvents.ForgotPasswordFailedEvent.class));
        }

        public void defineNewPassword(DefinePasswordRequest request) {
            post(ApiEvents.RequestProgressEvent.class);
            // A new password is answered with EmailLoginRequestEvent carrying the server's result.
            // Failures post RequestErrorEvent.
            account().definePassword(request, on(ApiEvents.EmailLoginRequestEvent.class, ApiEvents.RequestErrorEvent.class));
        }

        /** Application.logout clears the session before LogoutEvent calls this: the call sends the token the session used. */
        public void logoutFromServer() {
            // A one-off adapter, not the cached one. Its explicit bearer is the token captured
            // when the last request went out, which the cleared session no longer supplies.
            String base = getBaseUrl();
            // The empty Object is the request body. The answer goes to ignore(), so a failed
            // logout is not reported anywhere.
            adapter(base.substring(0, base.length() - 1), sessionBearer).create(IAccountApi.class).logout(new Object(), ignore());
            // Cleared once the call is queued. The adapter built above already holds its own copy
            // of the token, so clearing the field does not change what this logout sends.
            sessionBearer = null;
        }

        /** Forgets the account loaded for the last session. */
        public void clearSession() { callback = null; }

        /**
         * The status, free text and reason go through unchanged; only the caller's callback hears
         * the result.
         */
        public void deactivateAccount(String status, String other, String reason, Callback<Void> callback) { account().deactivateAccount(status, other, reason, callback); }

        /** The deactivation reasons, each as [status, label]. */
        public void getDeactivationOptions(Callback<ArrayList<ArrayList<String>>> callback) { account().getDeactivationOptions(callback); }

        // --- me ---

        /** Loads /accounts/me: AccountsMeEvent, and the callback set by setCallback. */
        public void loadAccountsMe() {
            // The listener is captured when the call starts, so a setCallback or clearSession
            // during the request does not change who hears this answer.
            final Callback<AccountsMe> listener = callback;
            account().accountsMe(new Callback<AccountsMe>() {
                @Override
                public void success(AccountsMe accountsMe, Response response) {
                    // The bus event is posted first, then the direct listener is called, on both
                    // outcomes.
                    post(event(ApiEvents.AccountsMeEvent.class, accountsMe));
                    if (listener != null) listener.success(accountsMe, response);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    post(event(ApiEvents.AccountDetailsErrorEvent.class, error(retrofitError)));
                    if (listener != null) listener.failure(retrofitError);
                }
            });
        }

        public void setCallback(Callback<AccountsMe> callback) { this.callback = callback; }

        /** Loads what the app keeps per user: the followed and the blocked ids. */
        public void syncUser(Long userId, boolean refresh) {
            fetchFollowedIds();
            fetchBlockedIds();
        }

        /**
         * Application keeps the blocked users' ids as its "followed" ids and the muted users' ids as its "blocked" ids
         * (BaseActivity fills them from BlockedUsersLoadedEvent and UserMutesLoadedEvent): this loads the blocked users.
         */
        public void fetchFollowedIds() { loadBlockedUsers(); }

        /** Loads the muted users: UserMutesLoadedEvent. */
        public void fetchBlockedIds() { account().getMutedUsers(then(null, null, mutes -> post(ApiEvents.UserMutesLoadedEvent.class, "mutes", mutes))); }

        /**
         * Success posts BlockedUsersLoadedEvent with the list, failure BlockedUsersErrorEvent. No
         * local state changes in this method.
         */
        public void loadBlockedUsers() { account().getBlockedUsers(on(ApiEvents.BlockedUsersLoadedEvent.class, ApiEvents.BlockedUsersErrorEvent.class)); }

        /** Loads the settings: SettingsLoadedEvent; they are kept as AppUtils.getAccountSettings() reads them. */
        public void fetchAccountSettings() {
            // Order on success: the settings are stored, the language popup event is posted if
            // flagged, then SettingsLoadedEvent. A failure posts nothing, because the fail class
            // is null.
            account().getAccountsMeSettings(then(ApiEvents.SettingsLoadedEvent.class, null, settings -> {
                storeSettings(settings);
                // settings that carry the language release flag open the language popup (BaseActivity)
                if (settings != null && settings.shouldShowLanguageReleasePopup) post(ApiEvents.LanguagePopupEvent.class);
            }));
        }

        static void storeSettings(AccountsMeSettings settings) {
            // Serialized with the app's shared Gson under ACCOUNT_SETTINGS in the encrypted prefs.
            // apply() updates the in-memory prefs at once and writes to disk in the background, so
            // a read right after already sees the new JSON. A null answer leaves the stored
            // settings untouched.
            if (settings != null) Application.getEncryptedPrefs().edit().putString(PrefKeys.ACCOUNT_SETTINGS, Application.getGson().toJson(settings)).apply();
        }

        /**
         * Uses the shared settingsUpdated callback, which stores the answer and then fans out the
         * events.
         */
        public void updateAccountSettings(AccountSettingsUpdateRequest request) { account().updateAccountsMeSettings(request, settingsUpdated()); }

        /**
         * Overload for callers that handle the answer themselves: the settings are not stored and
         * no event is posted.
         */
        public void updateAccountSettings(AccountSettingsUpdateRequest request, Callback<AccountsMeSettings> callback) { account().updateAccountsMeSettings(request, callback); }

        /**
         * Photos go through the same settings endpoint. Success posts AccountSettingsUpdatedEvent,
         * but unlike settingsUpdated the answer is not stored.
         */
        public void updateAccountPhotos(AccountPhotosUpdateRequest request) { account().updateAccountsMeSettings(request, on(ApiEvents.AccountSettingsUpdatedEvent.class, ApiEvents.AccountPhotosErrorEvent.class)); }

        /** The screens wait for one of four failure events: each gets posted (and the photo registration for SuccessEvent). */
        private static Callback<AccountsMeSettings> settingsUpdated() {
            return new Callback<AccountsMeSettings>() {
                @Override
                public void success(AccountsMeSettings settings, Response response) {
                    // Stored first, so AppUtils.getAccountSettings() already returns the new
                    // values when the two events are handled.
                    storeSettings(settings);
                    post(event(ApiEvents.AccountSettingsUpdatedEvent.class, settings));
                    post(event(ApiEvents.SuccessEvent.class, settings));
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // error() runs once, and the same ApiError instance goes to all four events.
                    ApiError apiError = error(retrofitError);
                    post(event(ApiEvents.AccountSettingsUpdateFailedEvent.class, apiError));
                    post(event(ApiEvents.AccountSettingsUpdateErrorEvent.class, apiError));
                    post(event(ApiEvents.SettingsUpdateErrorEvent.class, apiError));
                    post(event(ApiEvents.SendInfoErrorEvent.class, apiError));
                }
            };
        }

        /**
         * The flag reuses settingsUpdated, so the new settings are stored and the same success or
         * failure events follow.
         */
        public void setReviewProfilePermission(boolean show) { account().updateShowReviewerProfile(show, settingsUpdated()); }

        /**
         * PhoneNumberEvent carries the server's answer about the number; failures post
         * ErrorEvent6.
         */
        public void updatePhoneNumber(String phoneNumber) { account().checkIsPhoneNumberValid(phoneNumber, on(ApiEvents.PhoneNumberEvent.class, ApiEvents.ErrorEvent6.class)); }

        /** Asks for a presigned upload url for a profile/cover/caption image. */
        public void requestImageUploadUrl(String filename) {
            // Both success events carry the same response object. A failure posts
            // LoadPathErrorEvent.
            account().getAccountImageUploadUrl(filename, new Callback<ImageUploadUrlResponse>() {
                @Override
                public void success(ImageUploadUrlResponse urlResponse, Response response) {
                    post(event(ApiEvents.ImageUploadUrlEvent.class, urlResponse));
                    post(event(ApiEvents.UploadUrlEvent.class, urlResponse));
                }

                @Override
                public void failure(RetrofitError retrofitError) { post(event(ApiEvents.LoadPathErrorEvent.class, error(retrofitError))); }
            });
        }

        /**
         * Saving and loading consent report through different events; a failed save posts
         * ErrorEvent6, the same class as a failed phone number check.
         */
        public void saveConsent(AccountGdprConsentDetails details) { account().updateGdprConsentDetails(details, on(ApiEvents.ConsentSavedEvent.class, ApiEvents.ErrorEvent6.class)); }

        public void loadConsent() { account().getGdprConsentDetails(on(ApiEvents.ConsentLoadedEvent.class, ApiEvents.GdprLoadErrorEvent.class)); }

        public void loadProfileQuestions() { account().getProfilePages(on(ApiEvents.ProfileQuestionsLoadedEvent.class, ApiEvents.ProfileQuestionsErrorEvent.class)); }

        /**
         * Same endpoint name as loadProfileQuestions but with a page id, answered by
         * PageLoadedEvent or ProfileErrorEvent.
         */
        public void loadQuestionGroup(Long pageId) { account().getProfilePages(pageId, on(ApiEvents.PageLoadedEvent.class, ApiEvents.ProfileErrorEvent.class)); }

        /**
         * The answers object is sent as given. ApiClient2.saveProfileAnswers posts the same two
         * events for a product's questions.
         */
        public void saveProfileAnswers(Long pageId, Object answersRequest) { account().updateProfileReviewer(pageId, answersRequest, on(ApiEvents.BeautyProfileSavedEvent.class, ApiEvents.BeautyProfileFailedEvent.class)); }

        public void getTodoList(Callback<AccountTodoListResponse> callback) { account().getMyAccountToDoList(callback); }

        public void fetchLanguagePopup(Callback<LanguagePopupDetail> callback) { account().getLanguagePopupDetail(callback); }

        /** The member's location: LocationEvent2 (BaseActivity keeps its is_eu as Application's flag alpha) and LocationInfoEvent (the country code). */
        public void fetchLocationInfo() { account().getLocationInfo(then(ApiEvents.LocationEvent2.class, null, info -> post(event(ApiEvents.LocationInfoEvent.class, info)))); }

        public void getInterests(Callback<ArrayList<InterestItem>> callback) { account().interestCategories(callback); }

        public void postInterests(InterestPost interestPost, Callback<Response> callback) { account().interestCategories(interestPost, callback); }

        /**
         * Only the device token, push token and platform of the request are sent, as separate
         * parameters.
         */
        public void registerPushToken(PushTokenRequest request, Callback<Object> callback) { account().sendPushToken(request.device_token, request.push_token, request.platform, callback); }

        /**
         * A failure posts both DailyStreakErrorEvent and ApiErrorEvent, carrying the same
         * ApiError.
         */
        public void loadDailyStreak() { account().getDailyStreakDetail(onAll(of(ApiEvents.DailyStreakEvent.class), of(ApiEvents.DailyStreakErrorEvent.class, ApiEvents.ApiErrorEvent.class))); }

        /**
         * Success posts ProfileBadgeLoadedEvent; failures post nothing.
         */
        public void refreshLikeBanner() { account().getLikerBadgeDetail(on(ApiEvents.ProfileBadgeLoadedEvent.class, null)); }

        public void loadBadge(Object badgeId) { account().getMyProfileBadge(badgeId, on(ApiEvents.BadgeLoadedEvent.class, ApiEvents.BadgeErrorEvent.class)); }

        public void loadBadgeForUser(Object badgeId, Object userId) { account().getProfileBadge(badgeId, userId, on(ApiEvents.BadgeLoadedEvent.class, ApiEvents.BadgeErrorEvent.class)); }

        /**
         * The ids are wrapped in a FeaturedBadgesPostRequest; only the caller's callback hears the
         * answer.
         */
        public void updateFeaturedBadges(ArrayList<Long> badgeIds, Callback<Void> callback) { account().sendFeaturedBadges(new FeaturedBadgesPostRequest(badgeIds), callback); }

        public void loadHomepageFilters() { account().getMyHomepageFilters(on(ApiEvents.HomepageFiltersLoadedEvent.class, ApiEvents.HomepageFiltersErrorEvent.class)); }

        /** The screens move on without waiting for the answer. */
        public void updateMyHomepageFilters(MyHomepageFiltersRequest request) { account().postMyHomepageFilters(request, ignore()); }

        public void getProductLists(Callback<AccountsMeProductList> callback) { account().getProductLists(callback); }

        public void getTopics(Callback<ArrayList<TopicData>> callback) { account().getTopics(callback); }

        /**
         * The signed-in user's lists, one page per cursor; getUserListsById reads another user's
         * public lists the same way.
         */
        public void getUserLists(String cursor, Callback<AllListData> callback) { account().getProductList(cursor, callback); }

        public void getUserListsById(Long userId, String cursor, Callback<AllListData> callback) { account().getPublicProductList(userId, cursor, callback); }

        /** The signed-in user's discussions. */
        public void getRecentActivities(String cursor, Callback<RecentActivitiesWithCursor> callback) { account().getDiscussions(cursor, callback); }

        public void getUserDiscussions(Long userId, String cursor, Callback<RecentActivitiesWithCursor> callback) { account().getPublicDiscussions(userId, cursor, callback); }

        public void getUserRecentActivities(Object userId, String cursor, Callback<RecentActivitiesWithCursor> callback) { account().getPublicEntries(userId, cursor, callback); }

        public void getReviews(Long userId, String cursor, Callback<ReviewListWithCursor> callback) { account().getPublicReviews(userId, cursor, callback); }

        public void getUserMedia(Object userId, String cursor, Callback<MediaListWithCursor> callback) { account().getAllMedias(userId, cursor, callback); }

        /** The user with their badges (the badge screens read user_badges). */
        public void getUser(Object userId, Callback<AccountUser> callback) { account().getProfileBadges(userId, callback); }

        public void getUserBadges(Object userId, Callback<AccountUser> callback) { account().getProfileBadges(userId, callback); }

        /** The profile tab's user: posted as TodoFailedEvent.user, the event that screen reads it from. */
        public void loadUserInfo(Object userId, boolean loggedInUser) { account().getPublicProfile(userId, on(ApiEvents.TodoFailedEvent.class, ApiEvents.ApiErrorEvent.class)); }

        // --- social connections, invites ---

        public void loadSocialConnections() { loadSocialConnections(false); }

        /**
         * basic sends 1 for that parameter and null otherwise, so the no-argument overload asks
         * for the full form.
         */
        public void loadSocialConnections(boolean basic) { account().getSocialConnections(basic ? 1 : null, on(ApiEvents.SocialConnectionsLoadedEvent.class, ApiEvents.SocialConnectionsErrorEvent.class)); }

        public void deleteSocialConnection(String provider) {
            // RequestStartedEvent goes out first; SocialConnectionDeletedEvent or
            // DeleteSocialConnectionErrorEvent follows.
            post(ApiEvents.RequestStartedEvent.class);
            account().accountsMeSocialDelete(provider, on(ApiEvents.SocialConnectionDeletedEvent.class, ApiEvents.DeleteSocialConnectionErrorEvent.class));
        }

        /**
         * No success event of its own: on success the connections are reloaded, so the screen
         * hears of the new link through SocialConnectionsLoadedEvent. A failure posts the connect
         * error event.
         */
        public void connectEbates(String email) { account().registerForEbates(email, then(null, ApiEvents.EbatesConnectErrorEvent.class, result -> loadSocialConnections())); }

        public void sendInvite(AccountsInviteRequest request) { account().inviteFriends(request, on(ApiEvents.InviteSuccessEvent.class, ApiEvents.InviteErrorEvent.class)); }

        public void submitEmail(String email, Long activityId, Callback<Void> callback) { account().submitEmailActivity(email, activityId, callback); }

        // --- follow, block, mute ---

        public void followUser(final Long userId) { account().followUser(userId, on(null, ApiEvents.FollowFailedEvent.class)); }

        /**
         * Follow and unfollow report only failures, each as FollowFailedEvent; a success posts
         * nothing.
         */
        public void unfollowUser(final Long userId) { account().unfollowUser(userId, on(null, ApiEvents.FollowFailedEvent.class)); }

        /**
         * The ids are copied into a new ArrayList for the request body.
         */
        public void followUsers(List<Long> userIds) { account().followMultipleUsers(new FollowMultipleRequestBody(new ArrayList<>(userIds)), on(null, ApiEvents.FollowFailedEvent.class)); }

        /**
         * Removing a follower and answering a follow request both post RefreshFollowingsEvent on
         * success and FollowingsErrorEvent on failure.
         */
        public void removeFollower(Long userId, RemoveFollowerRequestBody body) { account().removeFollower(userId, body, on(ApiEvents.RefreshFollowingsEvent.class, ApiEvents.FollowingsErrorEvent.class)); }

        public void answerFollowRequest(AnswerFollowRequest request) { account().answerFollowRequest(request, on(ApiEvents.RefreshFollowingsEvent.class, ApiEvents.FollowingsErrorEvent.class)); }

        public void loadFollowings() { account().getMyFollowings(on(ApiEvents.FollowingsLoadedEvent.class, ApiEvents.FollowingsErrorEvent.class)); }

        public void loadFollowings(Long userId) { account().getPublicProfileFollowings(userId, on(ApiEvents.FollowingsLoadedEvent.class, ApiEvents.FollowingsErrorEvent.class)); }

        /**
         * The second query argument is always sent as null here.
         */
        public void loadFollowerFeed(String cursor) { account().getFollowingNotifications(cursor, null, on(ApiEvents.FollowerMessagesLoadedEvent.class, ApiEvents.RequestErrorEvent.class)); }

        public void blockUser(final Long userId) {
            // The local id set changes only after the server confirms; then UserBlockedEvent
            // carries the id as its userId extra. A failure leaves the set as it was and posts
            // UserBlockFailedEvent.
            account().blockUser(new UserBlockPostBody(userId), then(null, ApiEvents.UserBlockFailedEvent.class, result -> {
                Application.addFollowedId(userId);
                post(ApiEvents.UserBlockedEvent.class, "userId", userId);
            }));
        }

        public void unblockUser(final Long userId) {
            // Mirror of blockUser: the id leaves the set only on success, and then
            // UserUnblockedEvent is posted with it.
            account().removeUserBlock(new UserBlockRemoveBody(userId), then(null, ApiEvents.UserUnblockFailedEvent.class, result -> {
                Application.removeFollowedId(userId);
                post(ApiEvents.UserUnblockedEvent.class, "userId", userId);
            }));
        }

        public void muteUser(Long userId) { account().muteUser(new UserMutePostBody(userId), on(ApiEvents.UserMutedEvent.class, ApiEvents.UserMuteFailedEvent.class)); }

        /**
         * Unmute sends a UserBlockRemoveBody as its body.
         */
        public void unmuteUser(Long userId) { account().removeUserMute(new UserBlockRemoveBody(userId), on(ApiEvents.UserUnmutedEvent.class, ApiEvents.UserUnmuteFailedEvent.class)); }

        // --- direct messages ---

        /** Runs on the calling thread (the Cognito provider calls it off the main thread). */
        public GetAmazonIAMtokenResponse getAmazonIAMtoken() { return api(IDirectMessagingApi.class).getTokenSync(); }
    }

    /** A callback that posts each of the ok events with the result, or each of the fail events with the ApiError. */
    static <T> Callback<T> onAll(final Class<?>[] oks, final Class<?>[] fails) {
        // Each ok event is built separately, but all get the same result object, posted in array
        // order. error() runs once and its ApiError goes to every fail event. Example: onAll(of(A,
        // B), of(C)) posts A then B on success and only C on failure.
        return new Callback<T>() {
            @Override
            public void success(T result, Response response) {
                for (Class<?> ok : oks) post(event(ok, result));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ApiError apiError = error(retrofitError);
                for (Class<?> fail : fails) post(event(fail, apiError));
            }
        };
    }

    /**
     * Varargs helper that lets onAll take two lists of classes inline.
     */
    static Class<?>[] of(Class<?>... types) {
        return types;
    }

    /** Asks the backend for a presigned upload url for a file name. */
    interface UploadUrl {
        /**
         * Lets upload() work with any url endpoint: ApiClient2, ActivityApi and CampaignApi each
         * adapt their own url call to this shape.
         */
        void request(String filename, Callback<ImageUploadUrlResponse> callback);
    }

    /** A body that streams the file at uri to the upload from OkHttp's own thread, never held whole in memory. */
    public static RequestBody streamed(final Context context, final Uri uri, final MediaType type) {
        // The content resolver is asked afresh each time the body is written, so OkHttp can write
        // it more than once.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() throws IOException {
                // The length comes from the asset file descriptor. It is -1 when no descriptor is
                // returned, which OkHttp reads as an unknown length.
                try (android.content.res.AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
                    return fd != null ? fd.getLength() : -1;
                } catch (RuntimeException e) {
                    // Runtime failures of the resolver are rethrown as IOException, the only
                    // checked exception these body methods may throw, so OkHttp reports them as a
                    // failed call.
                    throw new IOException(e.getMessage(), e);
                }
            }

            @Override
            public void writeTo(okio.BufferedSink sink) throws IOException {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    // A null stream writes nothing, so an empty body is sent.
                    if (in != null) sink.writeAll(okio.Okio.source(in));
                } catch (RuntimeException e) {
                    throw new IOException(e.getMessage(), e);
                }
            }
        };
    }

    /**
     * Uploads a local file: asks for a presigned url, PUTs the bytes there, then posts ok with the uploaded file name
     * (the key the app binds afterwards), or fail with the ApiError.
     */
    static void upload(final Uri uri, final Context context, final String extension, final UploadUrl uploadUrl, final Class<?> ok, final Class<?> fail) {
        // A random UUID keeps file names from colliding across uploads; the extension also drives
        // the mime fallback below, so a video's name ends in ".mp4".
        String filename = UUID.randomUUID().toString() + extension;
        uploadUrl.request(filename, new Callback<ImageUploadUrlResponse>() {
            @Override
            public void success(final ImageUploadUrlResponse urlResponse, Response response) {
                // Type order: whatever the content resolver reports for the uri, else video/mp4
                // for the ".mp4" extension, else image/jpeg. Example: a picked photo whose
                // resolver type is image/png is sent as image/png even though its requested name
                // ends in ".jpg".
                final String type = context.getContentResolver().getType(uri);
                RequestBody body = streamed(context, uri, MediaType.parse(type != null ? type : extension.equals(".mp4") ? "video/mp4" : "image/jpeg"));
                // The PUT goes to the absolute presigned url from the first answer.
                // ServiceFactory's executor delivers onResponse and onFailure on the main thread,
                // so the events below are posted from there.
                ServiceFactory.createService(AmazonS3UploadService.class).uploadFile(urlResponse.url, body).enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> result) {
                        if (result.isSuccessful()) {
                            // The ok event carries the file name from the url response, the
                            // server's own value, rather than the name this method generated.
                            post(event(ok, urlResponse.filename));
                        } else {
                            // A non-2xx answer has no ApiError body to parse here, so the HTTP
                            // status message fills a new one.
                            ApiError apiError = new ApiError();
                            apiError.message = result.message();
                            post(event(fail, apiError));
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                        ApiError apiError = new ApiError();
                        apiError.message = t.getMessage();
                        post(event(fail, apiError));
                    }
                });
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed url request posts fail through error(), and the upload itself is never
                // attempted.
                post(event(fail, error(retrofitError)));
            }
        });
    }

    /** Builds services of Retrofit 2 interfaces (the S3 upload service), whose @Url calls take absolute urls. */
    public static class ServiceFactory {
        /**
         * Builds a new Retrofit instance on every call. The builder requires a base url even
         * though each call of the service supplies an absolute one, and getBaseUrl() ends with
         * "/", as Retrofit 2 requires of a base url.
         */
        public static <T> T createService(Class<T> type) {
            // Callbacks run on the main thread, as Retrofit does on Android.
            return new retrofit2.Retrofit.Builder().baseUrl(getBaseUrl()).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).build().create(type);
        }
    }

    /** Content calls (products, reviews, questions, answers, comments, media, lists, modules, brands, coupons) over IMarketplaceApi. */
    public static class ApiClient2 {
        /**
         * Lazy singleton, created on the first getInstance() call, like ApiClient.
         */
        private static ApiClient2 instance;
        /** True while a homepage page is being loaded. */
        public static final AtomicBoolean homepageLoading = new AtomicBoolean();
        /**
         * Page size for the module, discussion and gallery lists that take one; the other lists
         * leave paging to the server.
         */
        private static final int PAGE_SIZE = 20;

        public static synchronized ApiClient2 getInstance() {
            if (instance == null) instance = new ApiClient2();
            return instance;
        }

        /** Subscribes a screen to the API events, once. */
        public void register(Object subscriber) {
            // Same one-time registration as ApiClient.register.
            if (!Application.getEventBus().isRegistered(subscriber)) Application.getEventBus().register(subscriber);
        }

        public void unregister(Object subscriber) {
            // Unregisters only a subscriber that is registered, so teardown code can call it
            // without a matching register.
            if (Application.getEventBus().isRegistered(subscriber)) Application.getEventBus().unregister(subscriber);
        }

        /**
         * Application.initAlgolia receives the search info. No event is posted and failures are
         * dropped.
         */
        public void loadAlgoliaInfo() { market().getAlgoliaSearchInfo(then(null, null, Application::initAlgolia)); }

        // --- homepage, modules, galleries ---

        public void loadHomepageModules(String cursor, Long lastItemId, Integer categoryId, String homepageVersion) {
            // Set before the request, so other code can see a load in flight. Both outcomes clear
            // it before posting, so the handlers of either event already read false.
            homepageLoading.set(true);
            post(ApiEvents.RequestStartedEvent2.class);
            market().modules(cursor, lastItemId, categoryId, homepageVersion, new Callback<GetHomepageModulesResponse>() {
                @Override
                public void success(GetHomepageModulesResponse modules, Response response) {
                    homepageLoading.set(false);
                    // The requested cursor rides along as an extra, telling the handler which page
                    // these modules belong to.
                    post(event(ApiEvents.HomepageModulesLoadedEvent.class, modules, "cursor", cursor));
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    homepageLoading.set(false);
                    post(event(ApiEvents.HomepageFailedEvent.class, error(retrofitError)));
                }
            });
        }

        public void getModule(Object moduleId) {
            post(ApiEvents.ModuleLoadingEvent.class);
            // ModuleLoadingEvent first; a failure posts ModuleInfoErrorEvent and ModuleErrorEvent
            // with one ApiError.
            market().modulesModule(moduleId, onAll(of(ApiEvents.ModuleInfoLoadedEvent.class), of(ApiEvents.ModuleInfoErrorEvent.class, ApiEvents.ModuleErrorEvent.class)));
        }

        public void getModule(Object moduleId, Callback<Module> callback) { market().modulesModule(moduleId, callback); }

        /**
         * Defaults the page size to PAGE_SIZE, 20.
         */
        public void getModuleItems(Object moduleId, String categoryId, String tagId, String ordering, String cursor) { getModuleItems(moduleId, categoryId, tagId, ordering, cursor, PAGE_SIZE); }

        public void getModuleItems(Object moduleId, String categoryId, String tagId, String ordering, String cursor, int pageSize) {
            post(ApiEvents.ModulePageLoadingEvent.class);
            // ModulePageLoadingEvent first; a failure posts ModuleItemsErrorEvent and
            // ApiErrorEvent4 with one ApiError.
            market().modulesModuleItems(moduleId, categoryId, tagId, ordering, cursor, pageSize, onAll(of(ApiEvents.ModuleLoadedEvent.class), of(ApiEvents.ModuleItemsErrorEvent.class, ApiEvents.ApiErrorEvent4.class)));
        }

        public void requestModuleItems(Object moduleId, String cursor) {
            post(ApiEvents.ModulePageLoadingEvent.class);
            // Variant without filters or page size, for continuing a list with a cursor alone; it
            // reports through the same events.
            market().modulesModuleItems(moduleId, cursor, onAll(of(ApiEvents.ModuleLoadedEvent.class), of(ApiEvents.ModuleItemsErrorEvent.class, ApiEvents.ApiErrorEvent4.class)));
        }

        public void loadPhotoContestItems(Object moduleId, String cursor, Long firstItemId) { market().moduleItemsForPhotoContest(moduleId, cursor, firstItemId, on(ApiEvents.ModuleLoadedEvent.class, ApiEvents.ApiErrorEvent4.class)); }

        public void loadTopPosts(Object moduleId) { market().topContestPhotos(moduleId, on(ApiEvents.TopPostsLoadedEvent.class, ApiEvents.ApiErrorEvent4.class)); }

        public void getMediaDetails(Object moduleId, Callback<ArrayList<MediaDetail>> callback) { market().topContestPhotos(moduleId, callback); }

        public void searchDiscussions(Object moduleId, String query, String cursor) { market().searchModuleItems(moduleId, query, null, cursor, on(ApiEvents.ModuleLoadedEvent.class, ApiEvents.ApiErrorEvent4.class)); }

        public void getDiscussionModule(Object moduleId, Callback<DiscussionsModule> callback) { market().discussionModule(moduleId, callback); }

        /**
         * The cursor and categoryId both go onto both events as extras, and the page size is
         * PAGE_SIZE.
         */
        public void getDiscussionModules(String cursor, Long categoryId) { market().allDiscussionModules(null, cursor, categoryId, PAGE_SIZE, on(ApiEvents.DiscussionModulesEvent.class, ApiEvents.ApiErrorEvent4.class, "cursor", cursor, "categoryId", categoryId)); }

        /**
         * The empty Object is sent as the body, and the answer is ignored.
         */
        public void toggleFollow(Object moduleId) { market().followModule(moduleId, new Object(), ignore()); }

        /**
         * Only success is reported, as GalleriesLoadedEvent.
         */
        public void loadGalleries(String cursor, Long categoryId) { market().getGalleries(cursor, categoryId, PAGE_SIZE, on(ApiEvents.GalleriesLoadedEvent.class, null)); }

        public void getHashtag(String name, Callback<Hashtag> callback) { market().getModuleFromHashtag(name, callback); }

        public void loadHashtagMedias(String hashtag, String cursor) { market().getMediasForHashtag(hashtag, cursor, on(ApiEvents.HashtagMediaLoadedEvent.class, ApiEvents.HashtagMediaErrorEvent.class)); }

        public void getArticles(Long categoryId, String cursor) { market().getCategoryArticles(categoryId, cursor, on(ApiEvents.ArticleListEvent.class, ApiEvents.ApiErrorEvent4.class)); }

        // --- categories, search ---

        public void loadCategories() { market().getSearchCategories(on(ApiEvents.CategoriesLoadedEvent.class, ApiEvents.CategoriesErrorEvent.class)); }

        public void loadCouponCategories() {
            post(ApiEvents.CategoriesProgressEvent.class);
            market().getCouponCategories(on(ApiEvents.CategoriesLoadedEvent.class, ApiEvents.CategoriesErrorEvent.class));
        }

        /**
         * Success posts CategoryEvent then CategoryLoadedEvent with the same category object.
         */
        public void getCategory(Object categoryId) { market().getCategoriesCategory(categoryId, onAll(of(ApiEvents.CategoryEvent.class, ApiEvents.CategoryLoadedEvent.class), of(ApiEvents.CategoryErrorEvent.class))); }

        /**
         * Failures post nothing; the cursor extra tells the handler which page arrived.
         */
        public void getCategoryProducts(Long categoryId, String cursor) { market().getCategoryProducts(categoryId, cursor, on(ApiEvents.CategoryProductsEvent.class, null, "cursor", cursor)); }

        public void getCategoryProductLists(Long categoryId, String cursor, Callback<com.ixlaza.model.marketplace.productlist.UserProductListWithCursor> callback) { market().getCategoryProductLists(categoryId, cursor, callback); }

        public void search(String query, String cursor, String sortBy, String direction, String filterTypes, String filterMinStars, String filterBrand) {
            // SearchLoadingEvent comes first. The filters are passed as given, null ones included.
            post(ApiEvents.SearchLoadingEvent.class);
            market().searchMarketplaceItem(query, cursor, sortBy, direction, filterTypes, filterMinStars, filterBrand, on(ApiEvents.SearchResultEvent.class, ApiEvents.ApiErrorEvent2.class));
        }

        public void getSuggestedProducts(String cursor, Long categoryId, String productsToReviewSource) { market().getSuggestedProductList(cursor, categoryId, productsToReviewSource, on(ApiEvents.SuggestedProductsLoadedEvent.class, ApiEvents.ArticleListErrorEvent.class)); }

        /**
         * Same endpoint as getSuggestedProducts with every filter null, answered straight to the
         * callback.
         */
        public void getRecommendedProducts(Callback<ProductListWithCursor> callback) { market().getSuggestedProductList(null, null, null, callback); }

        /**
         * The third argument is always false in this call.
         */
        public void scanUpc(String upc, String token, Callback<ScanResult> callback) { market().barcodeScan(upc, token, false, callback); }

        public void postScanReceipt(ScanReceiptRawPostBody body, Callback<ScanReceiptResponse> callback) { market().sendScanReceiptRawResults(body, callback); }

        // --- products ---

        public void getProduct(Object productId, Callback<ProductData> callback) { market().product(productId, callback); }

        /** Loads a product picked in a selection screen: ProductSelectedEvent, or ProductErrorEvent. */
        public void selectProduct(Object productId) { market().product(productId, on(ApiEvents.ProductSelectedEvent.class, ApiEvents.ProductErrorEvent.class)); }

        public void getProductVarieties(Long productId, String cursor) {
            post(ApiEvents.SwatchLoadingEvent.class);
            // SwatchLoadFinishedEvent goes out on both outcomes, after VarietyPageLoadedEvent on
            // success, so the loading state ends either way.
            market().varietiesOfProduct(productId, cursor, onAll(of(ApiEvents.VarietyPageLoadedEvent.class, ApiEvents.SwatchLoadFinishedEvent.class), of(ApiEvents.SwatchLoadFinishedEvent.class)));
        }

        public void getMembersAlsoLiked(Long productId, String cursor) { market().membersAlsoLiked(productId, cursor, on(ApiEvents.SuggestedProductsLoadedEvent.class, ApiEvents.ArticleListErrorEvent.class)); }

        public void getMoreFromBrand(Long productId, String cursor) { market().moreFromBrand(productId, cursor, on(ApiEvents.SuggestedProductsLoadedEvent.class, ApiEvents.ArticleListErrorEvent.class)); }

        public void getProductArticles(Long productId, String cursor) { market().productArticles(productId, cursor, on(ApiEvents.ArticleListEvent.class, ApiEvents.ArticleListErrorEvent.class)); }

        public void loadRelatedLists(Long productId, String cursor) {
            post(ApiEvents.SearchStartedEvent4.class);
            market().productRelatedLists(productId, cursor, on(ApiEvents.RelatedListsLoadedEvent.class, ApiEvents.ArticleListErrorEvent.class));
        }

        public void loadListRelatedLists(Long listId, String cursor) { market().getRelatedProductList(listId, cursor, on(ApiEvents.RelatedListsLoadedEvent2.class, ApiEvents.RelatedListsFailedEvent.class)); }

        public void loadMediaList(Long productId, String cursor) { market().getProductMedia(productId, cursor, on(ApiEvents.MediaListEvent.class, ApiEvents.MediaListFailedEvent.class)); }

        /**
         * addProductPhoto, uploadPhotoForProduct and linkPhotoToProduct share one endpoint and
         * differ only in how the result is reported.
         */
        public void addProductPhoto(Long productId, String image) { market().addPhotoToProduct(productId, image, on(ApiEvents.MediaReloadEvent.class, ApiEvents.MediaErrorEvent.class)); }

        public void uploadPhotoForProduct(Long productId, String image, Callback<UploadMediaResult> callback) { market().addPhotoToProduct(productId, image, callback); }

        /** Binds a photo taken for a recommended product to it. */
        public void linkPhotoToProduct(Long productId, String image) { market().addPhotoToProduct(productId, image, on(ApiEvents.PhotoUploadedEvent.class, ApiEvents.ProductImageBindFailedEvent.class)); }

        /**
         * Replaces an existing photo by its id and reports like linkPhotoToProduct.
         */
        public void replaceRetakePhoto(Long photoId, String image) { market().updatePhoto(photoId, image, on(ApiEvents.PhotoUploadedEvent.class, ApiEvents.ProductImageBindFailedEvent.class)); }

        /**
         * Creating and updating a video report through the same MediaCreatedEvent or
         * MediaCreateFailedEvent.
         */
        public void createMedia(Object productId, NewMedia media) { market().addVideoToProduct(productId, media, on(ApiEvents.MediaCreatedEvent.class, ApiEvents.MediaCreateFailedEvent.class)); }

        public void updateMedia(Long videoId, NewMedia media) { market().updateVideo(videoId, media, on(ApiEvents.MediaCreatedEvent.class, ApiEvents.MediaCreateFailedEvent.class)); }

        /**
         * Only a failure is reported; the new bookmark state is not posted.
         */
        public void toggleBookmark(Long productId) { market().bookmarkProduct(productId, on(null, ApiEvents.BookmarkFailedEvent.class)); }

        public void getBookmarks() { market().getBookmarks(on(ApiEvents.BookmarksEvent.class, ApiEvents.ErrorEvent7.class)); }

        public void saveProfileAnswers(Long productId, Object answersRequest) { market().answerProfileQuestions(productId, answersRequest, on(ApiEvents.BeautyProfileSavedEvent.class, ApiEvents.BeautyProfileFailedEvent.class)); }

        // --- reviews ---

        public void loadReviews(Long productId, String cursor, String ordering, int pageSize) {
            // Both review loaders start with ProgressStartedEvent and end with ReviewsLoadedEvent
            // or ReviewsErrorEvent.
            post(ApiEvents.ProgressStartedEvent.class);
            market().allProductReviews(productId, cursor, pageSize, ordering, on(ApiEvents.ReviewsLoadedEvent.class, ApiEvents.ReviewsErrorEvent.class));
        }

        public void loadQuickTakeReviews(String slug, Long productId, String cursor) {
            post(ApiEvents.ProgressStartedEvent.class);
            market().getQuickTakeReviews(slug, productId, cursor, on(ApiEvents.ReviewsLoadedEvent.class, ApiEvents.ReviewsErrorEvent.class));
        }

        /**
         * No progress event and no failure event here.
         */
        public void getBrandReviews(Object brandId, String cursor, String categoryId, String stars, String ordering) { market().getBrandReviews(brandId, cursor, categoryId, stars, ordering, on(ApiEvents.ReviewsLoadedEvent.class, null)); }

        /** Loads one review: ReviewAddedEvent carries it. */
        public void getReview(Long reviewId) {
            post(ApiEvents.ReviewLoadingEvent.class);
            // ReviewLoadingEvent first; a failure posts ReviewPostErrorEvent, the same class a
            // failed post or edit uses.
            market().getReview(reviewId, on(ApiEvents.ReviewAddedEvent.class, ApiEvents.ReviewPostErrorEvent.class));
        }

        public void getQuickTakes(Object productId, String cursor) { market().getProductQuickTakes(productId, cursor, on(ApiEvents.QuickTakesEvent.class, ApiEvents.QuickTakesErrorEvent.class)); }

        public void getReview(Object reviewId, Callback<ReviewListItem> callback) { market().getReview(reviewId, callback); }

        public void postReview(Long productId, SubmitReviewRequest request) {
            post(ApiEvents.SubmitStartedEvent.class);
            // Creating and editing a review both start with SubmitStartedEvent and report through
            // RatingSubmittedEvent or ReviewPostErrorEvent.
            market().createReviewAboutProduct(productId, request, onAll(of(ApiEvents.RatingSubmittedEvent.class), of(ApiEvents.ReviewPostErrorEvent.class)));
        }

        public void updateReview(Long reviewId, SubmitReviewRequest request) {
            post(ApiEvents.SubmitStartedEvent.class);
            market().patchReview(reviewId, request, onAll(of(ApiEvents.RatingSubmittedEvent.class), of(ApiEvents.ReviewPostErrorEvent.class)));
        }

        public void deleteReview(Long reviewId, Callback<Review> callback) { market().deleteReview(reviewId, callback); }

        /**
         * liked() and unliked() post banner events only on success; failures are dropped.
         */
        public void likeReview(Long reviewId) { market().likeReview(reviewId, liked()); }

        public void unlikeReview(Long reviewId) { market().unlikeReview(reviewId, unliked()); }

        public void unflagReview(Long reviewId, Callback<Void> callback) { market().unflagReview(reviewId, callback); }

        public void getReviewRetailers(Long reviewId) { market().getReviewRetailers(reviewId, on(ApiEvents.RetailersLoadedEvent.class, ApiEvents.ReviewSavedEvent.class)); }

        public void searchRetailerBrands(Long reviewId, String query) { market().getAllReviewRetailers(reviewId, query, on(ApiEvents.BrandsLoadedEvent.class, ApiEvents.SearchDoneEvent.class)); }

        /**
         * Fire and forget: the answer is ignored, as for the sparks choice below.
         */
        public void postRetailerChoices(Long reviewId, RetailerChoicesPostBody body) { market().postReviewRetailerChoices(reviewId, body, ignore()); }

        public void getReviewSparks(Long reviewId) { market().getReviewSparks(reviewId, on(ApiEvents.ReviewSparksLoadedEvent.class, ApiEvents.ReviewSparksFailedEvent.class)); }

        public void postReviewSparksChoice(Long reviewId, ReviewSparksChoicePost body) { market().postReviewSparkChoice(reviewId, body, ignore()); }

        /**
         * Success posts MediaBindSucceededEvent then MediaUploadedEvent; a failure posts the two
         * matching failure events with one ApiError. bindVideoToReview reports the same way.
         */
        public void bindPhotoToReview(Long reviewId, String image) { market().bindPhotoToReview(reviewId, new BindPhotoToReviewRequest(image), onAll(of(ApiEvents.MediaBindSucceededEvent.class, ApiEvents.MediaUploadedEvent.class), of(ApiEvents.MediaBindFailedEvent.class, ApiEvents.MediaUploadFailedEvent.class))); }

        public void bindVideoToReview(Long reviewId, NewMedia media) { market().bindVideoToReview(reviewId, media, onAll(of(ApiEvents.MediaBindSucceededEvent.class, ApiEvents.MediaUploadedEvent.class), of(ApiEvents.MediaBindFailedEvent.class, ApiEvents.MediaUploadFailedEvent.class))); }

        // --- questions, answers ---

        public void getQuestion(Long questionId) {
            post(ApiEvents.PostingStartedEvent.class);
            market().getQuestion(questionId, on(ApiEvents.QuestionLoadedEvent.class, ApiEvents.QuestionLoadFailedEvent.class));
        }

        public void askQuestion(String text, Long moduleId) {
            post(ApiEvents.QuestionSavingStartedEvent.class);
            // The trailing argument is always null for the three question creators.
            market().createQuestion(text, moduleId, null, on(ApiEvents.QuestionPostedEvent.class, ApiEvents.QuestionPostFailedEvent.class));
        }

        public void askProductQuestion(Long productId, String text) {
            post(ApiEvents.QuestionSavingStartedEvent.class);
            market().createQuestionAboutProduct(productId, text, null, on(ApiEvents.QuestionPostedEvent.class, ApiEvents.QuestionPostFailedEvent.class));
        }

        public void askBrandQuestion(Long brandId, String text) {
            post(ApiEvents.QuestionSavingStartedEvent.class);
            market().createQuestionAboutBrand(brandId, text, null, on(ApiEvents.QuestionPostedEvent.class, ApiEvents.QuestionPostFailedEvent.class));
        }

        public void updateQuestion(Long questionId, String text) {
            post(ApiEvents.QuestionSavingStartedEvent.class);
            market().patchQuestion(questionId, text, on(ApiEvents.QuestionPostedEvent.class, ApiEvents.QuestionPostFailedEvent.class));
        }

        /**
         * The id is a String here, while the other question calls take a Long.
         */
        public void deleteQuestion(String questionId) { market().deleteQuestion(questionId, on(ApiEvents.DeleteResultEvent.class, ApiEvents.ErrorEvent3.class)); }

        public void likeQuestion(Long questionId) { market().likeQuestion(questionId, liked()); }

        public void unlikeQuestion(Long questionId) { market().unlikeQuestion(questionId, unliked()); }

        /**
         * Sends an empty body and ignores the answer.
         */
        public void subscribeToQuestion(Long questionId) { market().followQuestion(questionId, new Object(), ignore()); }

        public void unflagQuestion(Long questionId, Callback<Void> callback) { market().unflagQuestion(questionId, callback); }

        public void bindQuestionMedia(Long questionId, String image) { market().bindPhotoToQuestion(questionId, image, on(ApiEvents.ImageUploadedEvent3.class, ApiEvents.MediaBindFailedEvent.class)); }

        public void getQuestionCategories(Long questionId) {
            post(ApiEvents.QuestionTopicsLoadingEvent.class);
            // QuestionTopicsLoadingEvent goes first; the categories or QuestionTopicsErrorEvent
            // follow.
            market().getQuestionCategories(questionId, on(ApiEvents.QuestionCategoriesLoadedEvent.class, ApiEvents.QuestionTopicsErrorEvent.class));
        }

        public void postQuestionCategories(Long questionId, QuestionCategoryPost body) {
            post(ApiEvents.PostTopicLoadingEvent.class);
            market().postQuestionCategories(questionId, body, on(ApiEvents.PostTopicSuccessEvent.class, ApiEvents.PostTopicErrorEvent.class));
        }

        /**
         * Two success and two failure events, so listeners of either question list event hear the
         * same answer.
         */
        public void getQuestionsByCategory(Long categoryId, String cursor, String ordering) { market().getCategoryQuestions(categoryId, cursor, ordering, onAll(of(ApiEvents.QuestionListLoadedEvent.class, ApiEvents.QuestionsLoadedEvent.class), of(ApiEvents.ApiErrorEvent4.class, ApiEvents.QuestionsErrorEvent.class))); }

        public void loadQuestions(Object brandId, String cursor, String ordering) {
            post(ApiEvents.RequestStartedEvent3.class);
            market().getBrandQuestions(brandId, cursor, ordering, on(ApiEvents.QuestionsLoadedEvent.class, ApiEvents.QuestionsErrorEvent.class));
        }

        public void loadProductQuestions(Long productId, String cursor, String ordering) {
            post(ApiEvents.RequestStartedEvent3.class);
            // Brand and product question lists start with RequestStartedEvent3 and share
            // QuestionsLoadedEvent and QuestionsErrorEvent.
            market().allProductQuestions(productId, cursor, ordering, on(ApiEvents.QuestionsLoadedEvent.class, ApiEvents.QuestionsErrorEvent.class));
        }

        public void loadAnswers(Long questionId, String cursor, String ordering) {
            post(ApiEvents.EndlessLoadStartedEvent.class);
            market().answersOfQuestion(questionId, cursor, ordering, on(ApiEvents.AnswersLoadedEvent.class, ApiEvents.AnswersLoadFailedEvent.class));
        }

        public void getAnswer(Long answerId) {
            post(ApiEvents.ProgressStartEvent.class);
            market().getAnswer(answerId, on(ApiEvents.AnswerLoadedEvent.class, ApiEvents.AnswerLoadFailedEvent.class));
        }

        public void postAnswer(Long questionId, String text) {
            post(ApiEvents.PostAnswerEvent.class);
            // Posting and editing an answer share PostAnswerEvent as the start event and the same
            // posted and failed events; the trailing argument is always null.
            market().writeAnswerToQuestion(questionId, text, null, on(ApiEvents.AnswerPostedEvent.class, ApiEvents.AnswerPostFailedEvent.class));
        }

        public void editAnswer(Long answerId, String text) {
            post(ApiEvents.PostAnswerEvent.class);
            market().patchAnswer(answerId, text, on(ApiEvents.AnswerPostedEvent.class, ApiEvents.AnswerPostFailedEvent.class));
        }

        public void deleteAnswer(Long answerId, Callback<AnswerListItem> callback) { market().deleteAnswer(answerId, callback); }

        public void likeAnswer(Long answerId) { market().likeAnswer(answerId, liked()); }

        public void unlikeAnswer(Long answerId) { market().unlikeAnswer(answerId, unliked()); }

        public void unflagAnswer(Long answerId, Callback<Void> callback) { market().unflagAnswer(answerId, callback); }

        /** Binds an uploaded photo to an answer. */
        public void bindImage(Long answerId, String image) { market().bindPhotoToAnswer(answerId, image, on(ApiEvents.ImageUploadedEvent2.class, ApiEvents.ImageBindFailedEvent.class)); }

        // --- comments ---

        public void getAnswerComments(Long answerId, String cursor, String ordering) {
            post(ApiEvents.CommentsLoadStarted.class);
            // The photo, video and answer comment loaders share CommentsLoadStarted,
            // CommentsLoaded and CommentsLoadFailedEvent.
            market().commentsOfAnswer(answerId, cursor, ordering, on(ApiEvents.CommentsLoaded.class, ApiEvents.CommentsLoadFailedEvent.class));
        }

        public void getAnswerComments(Long answerId, String cursor, String ordering, Callback<CommentListWithCursor> callback) { market().commentsOfAnswer(answerId, cursor, ordering, callback); }

        public void getPhotoComments(Long photoId, String cursor, String ordering) {
            post(ApiEvents.CommentsLoadStarted.class);
            market().commentsOfPhoto(photoId, cursor, ordering, on(ApiEvents.CommentsLoaded.class, ApiEvents.CommentsLoadFailedEvent.class));
        }

        public void getVideoComments(Long videoId, String cursor, String ordering) {
            post(ApiEvents.CommentsLoadStarted.class);
            market().commentsOfVideo(videoId, cursor, ordering, on(ApiEvents.CommentsLoaded.class, ApiEvents.CommentsLoadFailedEvent.class));
        }

        /**
         * Posts CommentsLoadedEvent, a different class from the CommentsLoaded of the other
         * loaders, and sends no start event.
         */
        public void loadOldComments(Long livestreamId, String cursor, String ordering) { market().commentsOfLivestream(livestreamId, cursor, ordering, on(ApiEvents.CommentsLoadedEvent.class, ApiEvents.CommentsLoadFailedEvent.class)); }

        public void loadComments(Long livestreamId, String cursor, String ordering, Callback<LivestreamCommentsWithCursor> callback) { market().commentsOfLivestreamTask(livestreamId, cursor, ordering, callback); }

        public void getComment(Long commentId) { market().getComment(commentId, on(ApiEvents.CommentDetailLoadedEvent.class, ApiEvents.CommentDetailErrorEvent.class)); }

        public void getCommentReplies(Long commentId, Callback<CommentList> callback) { market().getCommentsOfAComment(commentId, callback); }

        public void getListComments(Long listId, String cursor, Callback<CommentList> callback) { market().getProductListComments(listId, cursor, callback); }

        public void postCommentOnPhoto(Long photoId, String text) {
            // Comments on a photo, a video or an answer share CommentPostStarted, CommentPosted
            // and CommentPostFailed.
            post(ApiEvents.CommentPostStarted.class);
            market().writeCommentToPhoto(photoId, text, on(ApiEvents.CommentPosted.class, ApiEvents.CommentPostFailed.class));
        }

        public void postCommentOnVideo(Long videoId, String text) {
            post(ApiEvents.CommentPostStarted.class);
            market().writeCommentToVideo(videoId, text, on(ApiEvents.CommentPosted.class, ApiEvents.CommentPostFailed.class));
        }

        public void postAnswerComment(Long answerId, String text) {
            post(ApiEvents.CommentPostStarted.class);
            market().writeCommentToAnswer(answerId, text, on(ApiEvents.CommentPosted.class, ApiEvents.CommentPostFailed.class));
        }

        public void replyToComment(Long commentId, String text) {
            post(ApiEvents.CommentPostStarted.class);
            // Success posts CommentPosted then CommentPostedEvent; a failure posts
            // CommentPostFailed then CommentDetailFailedEvent.
            market().commentToAComment(commentId, text, onAll(of(ApiEvents.CommentPosted.class, ApiEvents.CommentPostedEvent.class), of(ApiEvents.CommentPostFailed.class, ApiEvents.CommentDetailFailedEvent.class)));
        }

        /**
         * No start event; success fans out to three classes in order, failure to
         * ProductListCommentFailed only.
         */
        public void postListComment(Long listId, String text) { market().commentProductList(listId, text, onAll(of(ApiEvents.CommentPostedEvent.class, ApiEvents.CommentPosted.class, ApiEvents.ProductListCommentPosted.class), of(ApiEvents.ProductListCommentFailed.class))); }

        /**
         * Success posts CommentAddedEvent; failures reuse CommentPostFailed.
         */
        public void postLiveComment(Long livestreamId, String text) { market().writeCommentToLivestream(livestreamId, text, on(ApiEvents.CommentAddedEvent.class, ApiEvents.CommentPostFailed.class)); }

        public void likeComment(Long commentId, boolean liked) {
            // liked is the comment's current state: true sends the unlike, false the like. The id
            // goes as a String.
            if (liked) market().unlikeComment(String.valueOf(commentId), unliked());
            else market().likeComment(String.valueOf(commentId), liked());
        }

        public void deleteComment(Long commentId, Callback<Void> callback) { market().deleteComment(commentId, callback); }

        /** Saves the edited text of a comment (WriteCommentActivity). */
        public void updateComment(Long commentId, String text, Callback<com.ixlaza.model.marketplace.article.Comment> callback) { market().patchComment(commentId, text, callback); }

        /** Binds an uploaded photo to a comment reply. */
        public void bindCommentImage(Long commentId, String image) { market().bindPhotoToReply(commentId, image, on(ApiEvents.CommentImageUploaded.class, ApiEvents.CommentImageBindFailed.class)); }

        // --- likes lists ---

        public void getAnswerLikes(Long id, String cursor) { market().getAnswerLikes(String.valueOf(id), cursor, likes()); }

        public void getQuestionLikes(Long id, String cursor) { market().getQuestionLikes(String.valueOf(id), cursor, likes()); }

        public void getReviewLikes(Long id, String cursor) { market().getReviewLikes(String.valueOf(id), cursor, likes()); }

        public void getPhotoLikes(Long id, String cursor) { market().getPhotoLikes(String.valueOf(id), cursor, likes()); }

        public void getProductListLikes(Long id, String cursor) { market().getUserProductListLikes(id, cursor, likes()); }

        public void getCommentLikes(Long id, String cursor) { market().getCommentLikes(String.valueOf(id), cursor, likes()); }

        public void getBrandLikes(Long id, String cursor) { market().getBrandFollowers(String.valueOf(id), cursor, likes()); }

        /**
         * Every likers list above reports through this pair, LikedUsersLoadedEvent and
         * LikedUsersFailedEvent.
         */
        private static <T> Callback<T> likes() { return on(ApiEvents.LikedUsersLoadedEvent.class, ApiEvents.LikedUsersFailedEvent.class); }

        // --- media ---

        public void getMediaDetail(Object mediaId, Callback<MediaDetail> callback) { market().getMediaDetail(mediaId, callback); }

        public void getMediaForIds(GetMediaForIdsRequest request, Callback<GetMediaForIdsResponse> callback) { market().getMediaForIds(request, callback); }

        public void getPhotoTags(Object photoId, Callback<ArrayList<PhotoTag>> callback) { market().getTagsForPhotos(photoId, callback); }

        public void postPhotoTags(Long photoId, ArrayList<TagItem> tags, Callback<ArrayList<TagItem>> callback) { market().setTagToPhoto(photoId, tags, callback); }

        /**
         * The caption update ignores the answer.
         */
        public void updatePhotoCaption(Long photoId, String text) { market().updatePhotoText(photoId, text, ignore()); }

        public void uploadPhotoToModule(Long moduleId, UploadImage image, Callback<UploadMediaResult> callback) { market().postPhoto(moduleId, image, callback); }

        /**
         * Success posts ShareDismissedEvent, failure PhotoShareFailedEvent.
         */
        public void sharePhotoInSocial(Long photoId, SharePhotoInSocialRequest request) { market().sharePhotoInSocial(photoId, request, on(ApiEvents.ShareDismissedEvent.class, ApiEvents.PhotoShareFailedEvent.class)); }

        /**
         * The no-callback overload ignores the answer.
         */
        public void deleteMedia(Long mediaId) { market().deleteMedia(mediaId, ignore()); }

        public void deleteMedia(Long mediaId, Callback<Response> callback) { market().deleteMedia(mediaId, callback); }

        public void removeFlag(Long mediaId, Callback<Void> callback) { market().unflagMedia(mediaId, callback); }

        /**
         * Like and unlike send the id as a String and report through the banner callbacks.
         */
        public void likeMedia(Long mediaId) { market().likeMedia(String.valueOf(mediaId), liked()); }

        public void unlikeMedia(Long mediaId) { market().deleteLikeFromMedia(String.valueOf(mediaId), unliked()); }

        // --- uploads ---

        public void getImageUploadUrl(String filename, Callback<ImageUploadUrlResponse> callback) { market().generateImageUploadUrl(filename, callback); }

        public void getVideoUploadUrl(String filename) {
            // Only asks for a video url; success posts the url response as ImageUploadedEvent, and
            // no bytes are sent here.
            post(ApiEvents.UploadStartedEvent.class);
            market().generateVideoUploadUrl(filename, on(ApiEvents.ImageUploadedEvent.class, ApiEvents.UploadFailedEvent.class));
        }

        /** Uploads a picked photo: UploadedImagePathEvent with the uploaded file name, or PhotoUploadFailedEvent. */
        public void uploadPhoto(Uri uri, Context context) {
            // UploadStartedEvent2 goes out before the url request; the result then comes from
            // upload().
            post(ApiEvents.UploadStartedEvent2.class);
            upload(uri, context, ".jpg", (name, cb) -> market().generateImageUploadUrl(name, cb), ApiEvents.UploadedImagePathEvent.class, ApiEvents.PhotoUploadFailedEvent.class);
        }

        /** Uploads a recorded video (media.filename is the local path): UploadedImagePathEvent, or PhotoUploadFailedEvent. */
        public void uploadVideo(NewMedia media, Context context) {
            post(ApiEvents.UploadStartedEvent2.class);
            // The local path becomes a file uri, so upload() reads it through the content resolver
            // like a picked photo.
            upload(Uri.fromFile(new File(media.filename)), context, ".mp4", (name, cb) -> market().generateVideoUploadUrl(name, cb), ApiEvents.UploadedImagePathEvent.class, ApiEvents.PhotoUploadFailedEvent.class);
        }

        /**
         * No start event, unlike the photo and video uploads; the video id goes to the url
         * request.
         */
        public void uploadCoverImage(Uri uri, Long videoId, Context context) { upload(uri, context, ".jpg", (name, cb) -> market().generateCoverImageUploadUrl(name, videoId, cb), ApiEvents.UploadedImagePathEvent.class, ApiEvents.PhotoUploadFailedEvent.class); }

        // --- product lists ---

        public void getProductList(String listId) { market().getProductList(listId, onAll(of(ApiEvents.ProductListLoaded.class, ApiEvents.ProductListLoadedEvent.class), of(ApiEvents.ProductListLoadFailed.class))); }

        /**
         * Success posts ProductCaptionsLoaded, failure ProductCaptionsLoadFailed.
         */
        public void getProductCaptions(Long listId) { market().getProductsCaptionLists(listId, on(ApiEvents.ProductCaptionsLoaded.class, ApiEvents.ProductCaptionsLoadFailed.class)); }

        public void addCaption(Long productEntryId, String caption, String image) { market().addCaptionProduct(productEntryId, caption, image, on(ApiEvents.CaptionAddedEvent.class, ApiEvents.CaptionAddErrorEvent.class)); }

        public void createProductList(String title, String text, Callback<CreatedProductList> callback) { market().createList(title, text, callback); }

        public void updateProductList(Long listId, UpdateListRequest request, Callback<Response> callback) { market().updateProductList(listId, request, callback); }

        public void addProductToList(String listId, String productId, Callback<ProductAddedResponse> callback) { market().addItemToList(listId, productId, callback); }

        /**
         * The entry id rides on both outcomes as the id extra, so the handler knows which row is
         * meant.
         */
        public void removeProductFromList(Long entryId) { market().deleteProductFromList(entryId, on(ApiEvents.ProductRemoved.class, ApiEvents.ProductRemoveFailed.class, "id", entryId)); }

        public void deleteProductList(Long listId) {
            // ProductListDeleting goes first; success posts ProductListDeleted then
            // ProductListDeletedEvent.
            post(ApiEvents.ProductListDeleting.class);
            market().deleteProductList(listId, onAll(of(ApiEvents.ProductListDeleted.class, ApiEvents.ProductListDeletedEvent.class), of(ApiEvents.ProductListDeleteFailed.class)));
        }

        public void likeProductList(Long listId, boolean liked) {
            // One callback serves both directions. liked is the current state, so true sends the
            // unlike.
            Callback<MarketplaceItemLikes.UserLike> callback = onAll(of(ApiEvents.ProductListLiked.class, ApiEvents.LikeUnlikeEvent.class), of(ApiEvents.ProductListLikeFailed.class));
            if (liked) market().unlikeProductList(listId, callback);
            else market().likeProductList(listId, callback);
        }

        // --- brands, coupons ---

        public void getBrand(Object brandId) { market().getBrandDetail(brandId, on(ApiEvents.BrandLoadedEvent.class, ApiEvents.BrandFetchErrorEvent.class)); }

        public void getBrandProducts(Object brandId, String cursor, boolean isNew) { market().getBrandProducts(brandId, cursor, isNew, on(ApiEvents.SuggestedProductsLoadedEvent.class, ApiEvents.BrandDetailErrorEvent.class)); }

        public void getBrandRecentActivities(Object brandId, String cursor) { market().getBrandEntries(brandId, cursor, on(ApiEvents.RecentActivitiesLoadedEvent.class, ApiEvents.RecentActivitiesFailedEvent.class)); }

        public void getBrandMedias(Object brandId, String cursor) { market().getBrandMedia(brandId, cursor, on(ApiEvents.MediaListEvent.class, ApiEvents.MediaListFailedEvent.class)); }

        /**
         * Sends an empty body; success posts FollowUpdatedEvent with the answer.
         */
        public void toggleBrandFollow(Object brandId) { market().followUnfollowBrand(brandId, new Object(), on(ApiEvents.FollowUpdatedEvent.class, ApiEvents.BrandDetailErrorEvent.class)); }

        /**
         * The coupon lists all post CouponListEvent on success and nothing on failure.
         */
        public void getBrandCoupons(Object brandId, Long categoryId, String cursor) { market().getBrandCoupons(brandId, categoryId, cursor, on(ApiEvents.CouponListEvent.class, null)); }

        public void getCoupons(String cursor) { market().getCoupons(cursor, on(ApiEvents.CouponListEvent.class, null)); }

        public void getCouponsByCategory(Long categoryId, String cursor) { market().getCouponsForCategory(categoryId, cursor, on(ApiEvents.CouponListEvent.class, null)); }

        public void searchCoupons(String query, String category, String merchant, Boolean featured, String cursor) { market().searchCoupons(query, category, merchant, featured, cursor, on(ApiEvents.CouponListEvent.class, null)); }

        public void loadCoupon(Number couponId) {
            post(ApiEvents.CouponProgressEvent.class);
            // Any Number is accepted; longValue drops a fraction, so 12.0 becomes 12.
            market().getCoupon(couponId.longValue(), on(ApiEvents.CouponLoadedEvent.class, ApiEvents.CouponErrorEvent.class));
        }

        /**
         * The id goes as an int, and the answer is ignored.
         */
        public void logEvent(Number couponId, String page, String action) { market().trackCouponAction(couponId.intValue(), page, action, ignore()); }

        // --- livestreams ---

        public void loadLatestLivestream() { market().getCurrentLivestream(on(ApiEvents.LivestreamLoadedEvent.class, ApiEvents.LivestreamLoadFailedEvent.class)); }

        /**
         * The current and a specific livestream report through the same two events.
         */
        public void loadLivestream(Long livestreamId) { market().getLivestream(livestreamId, on(ApiEvents.LivestreamLoadedEvent.class, ApiEvents.LivestreamLoadFailedEvent.class)); }

        public void likeLivestream(Long livestreamId) { market().likeLivestream(livestreamId, liked()); }

        public void unlikeLivestream(Long livestreamId) { market().unlikeLivestream(livestreamId, unliked()); }
    }

    /** Activity (events) calls over IActivityApi: load, submit, link clicks and activity media uploads. */
    public static class ActivityApi {
        /**
         * Lazy singleton, as in the other clients.
         */
        private static ActivityApi instance;

        public static synchronized ActivityApi getInstance() {
            if (instance == null) instance = new ActivityApi();
            return instance;
        }

        /**
         * Resolves the service on each call, so it picks up new adapters after reset().
         */
        private static IActivityApi activities() { return api(IActivityApi.class); }

        public void loadActivity(Object activityId) {
            // ShimmerShowEvent goes out before the request.
            post(ApiEvents.ShimmerShowEvent.class);
            activities().activity(activityId, on(ApiEvents.ActivityLoadedEvent.class, ApiEvents.ActivityErrorEvent.class));
        }

        public void submitActivity(BadgeActivity activity, ActivityRequest request) {
            post(ApiEvents.ProgressDialogShowEvent.class);
            // ProgressDialogShowEvent first; only the activity's id and the request are sent.
            activities().activityRequest(activity.id, request, on(ApiEvents.ActivitySubmitSuccessEvent.class, ApiEvents.ActivitySubmitErrorEvent.class));
        }

        /**
         * Success posts LinkClickedEvent, failure LinkClickedErrorEvent.
         */
        public void submitLinkClicked(LinkClickedRequest request) { activities().linkClickedInActivity(request, on(ApiEvents.LinkClickedEvent.class, ApiEvents.LinkClickedErrorEvent.class)); }

        /** Uploads a picked image for an activity: ActivityFileUploaded with the uploaded file name, or ActivityUploadErrorEvent. */
        public void uploadFile(Uri uri, Context context, TextView progressText) { upload(uri, context, ".jpg", ActivityApi::uploadUrl, ApiEvents.ActivityFileUploaded.class, ApiEvents.ActivityUploadErrorEvent.class); }

        /** Uploads a recorded video for an activity. */
        public void uploadFile(BadgeActivity activity, Uri uri, Context context, TextView progressText) { upload(uri, context, ".mp4", ActivityApi::uploadUrl, ApiEvents.ActivityFileUploaded.class, ApiEvents.ActivityUploadErrorEvent.class); }

        /**
         * Converts the activity's url answer into an ImageUploadUrlResponse so upload() can use
         * it; failures pass through unchanged.
         */
        private static void uploadUrl(String filename, Callback<ImageUploadUrlResponse> callback) {
            activities().generateImageUploadUrl(filename, new Callback<ActivityImageUploadResponse>() {
                @Override
                public void success(ActivityImageUploadResponse result, Response response) { callback.success(new ImageUploadUrlResponse(result.url, result.filename), response); }

                @Override
                public void failure(RetrofitError retrofitError) { callback.failure(retrofitError); }
            });
        }
    }

    /** Campaign calls over ICampaignApi. */
    public static class CampaignApi {
        private static CampaignApi instance;

        public static synchronized CampaignApi getInstance() {
            if (instance == null) instance = new CampaignApi();
            return instance;
        }

        /**
         * Resolves the service on each call, like the other clients.
         */
        private static ICampaignApi campaigns() { return api(ICampaignApi.class); }

        public void loadCampaigns() { campaigns().campaigns(on(ApiEvents.CampaignsLoadedEvent.class, ApiEvents.CampaignsErrorEvent.class)); }

        public void loadCampaign(Object campaignId) {
            post(ApiEvents.CampaignLoadingEvent.class);
            // CampaignLoadingEvent first; success posts CampaignLoadedEvent then
            // CampaignSuccessEvent.
            campaigns().campaignsCampaign(campaignId, onAll(of(ApiEvents.CampaignLoadedEvent.class, ApiEvents.CampaignSuccessEvent.class), of(ApiEvents.CampaignErrorEvent.class)));
        }

        public void getCampaign(Object campaignId, Callback<Campaign> callback) { campaigns().campaignsCampaign(campaignId, callback); }

        public void loadBadgeDetails(Object campaignId) { campaigns().allBadges(campaignId, onAll(of(ApiEvents.BadgeDetailsLoadedEvent.class, ApiEvents.BadgesWithDetailsSuccessEvent.class), of(ApiEvents.ErrorDetails.class))); }

        public void getBadgeDetail(Object badgeId) { campaigns().badgesBadge(badgeId, on(ApiEvents.BadgeDetailEvent.class, ApiEvents.BadgeDetailErrorEvent.class)); }

        public void getBadgeInspirations(Object badgeId, String cursor) { campaigns().inspirations(badgeId, cursor, on(ApiEvents.InspirationsLoadedEvent.class, ApiEvents.InspirationsErrorEvent.class)); }

        public void loadTracking(Object campaignId) {
            post(ApiEvents.ShowProgressEvent2.class);
            // ShowProgressEvent2 first; success posts two tracking events with the same answer.
            campaigns().campaignsTracking(campaignId, onAll(of(ApiEvents.TrackingLoadedEvent.class, ApiEvents.CampaignTrackingSuccessEvent.class), of(ApiEvents.TrackingErrorEvent.class)));
        }

        /**
         * Each outcome posts two events; page is sent as given.
         */
        public void loadParticipants(Object campaignId, String page) { campaigns().participants(campaignId, page, onAll(of(ApiEvents.ParticipantsSuccessEvent.class, ApiEvents.ParticipantsLoadedEvent.class), of(ApiEvents.ParticipantsErrorEvent.class, ApiEvents.LoadErrorEvent.class))); }

        /**
         * Success posts SharesSuccessEvent then SharesLoadedEvent.
         */
        public void loadShares(Object campaignId, String cursor) { campaigns().shares(campaignId, cursor, onAll(of(ApiEvents.SharesSuccessEvent.class, ApiEvents.SharesLoadedEvent.class), of(ApiEvents.SharesErrorEvent.class))); }

        public void getCampaignShares(Object campaignId, String cursor, Callback<SharesListResponse> callback) { campaigns().shares(campaignId, cursor, callback); }

        public void loadShareComments(Long campaignId, Long shareId, String cursor) { campaigns().commentsOfShare(campaignId, shareId, cursor, on(ApiEvents.CommentsLoaded.class, ApiEvents.CommentsLoadFailedEvent.class)); }

        public void postShareComment(Long campaignId, Long shareId, String text) { campaigns().writeCommentToShare(campaignId, shareId, text, on(ApiEvents.CommentPosted.class, ApiEvents.CommentPostFailed.class)); }

        public void askCampaignQuestion(Long campaignId, String text) {
            post(ApiEvents.QuestionSavingStartedEvent.class);
            campaigns().createQuestionAboutCampaign(campaignId, text, on(ApiEvents.QuestionPostedEvent.class, ApiEvents.QuestionPostFailedEvent.class));
        }

        public void loadQuestions(Object campaignId, String cursor, Callback<QuestionListWithCursor> callback) { campaigns().discussions(campaignId, cursor, callback); }

        public void fetchCashbackProduct(Object campaignId, Object cashbackProductId) { campaigns().getCashbackProductDetail(campaignId, cashbackProductId, on(ApiEvents.CashbackProductEvent.class, ApiEvents.ErrorEvent.class)); }

        /**
         * Reports with the same CampaignLoadedEvent and CampaignErrorEvent as loadCampaign.
         */
        public void loadMyCashbackProducts(Object campaignId) { campaigns().getMyCashbackProducts(campaignId, on(ApiEvents.CampaignLoadedEvent.class, ApiEvents.CampaignErrorEvent.class)); }

        /**
         * Opt-in and opt-out send an empty body and report only to the caller.
         */
        public void optIn(Long campaignId, Callback<Void> callback) { campaigns().optInToCampaign(campaignId, new Object(), callback); }

        public void optOut(Long campaignId, Callback<Void> callback) { campaigns().optOutFromCampaign(campaignId, new Object(), callback); }

        /** Posts a receipt photo for a cashback campaign's products, or again for one rejected product (productId). */
        public void submitCashbackReceipt(Long campaignId, Long productId, com.ixlaza.model.campaign.CashbackReceiptPostBody body, Callback<Void> callback) {
            // Example: a null productId posts the receipt for the whole campaign; productId 5
            // resubmits it for product 5 alone.
            if (productId == null) campaigns().postReceiptForCashback(campaignId, body, callback);
            else campaigns().postReceiptForRejectedProduct(campaignId, productId, body, callback);
        }

        /** Uploads a share photo: UploadedImagePathEvent with the uploaded file name, or PhotoUploadFailedEvent. */
        public void uploadImage(Uri uri, Context context) {
            // The same adaptation as ActivityApi.uploadUrl, over the campaign's own url endpoint.
            upload(uri, context, ".jpg", (filename, callback) -> campaigns().generateImageUploadUrl(filename, new Callback<ActivityImageUploadResponse>() {
                @Override
                public void success(ActivityImageUploadResponse result, Response response) { callback.success(new ImageUploadUrlResponse(result.url, result.filename), response); }

                @Override
                public void failure(RetrofitError retrofitError) { callback.failure(retrofitError); }
            }), ApiEvents.UploadedImagePathEvent.class, ApiEvents.PhotoUploadFailedEvent.class);
        }

        /** Posts an uploaded photo as a campaign share. */
        public void sendUploadedImagePath(Long campaignId, SendUploadedImagePathRequest request) {
            // the share dialogs read the posted photo's id from PhotoUploadedEvent's UploadMediaResult
            campaigns().sendUploadedImagePath(campaignId, request, new Callback<com.ixlaza.model.campaign.SendUploadedImagePathResponse>() {
                @Override
                public void success(com.ixlaza.model.campaign.SendUploadedImagePathResponse result, Response response) {
                    // Only the id is copied into the UploadMediaResult; its other fields stay at
                    // their defaults.
                    UploadMediaResult photo = new UploadMediaResult();
                    photo.id = result.id;
                    post(event(ApiEvents.PhotoUploadedEvent.class, photo));
                }

                @Override
                public void failure(RetrofitError retrofitError) { post(event(ApiEvents.ShareErrorEvent.class, error(retrofitError))); }
            });
        }
    }

    /** Snaps and auto-review calls over ISnapApi. */
    public static class SurveyApi {
        private static SurveyApi instance;

        public static synchronized SurveyApi getInstance() {
            if (instance == null) instance = new SurveyApi();
            return instance;
        }

        private static ISnapApi snaps() { return api(ISnapApi.class); }

        /**
         * A null callback is swapped for ignore(), so the request is still made.
         */
        public void loadSnaps(Callback<ArrayList<SnapsRequest.SnapsItem>> callback, boolean hidden) { snaps().getSnaps(hidden, callback != null ? callback : ApiServices.<ArrayList<SnapsRequest.SnapsItem>>ignore()); }

        public void loadSnapsInfo() { snaps().getSnapsConfigInAnyCase(on(ApiEvents.InfoCarouselEvent.class, null)); }

        public void loadReviewSnapConfig() { snaps().getAutoReviewConfig(on(ApiEvents.ReviewSnapConfigEvent.class, null)); }

        /**
         * Failures post HideProgressEvent2, ending the progress state.
         */
        public void loadNextAutoReview() { snaps().getNextAutoReview(on(ApiEvents.NextAutoReviewEvent.class, ApiEvents.HideProgressEvent2.class)); }

        public void changeSnapState(boolean hidden, Long snapGroupId) { snaps().changeSnapStatus(hidden, snapGroupId, on(ApiEvents.ChangeSnapStateEvent.class, ApiEvents.HideProgressEvent2.class)); }

        public void loadSnapGroup(Long snapGroupId) { snaps().getNextQuestion(snapGroupId, null, on(ApiEvents.SnapQuestionEvent.class, ApiEvents.HideProgressEvent2.class)); }

        public void skipAutoReviewQuestion(Object id) { snaps().autoReviewSkip(String.valueOf(id), on(ApiEvents.NextAutoReviewEvent.class, ApiEvents.SkipSnapFailEvent.class)); }

        public void skipSnapQuestion(Object snapId) {
            post(ApiEvents.ShowProgressEvent2.class);
            // uploadSkips gets the id as a String and null as its second argument.
            snaps().uploadSkips(String.valueOf(snapId), null, on(ApiEvents.SnapQuestionNextEvent.class, ApiEvents.SkipSnapFailEvent.class));
        }

        public void submitSnapAnswer(Object snapId, SnapAnswer answer) {
            post(ApiEvents.ShowProgressEvent3.class);
            // Answers and skips both lead to SnapQuestionNextEvent; the write-review step uses
            // SnapQuestionNextEvent2.
            snaps().submit(String.valueOf(snapId), answer, null, on(ApiEvents.SnapQuestionNextEvent.class, ApiEvents.SubmitSnapFailEvent.class));
        }

        public void submitWriteReview(Long snapGroupId, SnapAnswerWriteReview review) {
            post(ApiEvents.ShowProgressEvent3.class);
            snaps().reviewNext(snapGroupId, review, on(ApiEvents.SnapQuestionNextEvent2.class, ApiEvents.SubmitSnapFailEvent.class));
        }

        /**
         * Product submission and the survey campaign lookup report only to the caller.
         */
        public void submitProduct(SnapSubmitProduct product, Callback<Object> callback) { snaps().submitProduct(product, callback); }

        public void getSurveyCampaign(String slug, Callback<SurveyCampaign> callback) { snaps().getSurveyCampaignId(slug, callback); }
    }

    /** Poll calls over IPollsApi. */
    public static class PollApi {
        private static PollApi instance;

        public static synchronized PollApi getInstance() {
            if (instance == null) instance = new PollApi();
            return instance;
        }

        /**
         * Resolves the service on each call, like the other clients.
         */
        private static IPollsApi polls() { return api(IPollsApi.class); }

        public void loadPolls(String cursor, String ordering, String answered, String pollType, Long categoryId) { polls().getAllPolls(cursor, ordering, answered, pollType, categoryId, on(ApiEvents.PollListLoadedEvent.class, ApiEvents.PollListLoadedEvent.class)); }

        public void loadPoll(Long pollId) { polls().getPoll(pollId, on(ApiEvents.PollLoadedEvent.class, ApiEvents.PollLoadErrorEvent.class)); }

        public void loadVotes(Long pollId, String cursor) { polls().getPollVotes(pollId, cursor, on(ApiEvents.VoteListLoadedEvent.class, null)); }

        public void vote(Long pollId, PollVoteRequestBody body) { polls().voteAPoll(pollId, body, on(ApiEvents.PollActionEvent.class, null)); }

        /**
         * Create and update report only to the caller.
         */
        public void createPoll(StartPollRequestBody body, Callback<PollListItem> callback) { polls().startPoll(body, callback); }

        public void updatePoll(Long pollId, StartPollRequestBody body, Callback<PollListItem> callback) { polls().updatePoll(pollId, body, callback); }

        public void likePoll(Long pollId) { polls().likePoll(pollId, liked()); }

        public void unlikePoll(Long pollId) { polls().removeLikeFromPoll(pollId, unliked()); }

        /**
         * Deleting and voting both report through PollActionEvent and post nothing on failure.
         */
        public void deletePoll(Long pollId) { polls().deletePoll(pollId, on(ApiEvents.PollActionEvent.class, null)); }

        /** The next polls of a group, skipping the ids already shown. */
        public void loadPolls(Long pollGroupId, Collection<Long> shownPollIds) { polls().getNextPoll(pollGroupId, shownPollIds == null ? null : TextUtils.join(",", shownPollIds), on(ApiEvents.PollsLoadedEvent.class, null)); }

        /**
         * Sends an empty body and ignores the answer.
         */
        public void skipPoll(Long pollGroupId, Long pollId) { polls().skipPollQuestion(pollGroupId, pollId, new Object(), ignore()); }

        /**
         * Only success is reported, as PollGroupsLoadedEvent.
         */
        public void loadPollGroups() { polls().getPollGroups(on(ApiEvents.PollGroupsLoadedEvent.class, null)); }
    }

    /** Notification message calls over IMessageApi (messages, read marks, push click tracking). */
    public static class DeeplinkApi {
        private static DeeplinkApi instance;

        public static synchronized DeeplinkApi getInstance() {
            if (instance == null) instance = new DeeplinkApi();
            return instance;
        }

        private static IMessageApi messages() { return api(IMessageApi.class); }

        /**
         * Success posts MessagesLoadedEvent, failure RequestErrorEvent.
         */
        public void loadMessages(String cursor) { messages().getMessages(cursor, on(ApiEvents.MessagesLoadedEvent.class, ApiEvents.RequestErrorEvent.class)); }

        public void markMessagesViewed(MessagesViewedPost post) { messages().messagesViewed(post, ignore()); }

        /**
         * Marks one message with the status "R"; the answer is ignored.
         */
        public void markMessageRead(long messageId) { messages().messageRead(messageId, "R", ignore()); }

        /**
         * Reports the click under the given uuid; no event follows.
         */
        public void sendPushClick(String uuid, TpnsPushClickRequest request) { messages().tpnsPushClicked(uuid, request, ignore()); }

        /** The unread message count: NotificationsCountEvent. */
        public void fetchDeeplinks() { messages().getMessageCount(then(null, null, count -> post(ApiEvents.NotificationsCountEvent.class, "count", count.unread))); }
    }

    /** Photobooth assets (frames, stickers) for an activity and product, over IPhotoboothApi. */
    public static class PhotoBoothService {
        private static PhotoBoothService instance;

        public static synchronized PhotoBoothService getInstance() {
            if (instance == null) instance = new PhotoBoothService();
            return instance;
        }

        /**
         * Only success is reported, as PhotoBoothAssetsEvent.
         */
        public void submitPhoto(Long activityId, Long productId) { api(IPhotoboothApi.class).photoboothAssets(activityId, productId, on(ApiEvents.PhotoBoothAssetsEvent.class, null)); }
    }

    /** Personalization calls over IPersonalizationApi (product recommendations and interests). */
    public static class ProductService {
        private static ProductService instance;

        public static synchronized ProductService getInstance() {
            if (instance == null) instance = new ProductService();
            return instance;
        }

        /**
         * The ids are joined with commas, so [12, 15] sends "12,15"; a null list sends null.
         */
        public void getProductRecommendations(List<Long> categoryIds, Callback<GetProductRecommendationsResponse> callback) { api(IPersonalizationApi.class).getProductRecommendations(categoryIds == null ? null : TextUtils.join(",", categoryIds), callback); }

        /**
         * Fire and forget: the answer is ignored.
         */
        public void postProductInterests(PostProductInterestsRequestBody body) { api(IPersonalizationApi.class).postProductInterests(body, ignore()); }
    }

    /** Countries and zip code lookups over ILocationsApi. */
    public static class LocationApi {
        private static LocationApi instance;

        public static synchronized LocationApi getInstance() {
            if (instance == null) instance = new LocationApi();
            return instance;
        }

        /**
         * CountriesEvent receives the response's data, not the wrapper; then() posts no other
         * event on success.
         */
        public void fetchCountries() { api(ILocationsApi.class).countries(then(null, ApiEvents.ErrorEvent2.class, countries -> post(event(ApiEvents.CountriesEvent.class, countries.data)))); }

        /**
         * Both lookups share ErrorEvent2 for failures.
         */
        public void fetchLocationByZip(Long countryId, String zipCode) { api(ILocationsApi.class).locationName(countryId, zipCode, on(ApiEvents.LocationEvent.class, ApiEvents.ErrorEvent2.class)); }
    }

    /** Content reports over IReportContentApi. */
    public static class ReportApi {
        private static ReportApi instance;

        public static synchronized ReportApi getInstance() {
            if (instance == null) instance = new ReportApi();
            return instance;
        }

        /** The screen shows its confirmation without waiting for the answer. */
        public void submitReport(ReportContentRequestBody body) { api(IReportContentApi.class).reportContent(body, ignore()); }
    }

    /** The power score fetcher over IScoringApi: PowerScoreEvent carries the score and a newly unlocked level. */
    public static class BadgeEventManager {
        private static BadgeEventManager instance;

        public static synchronized BadgeEventManager getInstance() {
            if (instance == null) instance = new BadgeEventManager();
            return instance;
        }

        /** Fetches the power score (with its details when asked). */
        public void setEnabled(boolean detail) { api(IScoringApi.class).getScore(detail, on(ApiEvents.PowerScoreEvent.class, null)); }

        /** Called once the unlocked level was shown: clears the unlock status. */
        public void checkEvents() { api(IScoringApi.class).resetUnlockStatus(new Object(), ignore()); }
    }

    /** Article calls (article, related, comments, likes, quiz) over IArticleApi. */
    public static class CommentCreateService {
        private static CommentCreateService instance;

        public static synchronized CommentCreateService getInstance() {
            if (instance == null) instance = new CommentCreateService();
            return instance;
        }

        private static IArticleApi articles() { return api(IArticleApi.class); }

        /** idOrSlug: the article id or its slug. */
        public void loadArticle(Object idOrSlug) {
            post(ApiEvents.ArticleLoadStartedEvent.class);
            // ArticleLoadStartedEvent first; the id or slug is passed unchanged.
            articles().getArticle(idOrSlug, on(ApiEvents.ArticleLoadedEvent.class, ApiEvents.ArticleLoadErrorEvent.class));
        }

        /**
         * Success posts ArticleRelatedLoadedEvent, failure ArticleRelatedErrorEvent.
         */
        public void loadRelatedArticles(Long articleId, String cursor) { articles().getRelatedArticles(articleId, cursor, on(ApiEvents.ArticleRelatedLoadedEvent.class, ApiEvents.ArticleRelatedErrorEvent.class)); }

        public void getComments(Long articleId, String cursor, Callback<CommentList> callback) { articles().getComments(articleId, cursor, callback); }

        public void postComment(Long articleId, String text, Callback<ProductListComments.CommentPost> callback) { articles().postComment(articleId, text, callback); }

        public void getLikes(Long articleId, String cursor, Callback<MarketplaceItemLikes> callback) { articles().getLikes(articleId, cursor, callback); }

        /**
         * Like sends an empty body; unlike sends none.
         */
        public void like(Long articleId, Callback<Object> callback) { articles().like(articleId, new Object(), callback); }

        public void unlike(Long articleId, Callback<Object> callback) { articles().unlike(articleId, callback); }

        public void submitQuiz(Long articleId, String choices, Callback<ArticleQuizResult> callback) {
            // The choices string is wrapped in an ArticleQuizPost body.
            ArticleQuizPost quizPost = new ArticleQuizPost();
            quizPost.choices = choices;
            articles().submitQuiz(articleId, quizPost, callback);
        }
    }
}
