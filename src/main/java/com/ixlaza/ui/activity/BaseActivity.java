/*
 * Base activity that the app's screens extend. It installs a shared root layout holding the
 * subclass content container, overlay, progress indicators, offline bar, create menu and navbar
 * slot. On top of that it builds a custom action bar, runs a progress dialog that can count nested
 * show/hide calls, and routes picker, upload and posting results between screens. It also
 * registers the device for push messages on a worker thread and reacts to event-bus events for
 * errors, scores, logout and uploads. Fullscreen mode must be chosen before onCreate runs, because
 * onCreate reads it to decide whether an action bar is built. Much state is shared through static
 * Application accessors: the current activity, followed and blocked ids, and the impact score.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.appboy.Appboy;
import com.evernote.android.state.State;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.BadgeEventManager;
import com.ixlaza.api.ApiServices.DeeplinkApi;
import com.ixlaza.databinding.ActivityBaseBinding;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.model.account.PushTokenRequest;
import com.ixlaza.model.account.block.UserBlock;
import com.ixlaza.model.account.block.UserMute;
import com.ixlaza.model.base.GcmNotification;
import com.ixlaza.model.base.LanguagePopupDetail;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.message.TpnsPushClickRequest;
import com.ixlaza.socialhelpers.instagram.InstagramWebViewActivity;
import com.ixlaza.ui.fragment.BadgeUnlockedDialogFragment;
import com.ixlaza.ui.fragment.NewLanguageInfoDialogFragment;
import com.ixlaza.ui.util.MediaUploadHelper;
import com.ixlaza.ui.util.MyBounceInterpolator;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.ui.view.NavbarView;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.PermissionUtils;
import com.ixlaza.util.PrefKeys;
import com.ixlaza.util.SearchHistory;
import com.ixlaza.util.ShareUtils;
import com.ixlaza.util.SwipeListener;
import com.iovation.mobile.android.FraudForceManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements DialogInterface.OnCancelListener with an empty onCancel, so the activity can be
 * passed as a cancel listener without side effects.
 */
public class BaseActivity extends AppCompatActivity implements DialogInterface.OnCancelListener {

    /**
     * Extra key that onResume checks on the launching intent to track a notification open and,
     * when the notification carries both TPNS fields, report the push click.
     */
    public static final String BUNDLE_KEY_GCM_OBJECT = "gcmNotificationObject";
    /**
     * Request codes matched by the if-else chain in onActivityResult, which takes the first
     * matching branch; a code equal to another one checked there would send the result down the
     * wrong path.
     */
    protected static final int FIND_PICTURE_FOR_ADD_PHOTO_MENU = 888;
    private static final int FIND_PICTURE_FOR_PRODUCT = 794;
    protected static final int SCAN_PRODUCT_FROM_SEARCH = 798;
    public static final int RETAKE_PHOTO_OF_MEDIA = 799;
    public static final int SELECT_PRODUCT_ADD_PHOTO_REQUEST_CODE = 793;
    protected static final int SELECT_PRODUCT_WRITE_REVIEW_REQUEST_CODE = 791;
    protected static final int SELECT_PRODUCT_ADD_VIDEO_REQUEST_CODE = 712;
    protected static final int TAG_PRODUCTS_AND_SUBMIT = 912;
    /**
     * Root binding installed by onCreate; both setContentView overrides add into its container, so
     * subclasses may only set content after super.onCreate has run.
     */
    protected ActivityBaseBinding baseBinding;
    /**
     * Keeps a second campaign dialog from opening while one is up; only the dialog's Open and
     * Dismiss buttons set it back to false.
     */
    private boolean isCampaignDialogActive = false;
    /**
     * Created in onCreate on the main thread, so everything posted to it runs on the UI thread:
     * dialog show/dismiss, the 40 second auto-hide and the delayed photo upload start. onDestroy
     * drops all of its pending callbacks.
     */
    private Handler progressHandler;
    private Dialog progressDialog;
    private LottieAnimationView progressAnimContainer;
    /**
     * Registered in onResume only on the non-deeplink path and unregistered in onPause, where a
     * try/catch absorbs the case in which it was never registered.
     */
    private ConnectionChangeReceiver mConnectionChangeReceiver;
    public InputMethodManager imm;
    protected View customActionBarView;
    /**
     * Request code handed to the Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    protected int CENTER = 0;
    protected int LEFT = 1;
    protected int RIGHT = 2;
    @State
    protected String currentLangCode;
    @State
    public Uri photoUriForUpload;
    /**
     * When non-null, a finished image upload is linked to this product, and PhotoUploadedEvent
     * clears it after opening the posted media.
     */
    protected Long productIdForImageUpload;
    protected ActionBar mActionBar;
    /**
     * Read in onCreate: when true, no custom action bar is built and the add-to-action-bar helpers
     * and setActionBarTitle do nothing.
     */
    private boolean mFullscreen = false;
    /**
     * Held weakly so a pending edit or retake flow does not keep the view alive; it is consumed
     * and nulled by the REQ_CODE_EDIT result and by UploadedImagePathEvent.
     */
    private WeakReference<InfMediaView> mediaViewMayNeedUpdate;
    /**
     * Set only by setFullscreenWithCustomActionbar; it stops onCreate from padding the overlay by
     * the status bar height.
     */
    private boolean customActionBar = false;
    /**
     * Connectivity seen on the previous check; updateOfflineMode compares against it to spot an
     * offline-to-online switch.
     */
    private boolean mIsOnline;
    /**
     * Set at the very start of onDestroy; showProgressDialog, createDialogPopup and the campaign
     * dialog check it so late callbacks do not touch a dead window.
     */
    protected boolean activityDestroyed;
    /**
     * Posts the fraud-prevention blackbox lookup from onCreate; onStop removes it, so the lookup
     * is skipped if the screen stops before the post runs.
     */
    private Handler fingerPrintHandler;
    public NavbarView mNavbarView;
    protected Fragment fragmentCallsForPictureDialog;
    /**
     * When true, shows and hides are counted: each show adds one and each hide subtracts one, and
     * the dialog is dismissed only by the hide that finds the counter at 1. For show, show, hide,
     * hide the counter goes 1, 2, 1, 0, and only the last hide dismisses.
     */
    private boolean countProgressCalls;
    private int progressDialogCounter;
    private androidx.core.view.GestureDetectorCompat detector;
    public EditText etSearch;
    public View searchBarDim;
    private SearchListener mSearchListener;
    private Handler directMessagingUnreadCountHandler;
    /**
     * Once set by disableCenterProgressAnim, showProgressDialog stops showing the centered dialog,
     * but it still counts calls or schedules the timeout.
     */
    private boolean centerProgressDisabled = false;
    /**
     * In non-counting mode each showProgressDialog call schedules its own automatic hide 40
     * seconds later while this is true.
     */
    protected boolean timeoutProgressDialog = true;
    /**
     * Picker intent and request code parked while permissions are requested; successfulPermission
     * starts them once the user grants access.
     */
    private Intent waitingIntent;
    private int waitingIntentRequestCode;
    protected LinearLayout llAppbarScoreContainer;
    protected AppCompatImageView ivAppbarScoreLevel;
    protected TextView tvAppbarImpactScore;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so the Calligraphy font handling applies to every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public ActivityBaseBinding getBaseBinding() {
        return baseBinding;
    }

    protected boolean setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Always returns true whichever flag was set or cleared.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector only observes the event; it is always passed on to super so child views
        // still receive the touch.
        if (detector != null) {
            detector.onTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores @State fields right after super.onCreate, before currentLangCode and
        // photoUriForUpload are read below.
        com.livefront.bridge.Bridge.restoreInstanceState(this, bundle);

        // Registration in onCreate covers the first start; onPause unregisters and onResume
        // registers again, so handlers only run while the screen is in the foreground.
        Application.getEventBus().register(this);
        fingerPrintHandler = new Handler();
        // Posted rather than called directly so the lookup runs after onCreate returns, still on
        // the main thread; the result is handed to Application.setUserCountry.
        fingerPrintHandler.post(new Runnable() {
            @Override
            public void run() {
                Application.setUserCountry(FraudForceManager.getInstance().getBlackbox(Application.getAppContext()));
            }
        });
        progressHandler = new Handler();

        // Only filled on a fresh start; a restored value is kept so checkLastLanguageChoice can
        // compare it with the current language.
        if (currentLangCode == null) {
            currentLangCode = com.yariksoffice.lingver.Lingver.getInstance().getLanguage();
        }

        mIsOnline = AppUtils.isNetworkAvailable(this);
        mConnectionChangeReceiver = new ConnectionChangeReceiver();

        boolean hasRecreateBundle = bundle != null && bundle.containsKey("photoUriForUpload");
        if (hasRecreateBundle) {
            photoUriForUpload = (Uri) bundle.getParcelable("photoUriForUpload");
        }

        // The "fullscreen" extra can only switch fullscreen on; an earlier setFullscreen(true)
        // from a subclass is never overridden by the extra.
        Bundle extras = getIntent().getExtras();
        if (extras != null && !mFullscreen) {
            mFullscreen = extras.getBoolean("fullscreen", false);
        }

        setupSystemStatusBar();

        // super.setContentView installs the base root directly, bypassing this class's own
        // overrides, which would instead add it into baseBinding.container.
        baseBinding = ActivityBaseBinding.inflate(this.getLayoutInflater());
        View base = baseBinding.getRoot();
        super.setContentView(base);

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            AnalyticsTracker.trackDeeplink(getIntent().getDataString(), this.getClass().getSimpleName());

            // For a comment deeplink the last path segment is taken as the comment id; for example
            // a path ending in /comment/42 opens CommentDetailActivity with 42.
            if (getIntent().getDataString().contains("/comment/")) {
                List<String> parts = getIntent().getData().getPathSegments();
                CommentDetailActivity.startActivity(this, Long.valueOf(parts.get(parts.size() - 1).trim()));
            }
        }

