/*
 * Holds process-wide state and starts the app's libraries when the Android process is created.
 * onCreate stores the application context, sets up crash reporting, Firebase Analytics, Branch,
 * Mixpanel and Taplytics, and hands the rest of the library setup to a background thread. It then
 * configures locale, saved state and fonts. Screens share session data through the static
 * accessors: followed and blocked author ids, the impact score, flags, the current activity and
 * attachment lists, with several changes announced on the default EventBus. getAppContext() and
 * anything built on it, such as getEncryptedPrefs(), work only after onCreate has run; logout()
 * resets the session.
 */
package com.ixlaza;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appboy.Appboy;
import com.appboy.AppboyLifecycleCallbackListener;
import com.bumptech.glide.request.target.ViewTarget;
import com.evernote.android.state.StateSaver;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.model.algolia.AlgoliaSearchInfo;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.socialhelpers.facebook.ConstantValuesFB;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.HomepageActivity;
import com.ixlaza.ui.activity.PollsActivity;
import com.ixlaza.ui.util.MediaUploadHelper;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.AppboyImageLoader;
import com.ixlaza.util.PrefKeys;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.taplytics.sdk.Taplytics;
import com.taplytics.sdk.TaplyticsExperimentsLoadedListener;
import com.taplytics.sdk.TaplyticsRunningExperimentsListener;
import com.taplytics.sdk.TaplyticsRunningFeatureFlagsListener;
import com.taplytics.sdk.TaplyticsVar;
import com.taplytics.sdk.TaplyticsVarListener;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterConfig;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;

public class Application extends androidx.multidex.MultiDexApplication {

    private static MixpanelAPI mixpanel;
    private static Context appContext;
    private static com.algolia.search.saas.Client algoliaClient;
    private static com.algolia.search.saas.Client reviewAlgoliaClient;
    /**
     * Null until a setter runs and again after logout. While null, add and remove calls do nothing
     * and post no event, and lookups report false.
     */
    private static HashSet<Long> followedIds;
    private static HashSet<Long> blockedIds;
    private static String userCountry;
    private static String userLabel;
    /**
     * Boxed so that null can mean no score is loaded: hasNoImpactScore() tests for null, while
     * getImpactScore() reports 0.
     */
    private static Integer impactScore;
    private static String locale;
    /**
     * Starts as an empty string, not null, so getSessionId() never returns null before
     * setSessionId() runs, unless null is passed in.
     */
    private static String sessionId = "";
    /**
     * Has three states. Null means not set, and the getters read it as false; isNewScoreEnabled()
     * also uses null to mean no Taplytics answer has arrived yet.
     */
    private static Boolean flagBeta, newScoreEnabled;
    private static Boolean flagAlpha;
    /**
     * Target of the progress calls. When it is null, the progress-dialog methods post events on
     * the bus instead.
     */
    private static BaseActivity currentActivity;
    private static boolean algoliaInitialized;
    private static boolean activityAttached;
    private static FirebaseAnalytics firebaseAnalytics;

    private static com.google.gson.Gson mGson;
    private static com.securepreferences.SecurePreferences encryptedPrefs;
    private static io.branch.referral.Branch analyticsClient;
    private static type.Preference userProfile;

    private static AppEventsLogger facebookLogger;

    /**
     * Keyed by id. Entries stay until removeAttachmentUris() is called for that id.
     */
    private static final Map<Long, List<Uri>> attachmentUrisById = new HashMap<>();
    private static boolean uploadInProgress = false;
    /**
     * The question whose images are being uploaded (WriteQuestionActivity).
     */
    private static Long pendingQuestionId;

