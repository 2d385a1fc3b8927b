/*
 * Hosts one BadgeActivity in a full-screen screen, picks a detail fragment for it by request type,
 * and handles what comes back from submitting it. The activity arrives in one of three ways: as a
 * parcelable extra, from saved state, or from a view intent. For a view intent, the first URI path
 * segment is an id that onResume loads through ActivityApi, and the result comes back as an
 * ActivityLoadedEvent. onResume and that event handler first request storage or camera permission
 * where the type needs it, and otherwise call handleNewActivity. handleNewActivity sets detail and
 * records the fragment's class name in fragmentStackClassNames, which the close button pops. The
 * onEvent handlers react to load, upload and submit results; an approved submit with points shows
 * an overlay before finishActivity returns the activity or opens the badge screen.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.ixlaza.model.campaign.activity.ActivityRequestType;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.fragment.ActivityAnswerToQuestionFragmentOld;
import com.ixlaza.ui.fragment.ActivityAskQuestionFragmentOld;
import com.ixlaza.ui.fragment.ActivityClickLinkFragmentOld;
import com.ixlaza.ui.fragment.ActivityConnectEbatesFragmentOld;
import com.ixlaza.ui.fragment.ActivityConnectInvitationFragmentOld;
import com.ixlaza.ui.fragment.ActivityConnectPaypalOldFragment;
import com.ixlaza.ui.fragment.ActivityConnectSocialFragmentOld;
import com.ixlaza.ui.fragment.ActivityContestPhotoFragmentOld;
import com.ixlaza.ui.fragment.ActivityEbatesInvitationFragmentOld;
import com.ixlaza.ui.fragment.ActivityFragmentOld;
import com.ixlaza.ui.fragment.ActivityInstagramShareFragmentOld;
import com.ixlaza.ui.fragment.ActivityNotImplementedFragmentOld;
import com.ixlaza.ui.fragment.ActivityPublishListFragmentOld;
import com.ixlaza.ui.fragment.ActivityReviewExternalFragmentOld;
import com.ixlaza.ui.fragment.ActivityScanProductFragmentOld;
import com.ixlaza.ui.fragment.ActivityScanReceiptFragmentOld;
import com.ixlaza.ui.fragment.ActivityShareSocialContentFragmentOld;
import com.ixlaza.ui.fragment.ActivitySubmitEmailFragmentOld;
import com.ixlaza.ui.fragment.ActivitySubmitLinkFragmentOld;
import com.ixlaza.ui.fragment.ActivitySubmitPhotoboothFragmentOld;
import com.ixlaza.ui.fragment.ActivitySubmitScreenshotFragmentOld;
import com.ixlaza.ui.fragment.ActivitySubmitSocialShareFragmentOld;
import com.ixlaza.ui.fragment.ActivitySubmitTextFragmentOld;
import com.ixlaza.ui.fragment.ActivityTagUserFragmentOld;
import com.ixlaza.ui.fragment.ActivityTakeVideoFragmentOld;
import com.ixlaza.ui.fragment.ActivityUploadVideoFragmentOld;
import com.ixlaza.ui.fragment.ActivityUserFollowFragmentOld;
import com.ixlaza.ui.fragment.ActivityWriteReviewFragmentOld;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityOldDetailActivity extends BaseActivity {

    private static final String SAVE_PHOTO_PATHS = "save_photo_paths";
    /**
     * Intent extra keys for launching this screen; onCreate reads them only on a fresh launch that
     * is not a view intent. TAG_CONTEST_ACTIVITY is also the saved-state key, and it equals the
     * literal written in onSaveInstanceState.
     */
    public static final String TAG_BADGE_ID = "badgeId";
    public static final String TAG_ACTIVITY = "activity_object";
    public static final String TAG_CONTEST_ACTIVITY = "contest_activity";

    /**
     * Points overlay; playPointAnim starts it only while it is GONE, so its visibility is what
     * keeps the overlay from starting twice.
     */
    @BindView(R.id.animContainer)
    FrameLayout animContainer;
    @BindView(R.id.congrats_text)
    TextView congratsText;
    @BindView(R.id.points_text)
    TextView pointsText;

    /**
     * Shows a cross while only the root fragment is present and a back arrow once loadFragment
     * pushes a fragment; handleNewActivity hides it for CONNECT_PAYPAL.
     */
    @BindView(R.id.close_button)
    ImageView crossButton;

    /**
     * Public and not final, so other code can read or replace it; an empty string for view intents
     * and possibly null from the launch extras.
     */
    public String social_share_text;
    /**
     * Read from the launch extras with 0 as the default and sent with every callScreenTrack event.
     */
    public Long badgeId = 0L;
    private Long campaignId;
    private BadgeActivity activity;
    /**
     * Root fragment for the current activity; it stays null until handleNewActivity runs, and
     * onResume uses that null to decide whether the screen still has to be built. The upload and
     * submit error handlers call into it.
     */
    private ActivityFragmentOld detail;
    /**
     * Image URI from the picker or from saved state; handleNewActivity passes a non-null value to
     * each new detail so it can show a preview.
     */
    public Uri fileUri;
    private String photoPath = null;
    /**
     * Fragment class names in the order shown. Entry 0 is the root set by handleNewActivity, and
     * each later entry is also the back-stack entry name given by loadFragment, so a size above 1
     * means there is something to pop.
     */
    private ArrayList<String> fragmentStackClassNames = new ArrayList<>();
    /**
     * Set only from a view intent; a non-null id with no activity makes onResume load the
     * activity.
     */
    private String activityId;
    private boolean contestActivity;
    /**
     * True for view intents. It makes ActivityLoadedEvent check for an already completed activity,
     * and it makes finishActivity open the badge screen instead of returning a result.
     */
    private boolean fromDeeplink;
    /**
     * Set by a second path segment "choosepicture" and consumed once by handleNewActivity, which
     * opens the image picker and then clears it.
     */
    public boolean deeplinkChoosePicture;
    /**
     * Static and not final, so one value is shared by every instance and read by each
     * trackActivitySubmitted call; it stays "n/a" unless other code sets it.
     */
    public static String campaignType = "n/a";
    /**
     * Request code of the image picker opened for a deep link; onActivityResult matches it to take
     * the picked URI.
     */
    public static final int REQUEST_PICTURE = 100;
    /**
     * Read from the "POINTS" extra, with 0 when the extra is absent.
     */
    int points_activity;
    /**
     * Set once a follow activity's points are multiplied by its repeat limit, and saved with it, so
     * the restored activity is not multiplied again. A newly loaded activity clears it.
     */
    private boolean followPointsMultiplied;

    /**
     * With more than one entry, it pops to the newest pushed fragment. POP_BACK_STACK_INCLUSIVE
     * also removes the entry of that name, so the fragment below reappears. For example, [root, A]
     * pops A and leaves [root], which brings back the cross icon. With one entry or none, the
     * screen closes as cancelled.
     */
    @OnClick
    public void onCrossButtonClicked() {
        if (fragmentStackClassNames.size() > 1) {
            backToFragment(fragmentStackClassNames.get(fragmentStackClassNames.size() - 1));
            fragmentStackClassNames.remove(fragmentStackClassNames.size() - 1);
            if (fragmentStackClassNames.size() == 1) {
                crossButton.setImageResource(R.drawable.ic_cross);
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already in place while the base class's onCreate
        // runs.
        setFullscreenWithCustomActionbar(true);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.view_base_layout_fullscreen_activities);
        // Binding must follow setContentView so the annotated views exist in the layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();

        // For a path such as "/123/choosepicture", the id is "123" and the picker flag is set.
        // campaignId and activity stay null until onResume loads the activity.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            List<String> pathSegments = data.getPathSegments();
            activityId = pathSegments.get(0).trim();

            if (pathSegments.size() > 1) {
                if (pathSegments.get(1).equals("choosepicture")) {
                    deeplinkChoosePicture = true;
                }
            }
            fromDeeplink = true;
            social_share_text = "";
        } else if (savedInstanceState == null) {
            social_share_text = getIntent().getExtras().getString("social_share_text", null);
            campaignId = getIntent().getExtras().getLong("campaign_id");
            badgeId = getIntent().getExtras().getLong(TAG_BADGE_ID, 0L);
            contestActivity = getIntent().getExtras().getBoolean(TAG_CONTEST_ACTIVITY, false);
            activity = getIntent().getExtras().getParcelable(TAG_ACTIVITY);
            points_activity = getIntent().getExtras().getInt("POINTS", 0);
        } else {
            // Saved state wins over the intent extras, so the activity and the flags kept across
            // recreation are not reset to the launch values.
            restoreState(savedInstanceState);
        }

        setActionBarTitleWithBack(getResources().getString(R.string.activity_title));

    }


    /**
     * Reads back the keys that onSaveInstanceState writes. onCreate calls it when saved state
     * exists and the intent is not a view intent, and onRestoreInstanceState calls it as well.
     * Bundle.getLong returns 0 for a missing key, so campaignId becomes 0 rather than null when
     * none was saved.
     */
    private void restoreState(Bundle savedInstanceState) {
        social_share_text = savedInstanceState.getString("social_share_text");
        campaignId = savedInstanceState.getLong("campaign_id");
        activity = savedInstanceState.getParcelable("activity");
        contestActivity = savedInstanceState.getBoolean(TAG_CONTEST_ACTIVITY);
        fragmentStackClassNames = savedInstanceState.getStringArrayList("backstack");
        followPointsMultiplied = savedInstanceState.getBoolean("follow_points_multiplied");
        // The saved string is the whole URI, so the parsed Uri keeps its scheme and authority.
        if (savedInstanceState.containsKey("file_uri")) {
            fileUri = Uri.parse(savedInstanceState.getString("file_uri"));
        }
        try {
            photoPath = savedInstanceState.getString(SAVE_PHOTO_PATHS);
        } catch (Exception e) {
        }
        setImagesOnScreen();
    }

    /**
     * Does nothing when photoPath is null or empty. Otherwise it turns the path into fileUri, has
     * detail preview it, and stores the string that previewCapturedImage returns as the new
     * photoPath.
     */
    private void setImagesOnScreen() {
        if (!TextUtils.isEmpty(photoPath)) {
            fileUri = Uri.parse(photoPath);
            photoPath = detail.previewCapturedImage(fileUri);
        }
    }

    public Long getCampaignId() {
        return campaignId;
    }

    /**
     * Pops every back-stack state down to and including the one with this name, and does it at
     * once, so the previous fragment is showing when the call returns.
     */
    public void backToFragment(String fragmentClassName) {
        getSupportFragmentManager().popBackStackImmediate(fragmentClassName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Only RESULT_OK results are handled. A picked image replaces fileUri and is previewed at once
     * if detail exists; if not, handleNewActivity previews it when it creates detail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICTURE) {
                if (data.getData() != null) {
                    fileUri = data.getData();
                    if (detail != null) {
                        detail.previewCapturedImage(fileUri);
                    }
                }
            } else if (requestCode == ActivitySubmitSocialShareFragmentOld.SOCIAL_CONNECT_REQUEST_CODE) {
                ((ActivitySubmitSocialShareFragmentOld) detail).refreshSocialConnectState();
            }
        }
    }

    /**
     * Builds the screen only while detail is null; later resumes only track the page view. With no
     * activity but a deep-link id, it shows the shimmer, starts the load, and waits for
     * ActivityLoadedEvent. While a permission request is pending, detail stays null, so a later
     * resume runs the same checks again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (detail == null) {
            callScreenTrack("activity_home");
            if (activity == null && activityId != null) {
                showShimmeringProgress();
                ActivityApi.getInstance().loadActivity(activityId);
            } else {
                ActivityRequestType requestType = activity.getRequestType();
                if (requestType == ActivityRequestType.SHARE_SNAPCHAT_VIDEO && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                    // WRITE_EXTERNAL_STORAGE is added only on API 28 or lower; on newer versions
                    // only read access is requested.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    PermissionUtils.requestPermissions(this, permissions, getString(R.string.allow_access_to_videos), true);
                } else if (requestType == ActivityRequestType.RECEIPT_SCAN && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                    PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, getString(R.string.allow_access_to_camera_to_scan_barcode));
                } else {
                    // On this path a null requires_approval becomes false before
                    // handleNewActivity, so its per-type defaults see a value that is already set.
                    if (activity.requires_approval == null) {
                        activity.requires_approval = false;
                    }
                    handleNewActivity(activity);
                }
            }
        } else {
            callScreenTrack("activity_home");
        }
    }


    /**
     * Each known type gets its own fragment and a default for a null requires_approval. That
     * default is false, except for SHARE_INSTAGRAM and RECEIPT_SCAN, where it is true. An unknown
     * type gets the not-implemented fragment and no default. The fragment then receives the
     * activity, previews any pending fileUri, and becomes the root entry.
     */
    private void handleNewActivity(BadgeActivity activity) {

        ActivityRequestType requestType = activity.getRequestType();

        // The picker opens before the fragment is created, and its result returns through
        // onActivityResult with REQUEST_PICTURE. Clearing the flag keeps a reload or a later call
        // from opening it again.
        if (deeplinkChoosePicture) {
            openImagePicker("", REQUEST_PICTURE, activity.id, null, false, true);
            deeplinkChoosePicture = false;
        }

        switch (requestType) {
            case SUBMIT_EMAIL:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivitySubmitEmailFragmentOld();
                break;
            case SUBMIT_YOUTUBE_LINK:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                // Same fragment as SUBMIT_GENERIC_LINK, but with its link flag switched on.
                detail = new ActivitySubmitLinkFragmentOld();
                ((ActivitySubmitLinkFragmentOld) detail).setShareYoutubeLink(true);
                break;
            case SUBMIT_GENERIC_LINK:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivitySubmitLinkFragmentOld();
                break;
            case SUBMIT_TEXT:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivitySubmitTextFragmentOld();
                break;
            case SUBMIT_SCREENSHOT:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivitySubmitScreenshotFragmentOld();
                break;
            case TAG_USER:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityTagUserFragmentOld();
                break;
            case SUBMIT_PHOTOBOOTH:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivitySubmitPhotoboothFragmentOld();
                break;
            case SUBMIT_CONTESTPHOTO:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityContestPhotoFragmentOld();
                break;
            // Both share types use the same fragment, which is also the type onActivityResult
            // casts to after a social connect.
            case SHARE_TWITTER:
            case SHARE_SOCIAL:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivitySubmitSocialShareFragmentOld();
                break;
            case SHARE_INSTAGRAM:
                if (activity.requires_approval == null) {
                    activity.requires_approval = true;
                }
                detail = new ActivityInstagramShareFragmentOld();
                break;
            case SHARE_SOCIAL_CONTENT:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityShareSocialContentFragmentOld();
                break;
            case CONNECT_SOCIAL:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityConnectSocialFragmentOld();
                break;
            case CHECK_IN:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivitySubmitSocialShareFragmentOld();
                // CHECK_IN reuses the social share fragment but replaces the action bar title set
                // in onCreate.
                setActionBarTitleWithBack(getString(R.string.check_in_cap));
                break;
            case CONNECT_PAYPAL:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityConnectPaypalOldFragment();
                // Hiding the close button removes the in-screen way to cancel for this type.
                crossButton.setVisibility(View.GONE);
                break;
            case CONNECT_EBATES:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityConnectEbatesFragmentOld();
                break;
            case CLICK_LINK:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityClickLinkFragmentOld();
                break;
            case USER_FOLLOW:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                // Multiplies in place, so callScreenTrack and the point animation read the total
                // over all repeats. For example, 10 points with a repeat_limit of 5 gives 50. An
                // activity restored from saved state has been multiplied already.
                if (!followPointsMultiplied) {
                    activity.points = activity.points * activity.repeat_limit;
                    followPointsMultiplied = true;
                }
                detail = new ActivityUserFollowFragmentOld();
                break;
            case WRITE_REVIEW:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityWriteReviewFragmentOld();
                break;
            case WRITE_REVIEW_EXTERNAL:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityReviewExternalFragmentOld();
                break;
            case SHARE_SNAPCHAT_VIDEO:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityUploadVideoFragmentOld();
                break;
            case PRODUCT_SCAN:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityScanProductFragmentOld();
                break;
            case RECEIPT_SCAN:
                if (activity.requires_approval == null) {
                    activity.requires_approval = true;
                }
                detail = new ActivityScanReceiptFragmentOld();
                break;
            case ASK_QUESTION:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityAskQuestionFragmentOld();
                break;
            case WRITE_ANSWER:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityAnswerToQuestionFragmentOld();
                break;
            case PUBLISH_LIST:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityPublishListFragmentOld();
                break;
            case VIDEO_REVIEW:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityTakeVideoFragmentOld();
                break;
            case CONNECT_INVITATION:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityConnectInvitationFragmentOld();
                break;
            case EBATES_INVITATION:
                if (activity.requires_approval == null) {
                    activity.requires_approval = false;
                }
                detail = new ActivityEbatesInvitationFragmentOld();
                break;
            // No requires_approval default is applied here, so a null value reaches the fragment
            // unchanged unless onResume already set it.
            default:
                detail = new ActivityNotImplementedFragmentOld();
                break;
        }

        detail.setActivity(activity);
        if (fileUri != null) {
            detail.previewCapturedImage(fileUri);
        }

        // Recorded as the root entry. This transaction is not added to the back stack, and
        // onCrossButtonClicked never pops the last entry.
        fragmentStackClassNames.add(detail.getClass().getName());

        // commit schedules the replacement instead of running it at once, so the fragment is
        // attached only after this method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_activity_request, detail)
                .commit();
    }

    /**
     * Sends one analytics event for the page name given, built from the current activity's fields
     * and the user id; use_new_design is always false here. It does nothing while activity is
     * null, for example before a deep-link load finishes.
     */
    public void callScreenTrack(String event) {
        if (activity != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("brand_badge_activity_id", activity.id);
            data.put("brand_badge_activity_name", activity.getName());
            data.put("brand_badge_activity_action", activity.action);
            data.put("brand_badge_activity_object", activity.object_type);
            data.put("brand_badge_activity_points", activity.getPoints());
            data.put("activity_page_name", event);
            data.put("brand_badge_id", badgeId);
            data.put("brand_badge_activity_user_id", AppUtils.getUserId(this));
            data.put("use_new_design", false);
            AnalyticsTracker.trackEvent("Brand Badge Activity", data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSupportFragmentManager().getFragments();
        // When an ActivityReviewExternalFragmentOld is attached, only that fragment receives the
        // result, and the shared handling below is skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActivityReviewExternalFragmentOld) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
        // On denial it shows two toasts and finishes; on never-ask it finishes as cancelled. On
        // success nothing happens here: detail is still null, so onResume repeats its checks and
        // builds the fragment.
        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void deniedPermissions() {
                AppUtils.showToast(ActivityOldDetailActivity.this, getString(R.string.allow_access_to_camera_to_scan_barcode));
                AppUtils.showToast(ActivityOldDetailActivity.this, getString(R.string.allow_access_to_video));
                finish();
            }

            @Override
            public void successfulPermission() {

            }

            @Override
            public void neverAskPermissions() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
        // The URI is saved as its string form and parsed back in restoreState.
        if (fileUri != null) {
            outState.putString("file_uri", fileUri.toString());
        }
        outState.putString("social_share_text", social_share_text);
        // Written only when non-null; restoreState then reads 0 for a missing key.
        if (campaignId != null) {
            outState.putLong("campaign_id", campaignId);
        }
        outState.putStringArrayList("backstack", fragmentStackClassNames);
        outState.putString("SAVE_PHOTO_PATHS", photoPath);
        outState.putBoolean("contest_activity", contestActivity);
        outState.putBoolean("follow_points_multiplied", followPointsMultiplied);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The framework calls this after onStart, only when saved state exists, and passes the
        // same bundle that onCreate received.
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    /**
     * Pushes a sub-step over the current fragment. The class name is used both as the back-stack
     * entry name and as the new list entry, so onCrossButtonClicked can pop back to it by name.
     * Slide transitions are set on API 21 and up, and the cross becomes a back arrow while any
     * pushed fragment is present.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setEnterTransition(new Slide(Gravity.RIGHT));
            fragment.setExitTransition(new Slide(Gravity.LEFT));
        }
        crossButton.setImageResource(R.drawable.ic_arrow_back);
        transition.replace(R.id.container_activity_request, fragment);
        transition.addToBackStack(fragment.getClass().getName());
        fragmentStackClassNames.add(fragment.getClass().getName());
        transition.commit();
    }

    public boolean isContestActivity() {
        return contestActivity;
    }

    /**
     * Overwrites the points in place, so later analytics and the overlay text use the new value;
     * it needs activity to be set already.
     */
    public void setActivityPoints(Long points) {
        this.activity.points = points;
    }


    /**
     * Each onEvent overload takes one ApiEvents type; the parameter type decides which handler
     * runs for a given event.
     */
    public void onEvent(ApiEvents.ShimmerShowEvent event) {
        showShimmeringProgress();
    }

    public void onEvent(ApiEvents.ProgressDialogOpenEvent event) {
        showProgressDialog();
    }

    /**
     * Both progress events show the same dialog, so either one can come before a load or a submit.
     */
    public void onEvent(ApiEvents.ProgressDialogShowEvent event) {
        showProgressDialog();
    }

    /**
     * Uses the server's message when it is non-empty and a generic string otherwise; dismissing
     * either dialog closes the screen.
     */
    public void onEvent(ApiEvents.ActivityErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, (dialogInterface, i) -> finish());
        } else {
            showError(getResources().getString(R.string.activity_fail_error), false, (dialogInterface, i) -> finish());
        }
    }

    /**
     * Unlike a load error, this error leaves the screen open so the user can try again.
     */
    public void onEvent(ApiEvents.EbatesConnectErrorEvent event) {
        hideProgressDialog();
        showError(getString(R.string.error_on_ebates_email_connection), false, null);
    }

    /**
     * Replaces whatever activity was held before. A null event or null data shows an error whose
     * dismissal cancels the screen.
     */
    public void onEvent(ApiEvents.ActivityLoadedEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null) {
            activity = event.data;
            followPointsMultiplied = false;

            // Only for deep links with a badge id: a status of "A" or "I" shows a message, opens
            // the badge screen with that id, and finishes without building a fragment.
            if (activity.getStatus() != null && ((activity.getStatus().equals("A") || activity.getStatus().equals("I"))) && activity.badge_id != null && fromDeeplink) {
                DialogUtils.showMessage(this, getString(R.string.activity_is_already_completed));
                Intent intent = new Intent(this, CampaignBadgeActivity.class);
                intent.putExtra("badgeId", activity.badge_id);
                startActivity(intent);
                finish();
                return;
            }
            callScreenTrack("activity_home");

            // Same permission gate as onResume, but without defaulting requires_approval first, so
            // handleNewActivity's per-type defaults apply on this path.
            ActivityRequestType requestType = activity.getRequestType();
            if (requestType == ActivityRequestType.SHARE_SNAPCHAT_VIDEO && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                PermissionUtils.requestPermissions(this, permissions, getString(R.string.allow_access_to_videos), true);
            } else if (requestType == ActivityRequestType.RECEIPT_SCAN && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, getString(R.string.allow_access_to_camera_to_scan_barcode));
            } else {
                handleNewActivity(activity);
            }
        } else {
            showError(getResources().getString(R.string.activity_data_error), false, (dialogInterface, i) -> {
                setResult(RESULT_CANCELED);
                finish();
            });
        }
    }

    /**
     * Plays the points overlay with a new log of status "A", and finishActivity later attaches
     * that log to the activity.
     */
    public void onEvent(ApiEvents.MemberNotActivatedEvent event) {
        hideProgressDialog();
        AnalyticsTracker.trackEvent(getString(R.string.member_not_activated), null, null, "campaigns", null, activity.id);
        playPointAnim(new ActivityLog("A"));
    }


    /**
     * Clearing the submit flag lets the fragment submit again. runOnUiThread runs the dialog at
     * once when already on the UI thread and posts it otherwise.
     */
    public void onEvent(ApiEvents.ActivityUploadErrorEvent event) {
        hideProgressDialog();
        detail.setSubmitCalled(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showError(getString(R.string.error_on_upload_activity_media), false, null);
            }
        });
    }

    /**
     * The refresh event is posted before anything else, so other listeners reload whichever branch
     * runs.
     */
    public void onEvent(ApiEvents.ActivitySubmitSuccessEvent event) {
        Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());
        hideProgressDialog();
        // A check-in, or any status other than "A", is tracked and finished at once without the
        // overlay. An approved receipt scan hands the log to its fragment's confetti. Any other
        // approved submit goes to playPointAnim, which does its own tracking.
        if ("check_in".equals(activity.action) || !"A".equals(event.data.status)) {
            AnalyticsTracker.trackActivitySubmitted(activity, AppUtils.getUserId(this), false, campaignType);
            finishActivity(event.data);
        } else {
            if (detail instanceof ActivityScanReceiptFragmentOld) {
                AnalyticsTracker.trackActivitySubmitted(activity, AppUtils.getUserId(this), false, campaignType);
                ((ActivityScanReceiptFragmentOld) detail).openConfetti(event.data);
            } else {
                playPointAnim(event.data);
            }
        }
    }

    /**
     * Same recovery as an upload error. It shows the payload's message if there is one, otherwise
     * a validation message, and the screen stays open.
     */
    public void onEvent(ApiEvents.ActivitySubmitErrorEvent event) {
        hideProgressDialog();
        detail.setSubmitCalled(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
                    showError(event.payload.getMessage(), false, null);
                } else {
                    showError(getResources().getString(R.string.activity_data_validation), false, null);
                }
            }
        });
    }

    /**
     * For a deep link with a badge id, it opens the badge screen and sets no result. Otherwise it
     * stores the log on the activity and returns the activity as "submittedActivityLog" with
     * RESULT_OK. The screen finishes in both cases.
     */
    private void finishActivity(ActivityLog activityLog) {
        if (fromDeeplink && activity.badge_id != null) {
            Intent intent = new Intent(this, CampaignBadgeActivity.class);
            intent.putExtra("badgeId", activity.badge_id);
            startActivity(intent);
        } else {
            activity.setActivityLog(activityLog);
            Intent i = new Intent();
            i.putExtra("submittedActivityLog", activity);
            setResult(RESULT_OK, i);
        }
        finish();
    }

    /**
     * Zero points skip the overlay and finish at once. The overlay starts only while animContainer
     * is GONE, so a second call while it is showing does nothing. Timeline: the overlay shows at 0
     * ms. At 3000 ms it becomes tappable, and a tap finishes the screen. If the screen is not
     * finishing by then, it finishes at 4000 ms.
     */
    public void playPointAnim(final ActivityLog activityLog) {

        // Tracking comes before the zero-points check, so submits that skip the overlay are still
        // recorded.
        AnalyticsTracker.trackActivitySubmitted(activity, AppUtils.getUserId(this), false, campaignType);

        if (activity.getPoints().intValue() == 0) {
            finishActivity(activityLog);
            return;
        }
        // If animation is already running do not start again
        if (animContainer.getVisibility() == View.GONE) {
            // Hides the keyboard so it does not cover the overlay; this is skipped when no view
            // has focus.
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            // Makes the status bar translucent for the full-screen overlay, and it stays that way
            // until the screen finishes.
            setStatusBarTranslucent(true);
            // Display overlay with animation
            animContainer.setVisibility(View.VISIBLE);
            // The tap handler is attached only after 3000 ms, so an early tap cannot cut the
            // entrance animation short.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Adding click listener after showing animation
                    animContainer.setClickable(true);
                    animContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isFinishing()) {
                                finishActivity(activityLog);
                            }
                        }
                    });
                    // A tap or a back press may have finished the screen already.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                finishActivity(activityLog);
                            }
                        }
                    }, 1000);
                }
            }, 3000);

            //Message animation
            AnimationSet appearAnimation = new AnimationSet(false);
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(400);
            appearAnimation.addAnimation(fadeIn);
            // Scales from 20% to full size around the view's centre, and the overshoot
            // interpolator briefly goes past full size before settling.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setInterpolator(new OvershootInterpolator());
            scaleAnimation.setDuration(700);
            appearAnimation.addAnimation(scaleAnimation);
            Spannable congratsSpan = new SpannableString(congratsText.getText());
            // Shrinks the text from index 16 to the end to 80%; congratsText must hold at least 16
            // characters, or setSpan throws.
            congratsSpan.setSpan(new RelativeSizeSpan(0.8f), 16, congratsSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            congratsText.setText(congratsSpan);
            congratsText.startAnimation(appearAnimation);

            //Points animation
            AnimationSet appearAnimation2 = new AnimationSet(false);
            // The points start 400 ms later, when the message's fade-in ends.
            appearAnimation2.setStartOffset(400);
            AlphaAnimation fadeIn2 = new AlphaAnimation(0, 1);
            fadeIn2.setDuration(400);
            appearAnimation2.addAnimation(fadeIn2);
            ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation2.setInterpolator(new OvershootInterpolator());
            scaleAnimation2.setDuration(700);
            appearAnimation2.addAnimation(scaleAnimation2);
            // Shows the total as an int, for example 50 for a follow activity with 10 points and a
            // repeat_limit of 5.
            pointsText.setText(getString(R.string.points_of_anim, activity.getPoints().intValue()));
            Spannable pointsSpan = new SpannableString(pointsText.getText());
            // Shrinks the last 6 characters of the formatted text to 40%, so the text must be at
            // least 6 characters long.
            pointsSpan.setSpan(new RelativeSizeSpan(0.4f), pointsSpan.length() - 6, pointsSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointsText.setText(pointsSpan);
            pointsText.startAnimation(appearAnimation2);
        }
    }
}
