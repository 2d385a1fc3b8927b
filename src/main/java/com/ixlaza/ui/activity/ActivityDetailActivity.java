/*
 * Hosts a single campaign task screen. It gets a BadgeActivity from intent extras, from saved
 * state, or by loading it through ActivityApi when opened from a deep link, then builds one detail
 * fragment that matches the activity's request type and reports the submitted ActivityLog back to
 * the caller. onCreate reads the inputs, and onResume (or ActivityLoadedEvent after a load) checks
 * runtime permissions before handleNewActivity shows the root fragment. Fragments push sub-screens
 * through loadFragment, and fragmentStackClassNames mirrors that back stack so the cross button
 * can pop it. The event-bus onEvent handlers react to submit results and end the screen through
 * finishActivity.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.model.campaign.activity.ActivityLog;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestType;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.fragment.ActivityAnswerToQuestionFragment;
import com.ixlaza.ui.fragment.ActivityAskQuestionFragment;
import com.ixlaza.ui.fragment.ActivityClickLinkFragment;
import com.ixlaza.ui.fragment.ActivityConnectEbatesFragment;
import com.ixlaza.ui.fragment.ActivityConnectInvitationFragment;
import com.ixlaza.ui.fragment.ActivityConnectPaypalFragment;
import com.ixlaza.ui.fragment.ActivityConnectSocialFragment;
import com.ixlaza.ui.fragment.ActivityContestPhotoFragment;
import com.ixlaza.ui.fragment.ActivityEbatesInvitationFragment;
import com.ixlaza.ui.fragment.ActivityFragment;
import com.ixlaza.ui.fragment.ActivityInstagramShareFragment;
import com.ixlaza.ui.fragment.ActivityNotImplementedFragment;
import com.ixlaza.ui.fragment.ActivityPublishListFragment;
import com.ixlaza.ui.fragment.ActivityReviewExternalFragment;
import com.ixlaza.ui.fragment.ActivityScanProductFragment;
import com.ixlaza.ui.fragment.ActivityScanReceiptFragment;
import com.ixlaza.ui.fragment.ActivityShareSocialContentFragment;
import com.ixlaza.ui.fragment.ActivitySubmitEmailFragment;
import com.ixlaza.ui.fragment.ActivitySubmitLinkFragment;
import com.ixlaza.ui.fragment.ActivitySubmitPhotoboothFragment;
import com.ixlaza.ui.fragment.ActivitySubmitScreenshotFragment;
import com.ixlaza.ui.fragment.ActivitySubmitSocialShareFragment;
import com.ixlaza.ui.fragment.ActivitySubmitTextFragment;
import com.ixlaza.ui.fragment.ActivityTagUserFragment;
import com.ixlaza.ui.fragment.ActivityTakeVideoFragment;
import com.ixlaza.ui.fragment.ActivityTwitterShareFragment;
import com.ixlaza.ui.fragment.ActivityUserFollowFragment;
import com.ixlaza.ui.fragment.ActivityWriteReviewFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.PermissionUtils;
import com.ixlaza.util.SwipeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDetailActivity extends BaseActivity {

    /**
     * Intent extra keys used by callers; TAG_ACTIVITY carries the parcelable BadgeActivity and
     * TAG_CONTEST_ACTIVITY doubles as the saved-state key for contestActivity.
     */
    public static final String TAG_ACTIVITY = "activity_object";
    public static final String TAG_CAMPAIGN_TYPE = "campaignType";
    public static final String TAG_CONTEST_ACTIVITY = "contest_activity";

    private static final String SAVE_PHOTO_PATHS = "save_photo_paths";
    /**
     * Request code shared by openImagePicker in handleNewActivity and the matching branch in
     * onActivityResult.
     */
    public static final int REQUEST_PICTURE = 100;

    @BindView(R.id.congrats_text)
    TextView congratsText;
    @BindView(R.id.points_text)
    TextView pointsText;
    @BindView(R.id.cross_button)
    ImageView crossButton;

    @BindView(R.id.anim_container)
    FrameLayout animContainer;

    /**
     * Latest picked or restored image Uri; handleNewActivity and onActivityResult both hand it to
     * the detail fragment's previewCapturedImage, and onSaveInstanceState persists it.
     */
    public Uri fileUri;
    public String social_share_text;
    /**
     * Static, so it is shared by every instance in the process; it starts as "-1" and is passed to
     * every trackActivitySubmitted call here.
     */
    public static String campaignType = "-1";

    /**
     * Stays null on the deep-link path; after a restore it is 0 rather than null when it was never
     * saved, because Bundle.getLong defaults to 0.
     */
    private Long campaignId;
    private Integer cashback_product_id;
    private BadgeActivity activity;
    /**
     * The root fragment chosen by handleNewActivity or restored from saved state; onResume only
     * builds a new one while this is null.
     */
    private ActivityFragment detail;
    private String photoPath = null;
    private boolean contestActivity;
    /**
     * Read from the "POINTS" extra with a default of 0; it is not saved across recreation.
     */
    int points_activity;
    private String activityId;
    private boolean fromDeeplink;
    public boolean deeplinkChoosePicture;

    /**
     * Class names of the shown fragments in push order; index 0 is the root detail fragment, and
     * each later entry is also the back-stack entry name used by loadFragment.
     */
    private ArrayList<String> fragmentStackClassNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreenWithCustomActionbar(true);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.view_base_layout_fullscreen_activities);
        ButterKnife.bind(this);


        // Three start modes: a VIEW deep link that only has an id and must load the activity, a
        // fresh launch with extras, or a recreation from savedInstanceState.
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            // For a path such as /123/choosepicture, segment 0 gives activityId "123" and segment
            // 1 turns on deeplinkChoosePicture; a path with only /123 leaves the flag false.
            List<String> pathSegments = data.getPathSegments();
            activityId = pathSegments.get(0).trim();
            if (pathSegments.size() > 1 && pathSegments.get(1).equals("choosepicture")) {
                deeplinkChoosePicture = true;
            }
            fromDeeplink = true;
            social_share_text = "";
        } else if (savedInstanceState == null) {
            // The non-deep-link path assumes the launching intent carries extras; getExtras() is
            // dereferenced without a check.
            social_share_text = getIntent().getExtras().getString("social_share_text", null);
            campaignId = getIntent().getExtras().getLong("campaign_id");
            contestActivity = getIntent().getExtras().getBoolean(ActivityDetailActivity.TAG_CONTEST_ACTIVITY, false);
            activity = getIntent().getExtras().getParcelable(ActivityDetailActivity.TAG_ACTIVITY);

            // containsKey keeps cashback_product_id null when the extra is absent, since getInt
            // would otherwise yield 0.
            if (getIntent().getExtras().containsKey("cashback_product_id")) {
                cashback_product_id = getIntent().getExtras().getInt("cashback_product_id");
            }

            points_activity = getIntent().getExtras().getInt("POINTS", 0);
        } else {
            restoreState(savedInstanceState);
        }

        // Copies the id into a static field of ActivityRequest, so it is shared process-wide; on
        // the deep-link path this writes null.
        ActivityRequest.cashbackProductId = cashback_product_id;

        //start gesture detection to dismiss keyboard
        setOnSwipeListener(new SwipeListener() {
            @Override
            public boolean onSwipe(SwipeDirection swipeDirection) {
                // A downward swipe hides the keyboard and consumes the gesture; every other
                // direction falls through to the default listener.
                if (swipeDirection == SwipeDirection.down) {
                    KeyboardUtils.hideKeyboard(ActivityDetailActivity.this);
                    return true;
                }

                return super.onSwipe(swipeDirection);
            }
        });

        setActionBarTitleWithBack(getResources().getString(R.string.activity_title));
    }
    @OnClick
    public void onCrossButtonClicked() {
        // With [Root, A] the entry for A is popped inclusively, the list shrinks to [Root] and the
        // button image switches back; with only [Root] left the screen closes as cancelled.
        if (fragmentStackClassNames.size() > 1) {
            backToFragment(fragmentStackClassNames.get(fragmentStackClassNames.size() - 1));
            fragmentStackClassNames.remove(fragmentStackClassNames.size() - 1);
            if (fragmentStackClassNames.size() == 1) {
                crossButton.setImageResource(2131230902);
            }
        } else {

            setResult(RESULT_CANCELED);
            finish();
        }

    }

    /**
     * A deep-link launch with a badge_id opens the badge screen instead of returning data, because
     * no caller is waiting for a result; otherwise the log is attached to the activity and
     * returned as "submittedActivityLog" with RESULT_OK.
     */
    private void finishActivity(ActivityLog activityLog) {
        if (fromDeeplink && activity.badge_id != null) {
            Intent intent = new Intent(this, CampaignBadgeActivity.class);
            intent.putExtra("badgeId", activity.badge_id);
            startActivity(intent);
        } else {
            activity.setActivityLog(activityLog);
            Intent data = new Intent();
            data.putExtra("submittedActivityLog", activity);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Rebuilds the fields saved by onSaveInstanceState using the same keys; the optional values
     * are read only when present, so they otherwise keep their defaults.
     */
    private void restoreState(Bundle savedInstanceState) {

        social_share_text = savedInstanceState.getString("social_share_text");
        campaignId = savedInstanceState.getLong("campaign_id");
        activity = savedInstanceState.getParcelable("activity");
        contestActivity = savedInstanceState.getBoolean("contest_activity");
        if (savedInstanceState.containsKey("file_uri")) {
            fileUri = Uri.parse(savedInstanceState.getString("file_uri"));
        }
        if (savedInstanceState.containsKey(SAVE_PHOTO_PATHS)) {
            photoPath = savedInstanceState.getString(SAVE_PHOTO_PATHS);
        }
        if (savedInstanceState.containsKey("cashback_product_id")) {
            cashback_product_id = savedInstanceState.getInt("cashback_product_id");
        }
        // If fetching the fragment or the list throws, the exception is ignored and detail and
        // fragmentStackClassNames keep their previous values.
        try {
            detail = (ActivityFragment) getSupportFragmentManager().getFragment(savedInstanceState, "detailFragment");
            fragmentStackClassNames = savedInstanceState.getStringArrayList("backstack");
        } catch (Exception ignored) {

        }


        // Runs after detail is restored, because setImagesOnScreen calls into it.
        setImagesOnScreen();
    }

    /**
     * Turns a restored photoPath back into fileUri and lets the detail fragment redraw the
     * preview; the path it returns replaces photoPath so the next save stores the fragment's
     * value. detail must be non-null whenever photoPath is non-empty.
     */
    private void setImagesOnScreen() {
        if (!TextUtils.isEmpty(photoPath)) {
            fileUri = Uri.parse(photoPath);
            photoPath = detail.previewCapturedImage(fileUri);
        }
    }

    /**
     * POP_BACK_STACK_INCLUSIVE removes the named entry as well as anything above it, which is why
     * loadFragment names entries by class name.
     */
    public void backToFragment(String canonicalName) {
        getSupportFragmentManager().popBackStackImmediate(canonicalName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSupportFragmentManager().getFragments();
        // The first ActivityReviewExternalFragment found receives the result exclusively, and the
        // shared PermissionUtils handling is skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActivityReviewExternalFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            // Left empty: detail is still null, so a later onResume runs the permission check
            // again and builds the fragment once it passes.
            @Override
            public void successfulPermission() {
            }

            @Override
            public void deniedPermissions() {
                AppUtils.showToast(ActivityDetailActivity.this, getString(R.string.allow_access_to_camera_to_scan_barcode));
                AppUtils.showToast(ActivityDetailActivity.this, getString(R.string.allow_access_to_videos));
                // The activity ends without an explicit setResult, so the caller gets Activity's
                // default RESULT_CANCELED.
                finish();
            }

            @Override
            public void neverAskPermissions() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older versions get just
        // the immersive and hide-navigation flags.
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) : (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));

        // callScreenTrack does nothing while activity is null, so deep-link launches are tracked
        // again in the ActivityLoadedEvent handler.
        callScreenTrack("activity_home");

        // Deep link with nothing loaded yet: start the fetch, whose result arrives as
        // ActivityLoadedEvent. A fragment that already exists (restored) skips both branches.
        if (detail == null && activity == null && activityId != null) {
            showShimmeringProgress();
            ActivityApi.getInstance().loadActivity(this.activityId);
        } else if (detail == null) {
            ActivityRequestType requestType = activity.getRequestType();
            // Snapchat video activities need storage read access, and receipt scans need the
            // camera, before their fragment is shown; the request goes out instead of building the
            // fragment.
            if (requestType == ActivityRequestType.SHARE_SNAPCHAT_VIDEO && androidx.core.content.ContextCompat.checkSelfPermission(ActivityDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                // WRITE_EXTERNAL_STORAGE is requested only up to API 28 (P).
                if (androidx.core.content.ContextCompat.checkSelfPermission(ActivityDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                PermissionUtils.requestPermissions(this, permissions, getString(R.string.allow_access_to_videos), true);
            } else if (requestType == ActivityRequestType.RECEIPT_SCAN && androidx.core.content.ContextCompat.checkSelfPermission(ActivityDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, getString(R.string.allow_access_to_camera_to_scan_barcode));
            } else {
                // Defaulting requires_approval here means the switch below never sees null on this
                // path, so its true defaults for Instagram and receipt scans only take effect for
                // activities delivered by ActivityLoadedEvent.
                if (activity.requires_approval == null) activity.requires_approval = false;
                handleNewActivity(activity);
            }
        }
    }

    /**
     * Picks the root fragment by request type, fills in a missing requires_approval (false for
     * most types; true for SHARE_INSTAGRAM and RECEIPT_SCAN; untouched for SHARE_SOCIAL and
     * unknown types) and hides the cross button for types that provide their own navigation.
     */
    private void handleNewActivity(BadgeActivity activity) {
        ActivityRequestType requestType = activity.getRequestType();
        // A deep link ending in "choosepicture" opens the image picker once; clearing the flag
        // keeps a later call from reopening it.
        if (deeplinkChoosePicture) {
            openImagePicker("", REQUEST_PICTURE, activity.id, null, false, true);
            deeplinkChoosePicture = false;
        }
        switch (requestType) {
            case SUBMIT_GENERIC_LINK: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivitySubmitLinkFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case SUBMIT_EMAIL: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivitySubmitEmailFragment();
                break;
            }
            case SUBMIT_YOUTUBE_LINK: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivitySubmitLinkFragment();
                ((ActivitySubmitLinkFragment) detail).setShareYoutubeLink(true);
                crossButton.setVisibility(View.GONE);
                break;
            }
            case SUBMIT_TEXT: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivitySubmitTextFragment();
                break;
            }
            case SUBMIT_SCREENSHOT: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivitySubmitScreenshotFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case TAG_USER: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityTagUserFragment();
                break;
            }
            case SUBMIT_PHOTOBOOTH: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivitySubmitPhotoboothFragment();
                break;
            }
            case SUBMIT_CONTESTPHOTO: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityContestPhotoFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case SHARE_TWITTER: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityTwitterShareFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case SHARE_SOCIAL: {
                detail = new ActivitySubmitSocialShareFragment();
                break;
            }
            case SHARE_INSTAGRAM: {
                if (activity.requires_approval == null) activity.requires_approval = true;
                detail = new ActivityInstagramShareFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case SHARE_SOCIAL_CONTENT: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityShareSocialContentFragment();
                break;
            }
            case CONNECT_SOCIAL: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityConnectSocialFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case CONNECT_PAYPAL: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityConnectPaypalFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case CHECK_IN: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                // Check-in reuses the Twitter share fragment and only changes the action bar
                // title.
                detail = new ActivityTwitterShareFragment();
                setActionBarTitleWithBack(getString(R.string.check_in));
                break;
            }
            case CLICK_LINK: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                crossButton.setVisibility(View.GONE);
                detail = new ActivityClickLinkFragment();
                break;
            }
            case CONNECT_EBATES: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityConnectEbatesFragment();
                break;
            }
            case USER_FOLLOW: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                // Folds the repeat limit into the displayed reward; 10 points with repeat_limit 3
                // become 30. The multiplication updates activity.points in place.
                activity.points = activity.points * activity.repeat_limit;
                detail = new ActivityUserFollowFragment();
                break;
            }
            case WRITE_REVIEW: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityWriteReviewFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case WRITE_REVIEW_EXTERNAL: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityReviewExternalFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case VIDEO_REVIEW:
            case SHARE_SNAPCHAT_VIDEO: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityTakeVideoFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case PRODUCT_SCAN: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityScanProductFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case RECEIPT_SCAN: {
                if (activity.requires_approval == null) activity.requires_approval = true;
                detail = new ActivityScanReceiptFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case ASK_QUESTION: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                crossButton.setVisibility(View.GONE);
                detail = new ActivityAskQuestionFragment();
                break;
            }
            case WRITE_ANSWER: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                crossButton.setVisibility(View.GONE);
                detail = new ActivityAnswerToQuestionFragment();
                break;
            }
            case PUBLISH_LIST: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityPublishListFragment();
                break;
            }
            case CONNECT_INVITATION: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityConnectInvitationFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            case EBATES_INVITATION: {
                if (activity.requires_approval == null) activity.requires_approval = false;
                detail = new ActivityEbatesInvitationFragment();
                crossButton.setVisibility(View.GONE);
                break;
            }
            // Request types not listed above fall back to ActivityNotImplementedFragment.
            default:
                detail = new ActivityNotImplementedFragment();
                break;
        }

        // A Uri picked before the fragment existed, for example via the deep-link picker, is
        // previewed as soon as the fragment is created.
        detail.setActivity(activity);
        if (fileUri != null) {
            detail.previewCapturedImage(fileUri);
        }
        // The root is recorded in the list but committed without addToBackStack, so the cross
        // button never pops it and instead finishes the screen.
        fragmentStackClassNames.add(detail.getClass().getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_activity_request, detail).commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
        if (fileUri != null) {
            // The whole Uri is saved, so restoreState's Uri.parse keeps its scheme and authority.
            outState.putString("file_uri", fileUri.toString());
        }
        outState.putString("social_share_text", social_share_text);
        if (campaignId != null) {
            outState.putLong("campaign_id", campaignId);
        }
        // Saved in full so the cross button keeps working after recreation; restoreState reads it
        // under the same "backstack" key.
        outState.putStringArrayList("backstack", fragmentStackClassNames);

        try {
            if (detail != null) {
                // putFragment saves a reference that getFragment in restoreState resolves back to
                // the same detail fragment.
                getSupportFragmentManager().putFragment(outState, "detailFragment", detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        outState.putString(SAVE_PHOTO_PATHS, photoPath);
        outState.putBoolean(TAG_CONTEST_ACTIVITY, contestActivity);
        if (cashback_product_id != null) {
            outState.putInt("cashback_product_id", cashback_product_id);
        }
    }

    /**
     * onEvent methods are event-bus subscribers for ApiEvents posted by the API layer.
     */
    public void onEvent(ApiEvents.ShimmerShowEvent event) {
        showShimmeringProgress();
    }

    public void onEvent(ApiEvents.ProgressDialogShowEvent event) {
        showProgressDialog();
    }

    /**
     * Handles the result of the deep-link load started in onResume; it repeats onResume's
     * permission checks, and an empty result closes the screen as cancelled once the error dialog
     * is dismissed.
     */
    public void onEvent(ApiEvents.ActivityLoadedEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null) {
            activity = event.data;

            callScreenTrack("activity_home");

            ActivityRequestType requestType = activity.getRequestType();
            if (requestType == ActivityRequestType.SHARE_SNAPCHAT_VIDEO && androidx.core.content.ContextCompat.checkSelfPermission(ActivityDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (androidx.core.content.ContextCompat.checkSelfPermission(ActivityDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                PermissionUtils.requestPermissions(this, permissions, getString(R.string.allow_access_to_videos), true);
            } else if (requestType == ActivityRequestType.RECEIPT_SCAN && androidx.core.content.ContextCompat.checkSelfPermission(ActivityDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, getString(R.string.allow_access_to_camera_to_scan_barcode));
            } else {
                handleNewActivity(activity);
            }

        } else {
            showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }
    }

    public void onEvent(ApiEvents.ActivitySubmitErrorEvent event) {
        hideProgressDialog();
        // Clearing the submit flag lets the fragment submit again after the error.
        detail.setSubmitCalled(false);
        // runOnUiThread posts the dialog to the main thread when the event is delivered on another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the server message when one exists and falls back to the generic validation
                // text when the event, its payload or its message is missing or empty.
                if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
                    showError(event.payload.getMessage(), false, null);
                } else {
                    showError(ActivityDetailActivity.this.getResources().getString(R.string.activity_data_validation), false, null);
                }
            }
        });
    }

    public void onEvent(ApiEvents.ProgressDialogOpenEvent event) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.ActivityErrorEvent event) {
        hideProgressDialog();
        // Both branches close the screen when the dialog is dismissed; they differ only in whether
        // the server's message or a generic failure text is shown.
        if (event == null || event.data == null || TextUtils.isEmpty(event.data.getMessage())) {
            showError(ActivityDetailActivity.this.getResources().getString(R.string.activity_fail_error), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else

            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
    }

    public void onEvent(ApiEvents.ActivityUploadErrorEvent event) {
        hideProgressDialog();
        // As with submit errors, the flag is reset so the user can retry the upload.
        detail.setSubmitCalled(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showError(getString(R.string.error_on_activity_file_upload), false, null);
            }
        });
    }

    public void onEvent(final ApiEvents.ActivitySubmitSuccessEvent event) {
        // Asks other screens to refresh before this one closes.
        Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());

        hideProgressDialog();
        // Only a status of "A" on a non-check-in action gets the reward treatment: receipt scans
        // open confetti in their fragment, and other types go through playPointAnim. Every other
        // case is tracked and finished directly, so each path is tracked once.
        if (!"check_in".equals(activity.action) && "A".equals(event.data.status)) {
            if (detail instanceof ActivityScanReceiptFragment) {
                AnalyticsTracker.trackActivitySubmitted(activity, AppUtils.getUserId(this), true, campaignType);
                ((ActivityScanReceiptFragment) detail).openConfetti(event.data);
            } else {
                playPointAnim(event.data);
            }
        } else {
            AnalyticsTracker.trackActivitySubmitted(activity, AppUtils.getUserId(this), true, campaignType);
            finishActivity(event.data);
        }

    }

    /**
     * Sends one "Brand Badge Activity" analytics event describing the current activity and the
     * given page name; it does nothing until activity is set.
     */
    public void callScreenTrack(String screenName) {
        if (activity != null) {
            Map<String, Object> props = new HashMap<>();
            props.put("brand_badge_activity_id", activity.id);
            props.put("brand_badge_activity_name", activity.getName());
            props.put("brand_badge_activity_action", activity.action);
            props.put("brand_badge_activity_object", activity.object_type);
            props.put("brand_badge_activity_points", activity.getPoints());
            props.put("activity_page_name", screenName);
            props.put("brand_badge_id", activity.badge_id);
            props.put("brand_badge_activity_user_id", AppUtils.getUserId(this));
            props.put("use_new_design", true);
            AnalyticsTracker.trackEvent("Brand Badge Activity", props);
        }
    }


    /**
     * Overwrites the reward on the shared activity object that is later returned in
     * finishActivity; activity must already be set.
     */
    public void setActivityPoints(Long points) {
        this.activity.points = points;
    }

    /**
     * Tracks the submission and finishes with the given log; no animation is played here.
     */
    public void playPointAnim(final ActivityLog activityLog) {

        AnalyticsTracker.trackActivitySubmitted(activity, AppUtils.getUserId(this), true, campaignType);
        finishActivity(activityLog);

    }

    /**
     * Null for deep-link launches, and 0 after a restore when no id was ever saved.
     */
    public Long getCampaignId() {
        return campaignId;
    }

    public boolean isContestActivity() {
        return contestActivity;
    }

    /**
     * Pushes a sub-screen over the root: it slides in from the right on API 21 and later, switches
     * the cross button image, and names the back-stack entry with the class name, which is the
     * same string appended to fragmentStackClassNames so onCrossButtonClicked can pop it.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setEnterTransition(new Slide(Gravity.RIGHT));
            fragment.setExitTransition(new Slide(Gravity.LEFT));
        }
        crossButton.setImageResource(2131230827);
        transaction.replace(R.id.container_activity_request, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        fragmentStackClassNames.add(fragment.getClass().getName());
        transaction.commit();
    }

    public void onEvent(ApiEvents.MemberNotActivatedEvent event) {
        hideProgressDialog();
        AnalyticsTracker.trackEvent("Ixlaza Member NOT activated", null, null, "campaigns", null, activity.id);

        // A synthetic log with status "A" lets the caller treat the activity as completed even
        // though the member is not activated.
        playPointAnim(new ActivityLog("A"));
    }

    public void onEvent(ApiEvents.EbatesConnectErrorEvent event) {
        hideProgressDialog();
        showError(getString(R.string.error_on_connect_ebates), false, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; cancelled picks and cancelled social-connect flows
        // are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICTURE) {
                // A picked image is stored in fileUri even when the fragment is not yet created,
                // so handleNewActivity can preview it later.
                if (data.getData() != null) {
                    fileUri = data.getData();
                    if (detail != null) {
                        detail.previewCapturedImage(fileUri);
                    }
                }

            } else if (requestCode == ActivityTwitterShareFragment.SOCIAL_CONNECT_REQUEST_CODE) {
                // returning from the social connect flow
                ((ActivityTwitterShareFragment)detail).refreshSocialConnectState();
            }

        }

    }

}