    public static int getImpactScore() {
        // Returns 0 while no score is loaded; call hasNoImpactScore() to tell that case apart from
        // a real score of 0.
        return impactScore == null ? 0 : impactScore;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void dismissEndlessProgress() {
        if (currentActivity != null) currentActivity.hideEndlessProgress();
    }

    public static void dismissProgressDialog() {
        if (currentActivity != null) {
            currentActivity.hideProgressDialog();
        } else {
            getEventBus().post(new ApiEvents.HideProgressDialogEvent());
        }
    }

    /**
     * Sends user attributes to Taplytics until the sent flag has been stored. This needs a
     * logged-in user with a nonzero id and an email. It then starts Taplytics with recyclerviews
     * tracking turned off. Once experiments load, the names of the running feature flags and the
     * experiment variations are registered as Mixpanel super properties.
     */
    private void initTaplytics() {
        if (!AppUtils.getPrefs(getAppContext()).getBoolean(PrefKeys.TAPLYTICS_ATTRIBUTES_SENT, false)) {
            AccountsMe me = AppUtils.getCurrentUser();

            if ((AppUtils.getPrefs(getAppContext()).getBoolean(PrefKeys.LOGGED_IN, false)) &&
                    (me != null) && (me.id != 0) && !TextUtils.isEmpty(me.email)) {
                JSONObject attributes = new JSONObject();
                // Any put can throw JSONException. The catch skips the remaining attributes, but
                // the object built so far is still sent below.
                try {
                    attributes.put("user_id", String.valueOf(me.id));
                    attributes.put("name", me.shortName);
                    attributes.put("email", me.email);
                    if (me.picture != null) attributes.put("avatarUrl", me.picture);
                    if (me.gender != null) attributes.put("gender", me.gender);
                    if (me.age > 0) attributes.put("age", me.age);
                } catch (Exception ignored) { }
                Taplytics.setUserAttributes(attributes);
                // commit() writes synchronously, so the flag is stored before startup continues.
                AppUtils.getEditor(getAppContext()).putBoolean(PrefKeys.TAPLYTICS_ATTRIBUTES_SENT, true).commit();
            }
        }

        Map<String, Object> options = new HashMap<String, Object>();
        List<String> disable = new ArrayList<String>();

        disable.add("recyclerviews");

        options.put("disable", disable);

        Taplytics.startTaplytics(this, "YOUR_TAPLYTICS_API_KEY",
                options, new TaplyticsExperimentsLoadedListener() {
                    @Override
                    public void loaded() {
                        Taplytics.getRunningFeatureFlags(new TaplyticsRunningFeatureFlagsListener() {
                            @Override
                            public void runningFeatureFlags(Map<String, String> flagMap) {
                                Map<String, Object> flags = new HashMap<>();

                                List<String> flagNames = new ArrayList();
                                for (String name : flagMap.keySet()) {
                                    flagNames.add(name);
                                }

                                flags.put("TL_featureflags", flagNames);
                                // Keeps only the flag names. Example: flags a and b are registered
                                // as one property, TL_featureflags = [a, b], in key-set order.
                                getMixpanel().registerSuperPropertiesMap(flags);
                            }
                        });

                        Taplytics.getRunningExperimentsAndVariations(new TaplyticsRunningExperimentsListener() {
                            @Override
                            public void runningExperimentsAndVariation(Map<String, String> experimentMap) {
                                Map<String, Object> options = new HashMap<>();

                                for (String name : experimentMap.keySet()) {
                                    // Each experiment becomes its own property. Example:
                                    // experiment checkout with variation B registers "TL_EX
                                    // checkout" = B.
                                    options.put("TL_EX " + name, experimentMap.get(name));
                                }

                                getMixpanel().registerSuperPropertiesMap(options);
                            }
                        });
                    }
                });
    }

    public static boolean isActivityAttached() {
        return activityAttached;
    }

    public static boolean isAlgoliaInitialized() {
        return algoliaInitialized;
    }

    public static boolean hasNoImpactScore() {
        return (impactScore == null);
    }

    public static boolean isUploadInProgress() {
        return uploadInProgress;
    }

    public static boolean isNewScoreEnabled() {
        // Calls made before an answer arrives return false. For logged-in users who have not opted
        // out, each such call requests the newScore Taplytics variable, whose listener stores the
        // answer through setNewScoreEnabled(). Later calls return the stored value.
        if (newScoreEnabled == null) {
            if (AppUtils.getPrefs(getAppContext()).getBoolean(PrefKeys.LOGGED_IN, false) &&
                    !AppUtils.getPrefs(getAppContext()).getBoolean("optOutFromNewScore", false)) {
                new TaplyticsVar<>("newScore", false, new TaplyticsVarListener() {
                    @Override
                    public void variableUpdated(Object o) {
                        // The cast expects a Boolean value, in line with the false default passed
                        // above.
                        if (o != null) setNewScoreEnabled((boolean) o);
                    }
                });
            }

            return false;
        }

        return newScoreEnabled;
    }

    public static boolean shouldShowAuthor(Author author) {
        boolean show = false;

        // A followed author is shown on any screen. A blocked author is shown only while the
        // homepage or polls screen is current. A null author, author id or current activity gives
        // false.
        if ((author != null) && (author.id != null) && (currentActivity != null)) {
            boolean followed = ((followedIds != null) && followedIds.contains(author.id));
            boolean blocked = ((blockedIds != null) && blockedIds.contains(author.id));

            if (followed) {
                show = true;
            } else if (blocked && ((currentActivity instanceof HomepageActivity) || (currentActivity instanceof PollsActivity))) {
                show = true;
            }
        }

        return show;
    }

    public static boolean getFlagAlpha() {
        return (flagAlpha == null) ? false : flagAlpha;
    }

    /**
     * GDPR consent applies when the location info placed the user in the EU (flagAlpha) or the
     * signed-in account is an EU one.
     */
    public static boolean isGdprApplicable() {
        AccountsMe me = AppUtils.getCurrentUser();
        return getFlagAlpha() || (me != null && me.isEu);
    }

    public static boolean getFlagBeta() {
        return (flagBeta == null) ? false : flagBeta;
    }

    public static boolean isAuthorBlocked(Author author) {
        return ((author != null) && (author.id != null) && (blockedIds != null) && blockedIds.contains(author.id));
    }

    public static void logout(Context ctx) {
        TooltipStateHelper.profileBadgeHowtoDone(ctx, false);
        // Screens answer LogoutEvent by logging out again: only a logout of a signed-in user posts it, so that ends.
        boolean wasLoggedIn = AppUtils.getPrefs(ctx).getBoolean(PrefKeys.LOGGED_IN, false);

        // Flags are written with apply(), which writes in the background. The user id removal and
        // the clearing of encrypted prefs use commit(), which finishes before the session and
        // events below are touched.
        AppUtils.getEditor(ctx).putBoolean(PrefKeys.LOGGED_OUT, true).apply();
        AppUtils.getEditor(ctx).putBoolean(PrefKeys.LOGGED_IN, false).apply();

        AppUtils.getEditor(ctx).putBoolean(ConstantValuesFB.PREFERENCE_FACEBOOK_IS_LOGGED_IN, false).apply();

        AppUtils.getEditor(ctx).putBoolean(PrefKeys.SENT_TOKEN_TO_SERVER, false).apply();

        AppUtils.getEditor(ctx).remove(PrefKeys.USER_ID).commit();
        // Removes every encrypted entry, including the access token, so getBearerToken() returns
        // null and getAccessToken() returns the default afterwards.
        getEncryptedPrefs().edit().clear().commit();

        // Drops sticky events, so subscribers that register later do not receive state posted
        // during this session.
        getEventBus().removeAllStickyEvents();
        mixpanel.clearSuperProperties();

        // Setting these to null turns later add and remove calls on the id sets into no-ops, and
        // makes the impact score read as absent until new values are set.
        followedIds = null;
        blockedIds = null;
        userProfile = null;
        impactScore = null;

        ApiServices.ApiClient.getInstance().clearSession();

        if (wasLoggedIn) getEventBus().post(new ApiEvents.LogoutEvent());
    }

    public static void removeFollowedId(Long id) {
        if (followedIds != null) {
            followedIds.remove(id);
            // Removing a followed id posts UnblockUserEvent, and addFollowedId() posts
            // BlockUserEvent; subscribers to those events track changes to this set.
            getEventBus().post(new ApiEvents.UnblockUserEvent(id));
        }
    }

    public static void removeBlockedId(Long id) {
        if (blockedIds != null) {
            blockedIds.remove(id);
            // The blocked set has its own homepage event pair: removing posts
            // HomepageUnblockUserEvent, adding posts HomepageBlockUserEvent.
            getEventBus().post(new ApiEvents.HomepageUnblockUserEvent(id));
        }
    }

    public static void removeAttachmentUris(Long id) {
        attachmentUrisById.remove(id);
    }

    public static void setFollowedIds(HashSet<Long> ids) {
        // Keeps the caller's set itself, not a copy, so later changes made through either
        // reference affect both.
        followedIds = ids;
    }

    public static void setUserProfile(type.Preference profile) {
        userProfile = profile;
    }

    public static void setUserCountry(String country) {
        userCountry = country;
    }

    public static void setUploadInProgress(boolean inProgress) {
        uploadInProgress = inProgress;
    }

    public static void setPendingQuestionId(Long id) {
        pendingQuestionId = id;
    }

    public static void setNewScoreEnabled(boolean enabled) {
        newScoreEnabled = enabled;
        // Only enabling posts NewScoreEnabledEvent; disabling just stores false.
        if (enabled) getEventBus().post(new ApiEvents.NewScoreEnabledEvent());
    }

    public static void setBlockedIds(HashSet<Long> ids) {
        blockedIds = ids;
    }

    public static void setUserLabel(String label) {
        userLabel = label;
    }

    public static void setImpactScore(int score) {
        // Also registers the score as the Mixpanel super property new_impact_score_value, so
        // events tracked afterwards carry it. This needs onCreate to have created mixpanel first.
        impactScore = score;
        Map<String, Object> impact = new HashMap<>();
        impact.put("new_impact_score_value", score);
        getMixpanel().registerSuperPropertiesMap(impact);
    }

    public static void setSessionId(String sid) {
        sessionId = sid;
    }

    public static void setFlagAlpha(Boolean flag) {
        flagAlpha = flag;
    }

    public static void setFlagBeta(Boolean flag) {
        flagBeta = flag;
    }

    public static void clearActivity() {
        // Clears only the flag. currentActivity keeps its reference, so progress calls still go to
        // that activity.
        activityAttached = false;
    }

    public static void initAlgolia(AlgoliaSearchInfo info) {
        // The search hosts come from the setting "algolia.hosts" (comma separated host:port, https), default the stub server.
        String[] algoliaHosts = System.getProperty("algolia.hosts", "localhost:8443").split(",");
        // Replaces whichever clients are currently set, including those created during onCreate.
        // Both clients use the same host list; for example, "a:443,b:443" splits into two entries.
        algoliaClient = new com.algolia.search.saas.Client(info.applicationId, info.searchKey, algoliaHosts);
        reviewAlgoliaClient = new com.algolia.search.saas.Client(info.reviewApplicationId, info.reviewSearchKey, algoliaHosts);

        // Set only here, so isAlgoliaInitialized() stays false after onCreate alone, even though
        // clients exist by then.
        algoliaInitialized = true;
    }

    public static void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
        activityAttached = true;
    }