        // In fullscreen without a custom bar the overlay is pushed below the status bar; the
        // height comes from the platform dimension looked up by name, and 0 is used if the lookup
        // fails or the resource is missing.
        if (mFullscreen && !customActionBar) {
            int statusBarOffset;
            try {
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarOffset = getResources().getDimensionPixelSize(resourceId);
                } else {
                    statusBarOffset = 0;
                }
            } catch (Exception e) {
                statusBarOffset = 0;
            }
            baseBinding.overlay.setPadding(0, statusBarOffset, 0, 0);
        }

        // Retry hides itself and posts SubmitAnswerEvent, which this class's own handler turns
        // back into startPhotoUpload when a product id and photo uri are still set.
        baseBinding.uploadRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBinding.uploadRetryView.setVisibility(View.GONE);
                Application.getEventBus().post(new ApiEvents.SubmitAnswerEvent());
            }
        });

        baseBinding.offlinePage.btnRetry.setOnClickListener(view -> reloadActivity());
        // Non-fullscreen screens get the base action bar layout; setCustomActionBar must run
        // before the Toolbar parent is read further down, because the custom view has no parent
        // until it is attached.
        if (!mFullscreen) {
            customActionBarView = getLayoutInflater().inflate(R.layout.view_base_actionbar, null);
            searchBarDim = customActionBarView.findViewById(R.id.v_search_dim);
            setCustomActionBar();

            // score views
            llAppbarScoreContainer = new LinearLayout(new ContextThemeWrapper(this, R.style.SectionClickable));
            llAppbarScoreContainer.setBackgroundColor(Color.WHITE);
            llAppbarScoreContainer.setVisibility(View.GONE);
            llAppbarScoreContainer.setOrientation(LinearLayout.HORIZONTAL);
            llAppbarScoreContainer.setPadding(0, AppUtils.dpToPx(5), AppUtils.dpToPx(4), AppUtils.dpToPx(5));
            llAppbarScoreContainer.setGravity(Gravity.CENTER_VERTICAL);

            llAppbarScoreContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BaseActivity.this, PowerScoreActivity.class));
                }
            });

            tvAppbarImpactScore = new TextView(this);
            tvAppbarImpactScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            tvAppbarImpactScore.setTextColor(ContextCompat.getColor(this, R.color.dark_text));
            tvAppbarImpactScore.setPadding(AppUtils.dpToPx(5), 0, AppUtils.dpToPx(7), 0);
            CalligraphyUtils.applyFontToTextView(this, tvAppbarImpactScore, "fonts/OpenSans-Semibold.ttf");
            llAppbarScoreContainer.addView(tvAppbarImpactScore);

            ivAppbarScoreLevel = new AppCompatImageView(this);
            llAppbarScoreContainer.addView(ivAppbarScoreLevel, new LinearLayout.LayoutParams(AppUtils.dpToPx(24), AppUtils.dpToPx(24)));

            // This call clears the right container first, so subclasses that add right views
            // afterwards with cleanOldView true will remove the score chip.
            addRightViewToActionBar(llAppbarScoreContainer);

            Toolbar toolbar = (Toolbar) customActionBarView.getParent();
            // Zero content insets let the custom view span the full toolbar width instead of
            // starting after the default start inset.
            toolbar.setContentInsetsAbsolute(0, 0);
        } else {
            // Fullscreen screens keep the support action bar but switch off all its parts and hide
            // it.
            mActionBar = getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.setDisplayShowHomeEnabled(false);
                mActionBar.setDisplayShowTitleEnabled(false);
                mActionBar.setDisplayShowCustomEnabled(false);
                mActionBar.hide();
            }
        }

        // set up the input method
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // One progress dialog per activity: not cancelable, no background dim, a white circle
        // background and a Lottie animation that is resumed on show and paused on dismiss.
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.circle_white);
        progressDialog.setContentView(R.layout.view_dialog_progress);

        progressAnimContainer = progressDialog.findViewById(R.id.iv_progress_container);

        // custom function that registers devices to be able to get push notifications
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = AppUtils.getPrefs(BaseActivity.this);
                boolean sentToken = sharedPreferences
                        .getBoolean(PrefKeys.SENT_TOKEN_TO_SERVER, false)
                        && AppUtils.getPrefs(BaseActivity.this)
                        .getBoolean(PrefKeys.SENT_TOKEN_TO_SERVER + "YOUR_GOOGLE_PROJECT_ID", false);
                if (checkPlayServices() && !sentToken) {
                    if (!(BaseActivity.this instanceof GuestSessionActivity)
                            && !(BaseActivity.this instanceof InstagramWebViewActivity)
                            && !(BaseActivity.this instanceof SocialAccountMailActivity)
                            && !(BaseActivity.this instanceof ForgotPasswordActivity)) {
                        try {
                            // The project flag and stored token are written right after the send
                            // is started, while the general SENT_TOKEN_TO_SERVER flag is set by
                            // the server callback in sendRegistrationToServer, so a failed server
                            // call makes the next launch try again.
                            String token = FirebaseInstanceId.getInstance().getToken(
                                    "YOUR_FCM_SENDER_ID,YOUR_GOOGLE_PROJECT_ID", "FCM");
                            sendRegistrationToServer(token);
                            AppUtils.getPrefs(BaseActivity.this).edit()
                                    .putBoolean(PrefKeys.SENT_TOKEN_TO_SERVER + "YOUR_GOOGLE_PROJECT_ID", true)
                                    .apply();
                            AppUtils.getPrefs(BaseActivity.this).edit().putString(PrefKeys.PUSH_TOKEN, token).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Returning here skips the user-switch step for this run once a
                        // registration attempt has been made.
                        return;
                    }
                }
                if (sentToken && !Appboy.getInstance(Application.getAppContext()).getCurrentUser().getUserId().equals(String.valueOf(AppUtils.getUserId(BaseActivity.this)))) {
                    Appboy.getInstance(Application.getAppContext()).changeUser(String.valueOf(AppUtils.getUserId(BaseActivity.this)));
                    Appboy.getInstance(Application.getAppContext()).registerAppboyPushMessages(AppUtils.getPrefs(BaseActivity.this).getString(PrefKeys.PUSH_TOKEN, ""));
                }
            }
        }).start();
        // The loadAlgoliaInfo call is made until Application reports it initialized, and never
        // from the guest, social-login, mail, password or livestream screens.
        if (!Application.isAlgoliaInitialized() &&
                !(BaseActivity.this instanceof GuestSessionActivity)
                && !(BaseActivity.this instanceof InstagramWebViewActivity)
                && !(BaseActivity.this instanceof SocialAccountMailActivity)
                && !(BaseActivity.this instanceof ForgotPasswordActivity)
                && !(BaseActivity.this instanceof LivestreamVideoActivity)) {
            ApiClient2.getInstance().loadAlgoliaInfo();
        }
    }

    protected void setupSystemStatusBar() {
        // From API 23 the bar is white with dark icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; on
        // API 21–22, where that flag does not exist, a light gray bar is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.light_gray));
        }
    }

    /**
     * Replaces the action bar with the onboarding V2 layout. The score chip is shown only when the
     * new score is enabled, and in that case badge events are switched off. Step progress comes
     * from the "current_step" and "total_step" extras, defaulting to 9 and 10; with 3 and 6 the
     * label reads "3/6 " followed by the lower-cased complete string, and the bar shows 3 of 6.
     */
    public void showOnboardingAppBarV2() {
        ActionBar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        customActionBarView = getLayoutInflater().inflate(R.layout.layout_appbar_onboarding_v2, null);
        // score views
        llAppbarScoreContainer = customActionBarView.findViewById(R.id.ll_appbar_score_container);
        ivAppbarScoreLevel = customActionBarView.findViewById(R.id.iv_appbar_score_level);
        tvAppbarImpactScore = customActionBarView.findViewById(R.id.tv_appbar_impact_score);
        llAppbarScoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BaseActivity.this, PowerScoreActivity.class));
            }
        });
        if (Application.isNewScoreEnabled()) {
            llAppbarScoreContainer.setVisibility(View.VISIBLE);
            BadgeEventManager.getInstance().setEnabled(false);
        } else {
            llAppbarScoreContainer.setVisibility(View.GONE);
        }
        // Must come before mActionBar is used below, because setCustomActionBar is what assigns it
        // from getSupportActionBar.
        setCustomActionBar();

        // Layout-param failures on the custom view are ignored; the toolbar's own params set below
        // still place the bar at the top.
        try {
            customActionBarView.setLayoutParams(layoutParams);

        } catch (Exception e) {

        }
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setElevation(0f);
        customActionBarView.findViewById(R.id.iv_onboarding_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.TOP;
        Toolbar toolbar = (Toolbar) customActionBarView.getParent();
        toolbar.setContentInsetsAbsolute(0, 0);
        // The bar is taller than the toolbar's 56dp minimum, to which the toolbar would centre it
        // (lifting its top above the window); without it the bar starts at the toolbar's top.
        toolbar.setMinimumHeight(0);
        toolbar.setLayoutParams(params);

        // Without extras the label and progress bar keep whatever the layout defines.
        if (getIntent().getExtras() != null) {
            int currentStep = getIntent().getExtras().getInt("current_step", 9);
            int totalStep = getIntent().getExtras().getInt("total_step", 10);

            TextView tvStepCount = customActionBarView.findViewById(R.id.tv_step_count);
            tvStepCount.setText(String.format("%d/%d %s", currentStep, totalStep, getString(R.string.complete).toLowerCase()));
            // The step label is centered when the score chip is visible and right-aligned when it
            // is hidden.
            if (Application.isNewScoreEnabled()) {
                tvStepCount.setGravity(Gravity.CENTER);
            } else {
                tvStepCount.setGravity(Gravity.RIGHT);
            }
            ProgressBar pbStepCount = customActionBarView.findViewById(R.id.pb_onboarding_percentage);
            pbStepCount.setMax(totalStep);
            pbStepCount.setProgress(currentStep);
        }
        mActionBar.show();
    }

    /**
     * Same setup as showOnboardingAppBarV2 but with the V3 layout, no step text, and step defaults
     * of 1 and 6.
     */
    public void showOnboardingAppBarV3() {
        ActionBar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        customActionBarView = getLayoutInflater().inflate(R.layout.layout_appbar_onboarding_v3, null);
        // score views
        llAppbarScoreContainer = customActionBarView.findViewById(R.id.ll_appbar_score_container);
        ivAppbarScoreLevel = customActionBarView.findViewById(R.id.iv_appbar_score_level);
        tvAppbarImpactScore = customActionBarView.findViewById(R.id.tv_appbar_impact_score);
        llAppbarScoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BaseActivity.this, PowerScoreActivity.class));
            }
        });
        if (Application.isNewScoreEnabled()) {
            llAppbarScoreContainer.setVisibility(View.VISIBLE);
            BadgeEventManager.getInstance().setEnabled(false);
        } else {
            llAppbarScoreContainer.setVisibility(View.GONE);
        }
        setCustomActionBar();

        try {
            customActionBarView.setLayoutParams(layoutParams);
        } catch (Exception e) {

        }
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setElevation(0f);
        customActionBarView.findViewById(R.id.iv_onboarding_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.TOP;
        Toolbar toolbar = (Toolbar) customActionBarView.getParent();
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setMinimumHeight(0); // as in showOnboardingAppBarV2
        toolbar.setLayoutParams(params);

        if (getIntent().getExtras() != null) {
            int currentStep = getIntent().getExtras().getInt("current_step", 1);
            int totalStep = getIntent().getExtras().getInt("total_step", 6);

            ProgressBar pbStepCount = customActionBarView.findViewById(R.id.pb_onboarding_percentage);
            pbStepCount.setMax(totalStep);
            pbStepCount.setProgress(currentStep);
        }
        mActionBar.show();
    }

    private void setCustomActionBar() {
        // Any touch on the bar calls the scrollToTop hook; returning false lets the bar's child
        // views still handle the touch.
        customActionBarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scrollToTop();
                return false;
            }
        });

        // Assumes the theme provides a support action bar; every custom-bar variant goes through
        // here and then reads customActionBarView.getParent() as a Toolbar.
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(customActionBarView);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setElevation(0f);
    }

    public void setOnSwipeListener(SwipeListener onSwipeListener) {
        // Replaces any earlier detector; dispatchTouchEvent feeds every touch to it from then on.
        detector = new androidx.core.view.GestureDetectorCompat(this, onSwipeListener);
    }


    /**
     * Hook that subclasses override; it is called on action bar touches and when the already
     * selected navbar tab is tapped again.
     */
    protected void scrollToTop() {

    }

    public void disableCenterProgressAnim() {
        // The flag is set before hiding so no later show call brings the centered dialog back.
        centerProgressDisabled = true;
        hideProgressDialog();
    }

    /**
     * Displays Progress Dialog when called.
     */
    public void showProgressDialog() {
        // Returns before counting when the endless or shimmering indicator is visible, so in
        // counting mode such a call adds nothing to the counter.
        if (isFinishing() || activityDestroyed) {
            return;
        }
        if (baseBinding.endlessProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        if (baseBinding.shimmeringProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        try {
            // The dialog is shown only when no counted show is pending; posting through
            // progressHandler also makes calls from background threads run on the UI thread.
            if (progressDialogCounter == 0) {
                if (!centerProgressDisabled) {
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDialog.show();
                                progressAnimContainer.resumeAnimation();
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Counting mode relies on matching hide calls instead of the timeout; in non-counting mode
        // each call queues its own 40000 ms auto-hide, and only onDestroy removes those timers.
        if (countProgressCalls) {
            progressDialogCounter++;
        } else if (timeoutProgressDialog) {
            progressHandler.postDelayed(new Runnable() { // run after 40 seconds
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                        }
                    });
                }
            }, 40000);
        }
    }

    public void showEndlessProgress() {
        // The hide comes first because hideProgressDialog also hides the endless indicator;
        // reversing the order would leave it hidden. In counting mode the hide also takes one off
        // the counter.
        hideProgressDialog();
        baseBinding.endlessProgress.setVisibility(View.VISIBLE);
    }

    public void hideEndlessProgress() {
        baseBinding.endlessProgress.setVisibility(View.GONE);
    }

    public void showShimmeringProgress() {
        // Shimmer never shows over a visible endless indicator.
        if (baseBinding.endlessProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        baseBinding.shimmeringProgress.setVisibility(View.VISIBLE);
    }

    public void hideShimmeringProgress() {
        baseBinding.shimmeringProgress.setVisibility(View.GONE);
    }

    public void showBottomError(CharSequence message) {
        baseBinding.tvBottomError.setText(message);
        // Making the label clickable lets it absorb taps instead of passing them to views
        // underneath.
        baseBinding.tvBottomError.setClickable(true);
        baseBinding.tvBottomError.setVisibility(View.VISIBLE);
    }

    public void hideBottomError() {
        baseBinding.tvBottomError.setVisibility(View.GONE);
    }

    /**
     * Hide dialog on completion of background task
     */
    public void hideProgressDialog() {

        // Every hide also clears the shimmer and endless indicators, even in counting mode when
        // the dialog itself stays up.
        hideShimmeringProgress();
        hideEndlessProgress();

        try {
            // The dismiss is posted when counting is off, or when this hide balances the last
            // counted show; with counting on and the counter at 2 the dialog stays and the counter
            // drops to 1.
            if (!countProgressCalls || progressDialogCounter == 1) {
                progressHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressDialog.dismiss();
                            if (progressAnimContainer.isAnimating()) {
                                progressAnimContainer.pauseAnimation();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The counter never goes below 0, so extra hides are harmless.
        if (countProgressCalls && progressDialogCounter > 0) {
            progressDialogCounter--;
        }

    }

    public boolean isAuthenticated() {
        // Logged-in state comes only from the LOGGED_IN preference, which is false when it was
        // never written.
        return AppUtils.getPrefs(this).getBoolean(PrefKeys.LOGGED_IN, false);
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing so it does not stay open over the screen that
        // becomes visible.
        KeyboardUtils.hideKeyboard(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed only while the overlay is visible and clickable with the retry view
        // gone; startPhotoUpload makes the overlay non-clickable, which lets back work again
        // during an upload.
        if (baseBinding.overlay.getVisibility() != View.VISIBLE
                || baseBinding.uploadRetryView.getVisibility() != View.GONE
                || !baseBinding.overlay.isClickable()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent means layout_* attributes on the subclass layout's root are
        // not applied inside the container.
        View view = getLayoutInflater().inflate(layoutResID, null);
        baseBinding.container.addView(view);
    }

    @Override
    public void setContentView(View view) {
        baseBinding.container.addView(view);
    }


    protected void addLeftViewToActionBar(View view) {
        // Does nothing in fullscreen, when the layout has no left container, or for a null view;
        // otherwise the new view replaces whatever was there.
        if (!mFullscreen) {
            RelativeLayout leftContainer = customActionBarView.findViewById(R.id.container_actionbar_left);
            if (leftContainer != null && view != null) {
                leftContainer.removeAllViews();
                leftContainer.addView(view);
            }
        }
    }

    protected void showNavigationBar() {
        if (mNavbarView != null) {
            mNavbarView.setVisibility(View.VISIBLE);
            // The 55 dp margin lifts the endless indicator above the 50 dp navbar; this only has
            // an effect after showNavigationBar(int) has created the navbar.
            setEndlessScrollMargin(55);
        }
    }

    protected void hideNavigationBar() {
        if (mNavbarView != null) {
            // With the navbar gone the indicator sits 5 dp from the bottom.
            setEndlessScrollMargin(5);
            mNavbarView.hideTooltip();
            mNavbarView.setVisibility(View.GONE);
        }
    }

    protected void setEndlessScrollMargin(int endlessMarginDp) {
        // Assumes the endless indicator sits in a RelativeLayout; the margin is converted from dp
        // to pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baseBinding.endlessProgress.getLayoutParams();
        params.setMargins(0, 0, 0, AppUtils.dpToPx(endlessMarginDp));
        baseBinding.endlessProgress.setLayoutParams(params);
    }

    /**
     * The center container is cleared and refilled; in fullscreen nothing happens.
     */
    protected void addCenterViewToActionBar(View view) {
        if (!mFullscreen) {
            ((LinearLayout) customActionBarView.findViewById(R.id.container_actionbar_center)).removeAllViews();
            ((LinearLayout) customActionBarView.findViewById(R.id.container_actionbar_center)).addView(view);
        }
    }

    public void setActionBarTitle(String title) {
        // The title is capitalized word by word on spaces and forced to 16 dp; any exception, such
        // as a bar layout without tv_titleCenter, leaves the title unchanged.
        try {
            if (!mFullscreen) {
                final TextView textView = customActionBarView.findViewById(R.id.tv_titleCenter);
                textView.setText(AppUtils.capitalize(title, ' '));
                textView.setVisibility(View.VISIBLE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            }
        } catch (Exception e) {

        }
    }

    protected void setActionBarTitleWithBack(String title) {
        showBackIcon();
        setActionBarTitle(title);
    }

    protected void setActionBarTitleWithExit(String title) {
        showExitIcon();
        setActionBarTitle(title);
    }

    protected void showBackIcon() {
        // 50 dp square tap target around the icon, with 18/15 dp padding; the word label comes
        // from WordImageView.setText.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50), AppUtils.dpToPx(50));
        WordImageView btnBackImg = new WordImageView(new ContextThemeWrapper(this, R.style.SectionClickable));
        btnBackImg.setLayoutParams(parms);
        btnBackImg.setImageResource(R.drawable.ic_back_with_bottom_line);
        btnBackImg.setText(getString(R.string.label_back));
        btnBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnBackImg.setPadding(AppUtils.dpToPx(18), AppUtils.dpToPx(15), AppUtils.dpToPx(18), AppUtils.dpToPx(15));
        addLeftViewToActionBar(btnBackImg);
    }

    protected void showExitIcon() {
        WordImageView btnExitImg = new WordImageView(new ContextThemeWrapper(this, R.style.SectionClickable));
        btnExitImg.setImageResource(R.drawable.ic_exit);
        btnExitImg.setText(getString(R.string.label_close));
        btnExitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnExitImg.setPadding(AppUtils.dpToPx(15), AppUtils.dpToPx(15), AppUtils.dpToPx(15), AppUtils.dpToPx(15));
        addLeftViewToActionBar(btnExitImg);
    }

    /**
     * A null listener falls back to onBackPressed; a given listener replaces that behavior
     * entirely.
     */
    protected void showCrossIconOnLeft(View.OnClickListener onClickListener) {
        WordImageView btnX = new WordImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(26), AppUtils.dpToPx(26));
        params.setMargins(AppUtils.dpToPx(15), 0, 0, 0);
        btnX.setLayoutParams(params);
        btnX.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        btnX.setImageResource(R.drawable.ic_orange_cross);
        btnX.setText(getString(R.string.label_close));
        if (onClickListener == null) {
            btnX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } else {
            btnX.setOnClickListener(onClickListener);
        }
        addLeftViewToActionBar(btnX);
    }

    protected void addRightViewToActionBar(View view) {
        // The one-argument form always clears the right container before adding.
        addRightViewToActionBar(view, true);
    }

    protected void addRightViewToActionBar(View view, boolean cleanOldView) {
        if (!mFullscreen) {
            // TextViews added on the right are forced to the light text color and bold.
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.light_text));
                textView.setTypeface(null, Typeface.BOLD);
            }
            LinearLayout rightContainer = customActionBarView.findViewById(R.id.container_actionbar_right);
            if (cleanOldView) {
                rightContainer.removeAllViews();
            }
            rightContainer.addView(view);
        }
    }

    /**
     * Tapping the icon hands the url, text and id to ShareUtils.share with a null second argument.
     */
    protected void showShareOnRight(String url, String text, Long shareId) {
        WordImageView imgShare = new WordImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(32));
        params.setMargins(0, 0, AppUtils.dpToPx(15), 0);
        imgShare.setLayoutParams(params);
        imgShare.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        imgShare.setImageResource(R.drawable.ic_share);
        imgShare.setText(getString(R.string.label_share));
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.share(BaseActivity.this, null, url, text, shareId);
            }
        });
        addRightViewToActionBar(imgShare);
    }

    protected void addFilteringToActionBar(final String category) {
        addFilteringToActionBar(category, null);

    }

    /**
     * Builds an all-caps, bold, 16 sp category label with a bullet drawable on its right and puts
     * it in the center slot. A given listener replaces the default click, which opens
     * CategoryFilterActivity with the category under "CATEGORY_KEY". The label is returned so
     * callers can update its text later.
     */
    public TextView addFilteringToActionBar(final String category, View.OnClickListener onClickListener) {

        TextView filterText = new TextView(getContext());
        filterText.setAllCaps(true);
        filterText.setTypeface(null, Typeface.BOLD);
        filterText.setText(category);
        filterText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_bullet), null);
        filterText.setCompoundDrawablePadding(AppUtils.dpToPx(5));
        filterText.setGravity(Gravity.CENTER);
        filterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        filterText.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        if (onClickListener != null) {
            filterText.setOnClickListener(onClickListener);
        } else {
            filterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentCategories = new Intent(BaseActivity.this, CategoryFilterActivity.class);
                    intentCategories.putExtra("CATEGORY_KEY", category);
                    // The default filter click opens the category filter with request code CategoryFilterActivity.FILTERING_CODE.
                    startActivityForResult(intentCategories, CategoryFilterActivity.FILTERING_CODE);
                }
            });
        }

        // waits up to 2 seconds for the custom action bar view to be inflated
        long startingTime = System.currentTimeMillis();
        while (customActionBarView == null && (System.currentTimeMillis() - startingTime) <= 2000L)
            ;

        // If the bar view is still null after the wait, or it has no center container, the label
        // is returned without being attached anywhere.
        if (customActionBarView != null) {
            LinearLayout centerContainer = customActionBarView.findViewById(R.id.container_actionbar_center);
            if (centerContainer != null) {
                centerContainer.removeAllViews();
                centerContainer.addView(filterText);
            }
        }

        return filterText;
    }

    /**
     * Toggles the five-button create menu based on isFabShowing. Opening plays bouncing 300 ms
     * entry animations and fades the background in; closing plays anticipating 300 ms exits and
     * fades the background out. Each button's final visibility is applied only in its animation's
     * end callback, and the buttons are clickable only while the menu is open.
     */
    private void startInfluenceMenuAnimations() {
        Animation fadeInAnimnasyon = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        Animation fadeOutAnimnasyon = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        // The background fade-out starts 200 ms late, so it stays up while the buttons begin to
        // leave.
        fadeOutAnimnasyon.setStartOffset(200);
        Animation animationFab1In = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_first_in);
        animationFab1In.setInterpolator(new MyBounceInterpolator(0.25, 5.0));
        animationFab1In.setDuration(300);
        animationFab1In.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.createMenu.fabFirst.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationFab1Out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_first_out);
        animationFab1Out.setDuration(300);
        animationFab1Out.setInterpolator(new AnticipateInterpolator());
        animationFab1Out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.createMenu.fabFirst.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationFab2In = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_second_in);
        animationFab2In.setInterpolator(new MyBounceInterpolator(0.25, 5.0));
        animationFab2In.setDuration(300);
        animationFab2In.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.createMenu.fabSecond.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationFab2Out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_second_out);
        animationFab2Out.setDuration(300);
        animationFab2Out.setInterpolator(new AnticipateInterpolator());
        animationFab2Out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.createMenu.fabSecond.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationFab3In = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_third_in);
        animationFab3In.setInterpolator(new MyBounceInterpolator(0.25, 5.0));
        animationFab3In.setDuration(300);
        animationFab3In.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.createMenu.fabThird.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationFab3Out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_third_out);
        animationFab3Out.setDuration(300);
        animationFab3Out.setInterpolator(new AnticipateInterpolator());
        animationFab3Out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.createMenu.fabThird.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationFab4In = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_fourth_in);
        animationFab4In.setInterpolator(new MyBounceInterpolator(0.25, 5.0));
        animationFab4In.setDuration(300);
        animationFab4In.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.createMenu.fabFourth.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationFab4Out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_fourth_out);
        animationFab4Out.setDuration(300);
        animationFab4Out.setInterpolator(new AnticipateInterpolator());
        animationFab4Out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.createMenu.fabFourth.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationFab5In = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_fifth_in);
        animationFab5In.setInterpolator(new MyBounceInterpolator(0.25, 5.0));
        animationFab5In.setDuration(300);
        animationFab5In.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.createMenu.fabFifth.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationFab5Out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_fifth_out);
        animationFab5Out.setDuration(300);
        animationFab5Out.setInterpolator(new AnticipateInterpolator());
        animationFab5Out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.createMenu.fabFifth.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Closing also calls closeInfMenu on the navbar, which assumes the navbar exists; the menu
        // is only opened from navbar tab 2, and onPause closes it through this same method.
        if (isFabShowing) {
            fadeOutAnimnasyon.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    baseBinding.createMenu.vMenuBackground.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            baseBinding.createMenu.fabFirst.startAnimation(animationFab1Out);
            baseBinding.createMenu.fabSecond.startAnimation(animationFab2Out);
            baseBinding.createMenu.fabThird.startAnimation(animationFab3Out);
            baseBinding.createMenu.fabFourth.startAnimation(animationFab4Out);
            baseBinding.createMenu.fabFifth.startAnimation(animationFab5Out);

            baseBinding.createMenu.vMenuBackground.startAnimation(fadeOutAnimnasyon);

            // Clickability is switched off at once rather than at animation end, so taps during
            // the exit animation are ignored.
            baseBinding.createMenu.btnReview.setClickable(false);
            baseBinding.createMenu.btnAsk.setClickable(false);
            baseBinding.createMenu.btnAddPhoto.setClickable(false);
            baseBinding.createMenu.btnAddVideo.setClickable(false);
            baseBinding.createMenu.btnPoll.setClickable(false);
            isFabShowing = false;
            mNavbarView.closeInfMenu();


        } else {
            fadeInAnimnasyon.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    baseBinding.createMenu.vMenuBackground.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            baseBinding.createMenu.fabFirst.startAnimation(animationFab1In);
            baseBinding.createMenu.fabSecond.startAnimation(animationFab2In);
            baseBinding.createMenu.fabThird.startAnimation(animationFab3In);
            baseBinding.createMenu.fabFourth.startAnimation(animationFab4In);
            baseBinding.createMenu.fabFifth.startAnimation(animationFab5In);
            baseBinding.createMenu.vMenuBackground.startAnimation(fadeInAnimnasyon);

            // Clickability is switched on as the entry animations start, before the buttons are
            // drawn VISIBLE in their end callbacks.
            baseBinding.createMenu.btnReview.setClickable(true);
            baseBinding.createMenu.btnAsk.setClickable(true);
            baseBinding.createMenu.btnAddPhoto.setClickable(true);
            baseBinding.createMenu.btnAddVideo.setClickable(true);
            baseBinding.createMenu.btnPoll.setClickable(true);
            isFabShowing = true;
        }
    }

    /**
     * True while the create menu is open; startInfluenceMenuAnimations flips it and onPause uses
     * it to close the menu.
     */
    private boolean isFabShowing = false;

    protected FragmentActivity getContext() {
        return this;
    }


    /**
     * While set, picker results go to this fragment's onActivityResult instead of the activity's;
     * it is never cleared here.
     */
    public void setFragmentCallsForPictureDialog(Fragment fragment) {
        fragmentCallsForPictureDialog = fragment;
    }

    public void setMediaViewMayNeedUpdate(InfMediaView mediaView) {
        // Wrapped in a WeakReference; callers should read .get() only while the flow is active.
        mediaViewMayNeedUpdate = new WeakReference<>(mediaView);
    }


    public void setFullscreen(boolean fullscreen) {
        // Only has an effect when called before super.onCreate, because onCreate reads the flag
        // once to choose between the custom bar and a hidden bar.
        this.mFullscreen = fullscreen;
    }

    /**
     * Like setFullscreen, but onCreate then leaves out the status-bar padding on the overlay.
     */
    public void setFullscreenWithCustomActionbar(boolean fullscreen) {
        this.mFullscreen = fullscreen;
        this.customActionBar = true;
    }

    @Override
    public void startActivity(Intent intent) {
        // A visible progress dialog is dismissed before any navigation, whatever the counter says.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // While the overlay is up with the retry view gone, the start request is dropped without
        // notice.
        if (!(baseBinding.overlay.getVisibility() == View.VISIBLE && baseBinding.uploadRetryView.getVisibility() == View.GONE)) {
            KeyboardUtils.hideKeyboard(this);
            // Onboarding screens, matched by "onboarding" in the class name, and the GDPR screen
            // pass the step on: the next screen gets current_step + 1 and the same total_step
            // unless the intent already sets them. From step 3 of 6 the next screen gets 4 and 6;
            // these lines assume the current intent has extras.
            if (this.getClass().getSimpleName().toLowerCase().contains("onboarding")
                    || this instanceof GdprAgreementsActivity) {
                if (intent.getExtras() == null || !intent.getExtras().containsKey("current_step")) {
                    intent.putExtra("current_step", getIntent().getExtras().getInt("current_step") + 1);
                }
                if (intent.getExtras() == null || !intent.getExtras().containsKey("total_step")) {
                    intent.putExtra("total_step", getIntent().getExtras().getInt("total_step"));
                }
            }
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same step propagation as startActivity, but without the overlay check or the dialog
        // dismiss.
        if (this.getClass().getSimpleName().toLowerCase().contains("onboarding")
                || this instanceof GdprAgreementsActivity) {
            if (intent.getExtras() == null || !intent.getExtras().containsKey("current_step")) {
                intent.putExtra("current_step", getIntent().getExtras().getInt("current_step") + 1);
            }
            if (intent.getExtras() == null || !intent.getExtras().containsKey("total_step")) {
                intent.putExtra("total_step", getIntent().getExtras().getInt("total_step"));
            }
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FirebaseCrashlytics.getInstance().setCustomKey("screen_name", getClass().getSimpleName());
        // Only RESULT_OK results are routed; cancelled pickers and flows fall through without
        // action.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PRODUCT_WRITE_REVIEW_REQUEST_CODE) {
                Intent intent = new Intent(this, WriteReviewActivity.class);
                // A product picked for reviewing goes straight to WriteReviewActivity.
                final ProductListItem product = data.getParcelableExtra("product");
                intent.putExtra("product", product);
                startActivity(intent);

            } else if (requestCode == SELECT_PRODUCT_ADD_PHOTO_REQUEST_CODE) {
                final ProductListItem product = data.getParcelableExtra("product");
                // The chosen product's id is kept so the photo picked next under
                // FIND_PICTURE_FOR_PRODUCT is linked to it once uploaded.
                productIdForImageUpload = product.id;
                openImagePicker(getString(R.string.marketplace_product_picture_title),
                        FIND_PICTURE_FOR_PRODUCT, null, productIdForImageUpload);
            } else if (requestCode == SELECT_PRODUCT_ADD_VIDEO_REQUEST_CODE) {
                ProductListItem product = data.getParcelableExtra("product");
                ChooseVideoTopicActivity.startActivity(this, product, true);
            } else if (requestCode == FIND_PICTURE_FOR_PRODUCT) {
                // The picked image becomes the pending upload, which startPhotoUpload begins after
                // 200 ms.
                photoUriForUpload = data.getData();
                startPhotoUpload();
            } else if (requestCode == VideoTopicDetailActivity.REQ_CODE_EDIT && mediaViewMayNeedUpdate != null) {
                MediaDetail md = data.getExtras().getParcelable("mediaDetail");
                // The edited video detail is pushed into the waiting media view, and the reference
                // is then dropped so a later result cannot reuse it.
                mediaViewMayNeedUpdate.get().updateVideoDetail(md);
                mediaViewMayNeedUpdate = null;
            } else if (requestCode == RETAKE_PHOTO_OF_MEDIA) {
                photoUriForUpload = data.getData();
                startPhotoUpload();
            } else if ((requestCode == ChooseVideoTopicActivity.REQ_CODE_VIDEO || requestCode == TAG_PRODUCTS_AND_SUBMIT) && !(this instanceof WriteReviewActivity)) {
                Long mediaId = null;
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("mediaDetail")) {
                    MediaDetail md = data.getExtras().getParcelable("mediaDetail");
                    mediaId = md.id;

                } else if (data != null && data.getExtras() != null && data.getExtras().containsKey("mediaId")) {
                    mediaId = data.getExtras().getLong("mediaId");
                }
                if (mediaId != null) {
                    if (requestCode == TAG_PRODUCTS_AND_SUBMIT) {
                        DialogUtils.showMessage(this, getString(R.string.photo_has_been_posted));

                    } else {
                        DialogUtils.showMessage(this, getString(R.string.video_posted_check_it_out));
                    }
                }

                // With a recommended product (outside ProductDetailActivity) the product is
                // fetched first. Either way the media detail opens, and on success a review screen
                // follows when the user has no review of that product yet.
                if (!(this instanceof ProductDetailActivity) && data.getExtras() != null && data.getExtras().containsKey("recommendedProductId")) {
                    showProgressDialog();
                    Long finalMediaId = mediaId;
                    ApiClient2.getInstance().getProduct(data.getExtras().getLong("recommendedProductId"), new ApiCallback<ProductData>() {
                        @Override
                        public void onFailure(RetrofitError error) {
                            MediaDetailActivity.startActivity(BaseActivity.this, finalMediaId, true, null);
                            hideProgressDialog();
                        }

                        @Override
                        public void onSuccess(ProductData model, Response response) {
                            hideProgressDialog();
                            MediaDetailActivity.startActivity(BaseActivity.this, finalMediaId, true, null);
                            if (model.user_review_id == null) {

                                Intent intentReviewWrite = new Intent(BaseActivity.this, WriteReviewActivity.class);
                                model.productComesFrom = "add_photo_to_product";
                                intentReviewWrite.putExtra("product", model.getMinimizedProductAsListItem());
                                startActivity(intentReviewWrite);
                            }
                        }
                    });
                } else {
                    MediaDetailActivity.startActivity(BaseActivity.this, mediaId, true, null);
                }


            } else if (requestCode == FIND_PICTURE_FOR_ADD_PHOTO_MENU) {
                // A photo picked from the create menu goes on to product tagging, whose result
                // returns to the TAG_PRODUCTS_AND_SUBMIT branch above.
                final Intent intent = new Intent(this, TagProductsOnPhotoActivity.class);
                intent.putExtra("imageUri", data.getData());
                startActivityForResult(intent, TAG_PRODUCTS_AND_SUBMIT);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils reports the outcome through three callbacks: a denial shows a toast
        // (except on UserProfileActivity), "never ask again" sets RESULT_CANCELED, and success
        // starts the parked picker intent.
        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void deniedPermissions() {
                if (!(BaseActivity.this instanceof UserProfileActivity)) {
                    AppUtils.showToast(BaseActivity.this, getString(R.string.you_need_to_allow_permission));
                }
            }

            @Override
            public void neverAskPermissions() {
                setResult(Activity.RESULT_CANCELED);
            }

            @Override
            public void successfulPermission() {
                if (waitingIntent != null) {
                    // Unlike checkPermissionAndStartImageIntent, this path does not check isAdded
                    // before going through the fragment.
                    if (fragmentCallsForPictureDialog != null) {
                        fragmentCallsForPictureDialog.startActivityForResult(waitingIntent, waitingIntentRequestCode);
                    } else {
                        startActivityForResult(waitingIntent, waitingIntentRequestCode);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When there is no impact score or an upload was flagged in progress, the flag is cleared
        // and badge events are switched off; account-less screens such as guest, password, social
        // mail and web view are skipped.
        if ((Application.hasNoImpactScore() || Application.isUploadInProgress()) && !(this instanceof GuestSessionActivity) &&
                !(this instanceof ForgotPasswordActivity) && !(this instanceof SocialAccountMailActivity) &&
                !(this instanceof WebViewActivity)) {

            Application.setUploadInProgress(false);
            BadgeEventManager.getInstance().setEnabled(false);
        }

        if (llAppbarScoreContainer != null && ivAppbarScoreLevel != null) {
            if (Application.isNewScoreEnabled() && !Application.hasNoImpactScore()) {
                llAppbarScoreContainer.setVisibility(View.VISIBLE);

                // The "%,d" pattern adds grouping separators for the default locale; 12345 shows
                // as 12,345 in an English locale.
                tvAppbarImpactScore.setText(String.format("%,d", Application.getImpactScore()));

                if (!TextUtils.isEmpty(Application.getUserLabel())) {
                    ImageLoader.with(this).load(Application.getUserLabel()).fitCenter().override(AppUtils.dpToPx(24),
                            AppUtils.dpToPx(24)).into(ivAppbarScoreLevel);
                } else {
                    ivAppbarScoreLevel.setImageResource(R.drawable.ic_vox_box_icon);
                }
            } else {
                llAppbarScoreContainer.setVisibility(View.GONE);
            }
        }

        // This may call recreate() when the app language changed while the screen was away.
        checkLastLanguageChoice();
        FirebaseCrashlytics.getInstance().setCustomKey("screen_name", getClass().getSimpleName());
        if (Application.getCurrentActivity() != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("older_screen_name", Application.getCurrentActivity().getClass().getSimpleName());
        }
        // The overlay is hidden on every resume, which also lifts the back-press block in
        // onBackPressed.
        baseBinding.overlay.setVisibility(View.GONE);

        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // A deeplink opened while logged out (except to a product) is forwarded to the guest
        // welcome screen with the link path. In that branch the current activity is not set and
        // the connectivity receiver is not registered.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && (!AppUtils.getPrefs(this).getBoolean(PrefKeys.LOGGED_IN, false))
                && !(this instanceof ProductDetailActivity)) {
            //user is not loggedin, so flow should be started with login activity
            Intent intent = new Intent(this, WelcomeGuestV3Activity.class);
            intent.putExtra("deeplink", getIntent().getData().getPath());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Application.setCurrentActivity(this);
            updateNavbar(null);
            updateOfflineMode(true);
            // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver fires right away with the
            // current state and then calls updateOfflineMode(false).
            registerReceiver(mConnectionChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        // Tracking notification open to analytics
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(BUNDLE_KEY_GCM_OBJECT)) {
            final GcmNotification gcmNotification = getIntent().getExtras().getParcelable(BUNDLE_KEY_GCM_OBJECT);
            AnalyticsTracker.trackNotificationOpened(gcmNotification);
            // Tracking Tpns notification click
            if (gcmNotification.tpn_uuid != null && gcmNotification.tpn_signature != null) {
                DeeplinkApi.getInstance().sendPushClick(gcmNotification.tpn_uuid, new TpnsPushClickRequest(gcmNotification.tpn_signature));
            }
        }

        // Followed and blocked id sets are fetched only while Application still holds null, only
        // for logged-in users and never from the excluded screens; the loaded events below fill
        // them in.
        if (Application.getFollowedIds() == null &&
                !(this instanceof GuestSessionActivity)
                && !(this instanceof InstagramWebViewActivity)
                && !(this instanceof SocialAccountMailActivity)
                && !(this instanceof ForgotPasswordActivity)
                && !(this instanceof LivestreamVideoActivity)
                && isAuthenticated()) {
            ApiClient.getInstance().fetchFollowedIds();
        }

        if (Application.getBlockedIds() == null &&
                !(this instanceof GuestSessionActivity)
                && !(this instanceof InstagramWebViewActivity)
                && !(this instanceof SocialAccountMailActivity)
                && !(this instanceof ForgotPasswordActivity)
                && !(this instanceof LivestreamVideoActivity)
                && isAuthenticated()) {
            ApiClient.getInstance().fetchBlockedIds();
        }

        // Re-shows the top progress for uploads that are still running when the user comes back to
        // any screen.
        MediaUploadHelper.getInstance().showTopProgressForOngoingUploads();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bridge saves the @State fields after super so they are restored in the next onCreate.
        com.livefront.bridge.Bridge.saveInstanceState(this, outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (fingerPrintHandler != null) {
            // Drops the blackbox lookup if it has not run yet.
            fingerPrintHandler.removeCallbacksAndMessages(null);
        }
    }

    private void checkLastLanguageChoice() {
        // Compares the language saved for this screen with the one the library reports now; on a
        // mismatch it stores the new code first and then recreates, so the recreated screen does
        // not loop.
        if (!currentLangCode.equals(com.yariksoffice.lingver.Lingver.getInstance().getLanguage())) {
            currentLangCode = com.yariksoffice.lingver.Lingver.getInstance().getLanguage();
            recreate();
        }
    }

    private void updateNavbar(AccountsMe me) {
        AccountsMe accountsMe = me == null ? AppUtils.getCurrentUser() : me;
        // With a known logged-in user the navbar notification badge is hidden; a null argument
        // falls back to the cached current user.
        if (isAuthenticated() && accountsMe != null) {
            if (mNavbarView != null) {
                mNavbarView.setNotificationsCountVisible(false, null);
            }
        }
    }

    /**
     * Four cases. Going from offline to online hides the offline bar if it was showing, otherwise
     * hides the offline page and reloads the screen. Staying online hides both. Being offline with
     * showOffline true, as from onResume, shows the offline message. Being offline with
     * showOffline false, as from the receiver, shows the slim bar instead. mIsOnline is updated
     * last so the next call compares against this result.
     */
    private void updateOfflineMode(boolean showOffline) {
        final boolean isOnline = AppUtils.isNetworkAvailable(this);
        if (!mIsOnline && isOnline) {
            //just switched online again
            if (baseBinding.offlineBar.getVisibility() == View.VISIBLE) {
                baseBinding.offlineBar.setVisibility(View.GONE);
            } else {
                findViewById(R.id.offline).setVisibility(View.GONE);
                reloadActivity();
            }
        } else if (isOnline) {
            findViewById(R.id.offline).setVisibility(View.GONE);
            baseBinding.offlineBar.setVisibility(View.GONE);
        } else {
            if (showOffline) {
                showOfflinePage("You appear to be offline.", "Check your connection or sit back and enjoy the world around you.");
                baseBinding.offlineBar.setVisibility(View.GONE);
            } else {
                findViewById(R.id.offline).setVisibility(View.GONE);
                baseBinding.offlineBar.setVisibility(View.VISIBLE);
            }
        }

        mIsOnline = isOnline;
    }

    private void showOfflinePage(String header, String subhead) {
        // The subhead is not used: with the overlay hidden only the header is shown as a message,
        // and with the overlay up a CommentPostFailureNotice is posted instead.
        if (baseBinding.overlay.getVisibility() == View.GONE) {
            DialogUtils.showMessage(BaseActivity.this, header);
        } else {
            Application.getEventBus().post(new ApiEvents.CommentPostFailureNotice());
        }
    }

    @Override
    protected void onPause() {
        // force to flush tracking events
        if (Application.getMixpanel() != null) {
            Application.getMixpanel().flush();
        }

        if (Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().unregister(this);
        }

        try {
            // The receiver may never have been registered, as in the logged-out deeplink path of
            // onResume, so the resulting exception is caught and logged.
            unregisterReceiver(mConnectionChangeReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Application.clearActivity();
        // An open create menu is animated closed when the screen leaves the foreground.
        if (isFabShowing) {
            startInfluenceMenuAnimations();
        }

        if (directMessagingUnreadCountHandler != null) {
            directMessagingUnreadCountHandler.removeCallbacksAndMessages(null);
            directMessagingUnreadCountHandler = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Set first so any callback that runs during teardown sees the screen as destroyed.
        activityDestroyed = true;

        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // Each view DialogUtils.findAllViews returns is cast to RecyclerView; its adapter is
            // taken off the event bus and detached, except for CardStackView, which keeps its
            // adapter.
            for (View v : DialogUtils.findAllViews(contentView)) {
                RecyclerView rv = (RecyclerView) v;
                if (rv.getAdapter() != null) {
                    if (Application.getEventBus().isRegistered(rv.getAdapter())) {
                        Application.getEventBus().unregister(rv.getAdapter());
                    }
                }
                if (!(v instanceof CardStackView)) {
                    rv.setAdapter(null);
                }
            }
        }

        if (progressHandler != null) {
            // The dialog is dismissed so its window does not outlive the activity, and all pending
            // progress, timeout and upload callbacks are dropped.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressHandler.removeCallbacksAndMessages(null);
        }

        mediaViewMayNeedUpdate = null;

        // Clears the state Bridge holds for this activity.
        com.livefront.bridge.Bridge.clear(this);

        super.onDestroy();
    }

    public void showError(String errorMessage, boolean isClickable, DialogInterface.OnClickListener listener) {
        // Delegates to DialogUtils.showDialog with no title; isClickable and the listener are
        // passed through unchanged.
        DialogUtils.showDialog(this, null, errorMessage, isClickable, listener);
    }

    public Dialog createDialogPopup(String title, String message, String positiveText, View.OnClickListener positiveButtonClickListener) {
        // Single-button form: no negative button, which is then hidden because its text is null.
        return createDialogPopup(title, message, positiveText, null, positiveButtonClickListener, null);
    }

    public Dialog createDialogPopup(String title, String message, String positiveText, String negativeText,
                                    View.OnClickListener positiveButtonClickListener, View.OnClickListener negativeButtonClickListener) {
        // Returns null when the screen is finishing or destroyed, so callers must be ready for no
        // dialog.
        if (isFinishing() || activityDestroyed) {
            return null;
        }
        final Dialog popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setContentView(R.layout.view_dialog_pop_up_base);
        ImageView btnCross = popup.findViewById(R.id.b_dialog_cross);
        TextView tvTitle = popup.findViewById(R.id.tv_dialog_title);
        TextView tvMessage = popup.findViewById(R.id.tv_dialog_message);
        final Button positiveButton = popup.findViewById(R.id.b_positive);
        final Button negativeButton = popup.findViewById(R.id.b_negative);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        };
        // The negative button is hidden for null or empty text, while the positive button is
        // hidden only for null; an empty positive text still shows a blank button.
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
        }
        btnCross.setOnClickListener(dismissListener);
        if (negativeButtonClickListener == null) {
            negativeButton.setOnClickListener(dismissListener);
        } else {
            // Custom listeners run after the popup is dismissed and receive the button itself as
            // the clicked view.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup.dismiss();
                    negativeButtonClickListener.onClick(negativeButton);
                }
            });
        }
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            if (positiveButtonClickListener != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        positiveButtonClickListener.onClick(positiveButton);
                    }
                });
            } else {
                positiveButton.setOnClickListener(dismissListener);
            }
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        // The title is hidden only when null; the message is hidden when null or empty.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        popup.show();
        return popup;
    }


    public void countProgressCalls(boolean status) {
        // Switching modes does not reset progressDialogCounter; a count left from earlier calls
        // carries over.
        countProgressCalls = status;


    }

    public void openImagePicker(String editorTitle, int requestCode, Long activityId, Long productId) {
        // Defaults: take photo on, editor not skipped, videos not shown.
        openImagePicker(editorTitle, requestCode, activityId, productId, true, false, false);
    }

    public void openImagePicker(String editorTitle, int requestCode, Long activityId, Long productId, boolean takePhoto, boolean skipEditor) {
        openImagePicker(editorTitle, requestCode, activityId, productId, takePhoto, skipEditor, false);
    }

    public void openImagePicker(String editorTitle, int requestCode, Long activityId, Long productId, boolean takePhoto, boolean skipEditor, boolean showVideosToo) {
        // Devices without any camera get no picker at all. Otherwise every option goes into extras
        // for ImagePickerActivity, and the permission check decides whether it starts now or after
        // a prompt.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Intent intent = new Intent(this, ImagePickerActivity.class);
            intent.putExtra("activity_id", activityId);
            intent.putExtra("product_id", productId);
            intent.putExtra("skip_editor", skipEditor);
            intent.putExtra("editor_title", editorTitle);
            intent.putExtra("take_photo", takePhoto);
            intent.putExtra("show_videos_too", showVideosToo);
            checkPermissionAndStartImageIntent(intent, requestCode);
        }
    }

    public void openVideoPicker(int requestCode, boolean takeVideo) {
        // Same camera and permission gating as the image picker, with no extras.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            checkPermissionAndStartImageIntent(new Intent(this, VideoPickerActivity.class), requestCode);
        }
    }

    /**
     * Starts the picker intent if camera and storage permissions are granted, otherwise requests them
     * and keeps the intent to start it once they are granted.
     */
    private void checkPermissionAndStartImageIntent(Intent intent, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Results go to the registered fragment only while it is still attached; otherwise the
            // activity receives them.
            if (fragmentCallsForPictureDialog != null && fragmentCallsForPictureDialog.isAdded()) {
                fragmentCallsForPictureDialog.startActivityForResult(intent, requestCode);
            } else {
                startActivityForResult(intent, requestCode);
            }
        } else {
            // Only the missing permissions are requested, and write access only up to API 28. For
            // example, with the camera granted, storage not granted and API 30, the list holds
            // just READ_EXTERNAL_STORAGE.
            ArrayList<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // The intent is parked so onRequestPermissionsResult can start it on success; a later
            // call overwrites it.
            waitingIntent = intent;
            waitingIntentRequestCode = requestCode;
            PermissionUtils.requestPermissions(this, permissions, getString(R.string.allow_access_to_camera_to_continue), true);
        }
    }

    /**
     * Method checks if the app is ready to the push notification updated
     */
    private boolean checkPlayServices() {
        // Runs on the push-registration worker thread, which has no Looper, and the error dialog
        // built below needs one; every check runs on a newly created thread, so prepare is called
        // once per thread.
        Looper.prepare();
        int resultCode = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // A resolvable error shows the Play services dialog, while an unsupported device finishes
        // this screen; both return false so no token is fetched.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("BaseActivity", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }


    /**
     * Status receiver that observes connection status change
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts arrive through the main thread; the work is still posted to the UI
            // thread. Profile screens ignore connectivity changes, and others get the offline bar,
            // not the full offline page.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!(BaseActivity.this instanceof UserProfileActivity)) {
                        updateOfflineMode(false);
                    }

                }
            });

        }
    }

    /**
     * Method reloads the activity by destroying and recreating it
     */
    private void reloadActivity() {
        // Finishes this instance and starts a new one from the same intent, which passes through
        // this class's startActivity override.
        finish();
        startActivity(getIntent());
    }

    /**
     * Method has used for the push notification and registers the device to the push notification
     */
    private void sendRegistrationToServer(String token) {
        PushTokenRequest pushTokenRequest = new PushTokenRequest();
        // The device is identified by the platform ANDROID_ID, the token is registered with the
        // push SDK first, and the server result sets or clears SENT_TOKEN_TO_SERVER.
        pushTokenRequest.device_token = Settings.Secure
                .getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        pushTokenRequest.push_token = token;
        pushTokenRequest.platform = "android";

        Appboy.getInstance(Application.getAppContext()).registerAppboyPushMessages(token);

        ApiClient.getInstance().registerPushToken(pushTokenRequest, new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                AppUtils.getPrefs(BaseActivity.this).edit()
                        .putBoolean(PrefKeys.SENT_TOKEN_TO_SERVER, false).apply();

            }

            @Override
            public void success(Object o, Response response) {
                AppUtils.getPrefs(BaseActivity.this).edit()
                        .putBoolean(PrefKeys.SENT_TOKEN_TO_SERVER, true).apply();

            }
        });
    }

    /**
     * Lets any component request the progress dialog through the event bus; it follows the same
     * counting rules as a direct call.
     */
    public void onEvent(ApiEvents.ShowProgressEvent event) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.HideProgressEvent event) {
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.SubmitAnswerEvent event) {
        // Restarts an upload only when both the target product and the image are still known, as
        // after the retry view is tapped.
        if (productIdForImageUpload != null && photoUriForUpload != null) {
            startPhotoUpload();
        }
    }

    /**
     * Opens the update warning screen, clearing screens above it if it is already in the task.
     */
    public void onEvent(ApiEvents.UpdateWarningEvent event) {
        String message = event.message;
        Intent intent = new Intent(this, UpdateWarningActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void onEvent(ApiEvents.LogoutEvent event) {
        // Guest, social-login, mail and password screens ignore logout. Elsewhere the server
        // logout, local logout and tracking reset run, then the splash opens as a new task with
        // the old task cleared so back cannot return to signed-in screens.
        if (!(this instanceof GuestSessionActivity)
                && !(this instanceof InstagramWebViewActivity)
                && !(this instanceof SocialAccountMailActivity)
                && !(this instanceof ForgotPasswordActivity)) {
            AnalyticsTracker.trackEvent("logout");
            ApiClient.getInstance().logoutFromServer();
            Application.logout(this);
            AnalyticsTracker.resetTracking();

            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("fromLogout", true);
            startActivity(intent);
        }
    }

    public void onEvent(ApiEvents.ProfileUpdatedEvent event) {

    }

    public void onEvent(ApiEvents.NotificationsCountEvent event) {
        if (mNavbarView != null) {
            // The badge shows the count only when it is above zero and this is not the
            // notification list itself.
            mNavbarView.setNotificationsCountVisible(event.count > 0 && !(this instanceof NotificationListActivity), String.valueOf(event.count));
        }
    }

    public void onEvent(ApiEvents.BlockedUsersLoadedEvent event) {
        if (event.data != null) {
            HashSet<Long> blockedIdList = new HashSet<>();
            // Keeps only blocks made by the current user, drops the user's own id, and merges the
            // result into the set returned by getFollowedIds, creating it if it is still null.
            for (UserBlock item : event.data) {
                if (item.blocker.id.equals(AppUtils.getUserId(this)))
                    blockedIdList.add(item.blocked.id);
            }

            blockedIdList.remove(AppUtils.getUserId(this));

            if (Application.getFollowedIds() == null) {
                Application.setFollowedIds(blockedIdList);
            } else {
                Application.getFollowedIds().addAll(blockedIdList);
            }
        }
    }

    public void onEvent(ApiEvents.UserMutesLoadedEvent event) {
        if (event.mutes != null) {
            HashSet<Long> blockedIdList = new HashSet<>();
            // Every muted user's id except the user's own is merged into the set returned by
            // getBlockedIds.
            for (UserMute item : event.mutes) {
                blockedIdList.add(item.muted.id);
            }

            blockedIdList.remove(AppUtils.getUserId(this));

            if (Application.getBlockedIds() == null) {
                Application.setBlockedIds(blockedIdList);
            } else {
                Application.getBlockedIds().addAll(blockedIdList);
            }
        }
    }

    public void onEvent(ApiEvents.NotificationEvent event) {
        final GcmNotification gcmNotification = event.notification;

        // Notifications not marked fromInfServers are opened by treating type_id as a URI for an
        // ACTION_VIEW intent.
        if (gcmNotification != null && !gcmNotification.fromInfServers) {
            Intent appLinkIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(gcmNotification.type_id));
            startActivity(appLinkIntent);
        }
    }

    public void onEvent(ApiEvents.PowerScoreEvent event) {
        if (Application.isNewScoreEnabled()) {
            if (llAppbarScoreContainer != null) {
                llAppbarScoreContainer.setVisibility(View.VISIBLE);

                // The score pulses only when the new total beats the number shown. The shown text
                // is stripped to digits first, so "1,250" reads as 1250, and a total of 1300 makes
                // it grow to 1.2x for 300 ms and reverse once. The text is updated only after this
                // comparison.
                if (!TextUtils.isEmpty(tvAppbarImpactScore.getText()) &&
                        event.details.totalPoints > Integer.valueOf(tvAppbarImpactScore.getText().toString().replaceAll("[^0-9]", ""))) {
                    ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(tvAppbarImpactScore,
                            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                    scaleAnimation.setDuration(300);
                    scaleAnimation.setRepeatCount(1);
                    scaleAnimation.setRepeatMode(ObjectAnimator.REVERSE);
                    scaleAnimation.start();
                }

                if (event.details.currentLevel != null && !TextUtils.isEmpty(event.details.currentLevel.image)) {
                    ImageLoader.with(this).load(event.details.currentLevel.image).fitCenter().override(AppUtils.dpToPx(24),
                            AppUtils.dpToPx(24)).into(ivAppbarScoreLevel);
                } else {
                    ivAppbarScoreLevel.setImageResource(R.drawable.ic_vox_box_icon);
                }

                tvAppbarImpactScore.setText(String.format("%,d", event.details.totalPoints));
            }

            // A newly unlocked level opens the badge dialog even when the chip container is
            // absent.
            if (event.details.unlockedLevel != null) {
                BadgeUnlockedDialogFragment.newInstance(event.details.unlockedLevel).show(getSupportFragmentManager(), "badgeUnlockedDialog");
            }
        } else {
            if (llAppbarScoreContainer != null) {
                llAppbarScoreContainer.setVisibility(View.GONE);
            }
        }
    }

    public void onEvent(ApiEvents.SettingsLoadedEvent event) {
        Application.getGson().toJson(event.settings);
        // Settings can carry a language change, so the language check runs again here.
        checkLastLanguageChoice();
    }

    public void onEvent(ApiEvents.LocationEvent2 event) {
        Application.setFlagAlpha(event.locationInfo.isEu);
    }

    /**
     * Shows the stored score and level image when a score exists; otherwise hides the chip and
     * switches badge events off.
     */
    public void onEvent(ApiEvents.ImpactScoreUpdatedEvent event) {
        if (llAppbarScoreContainer != null) {
            if (!Application.hasNoImpactScore()) {
                llAppbarScoreContainer.setVisibility(View.VISIBLE);

                tvAppbarImpactScore.setText(String.format("%,d", Application.getImpactScore()));
                if (!TextUtils.isEmpty(Application.getUserLabel())) {
                    ImageLoader.with(this).load(Application.getUserLabel()).fitCenter().override(AppUtils.dpToPx(24),
                            AppUtils.dpToPx(24)).into(ivAppbarScoreLevel);
                } else {
                    ivAppbarScoreLevel.setImageResource(R.drawable.ic_vox_box_icon);
                }
            } else {
                BadgeEventManager.getInstance().setEnabled(false);
                llAppbarScoreContainer.setVisibility(View.GONE);
            }
        }
    }

    public void onEvent(ApiEvents.AccountRefreshedEvent event) {

    }

    public void onEvent(ApiEvents.CampaignNotificationEvent event) {
        if (!isCampaignDialogActive) {
            final GcmNotification notification = event.notification;
            // Posted to the main looper because the bus may deliver from other threads, and
            // re-checked there so no dialog is attached to a finishing screen.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && !activityDestroyed) {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        isCampaignDialogActive = false;
                                        dialog.dismiss();
                                        Intent intent = new Intent(BaseActivity.this, CampaignDetailActivity.class);
                                        // type_id is parsed as the campaign id for
                                        // CampaignDetailActivity.
                                        intent.putExtra("campaignId", Long.valueOf(notification.type_id));
                                        startActivity(intent);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        isCampaignDialogActive = false;
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                        builder.setMessage(notification.message).setPositiveButton(R.string.open, dialogClickListener)
                                .setNegativeButton(R.string.dismiss, dialogClickListener).setTitle(notification.title).show();
                        // Set after show(), so a second event that arrives before this runnable
                        // has run can still queue another dialog.
                        isCampaignDialogActive = true;
                    }
                }
            });
        }
    }

    public void onEvent(ApiEvents.LanguagePopupEvent event) {
        ApiClient.getInstance().fetchLanguagePopup(new ApiCallback<LanguagePopupDetail>() {
            @Override
            public void onFailure(RetrofitError error) {

            }

            @Override
            public void onSuccess(LanguagePopupDetail model, Response response) {
                // The popup is shown on whichever activity is current when the response arrives,
                // not necessarily this one; failures are ignored.
                NewLanguageInfoDialogFragment.newInstance(model).show(Application.getCurrentActivity().getSupportFragmentManager(), "language_info_popup");
            }
        });
    }

    public void onEvent(ApiEvents.UploadedImagePathEvent event) {
        // A finished upload with a target product is linked to it. Otherwise a waiting media view
        // gets the local photo, the retake id is replaced on the server with the uploaded path,
        // and the pending state is cleared.
        if (event != null && event.payload != null && productIdForImageUpload != null) {
            ApiClient2.getInstance().linkPhotoToProduct(productIdForImageUpload, event.payload);
        } else if (mediaViewMayNeedUpdate != null) {
            hideProgressDialog();
            mediaViewMayNeedUpdate.get().updatePhoto(photoUriForUpload);
            ApiClient2.getInstance().replaceRetakePhoto(mediaViewMayNeedUpdate.get().getRetakePhotoId(), event.payload);
            photoUriForUpload = null;
            mediaViewMayNeedUpdate = null;
        }
    }

    // User dismissed dialog
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public void onEvent(ApiEvents.PhotoUploadFailedEvent event) {
        // Hides progress, then shows the server's message when present or a generic upload error
        // otherwise.
        hideProgressDialog();
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, dialogClickListener);

        } else {
            showError(getString(R.string.error_on_product_image_upload), false, dialogClickListener);
        }
    }

    public void onEvent(ApiEvents.PhotoUploadedEvent event) {
        if (event != null && event.payload != null) {

            // The product id is read for tracking and navigation before being cleared at the end.
            AnalyticsTracker.trackPhotoUpload(event.payload.id, AppUtils.getUserId(this), productIdForImageUpload);

            DialogUtils.showMessage(this, getString(R.string.photo_has_been_posted));
            hideProgressDialog();
            if (this instanceof HashtagSearchActivity) {
                // Only HashtagSearchActivity passes the product id on to the media detail screen.
                MediaDetailActivity.startActivity(this, event.payload.id, true, null, productIdForImageUpload);
            } else {
                MediaDetailActivity.startActivity(this, event.payload.id, true, null);
            }
            productIdForImageUpload = null;
        }
    }

    public void onEvent(ApiEvents.ProductImageBindFailedEvent event) {
        // The error dialog appears before progress is hidden; its OK button just dismisses it.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false, dialogClickListener);

        } else {
            showError(getString(R.string.error_on_bind_product_image), false, dialogClickListener);
        }
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.FollowFailedEvent event) {
        // Passes a null listener, leaving the dialog's button behavior to DialogUtils.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false, null);

        } else {
            showError(getString(R.string.error_on_follow_fail), false, null);
        }
    }

    public void onEvent(ApiEvents.ServiceErrorEvent event) {
        // These service-error events differ only in their texts, and showOfflinePage shows only
        // the header, so the second string is not displayed.
        hideProgressDialog();
        showOfflinePage(getString(R.string.you_appear_to_be_offline), getString(R.string.check_your_connection));
    }

    public void onEvent(ApiEvents.SaveCompletedEvent event) {
        hideProgressDialog();
        showOfflinePage(getString(R.string.oops_theres_a_problem), getString(R.string.our_team_is_aware));
    }

    public void onEvent(ApiEvents.ServiceErrorEvent3 event) {
        hideProgressDialog();
        showOfflinePage(getString(R.string.we_are_making_a_few_update), getString(R.string.give_us_a_minute));
    }

    public void onEvent(ApiEvents.ServiceErrorEvent4 event) {
        hideProgressDialog();
        showOfflinePage(getString(R.string.somethiing_seems_a_bit_slow), getString(R.string.please_try_again));
    }

    public boolean isActivityDestroyed() {
        return this.activityDestroyed;
    }

    public void uploadProductPicture(Uri selectedFile, Long productId) {
        // Sets both upload targets before starting, since startPhotoUpload reads photoUriForUpload
        // when its delayed runnable fires.
        productIdForImageUpload = productId;
        photoUriForUpload = selectedFile;
        startPhotoUpload();
    }

    private void startPhotoUpload() {
        // Starts after a 200 ms delay and re-checks the uri at that time. It shows the upload
        // notification and makes the overlay non-clickable, which lets back presses through. The
        // overlay made transparent is the current activity's, read from Application.
        progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoUriForUpload != null) {
                    UploadNotifier.getInstance().showUploadProgress(Arrays.asList(photoUriForUpload), getString(R.string.posting_your_photo), getString(R.string.photo_post_failed));

                    baseBinding.overlay.setClickable(false);
                    Application.getCurrentActivity().baseBinding.overlay.setBackgroundColor(Color.TRANSPARENT);
                    ApiClient2.getInstance().uploadPhoto(photoUriForUpload, BaseActivity.this);
                }

            }
        }, 200L);
    }

    public void setShimmeringProgressMargin(int top, int bottom) {
        // Assumes the shimmer view sits in a CoordinatorLayout; top and bottom are given in
        // pixels.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) baseBinding.shimmeringProgress.getLayoutParams();
        layoutParams.setMargins(0, top, 0, bottom);
        baseBinding.shimmeringProgress.setLayoutParams(layoutParams);
    }

    /**
     * The first call builds the navbar and create menu once. Create-menu buttons send guests to
     * the welcome screen, except poll, which opens for everyone; deeplinks are fetched at that
     * moment too. Every call then selects the given tab, shows the tooltip and makes the navbar
     * visible.
     */
    protected void showNavigationBar(int selectedTabIndex) {
        if (mNavbarView == null) {
            View.OnClickListener onCreateClickListener = view -> {
                if (baseBinding.createMenu.btnReview.equals(view)) {
                    AnalyticsTracker.trackTap("review");

                    if (isAuthenticated()) {
                        SearchProductActivity.startActivity(this, "for_review", null, SELECT_PRODUCT_WRITE_REVIEW_REQUEST_CODE);

                    } else {
                        WelcomeGuestActivity.startActivity(this);
                    }

                } else if (baseBinding.createMenu.btnAsk.equals(view)) {
                    AnalyticsTracker.trackTap("ask");
                    if (isAuthenticated()) {
                        Intent intent = new Intent(this, WriteQuestionActivity.class);
                        startActivity(intent);

                    } else {
                        WelcomeGuestActivity.startActivity(this);
                    }


                } else if (baseBinding.createMenu.btnAddPhoto.equals(view)) {
                    AnalyticsTracker.trackTap("addPhoto");

                    if (isAuthenticated()) {
                        openImagePicker(getString(R.string.marketplace_product_picture_title),
                                FIND_PICTURE_FOR_ADD_PHOTO_MENU, null, null);

                    } else {
                        WelcomeGuestActivity.startActivity(this);
                    }
                } else if (baseBinding.createMenu.btnAddVideo.equals(view)) {
                    AnalyticsTracker.trackTap("addVideo");
                    if (isAuthenticated()) {
                        ChooseVideoTopicActivity.startActivity(this, null, true);
                    } else {
                        WelcomeGuestActivity.startActivity(this);
                    }

                } else if (baseBinding.createMenu.btnPoll.equals(view)) {
                    AnalyticsTracker.trackTap("poll");
                    Intent intent = new Intent(this, ChoosePollTypeActivity.class);
                    startActivity(intent);
                }
            };
            baseBinding.createMenu.btnAsk.setOnClickListener(onCreateClickListener);
            baseBinding.createMenu.btnAddPhoto.setOnClickListener(onCreateClickListener);
            baseBinding.createMenu.btnReview.setOnClickListener(onCreateClickListener);
            baseBinding.createMenu.btnAddVideo.setOnClickListener(onCreateClickListener);
            baseBinding.createMenu.btnPoll.setOnClickListener(onCreateClickListener);
            mNavbarView = new NavbarView(this);
            // The endless indicator is lifted above the navbar as soon as it exists.
            setEndlessScrollMargin(55);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50));
            mNavbarView.setNavbarActionListener(new NavbarView.NavbarActionListener() {
                @Override
                public void onAction(int previousTabIndex, int selectedTabIndex) {
                    // Tabs: 0 home, 1 search, 2 toggles the create menu with no intent, 3
                    // notifications and 4 profile, both sending guests to the welcome screen. On
                    // another user's profile, tapping tab 4 still opens the own profile because
                    // bypassClickPrevent is set.
                    boolean bypassClickPrevent = false;
                    Intent intent = null;
                    switch (selectedTabIndex) {
                        case 0:
                            intent = new Intent(BaseActivity.this, HomepageActivity.class);
                            break;
                        case 1:
                            intent = new Intent(BaseActivity.this, InitialSearchActivity.class);
                            intent.putExtra("source",
                                    "Bottom Menu");
                            break;
                        case 2:
                            startInfluenceMenuAnimations();
                            break;
                        case 3:
                            if (isAuthenticated()) {
                                intent = new Intent(BaseActivity.this, NotificationListActivity.class);
                            } else {
                                intent = new Intent(BaseActivity.this, WelcomeGuestV3Activity.class);
                            }
                            break;
                        case 4:
                            if (isAuthenticated()) {
                                if (BaseActivity.this instanceof UserProfileActivity) {
                                    UserProfileActivity userProfileActivity = (UserProfileActivity) BaseActivity.this;
                                    if (!userProfileActivity.isLoggedinUser()) {
                                        bypassClickPrevent = true;
                                    }
                                }

                                intent = new Intent(BaseActivity.this, UserProfileActivity.class);
                            } else {
                                intent = new Intent(BaseActivity.this, WelcomeGuestV3Activity.class);
                            }
                            break;
                    }
                    navigateTo(previousTabIndex, selectedTabIndex, bypassClickPrevent, intent);
                }
            });
            baseBinding.navbarContainer.addView(mNavbarView, params);
            DeeplinkApi.getInstance().fetchDeeplinks();
        }

        mNavbarView.setSelectedItem(selectedTabIndex);
        mNavbarView.showTooltip();
        mNavbarView.setVisibility(View.VISIBLE);
    }

    private void navigateTo(int previousTabIndex, int selectedTabIndex, boolean bypassClickPrevent, Intent intent) {
        // A null intent, as for tab 2, does nothing. A different tab or a bypass starts the screen
        // with a fade; a repeated tap on the current tab calls scrollToTop instead.
        if (intent != null) {
            if (previousTabIndex != selectedTabIndex || bypassClickPrevent) {
                if (!bypassClickPrevent) {
                    // REORDER_TO_FRONT brings back an existing instance, while bypass navigations
                    // start a new profile screen so it does not reuse the one showing another
                    // user.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                scrollToTop();
            }
        }
    }

    public enum ShareType {
        LIST, ARTICLE, PHOTO
    }

    public interface LikeCommentListener {
        /**
         * Callbacks for like and comment taps; the like callback also receives the view that shows
         * the like count.
         */
        void likeClicked(ImageView sender, TextView loveCount);

        void commentClicked(ImageView sender);
    }

    public void doSearch(String query) {
        // Requires etSearch, which showSearchAppBar sets; the query is saved to history, written
        // into the field only if it differs from the current text, and then passed to the
        // listener.
        AppUtils.hideKeyboard(getContext(), etSearch);
        SearchHistory.saveSearch(this, query);

        if (query != null && !query.equals(etSearch.getText().toString())) {
            etSearch.setText(query);
        }

        if (mSearchListener != null) {
            mSearchListener.doSearch(query);
        }
    }

    /**
     * Replaces the action bar with the search layout and wires it to searchListener. With
     * initializeSearchActivity true, focusing the field opens InitialSearchActivity with an empty
     * query instead of typing here. The scan button opens ScanActivity under
     * SCAN_PRODUCT_FROM_SEARCH, a code that this class's onActivityResult does not handle.
     */
    public void showSearchAppBar(String title, final boolean initializeSearchActivity, final boolean returnProductFromScan, final String scanFrom, final SearchListener searchListener) {
        customActionBarView = getLayoutInflater().inflate(R.layout.layout_appbar_search, null);

        setCustomActionBar();

        etSearch = customActionBarView.findViewById(R.id.et_search);
        searchBarDim = customActionBarView.findViewById(R.id.v_search_dim);

        // score views
        llAppbarScoreContainer = customActionBarView.findViewById(R.id.ll_appbar_score_container);
        ivAppbarScoreLevel = customActionBarView.findViewById(R.id.iv_appbar_score_level);
        tvAppbarImpactScore = customActionBarView.findViewById(R.id.tv_appbar_impact_score);
        llAppbarScoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BaseActivity.this, PowerScoreActivity.class));
            }
        });

        ImageView ivDelete = customActionBarView.findViewById(R.id.iv_delete);
        mSearchListener = searchListener;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        Toolbar toolbar = (Toolbar) customActionBarView.getParent();
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setLayoutParams(params);

        // Home and notification list screens get no back arrow and a 9 dp left padding instead.
        if (this instanceof HomepageActivity || this instanceof NotificationListActivity) {
            customActionBarView.findViewById(R.id.iv_back).setVisibility(View.GONE);
            customActionBarView.setPadding(AppUtils.dpToPx(9), 0, 0, 0);
        }

        customActionBarView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus && initializeSearchActivity) {
                    // Focus is cleared before leaving so the field does not grab focus again when
                    // the user returns.
                    etSearch.clearFocus();
                    InitialSearchActivity.startActivity(BaseActivity.this, "");
                }

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, final int id, KeyEvent keyEvent) {
                // An empty query is ignored, but true is still returned for the search action, so
                // the keyboard treats the action as handled.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    if (textView.getText().length() != 0) {
                        String query = textView.getText().toString();
                        AppUtils.hideKeyboard(getContext(), etSearch);
                        SearchHistory.saveSearch(BaseActivity.this, query);
                        if (mSearchListener != null) {
                            mSearchListener.doSearch(query);
                        }

                        if (initializeSearchActivity) {
                            InitialSearchActivity.startActivity(BaseActivity.this, query);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSearchListener != null) {
                    mSearchListener.textChanged(s.toString());
                }
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires textChanged with an empty string before cleanSearch
                // is called.
                etSearch.setText("");
                if (mSearchListener != null) {
                    mSearchListener.cleanSearch();
                }
            }
        });

        // Title views are looked up through the activity; they are found once the custom bar is
        // attached to the window. A non-empty title is shown upper-cased, with its own back arrow
        // and a 12 dp gap before the search field.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.fl_search_title_container).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_title_action)).setText(title.toUpperCase());
            customActionBarView.findViewById(R.id.iv_back_title).setVisibility(View.VISIBLE);
            customActionBarView.findViewById(R.id.iv_back).setVisibility(View.GONE);
            LinearLayout.LayoutParams paramsSearch = (LinearLayout.LayoutParams) customActionBarView.findViewById(R.id.fl_search_input_container).getLayoutParams();
            paramsSearch.setMargins(AppUtils.dpToPx(12), 0, 0, 0);
            customActionBarView.findViewById(R.id.fl_search_input_container).setLayoutParams(paramsSearch);
            customActionBarView.findViewById(R.id.iv_back_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        customActionBarView.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ScanActivity.class);
                intent.putExtra("returnProduct", returnProductFromScan);
                // A null scan source is sent as an empty string.
                intent.putExtra("from", scanFrom == null ? "" : scanFrom);
                startActivityForResult(intent, SCAN_PRODUCT_FROM_SEARCH);
            }
        });

        mActionBar.show();
    }

    /**
     * Implemented by screens that use showSearchAppBar: submitted searches, every text change and
     * the clear button are each reported through their own callback.
     */
    public interface SearchListener {
        void doSearch(String text);

        void textChanged(String text);

        void cleanSearch();
    }
}