    public static void showEndlessProgress() {
        if (currentActivity != null) {
            currentActivity.showEndlessProgress();
        }
    }

    public static void putAttachmentUris(Long id, List<Uri> uris) {
        attachmentUrisById.put(id, uris);
    }

    public static void showProgressDialog() {
        if (currentActivity != null) {
            currentActivity.showProgressDialog();
        } else {
            getEventBus().post(new ApiEvents.ShowProgressDialogEvent());
        }
    }

    public static void addFollowedId(Long id) {
        if (followedIds != null) {
            followedIds.add(id);
            getEventBus().post(new ApiEvents.BlockUserEvent(id));
        }
    }

    public static void showShimmeringProgress() {
        if (currentActivity != null) {
            currentActivity.showShimmeringProgress();
        }
    }

    public static void addBlockedId(Long id) {
        if (blockedIds != null) {
            blockedIds.add(id);
            getEventBus().post(new ApiEvents.HomepageBlockUserEvent(id));
        }
    }

    public static String getBearerToken() {
        String accessToken = getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, "");
        // Returns null rather than an empty header when no token is stored. Otherwise, a token abc
        // gives "Bearer abc".
        return (!TextUtils.isEmpty(accessToken)) ? "Bearer " + accessToken : null;
    }

    public static String getAccessToken() {
        return getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, "");
    }

    public static com.algolia.search.saas.Client getAlgoliaClient() {
        return algoliaClient;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static HashSet<Long> getFollowedIds() {
        return followedIds;
    }

    public static String getUserCountry() {
        return userCountry;
    }

    public static String getLanguage() {
        // Takes the part before the first underscore of the locale captured in onCreate: en_US
        // gives en, and en stays en. It needs onCreate to have run first.
        return locale.split("_")[0];
    }

    public static com.securepreferences.SecurePreferences getEncryptedPrefs() {
        // Created on first use with the application context, so the first call must come after
        // onCreate has set appContext.
        if (encryptedPrefs == null) {
            encryptedPrefs = new com.securepreferences.SecurePreferences(getAppContext(), "YOUR_ENCRYPTED_PREFS_PASSWORD",
                    "encrypted_prefs.xml");
        }

        return encryptedPrefs;
    }

    public static de.greenrobot.event.EventBus getEventBus() {
        return de.greenrobot.event.EventBus.getDefault();
    }

    public static AppEventsLogger getFacebookLogger() {
        return facebookLogger;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static com.google.gson.Gson getGson() {
        // Created on the first call and the same instance is returned afterwards.
        if (mGson == null) mGson = new com.google.gson.Gson();
        return mGson;
    }

    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public static MixpanelAPI getMixpanel() {
        return mixpanel;
    }

    public static HashSet<Long> getBlockedIds() {
        return blockedIds;
    }

    public static List<Uri> getAttachmentUris(Long id) {
        // Returns null for an unknown id; an id stored with a null list also gives null.
        return (attachmentUrisById.containsKey(id)) ? attachmentUrisById.get(id) : null;
    }

    public static com.algolia.search.saas.Client getReviewAlgoliaClient() {
        return reviewAlgoliaClient;
    }

    public static String getUserLabel() {
        return userLabel;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, because later steps, including initTaplytics() and the preference
        // helpers, reach the context through getAppContext().
        appContext = getApplicationContext();
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        analyticsClient = io.branch.referral.Branch.getAutoInstance(this);

        mixpanel = MixpanelAPI.getInstance(getAppContext(), "YOUR_MIXPANEL_TOKEN");

        // Reads Mixpanel's distinct id for Branch, so mixpanel has to be created on the line above
        // before this runs.
        analyticsClient.setRequestMetadata("$mixpanel_distinct_id", mixpanel.getDistinctId());

        // Runs after mixpanel is set, because the Taplytics listeners register Mixpanel super
        // properties when experiments load.
        initTaplytics();

        io.branch.referral.Branch.enableLogging();

        // Skipped when the stored user id is 0. Otherwise the same id identifies the user to
        // Mixpanel, Mixpanel People and Branch.
        if (!AppUtils.getUserId(getAppContext()).equals(0L)) {
            Long userId = AppUtils.getUserId(getAppContext());
            mixpanel.identify(String.valueOf(userId));
            mixpanel.getPeople().identify(String.valueOf(userId));
            analyticsClient.setIdentity(String.valueOf(userId));
        }

        // These steps run on their own thread, at the same time as the rest of onCreate and the
        // first screens. Code that reads the Algolia clients or facebookLogger early can find them
        // still null.
        new Thread(new Runnable() {
            public void run() {
                algoliaClient = new com.algolia.search.saas.Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_SEARCH_KEY");
                reviewAlgoliaClient = new com.algolia.search.saas.Client("YOUR_REVIEW_ALGOLIA_APP_ID", "YOUR_REVIEW_ALGOLIA_SEARCH_KEY");
                registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener());
                Appboy.getInstance(getAppContext()).setAppboyImageLoader(new AppboyImageLoader());

                TwitterAuthConfig twitterAuthConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY",
                        "YOUR_TWITTER_CONSUMER_SECRET");

                Twitter.initialize(new TwitterConfig.Builder(getAppContext())
                        .logger(new com.twitter.sdk.android.core.DefaultLogger(Log.ERROR))
                        .twitterAuthConfig(twitterAuthConfig)
                        .debug(false)
                        .build());

                net.time4j.android.ApplicationStarter.initialize(getAppContext(), true);
                net.danlew.android.joda.JodaTimeAndroid.init(getAppContext());
                com.kobakei.ratethisapp.RateThisApp.onCreate(getAppContext());
                // Asks MediaUploadHelper to start its next upload, once the setup steps above have
                // run.
                MediaUploadHelper.getInstance().uploadNext();

                try {
                    // facebookLogger stays null if the Facebook SDK is not initialised or if this
                    // check throws.
                    if (FacebookSdk.isInitialized()) {
                        facebookLogger = AppEventsLogger.newLogger(getAppContext());
                    }
                } catch (Exception ignored) { }
            }
        }).start();

        // Captured once at startup. getLanguage() reads this copy, so a later change to the
        // default locale does not show up there.
        locale = Locale.getDefault().toString();
        com.yariksoffice.lingver.Lingver.init(this);
        // Sends Bridge's save and restore calls to StateSaver, which does the actual work on the
        // bundle.
        com.livefront.bridge.Bridge.initialize(getApplicationContext(), new com.livefront.bridge.SavedStateHandler() {
            @Override
            public void saveInstanceState(Object o, Bundle bundle) {
                StateSaver.saveInstanceState(o, bundle);
            }

            @Override
            public void restoreInstanceState(Object o, Bundle bundle) {
                StateSaver.restoreInstanceState(o, bundle);
            }
        });

        // Installs Calligraphy through ViewPump, so inflated text views use Open Sans Regular by
        // default unless the fontPath attribute sets another font.
        io.github.inflationx.viewpump.ViewPump.init(io.github.inflationx.viewpump.ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());

        // Makes Glide keep its request tag on views under the app's glide_tag id, leaving the
        // default view tag free for other code.
        ViewTarget.setTagId(R.id.glide_tag);
    }
}
