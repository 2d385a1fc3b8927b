/*
 * Shows a user profile screen: a header with cover and avatar, counts, bio and follow controls,
 * above a scrolling list of recent activity. When the viewed id matches the signed-in user, it
 * also shows owner tools such as photo editing, settings, snaps, campaigns and a day-streak
 * button. onCreate works out the id from a deep link, intent extras or saved state, sets
 * isPrivateProfile, wires the listeners and puts the header inside the list adapter. onResume then
 * calls generatePublicProfileRedesign, and its success fills the header and starts the media and
 * activity loads. Other results arrive through the onEvent handlers and callback fields, which
 * update shared fields such as user, dailyStreakResponse and the upload responses.
 */
package com.ixlaza.ui.activity;

import com.ixlaza.ImageLoader;
import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.GlideRequest;
import com.ixlaza.model.account.AccountPhotosUpdateRequest;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.account.dailystreak.DailyStreakDetail;
import com.ixlaza.model.account.recentactivity.RecentActivitiesWithCursor;
import com.ixlaza.model.account.recentactivity.RecentActivity;
import com.ixlaza.model.account.recentactivity.RecentActivityAnswer;
import com.ixlaza.model.account.recentactivity.RecentActivityMedia;
import com.ixlaza.model.account.recentactivity.RecentActivityProductList;
import com.ixlaza.model.account.recentactivity.RecentActivityQuestion;
import com.ixlaza.model.account.recentactivity.RecentActivityReview;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CampaignListItem;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.MediaListWithCursor;
import com.ixlaza.model.survey.SnapsRequest;
import com.ixlaza.ui.adapter.CampaignsListAdapter;
import com.ixlaza.ui.adapter.MediaThumbsGridAdapter;
import com.ixlaza.ui.adapter.RecentActivityAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.util.overscroll.IOverScrollDecor;
import com.ixlaza.ui.util.overscroll.IOverScrollUpdateListener;
import com.ixlaza.ui.util.overscroll.OverScrollDecoratorHelper;
import com.ixlaza.ui.view.tooltip.Tooltip;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PermissionUtils;
import com.ixlaza.util.ProgressRequestBody;
import com.ixlaza.util.PrefKeys;
import com.ixlaza.util.AppUtils;

import okhttp3.MediaType;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.joda.time.Days;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

/**
 * Relies on helpers inherited from SecuredActivity for progress, errors, image picking and
 * navigation. The onEvent methods below are the entry points for the ApiEvents results that the
 * ApiServices calls here produce.
 */
public class PublicProfileActivity extends SecuredActivity {

    /**
     * Request code given to openImagePicker for a new cover image. onActivityResult matches it to
     * store fileUriCover and ask for a "cover_" upload URL.
     */
    private static final int REQUEST_PICTURE_COVER = 105;
    /**
     * Request code for a new profile picture. onActivityResult matches it to store fileUriProfile
     * and ask for a "profile_" upload URL.
     */
    private static final int REQUEST_PICTURE_PROFILE = 110;
    /**
     * A campaigns error whose message equals this text is ignored silently by the
     * CampaignsErrorEvent handler. Any other message shows an error dialog.
     */
    private static final String NOT_FOUND_ERROR = "No campaigns available for user";

    /**
     * Holds either a Long account id or a String username taken from a deep link or the "username"
     * extra. After the first successful getUser it is replaced by user.id. Most later calls cast
     * it to Long, so they expect that replacement to have happened.
     */
    private Object mUserId;
    /**
     * Search query id from the intent extras. When it is non-empty, onResume starts a timer that
     * reports a conversion for this profile.
     */
    private String algoliaQueryId;
    /**
     * Started in onResume and cancelled in onBackPressed, in onDestroy and before a new one
     * starts, so at most one conversion countdown runs.
     */
    private CountDownTimer algoliaConversionTimer;
    /**
     * Stays null until the first getUser success. Methods that read it either check for null or
     * run only after that success.
     */
    private AccountUser user;
    /**
     * True when the screen shows the signed-in user's own profile. It is set only in onCreate and
     * picks the owner or visitor variant of almost every view.
     */
    private boolean isPrivateProfile = false;
    /**
     * Sizes the settings button square in onCreate and feeds the scroll thresholds that collapse
     * the header and swap the toolbar.
     */
    private int actionBarHeight;
    private int statusBarHeight;
    /**
     * Holds the upload target for the cover image. Its url receives the file and its filename goes
     * into the account photos update. The ImageUploadUrlEvent handler sets it when the returned
     * filename contains "cover".
     */
    private ImageUploadUrlResponse coverImageUrlResponse;
    /**
     * Holds the upload target for the profile picture, filled by the ImageUploadUrlEvent handler
     * for any filename without "cover".
     */
    private ImageUploadUrlResponse profileImageUrlResponse;
    /**
     * URI of the cover image picked in onActivityResult. Non-null means a cover upload belongs to
     * the current change. submitNewCoverAndAvatar and the ImageUploadUrlEvent handler read it to
     * decide which uploads to run or wait for.
     */
    private Uri fileUriCover;
    /**
     * URI of the picked profile picture. When it is null, submitNewCoverAndAvatar sends the update
     * as soon as it is called.
     */
    private Uri fileUriProfile;
    /**
     * Latest streak data from the DailyStreakEvent handler. setupDayStreakButton needs it together
     * with user.
     */
    private DailyStreakDetail dailyStreakResponse;
    /**
     * Set only when the cover file upload returns a successful response. It gates both the photos
     * update and the AccountSettingsUpdatedEvent handling.
     */
    private boolean uploadCoverImageSucceed;
    /**
     * Set only when the profile picture upload succeeds. Together with uploadCoverImageSucceed it
     * decides when the combined photos update is sent.
     */
    private boolean uploadProfileImageSucceed;

    ImageView ivHeaderProfileImage;
    AppCompatImageView ivDailyStreak;
    FrameLayout flDiscussionsButton;
    FrameLayout flReviewsButton;
    ImageView imageFullScreen;
    LinearLayout imageContainer;
    FrameLayout scoresContainer;
    LinearLayout staffBadge;
    TextView yearsLocation;
    TextView tvUsername;
    TextView tvHeaderUsername;
    TextView tvUserFullName;
    ImageView userPhoto;
    TextView tvSeeAllImages;
    TextView tvImagesHeader;
    ImageView coverPhoto;
    RecyclerView rvPhotos;
    TextView tvSnapsButtonText;
    TextView tvSnapsCategories;
    TextView tvSnapsCount;
    CardView snapsButton;
    LinearLayout llSnapsContainer;
    LinearLayout emptyContainer;
    TextView emptyName;
    TextView reviewsCount;
    TextView discussionsCount;
    TextView biography;
    Button bFollow;
    TextView impactScore;
    TextView createListText;
    RecyclerView rvCampaigns;
    ImageView backButton;
    View statusBarBumper;
    ImageView profileSettings;
    LinearLayout llCustomToolbar;
    LinearLayout llFollowersCountContainer;
    TextView tvFollowersCount;
    ImageView editPhotoIcon;
    LinearLayout popUpContainer;
    TextView tvRemoveProfilePhoto;
    TextView tvChangeProfilePhoto;
    TextView tvChangeCoverPhoto;
    TextView tvCancelPictureDialog;
    LinearLayout llHeaderContainer;
    FrameLayout flFollowButtonContainer;
    FrameLayout flBadgesButton;
    LinearLayout llRecyclerHeader;
    LinearLayout impactScoreContainer;
    LinearLayout llAgeLocationContainer;
    LinearLayout llMediasContainer;
    LinearLayout llRecentActivityContainer;
    TextView badgesCount;
    SwipeRefreshLayout refreshLayout;
    RecyclerView rvRecentActivities;
    LinearLayout llSuperReviwerContainer;
    TextView tvSuperReviwerYear;
    LinearLayout llEmptyProfileContainer;
    LinearLayout llDayStreakContainer;
    TextView tvDayStreakCount;
    /**
     * Spacer whose height tracks the header's full height. As the list scrolls, the header is
     * shrunk to this height minus the scroll offset, and touches on it are passed to the header.
     */
    View bumperViewForHeader;

    /**
     * While true, a back press or a tap on the overlay closes the full-screen image or the photo
     * popup instead of leaving the screen.
     */
    private boolean showingPhotoOrPopUp = false;
    /**
     * Set to true when scrolling hides the score or followers tip, and back to false when the list
     * returns near the top.
     */
    private boolean hideToooltipsForScroll;
    /**
     * Stops the endless-scroll listener from asking for another page while one is still loading.
     * Both outcomes of recentActivityCallback clear it.
     */
    private boolean recentActivityLoading;
    /**
     * Null means the next recentActivityCallback result is a first page that replaces the list.
     * Otherwise it is the server's next cursor, and the result is appended. A page with no next
     * cursor sets it back to null, which stops endless loading.
     */
    private String recentActivityCursor;
    private RecentActivityAdapter recentActivityAdapter;
    private Tooltip.TooltipView scoreTooltipView;
    private Tooltip.TooltipView followersTooltipView;
    private Tooltip.TooltipView listTooltipView;
    private Tooltip.TooltipView snapsTooltipView;
    private Tooltip.TooltipView settingsTooltipView;
    /**
     * The last tip this screen showed. Opening the photo popup hides it and hidePhotoOrPopUp shows
     * it again.
     */
    private Tooltip.TooltipView lastVisibleTooltipView;
    /**
     * True while the list is pulled down past its top. While it is true, the header's layout
     * listener does not resize bumperViewForHeader.
     */
    private boolean bounceAnimActive;
    /**
     * The full snaps list from the last request, with no filtering. It is passed to SnapsActivity
     * so that screen can start from cached data.
     */
    private ArrayList<SnapsRequest.SnapsItem> snapsList;

    /**
     * Adds click events for various buttons (reviews, discussions, badges)
     */
    private View.OnClickListener action = new View.OnClickListener() {
        // Shared by the reviews, discussions and badges buttons. fillScreenWithUserData and
        // onCreate attach it for the owner, or for a visitor when the viewed user shows recent
        // activity.
        @Override
        public void onClick(View v) {
            Intent i;
            // Picks the target screen by the clicked view's id. The reviews and discussions
            // screens get mUserId cast to Long. The display name is added only for a visitor,
            // since the owner's screens need no name.
            switch (v.getId()) {
                case R.id.fl_reviews_button: {
                    i = new Intent(PublicProfileActivity.this, ProfileAllReviewsActivity.class);
                    i.putExtra("userId", (Long)mUserId);
                    if (!isPrivateProfile) {
                        i.putExtra("userName", user.get_short_name);
                    }
                    startActivity(i);
                }
                break;

                case R.id.fl_discussions_button: {
                    i = new Intent(PublicProfileActivity.this, ProfileAllDiscussionsActivity.class);
                    i.putExtra("userId", (Long)mUserId);
                    if (!isPrivateProfile) {
                        i.putExtra("userName", user.get_short_name);
                    }
                    startActivity(i);
                }
                break;

                case R.id.fl_badges_button: {
                     i = new Intent(PublicProfileActivity.this, SeeAllProfileBadgesActivity.class);

                     // The badges screen gets the whole AccountUser object instead of an id.
                     i.putExtra(SeeAllProfileBadgesActivity.TAG_USER,user);
                     startActivity(i);
                }
                break;
            }
        }
    };

    /**
     * Call back for the snaps request
     */
    private Callback<ArrayList<SnapsRequest.SnapsItem>> callback_snaps = new com.ixlaza.api.ApiCallback<ArrayList<SnapsRequest.SnapsItem>>() {
        // Builds the snaps card only for the owner and only when the list is non-empty. For
        // visitors or an empty list the card keeps its current visibility.
        @Override
        public void onSuccess(ArrayList<SnapsRequest.SnapsItem> snapsItems, Response response) {
            if (snapsItems != null && snapsItems.size() != 0 && isPrivateProfile) {
                List<SnapsRequest.SnapsItem> filteredSnaps = new ArrayList<>();
                for (SnapsRequest.SnapsItem item : snapsItems) {

                    // Tries the expiry format with six fractional-second digits first. If parsing
                    // throws, it parses again without the fraction, so both server forms are
                    // accepted.
                    org.joda.time.DateTime expiryDate;
                    try {
                        expiryDate = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").parseDateTime(item.expired);
                    } catch (Exception e) {
                        expiryDate = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").parseDateTime(item.expired);
                    }
                    org.joda.time.DateTime now = org.joda.time.DateTime.now();
                    // Counts whole days from the expiry date to today. An expiry two days ahead
                    // gives -2, a same-day expiry gives 0 and a past expiry is positive.
                    int timeComparison = Days.daysBetween(expiryDate.toLocalDate(), now.toLocalDate()).getDays();
                    // Keeps only snaps that are live, expire on a later calendar day and have no
                    // completion timestamp.
                    if (item.live && timeComparison < 0 && TextUtils.isEmpty(item.completed_timestamp)) {
                        filteredSnaps.add(item);
                    }
                }

                if (filteredSnaps.size() > 0) {
                    // The headline count adds one when the user has reviews. For example, 2 open
                    // snaps with review_count 3 shows "You have 3 New Snaps", and with no reviews
                    // it shows 2.
                    if (user != null && user.review_count > 0) {
                        tvSnapsCount.setText("You have " + (filteredSnaps.size() + 1) + " New Snaps");
                    } else {
                        tvSnapsCount.setText("You have " + filteredSnaps.size() + " New Snaps");
                    }
                    String categories;
                    // The subtitle names up to two snaps. One snap gives "in A", two give "in A
                    // and in B", and three or more give "in A, B and more".
                    if (filteredSnaps.size() == 1) {
                        categories = "in " + filteredSnaps.get(0).name;
                    } else if (filteredSnaps.size() == 2) {
                        categories = "in " + filteredSnaps.get(0).name + " and in " + filteredSnaps.get(1).name;
                    } else {
                        categories = "in " + filteredSnaps.get(0).name + ", " + filteredSnaps.get(1).name + " and more";
                    }
                    tvSnapsCategories.setText(categories);
                } else {
                    // When every snap is expired, completed or not live, the card switches to a
                    // completed message and the button text changes.
                    tvSnapsCount.setText("You’ve completed all your snaps!");
                    tvSnapsCategories.setText("Check back later for more.");
                    tvSnapsButtonText.setText("Answer My Questions");
                }
                // Stores the unfiltered list, not filteredSnaps, so SnapsActivity receives every
                // item the server returned.
                snapsList = snapsItems;
                llSnapsContainer.setVisibility(View.VISIBLE);

                setupSnapsTooltip();
            }
        }

        @Override
        public void onFailure(RetrofitError error) {

        }
    };

    /**
     * Call back for gettting the user's activity recent
     */
    private Callback<RecentActivitiesWithCursor> recentActivityCallback = new com.ixlaza.api.ApiCallback<RecentActivitiesWithCursor>() {
        // On failure it stops the pull spinner and the progress dialog and clears the loading
        // flag, so a later scroll can ask for the same page again.
        @Override
        public void onFailure(RetrofitError error) {
            refreshLayout.setRefreshing(false);
            Application.dismissProgressDialog();
            recentActivityLoading = false;
        }

        @Override
        public void onSuccess(RecentActivitiesWithCursor recentActivitiesWithCursor, Response response) {
            refreshLayout.setRefreshing(false);
            recentActivityLoading = false;

            // The location prompt is considered only once per first-page load and only on the
            // owner's profile.
            if (recentActivityCursor == null && isPrivateProfile) {
                askForLocationIfReady();
            }

            // A page with no results and no next cursor means the user has no activity. The list
            // section is hidden and the owner sees the empty-profile prompt instead.
            if (recentActivitiesWithCursor.next == null &&
                    (recentActivitiesWithCursor.results == null || recentActivitiesWithCursor.results.size() == 0)) {
                llRecentActivityContainer.setVisibility(View.GONE);
                if (isPrivateProfile) {
                    llEmptyProfileContainer.setVisibility(View.VISIBLE);
                }
                hideProgressDialog();
                return;
            }

            try {
                llRecentActivityContainer.setVisibility(View.VISIBLE);
                llEmptyProfileContainer.setVisibility(View.GONE);
                if (recentActivitiesWithCursor.results != null) {
                    // A null cursor means this is the first page, so it replaces whatever the
                    // adapter held. Later pages are appended in server order.
                    if (recentActivityCursor == null) {
                        recentActivityAdapter.setRecentActivities(recentActivitiesWithCursor.results);
                    } else {
                        recentActivityAdapter.addNewRecentActivities(recentActivitiesWithCursor.results);
                    }
                }
                // Advances to the next page. A null next cursor makes the endless-scroll listener
                // stop asking.
                recentActivityCursor = recentActivitiesWithCursor.next;
            } catch (Exception ignored) {

            }
            hideProgressDialog();
        }
    };

    /**
     * Re-checks the first page of activities after a pull-to-refresh, a resume or an unblock. It
     * never touches recentActivityCursor or the loading flag. It only appends entries whose
     * underlying item id the adapter does not already have.
     */
    private Callback<RecentActivitiesWithCursor> recentActivityValidationCallback = new com.ixlaza.api.ApiCallback<RecentActivitiesWithCursor>() {
        @Override
        public void onFailure(RetrofitError error) {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(RecentActivitiesWithCursor recentActivitiesWithCursor, Response response) {
            refreshLayout.setRefreshing(false);

            // A missing body or result list leaves the adapter as it is.
            if (recentActivitiesWithCursor == null || recentActivitiesWithCursor.results == null) {
                return;
            }


            // Collects the ids of the marketplace items behind the activities already shown, so
            // duplicates of fresh first-page entries are recognised.
            HashSet<Object> recentActivityIds = new HashSet<>();
            if (recentActivityAdapter == null) {
                recentActivityAdapter.setRecentActivities(recentActivitiesWithCursor.results);
                return;
            }

            // Maps each activity type string to its subclass to reach the wrapped item. "Photo",
            // "Contest Photo" and "Video" all share the media subclass.
            for (RecentActivity activity : recentActivityAdapter.getRecentActivities()) {
                MarketPlaceListItem temp = null;
                if (activity.type.equals("Answer")) {
                    temp = ((RecentActivityAnswer) activity).item;
                } else if (activity.type.equals("Photo") || activity.type.equals("Contest Photo") || activity.type.equals("Video")) {
                    temp = ((RecentActivityMedia) activity).item;
                } else if (activity.type.equals("Review")) {
                    temp = ((RecentActivityReview) activity).item;
                } else if (activity.type.equals("Question")) {
                    temp = ((RecentActivityQuestion) activity).item;
                } else if (activity.type.equals("ProductList")) {
                    temp = ((RecentActivityProductList) activity).item;
                }
                recentActivityIds.add(temp.id);
            }

            // Same mapping for the fresh page. An entry is appended only when its item id is new,
            // so a new activity on an already listed item is not added.
            for (RecentActivity activity : recentActivitiesWithCursor.results) {
                MarketPlaceListItem temp2 = null;
                if (activity.type.equals("Answer")) {
                    temp2 = ((RecentActivityAnswer) activity).item;
                } else if (activity.type.equals("Photo") || activity.type.equals("Contest Photo") || activity.type.equals("Video")) {
                    temp2 = ((RecentActivityMedia) activity).item;
                } else if (activity.type.equals("Review")) {
                    temp2 = ((RecentActivityReview) activity).item;
                } else if (activity.type.equals("Question")) {
                    temp2 = ((RecentActivityQuestion) activity).item;
                } else if (activity.type.equals("ProductList")) {
                    temp2 = ((RecentActivityProductList) activity).item;
                }
                if (!recentActivityIds.contains(temp2.id)) {
                    recentActivityAdapter.addNewRecentActivity(activity);
                }
            }
        }
    };

    /**
     * Opens a profile by username. onCreate stores that string in mUserId until getUser returns
     * the numeric id.
     */
    public static void startActivity(Activity activity, String username) {
        Intent intent;
        intent = new Intent(activity, PublicProfileActivity.class);
        intent.putExtra("username", username);
        activity.startActivity(intent);
    }

    /**
     * Sends one "Profile" screen event carrying the owner flag, the viewed id and the streak
     * length. Visitors send 0 from onResume, and the owner's count comes from the streak handlers.
     */
    private void callScreenTrack(int currentDayStreakCount) {

        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("profile_is_owner", isPrivateProfile);
        eventValue.put("viewed_profile_id", mUserId);
        eventValue.put("consecutive_days", currentDayStreakCount);


        AnalyticsTracker.trackScreen("Profile", eventValue);
    }

    /**
     * Called only after the owner's first page of recent activity arrives, so the location dialog
     * follows the profile content.
     */
    private void askForLocationIfReady() {
        SharedPreferences prefs = AppUtils.getPrefs(this);

        // The prompt appears only while the preference key PrefKeys.LOCATION_PERMISSION_ASKED has never been written and
        // androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale returns false. Any answer below writes the key, so the prompt is
        // shown at most once.
        if (prefs.contains(PrefKeys.LOCATION_PERMISSION_ASKED) == false &&
                androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) == false) {
            showLocationAdviceDialog();
        }
    }

    /**
     * Fills every header view from user. It runs after each getUser success, so each step must be
     * safe to repeat. After the text and counts it sets up the follow views and pictures, then the
     * score tip.
     */
    private void fillScreenWithUserData() {

        if (user == null) {
            return;
        }

        setupSettingsTooltip();

        // Visitors get the buttons only when the viewed user shows recent activity. Otherwise they
        // keep whatever listeners they already had.
        if (!isPrivateProfile && user != null && user.show_recent_activity) {
            flReviewsButton.setOnClickListener(action);
            flDiscussionsButton.setOnClickListener(action);
            flBadgesButton.setOnClickListener(action);
        } else if (isPrivateProfile) {
            flReviewsButton.setOnClickListener(action);
            flDiscussionsButton.setOnClickListener(action);
            flBadgesButton.setOnClickListener(action);
        }

        if (user.about != null && user.about.length() != 0) {
            // The bio is measured after stripping bold tags. Text longer than 82 characters is cut
            // down unless it is already expanded.
            if (user.about.replace("<b>", "").replace("</b>", "").length() > 82) {
                // The expanded state is detected from the view itself: it has text and is
                // disabled, which is what the bio click listener leaves behind after expanding.
                // Keeping it disabled across refreshes stops a reload from collapsing it again.
                boolean isTextExpanded = this.biography.getText() != null && !TextUtils.isEmpty(this.biography.getText().toString()) && !this.biography.isEnabled();
                SpannableString spannable;
                if (isTextExpanded) {
                    spannable = SpannableString.valueOf(user.about.replace("<b>", "").replace("</b>", ""));
                    biography.setEnabled(false);
                } else {
                    // For a 100-character bio, the first 82 characters are followed by "... see
                    // more...". The span colours the 11 characters of "see more...", and the view
                    // stays enabled so the click listener can expand it.
                    String text = user.about.replace("<b>", "").replace("</b>", "").substring(0, 82) + "... see more...";
                    spannable = SpannableString.valueOf(text);
                    spannable.setSpan(
                            new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent)), text.indexOf("see more..."), text.indexOf("see more...") + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    biography.setEnabled(true);
                }
                biography.setText(spannable);
            } else {
                // A short bio is shown whole and disabled, because a disabled view does not run
                // the expand click listener.
                biography.setText(user.about.replace("<b>", "").replace("</b>", ""));
                biography.setEnabled(false);
            }
        } else {
            // An owner with no bio gets a prompt whose click listener replaces the expand listener
            // and opens account settings. Visitors see no bio block at all.
            if (isPrivateProfile) {
                biography.setText("Say something about yourself...");
                biography.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(PublicProfileActivity.this, AccountSettingsActivity.class);
                        startActivity(i);
                    }
                });
            } else {
                biography.setVisibility(View.GONE);
            }
        }

        String fullName = "";
        // Falls back to a fixed name only when both parts are null. First "A" and last "B" give "A
        // B", and a null part is left out.
        if (user.first_name == null && user.last_name == null) {
            fullName = "Ixlaza User";
        } else {
            fullName = (user.first_name == null ? "" : user.first_name) + (user.last_name == null ? "" : " " + user.last_name);
        }
        tvUserFullName.setText(fullName);
        tvUsername.setText("@" + user.username);
        tvHeaderUsername.setText(fullName);
        // Age and location are shown together or not at all. An age of 0 or a null location hides
        // the line.
        if (user == null || user.age == 0 || user.location == null) {
            llAgeLocationContainer.setVisibility(View.GONE);
        } else {
            yearsLocation.setText(user.age + " years old  |  " + user.location);
        }


        if (user.is_staff) {
            staffBadge.setVisibility(View.VISIBLE);
        }

        // A user with no questions, lists or reviews has the counters hidden. Visitors see a
        // "joined" notice with the name, and the owner sees neither.
        if (user.question_count == 0 && user.list_count == 0 && user.review_count == 0) {
            scoresContainer.setVisibility(View.GONE);
            if (!isPrivateProfile) {
                emptyName.setText(fullName + " joined Ixlaza");
                emptyContainer.setVisibility(View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.GONE);
            }
        } else {
            reviewsCount.setText(String.valueOf(user.review_count));
            // Discussions add questions and answers, so 2 questions and 3 answers show 5.
            discussionsCount.setText(String.valueOf(user.question_count + user.answer_count));
            emptyContainer.setVisibility(View.GONE);
            scoresContainer.setVisibility(View.VISIBLE);
        }

        // A null or zero score reads "0 Impact" for the owner and hides the block for visitors.
        if (user.impact_score == null || user.impact_score == 0) {
            if (isPrivateProfile) {
                impactScore.setText("0 Impact");
            } else {
                impactScoreContainer.setVisibility(View.GONE);
            }
        } else {
            impactScore.setText(user.impact_score + " Score");
        }

        // Badges follow the same rule: "No badges" for the owner, and the button is hidden from
        // visitors.
        if (user.badge_count == null || user.badge_count == 0) {
            if (isPrivateProfile) {
                badgesCount.setText("No badges");
            } else {
                flBadgesButton.setVisibility(View.GONE);
            }
        } else {
            badgesCount.setText(String.valueOf(user.badge_count));
        }

        // A user who hides the score keeps it hidden from visitors even when it is non-zero. The
        // owner always sees it.
        if (!user.show_impact_score && !isPrivateProfile) {
            impactScoreContainer.setVisibility(View.GONE);
        }

        initFollowOptions();
        initProfilePictures();

        // Checked after every rule above has set the score block's visibility, so the tip never
        // points at a hidden view.
        if (impactScoreContainer.getVisibility() == View.VISIBLE) {
            setupScoreTooltip();
        }

        if (user.super_reviewer) {
            llSuperReviwerContainer.setVisibility(View.VISIBLE);
            // Keeps the last two characters of the year. For example, 1234 becomes "34" and is
            // shown as "‘34".
            String year = String.valueOf(user.super_reviewer_year).substring(2);
            tvSuperReviwerYear.setText("‘" + year);
        } else {
            llSuperReviwerContainer.setVisibility(View.GONE);
        }

        llHeaderContainer.invalidate();
    }

    /**
     * Fetches the viewed user and refreshes the whole header. It is called on each resume, on a
     * pull-to-refresh, on a NewScoreEnabledEvent and after a cancelled result with code 301. The
     * shimmer appears only while no user has loaded yet, so refreshes update in place.
     */
    private void generatePublicProfileRedesign() {
        if (user == null) {
            showShimmeringProgress();
        }
        ApiServices.ApiClient.getInstance().getUser(mUserId, new com.ixlaza.api.ApiCallback<AccountUser>() {
            @Override
            public void onFailure(RetrofitError error) {
                // Shows the message from the parsed API error body. If parsing throws it shows a
                // generic text. With no HTTP response at all it shows the network error's own
                // message.
                hideProgressDialog();
                if (error.getResponse() != null) {
                    try {
                        com.ixlaza.api.ApiError errorMessage = (com.ixlaza.api.ApiError) error.getBodyAs(com.ixlaza.api.ApiError.class);
                        showError(errorMessage.getMessage(), false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError("A problem occurred when loading profile information...", false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                } else {
                    com.ixlaza.api.ApiError errorMessage = new com.ixlaza.api.ApiError();
                    errorMessage.message = error.getMessage();
                    showError(errorMessage.getMessage(), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(AccountUser result, Response response) {
                // Only the first load started the shimmer, so only the first load hides it.
                if (user == null) {
                    hideProgressDialog();
                }
                user = result;
                // Switches mUserId to the server id. A profile opened by username then uses a
                // numeric id for the later Long casts and requests.
                mUserId = user.id;

                // The streak button needs both the user and the streak data. Whichever arrives
                // second sets it up, here or in the DailyStreakEvent handler.
                if (dailyStreakResponse != null) {
                    // A null dailyStreakResponse means the streak has not arrived yet. The
                    // DailyStreakEvent handler then sets up the button once user is set.
                    setupDayStreakButton();
                }

                getUserMedia();

                // Recent activity is fetched here only while the adapter is empty, such as on the
                // first load. Later refreshes rely on the validation callback instead.
                if (recentActivityAdapter != null && recentActivityAdapter.getRecentActivities().size() == 0) {
                    ApiServices.ApiClient.getInstance().getUserRecentActivities(mUserId, recentActivityCursor, recentActivityCallback);
                }

                tvImagesHeader.setText("Images & Videos" + " (" + user.getPhotoCount() + ")");

                fillScreenWithUserData();
            }
        });
    }

    /**
     * Loads the first page of the user's media (null cursor) into a three-column grid. Each call
     * builds a new layout manager and adapter, replacing the previous grid. An empty or missing
     * result hides the media section.
     */
    private void getUserMedia() {
        ApiServices.ApiClient.getInstance().getUserMedia((Long) mUserId, null, new com.ixlaza.api.ApiCallback<MediaListWithCursor>() {
            @Override
            public void onSuccess(MediaListWithCursor mediaListWithCursor, Response response) {
                if (mediaListWithCursor != null && mediaListWithCursor.results != null && mediaListWithCursor.results.size() != 0) {
                    // Media is shown only while Application.shouldShowAuthor returns false for this author.
                    if (Application.shouldShowAuthor(new Author((Long) mUserId)) == false) {
                        rvPhotos.setVisibility(View.VISIBLE);
                        llMediasContainer.setVisibility(View.VISIBLE);
                    } else {
                        rvPhotos.setVisibility(View.GONE);
                        llMediasContainer.setVisibility(View.GONE);
                    }

                    rvPhotos.setNestedScrollingEnabled(false);
                    rvPhotos.setHasFixedSize(true);

                    GridLayoutManager lLayout = new GridLayoutManager(PublicProfileActivity.this, 3, GridLayoutManager.VERTICAL, false);
                    rvPhotos.setLayoutManager(lLayout);
                    rvPhotos.setNestedScrollingEnabled(false);
                    rvPhotos.setHasFixedSize(true);

                    MediaThumbsGridAdapter galleryGridViewAdapter = new MediaThumbsGridAdapter(PublicProfileActivity.this, mediaListWithCursor.results, false, null);
                    rvPhotos.setAdapter(galleryGridViewAdapter);
                } else {
                    llMediasContainer.setVisibility(View.GONE);
                    rvPhotos.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {

            }
        });
    }

    /**
     * Closes both the full-screen image and the photo popup, clears the overlay flag and shows
     * again the tip hidden when the popup opened.
     */
    private void hidePhotoOrPopUp() {
        showingPhotoOrPopUp = false;
        imageContainer.setVisibility(View.GONE);
        popUpContainer.setVisibility(View.GONE);
        if (lastVisibleTooltipView != null) {
            lastVisibleTooltipView.show();
        }
    }

    /**
     * The owner sees only the follower count, and a visitor sees the follow button with its count.
     * The AccountsMeEvent handler also calls it, which needs user to be set.
     */
    private void initFollowOptions() {

        llFollowersCountContainer.setVisibility(View.VISIBLE);
        setupFollowersTooltip();

        if (isPrivateProfile) {
            flFollowButtonContainer.setVisibility(View.GONE);
            tvFollowersCount.setText(AppUtils.formatCount(user.follower_count) + " Followers");
        } else {
            flFollowButtonContainer.setVisibility(View.VISIBLE);
            setupFollowButton();
        }

    }

    /**
     * Draws the avatar twice: in the header and in the collapsed toolbar. Both use a centre crop
     * and a circle crop, with a placeholder derived from the numeric user id. A null picture after
     * removal falls back to that placeholder.
     */
    private void initProfilePictures() {

        try {

            GlideRequest<Drawable> requestBuilderProfile = ImageLoader.with(this)
                    .load(user.picture);
            requestBuilderProfile.placeholder(DialogUtils.getAvatarPlaceholder((Long) mUserId));
            requestBuilderProfile.error(DialogUtils.getAvatarPlaceholder((Long) mUserId));
            requestBuilderProfile.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop());
            requestBuilderProfile.into(userPhoto);

            GlideRequest<Drawable> requestBuilderProfileHeader = ImageLoader.with(this)
                    .load(user.picture);
            requestBuilderProfileHeader.placeholder(DialogUtils.getAvatarPlaceholder((Long) mUserId));
            requestBuilderProfileHeader.error(DialogUtils.getAvatarPlaceholder((Long) mUserId));
            requestBuilderProfileHeader.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop());
            requestBuilderProfileHeader.into(ivHeaderProfileImage);

        } catch (Exception e) {

        }

        // The cover is drawn only when a path is present. With no cover path, coverPhoto keeps
        // whatever it showed before.
        if (user != null && user.cover_photo != null) {
            try {

                GlideRequest<Drawable> requestBuilder = ImageLoader.with(this)
                        .load(user.cover_photo);
                requestBuilder.placeholder(R.drawable.ic_placeholder_image);
                requestBuilder.error(R.drawable.ic_placeholder_image);
                requestBuilder.transform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL));
                requestBuilder.into(coverPhoto);

            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows the picked local file right away while the upload runs, once the profile upload URL
     * has arrived.
     */
    private void previewCapturedImage() {
        if (fileUriProfile != null) {
            try {
                // A URI with an empty string form gives an empty path instead of calling getPath.
                String filePath = fileUriProfile.toString().length() > 0 ? fileUriProfile.getPath() : "";
                GlideRequest<Drawable> requestBuilder = ImageLoader.with(this)
                        .load(new File(filePath));

                requestBuilder.centerCrop();
                requestBuilder.error(R.drawable.empty_profile_icon_0);
                requestBuilder.into(userPhoto);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same local preview for the cover. A tenth-size thumbnail loads first, and the same rounded
     * corners as the remote cover are applied.
     */
    private void previewCapturedImageCover() {
        if (fileUriCover != null) {
            try {
                String filePath = fileUriCover.toString().length() > 0 ? fileUriCover.getPath() : "";
                GlideRequest<Drawable> requestBuilder = ImageLoader.with(this)
                        .load(new File(filePath))
                        .thumbnail(0.1f);

                requestBuilder.placeholder(R.drawable.ic_placeholder_image);
                requestBuilder.error(R.drawable.ic_placeholder_image);
                requestBuilder.transform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL));
                requestBuilder.into(coverPhoto);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the owner with a current streak above zero gets the button. It needs both user and
     * dailyStreakResponse, whichever arrives last.
     */
    private void setupDayStreakButton() {
        if (isPrivateProfile && dailyStreakResponse != null && dailyStreakResponse.currentStreak > 0) {
            // The grow animation runs only when the container changes from GONE to visible. Later
            // calls update the text without animating again.
            boolean showAnim = llDayStreakContainer.getVisibility() == View.GONE;
            llDayStreakContainer.setVisibility(View.VISIBLE);
            tvDayStreakCount.setText(dailyStreakResponse.currentStreak + " day streak");
            if (showAnim) {
                // The container width grows from 0 to a third of AppUtils.getScreenWidth(this) over 400 ms. Meanwhile
                // the icon bounces up to 1.9x scale, then settles to 1.15x when the width
                // animation ends.
                ValueAnimator va = ValueAnimator.ofInt(0, AppUtils.getScreenWidth(this) / 3);
                int mDuration = 400;
                va.addUpdateListener(animation -> {
                    int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = llDayStreakContainer.getLayoutParams();
                    layoutParams.width = value;
                    llDayStreakContainer.setLayoutParams(layoutParams);
                });
                va.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the width animation, the icon eases from the bounce peak back to a
                        // steady 1.15x over the same 400 ms.
                        ivDailyStreak.animate().scaleX(1.15f).scaleY(1.15f).setDuration(mDuration).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                va.setDuration(mDuration);
                va.start();
                ivDailyStreak.animate().scaleX(1.9f).scaleY(1.9f).setDuration(mDuration).setInterpolator(new BounceInterpolator()).start();

            }
        }

    }

    /**
     * Updates the follower count and the follow button state
     */
    private void setupFollowButton() {


        // Redraws the count from user.follower_count, so onFollowClicked's local change shows at
        // once.
        tvFollowersCount.setText(AppUtils.formatCount(user.follower_count) + " Followers");

        // A missing follow_info hides the button and puts an empty one in place, so later follow
        // clicks can read its flags.
        if (user.follow_info == null) {
            user.follow_info = new FollowInfo();
            bFollow.setVisibility(View.GONE);
        } else if (!user.follow_info.following && !user.follow_info.pending) {
            bFollow.setBackgroundResource(R.drawable.rounded_border_orange);
            bFollow.setText("Follow");
            bFollow.setTextColor(getResources().getColor(R.color.inf_black));
        } else {
            bFollow.setBackgroundResource(R.drawable.rounded_white_softgray_border);
            bFollow.setTextColor(getResources().getColor(R.color.light_text));
            bFollow.setText(user.follow_info.pending ? "Requested" : "Following");
        }

        // setElevation exists only from API 21, so older devices skip the shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bFollow.setElevation(1f);
        }
    }


    /**
     * The list tip comes last in the owner's tip sequence. It shows only after the settings, score
     * and snaps tips are marked done and while the list tip is not.
     */
    private void setupListTooltip() {
        if (!TooltipStateHelper.isProfileListDone(this) && TooltipStateHelper.isProfileSettingsDone(this) && TooltipStateHelper.isProfileScoreDone(this) && TooltipStateHelper.isProfileSnapsDone(this) && isPrivateProfile) {
            if (listTooltipView == null) {
                // The tip view is built once and reused, so a second call only shows it again. It
                // sits 10 dp higher, and tapping it works like the create-list button.
                this.listTooltipView = Tooltip.make(this, new Tooltip.Builder(110)
                                .anchor(createListText, Tooltip.Gravity.BOTTOM)
                                .activateDelay(800L)
                                .showDelay(300L)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false), 0L)
                                .text("Enter to win!")
                                .withArrow(true)
                                .withOverlay(false)
                                .withStyleId(R.style.CustomTooltipLayout)
                                .typeface(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf"))
                                .build());
                listTooltipView.show();
                listTooltipView.setTranslationY(-AppUtils.dpToPx(10));
                listTooltipView.setCustomOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCreateListClicked();
                    }
                });
            } else {
                listTooltipView.show();
            }
            lastVisibleTooltipView = listTooltipView;
        }
    }

    /**
     * The settings tip is the first in the sequence and is shown on each header fill until marked
     * done. Tapping it clicks the settings button, which marks it done.
     */
    private void setupSettingsTooltip() {
        if (!TooltipStateHelper.isProfileSettingsDone(this) && isPrivateProfile) {
            if (settingsTooltipView == null) {
                this.settingsTooltipView = Tooltip.make(this, new Tooltip.Builder(104)
                                .anchor(profileSettings, Tooltip.Gravity.BOTTOM)
                                .activateDelay(800L)
                                .showDelay(300L)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false), 0L)
                                .text("Your settings are here!")
                                .withArrow(true)
                                .withOverlay(false)
                                .withStyleId(R.style.CustomTooltipLayout)
                                .typeface(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf"))
                                .build());

                settingsTooltipView.show();
                settingsTooltipView.setTranslationY(-AppUtils.dpToPx(10));
                settingsTooltipView.setCustomOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        profileSettings.performClick();
                    }
                });
            } else {
                settingsTooltipView.show();
            }
            lastVisibleTooltipView = settingsTooltipView;

        }
    }

    /**
     * Opens the visitor menu. Each action starts a server call whose result arrives in the
     * matching Blocked, Muted, Unblocked or Unmuted handler. Only mute asks for confirmation
     * first.
     */
    private void showBlockMenu(View view) {
        if (user == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(this, view);
        Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.menu_user_block, menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_block_user:
                        showProgressDialog();

                        ApiServices.ApiClient.getInstance().blockUser((Long) mUserId);
                        break;
                    case R.id.action_mute_user:

                        DialogUtils.showDialog(PublicProfileActivity.this, "Are you sure you want to mute " + user.first_name + "?", "You can unmute them from their profile, and we won't let them know you muted them.", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressDialog();
                                ApiServices.ApiClient.getInstance().muteUser((Long) mUserId);
                            }
                        });
                        break;
                    case R.id.action_unblock_user:

                        showProgressDialog();
                        ApiServices.ApiClient.getInstance().unblockUser((Long) mUserId);
                        break;
                    case R.id.action_unmute_user:

                        showProgressDialog();
                        ApiServices.ApiClient.getInstance().unmuteUser((Long) mUserId);
                        break;

                    default:
                        break;
                }
                // Returning false tells PopupMenu the click was not consumed, and the menu still
                // closes.
                return false;
            }
        });
        // Block and unblock are shown as an exclusive pair according to Application.shouldShowAuthor for this
        // author. Mute and unmute are paired the same way according to Application.isAuthorBlocked.
        if (Application.shouldShowAuthor(new Author((Long) mUserId))) {
            menu.findItem(R.id.action_block_user).setVisible(false);
            menu.findItem(R.id.action_unblock_user).setVisible(true);
        } else {
            menu.findItem(R.id.action_block_user).setVisible(true);
            menu.findItem(R.id.action_unblock_user).setVisible(false);
        }
        if (Application.isAuthorBlocked(new Author((Long) mUserId))) {
            menu.findItem(R.id.action_mute_user).setVisible(false);
            menu.findItem(R.id.action_unmute_user).setVisible(true);
        } else {
            menu.findItem(R.id.action_mute_user).setVisible(true);
            menu.findItem(R.id.action_unmute_user).setVisible(false);
        }
        menu.findItem(R.id.action_cancel).setVisible(true);
        popupMenu.show();
    }

    @SuppressWarnings("unchecked")
    private void showImage(String imageUrl) {
        showingPhotoOrPopUp = true;
        imageContainer.setVisibility(View.VISIBLE);
        GlideRequest<Drawable> requestBuilder = ImageLoader.with(this)
                .load(imageUrl);
        requestBuilder.placeholder(R.drawable.ic_placeholder_image);
        requestBuilder.error(R.drawable.ic_placeholder_image);
        requestBuilder.centerCrop();
        requestBuilder.transform(new RoundedCorners(4));
        requestBuilder.into(imageFullScreen);
    }

    /**
     * Runs after each successful upload and sends one photos update once all chosen files are up.
     * If only the cover was picked, fileUriProfile is null and the update goes out right after the
     * cover upload. If both were picked, the first success returns without sending and the second
     * sends.
     */
    private void submitNewCoverAndAvatar() {

        if ((uploadCoverImageSucceed && uploadProfileImageSucceed) ||
                (uploadProfileImageSucceed && fileUriCover == null) ||
                (fileUriProfile == null)) {

            AccountPhotosUpdateRequest request = new AccountPhotosUpdateRequest();

            // Only the names of the files that received an upload URL are included, so a
            // cover-only change leaves request.picture unset.
            if (profileImageUrlResponse != null) {
                request.picture = profileImageUrlResponse.filename;
            }

            if (coverImageUrlResponse != null) {
                request.cover_photo = coverImageUrlResponse.filename;
            }
            ApiServices.ApiClient.getInstance().updateAccountPhotos(request);

        }
    }

    /**
     * Uploads the picked cover file to the URL in coverImageUrlResponse. The MIME type is guessed
     * from the extension, so ".jpg" gives "image/jpeg", and an unknown extension sends a null
     * media type.
     */
    private void uploadCoverImage() {
        String filePath = com.ixlaza.util.FileUtils.getPath(this, fileUriCover);
        File castedFile = new File(filePath);

        AmazonS3UploadService amazonS3UploadService = ApiServices.ServiceFactory.createService(AmazonS3UploadService.class);

        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
        ProgressRequestBody requestBody = new ProgressRequestBody(castedFile, mediaType, new ProgressRequestBody.Listener() {

            @Override
            public void onProgressUpdate(int percentage) {

            }

            // The body's finish callback hides the progress dialog as soon as the bytes are
            // written, before the server replies.
            public void onFinish() {
                hideProgressDialog();
            }

            public void onError() {

            }

            @Override
            public void onSizeUpdate(long max) {

            }
        });

        amazonS3UploadService.uploadFile(coverImageUrlResponse.url, requestBody).enqueue(new retrofit2.Callback<Void>() {
                                                                                             @Override
                                                                                             public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                                                                                                 // Only a successful HTTP status counts. Any other
                                                                                                 // status, or a transport failure, shows a toast and
                                                                                                 // leaves uploadCoverImageSucceed false, so no photos
                                                                                                 // update is sent.
                                                                                                 if (response.isSuccessful()) {
                                                                                                     uploadCoverImageSucceed = true;
                                                                                                     submitNewCoverAndAvatar();
                                                                                                 } else {
                                                                                                     AppUtils.showToast((Context) getContext(), "There was an error occured when uploading your cover image");
                                                                                                     hideProgressDialog();
                                                                                                 }
                                                                                             }

                                                                                             @Override
                                                                                             public void onFailure(Call<Void> call, Throwable t) {
                                                                                                 AppUtils.showToast((Context) getContext(), "There was an error occured when uploading your cover image");
                                                                                                 hideProgressDialog();
                                                                                             }
                                                                                         }
        );

    }

    /**
     * Same upload flow as uploadCoverImage, but for the profile picture and
     * profileImageUrlResponse. Success sets uploadProfileImageSucceed before calling
     * submitNewCoverAndAvatar.
     */
    private void uploadProfileImage() {
        String filePath = com.ixlaza.util.FileUtils.getPath(this, fileUriProfile);
        AmazonS3UploadService amazonS3UploadService = ApiServices.ServiceFactory.createService(AmazonS3UploadService.class);

        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
        ProgressRequestBody requestBody = new ProgressRequestBody(new File(filePath), mediaType, new ProgressRequestBody.Listener() {

            @Override
            public void onProgressUpdate(int percentage) {

            }

            public void onFinish() {
                hideProgressDialog();
            }

            public void onError() {
            }

            @Override
            public void onSizeUpdate(long max) {

            }
        });

        amazonS3UploadService.uploadFile(profileImageUrlResponse.url, requestBody).enqueue(new retrofit2.Callback<Void>() {
                                                                                               @Override
                                                                                               public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                                                                                                   if (response.isSuccessful()) {
                                                                                                       uploadProfileImageSucceed = true;
                                                                                                       submitNewCoverAndAvatar();
                                                                                                   } else {
                                                                                                       AppUtils.showToast((Context) getContext(), "There was an error occured when uploading your profile image");
                                                                                                       hideProgressDialog();
                                                                                                   }
                                                                                               }

                                                                                               @Override
                                                                                               public void onFailure(Call<Void> call, Throwable t) {
                                                                                                   AppUtils.showToast((Context) getContext(), "There was an error occured when uploading your profile image");
                                                                                                   hideProgressDialog();
                                                                                               }
                                                                                           }
        );

    }


    /***** ************************************************* ***********************************/
    /***** ***************** Events  ******************** *** ***********************************/
    /***** ************************************************* ***********************************/

    public void onDayStreakClicked() {
        // Opens the streak details. The layout hooks this up to the day-streak button.
        Intent i = new Intent(PublicProfileActivity.this, DailyStreakActivity.class);
        startActivity(i);
    }

    public void onWriteReviewClicked() {
        SearchProductActivity.startActivity(PublicProfileActivity.this, "for_review",
                null, 791);
    }

    public void onTakePhotoClicked() {
        SearchProductActivity.startActivity(PublicProfileActivity.this, "for_photo", null, 793);
    }

    /**
     * Marks the snaps tip done only when one was shown. SnapsActivity gets the cached list when
     * the snaps request has returned.
     */
    public void onSnapsButtonClicked() {
        if (snapsTooltipView != null) {
            snapsTooltipView.hide();
            TooltipStateHelper.profileSnapsDone(PublicProfileActivity.this);
        }
        Intent i = new Intent(PublicProfileActivity.this, SnapsActivity.class);
        if (snapsList != null) {
            i.putParcelableArrayListExtra("snaps_cached", snapsList);
        }
        startActivity(i);
    }

    public void onCreateListClicked() {

        // Tapping the create-list button, or its tip, hides that tip and marks it done so the
        // sequence ends.
        if (listTooltipView != null) {
            listTooltipView.hide();
            TooltipStateHelper.profileListDone(PublicProfileActivity.this);
        }

        Intent intent = new Intent(this, UserProductListEditActivity.class);
        startActivity(intent);
    }

    public void onFollowersClicked() {

        if (followersTooltipView != null) {
            followersTooltipView.hide();
        }
        // The followers tip is marked done on every click, even when no tip view exists.
        TooltipStateHelper.profileFollowersDone(PublicProfileActivity.this);
        // The owner opens the followers screen with no id. A visitor opens it for the viewed id
        // only when that account is not private, so a click on a private account does nothing.
        if (isPrivateProfile) {

            Intent followingActivity = new Intent(PublicProfileActivity.this, FollowersFollowingsActivity.class);
            startActivity(followingActivity);
        } else {

            if (user.is_private == false) {
                Intent i = new Intent(PublicProfileActivity.this, FollowersFollowingsActivity.class);
                i.putExtra("userId", (Long)mUserId);
                startActivity(i);
            }
        }
    }

    /**
     * triggered on clicking follow
     */
    public void onFollowClicked() {

        // Before the profile loads there is nothing to follow or unfollow.
        if (user == null) {
            return;
        }

        if (user.follow_info == null) {
            user.follow_info = new FollowInfo();
        }

        // Updates the local state at once instead of waiting for the server. Unfollow or cancel
        // clears both flags and lowers the count only if the user was really following. Follow on
        // a private account only marks a pending request. On a public account it marks following
        // and adds one, so 10 followers show 11.
        if (user.follow_info.following || user.follow_info.pending) {
            AnalyticsTracker.trackFollowAction((Long)mUserId, "profile", user.follow_info.pending ? "cancel follow" : "unfollow");
            ApiServices.ApiClient.getInstance().unfollowUser((Long)mUserId);
            if (user.follow_info.following) {
                user.follower_count--;
            }
            user.follow_info.pending = false;
            user.follow_info.following = false;
        } else {
            AnalyticsTracker.trackFollowAction((Long)mUserId, "profile", user.is_private ? "request follow" : "follow");
            ApiServices.ApiClient.getInstance().followUser((Long) mUserId);
            if (user.is_private) {
                user.follow_info.pending = true;
            } else {
                user.follow_info.following = true;
                user.follower_count++;
            }

        }
        setupFollowButton();

    }


    public void impactScoreClicked() {
        // Only the owner can open the score details. Tapping also marks the score tip done when
        // one was shown.
        if (isPrivateProfile) {
            if (scoreTooltipView != null) {
                scoreTooltipView.hide();
                TooltipStateHelper.profileScoreDone(PublicProfileActivity.this);
            }
            Intent intent = new Intent(this, ImpactScoreActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Public so other code can tell whether this screen is the owner's own profile.
     */
    public boolean isPrivateProfile() {
        return isPrivateProfile;
    }

    public void onBackClicked() {
        onBackPressed();
    }


    /***** ************************************************* ***********************************/
    /***** ****************** Override  ********************* ***********************************/
    /***** ************************************************* ***********************************/


    @Override
    public void onBackPressed() {
        // Any pending conversion report is cancelled on every back press, even one that only
        // closes an overlay.
        if (algoliaConversionTimer != null) {
            algoliaConversionTimer.cancel();
        }
        if (showingPhotoOrPopUp) {
            hidePhotoOrPopUp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is saved under a key that matches its type, so onCreate restores a Long or a
        // String as it was.
        if (mUserId != null) {
            if (mUserId instanceof Long) {
                outState.putLong("authorIdLong", (Long)mUserId);
            } else {
                outState.putString("authorIdString", (String)mUserId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (algoliaConversionTimer != null) {
            algoliaConversionTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        countProgressCalls(true);
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_public_profile);
        ButterKnife.bind(this);

        // The result decides whether the settings button and the status-bar spacer leave room for
        // a translucent status bar.
        boolean isTranslucentStatusBarEnabled = setStatusBarTranslucent(true);

        statusBarHeight = AppUtils.getStatusBarHeight(this);
        actionBarHeight = AppUtils.getActionBarHeight(this);


        // The header sits behind the list, so touches on the spacer are shifted by the scroll
        // offset and passed to it. When scrolled by 120, a touch at y 300 reaches the header at y
        // 180.
        bumperViewForHeader.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                // offset the motion by the scrolled Y value
                motionEvent.offsetLocation(0, -rvRecentActivities.computeVerticalScrollOffset());
                // dispatch the event on the header view
                llHeaderContainer.dispatchTouchEvent(motionEvent);
                return true;
            }
        });

        // size and position the settings button below the status bar
        RelativeLayout.LayoutParams actionBarParams = (RelativeLayout.LayoutParams) profileSettings.getLayoutParams();
        // The settings button is a square as tall as the action bar. It is pushed below the status
        // bar only when the bar is translucent.
        actionBarParams.width = actionBarParams.height = actionBarHeight;
        if (isTranslucentStatusBarEnabled) {
            statusBarBumper.getLayoutParams().height = statusBarHeight;
            actionBarParams.setMargins(0, statusBarHeight, 0, 0);
        } else {
            statusBarBumper.getLayoutParams().height = 0;
            actionBarParams.setMargins(0, 0, 0, 0);
        }
        profileSettings.setLayoutParams(actionBarParams);


        Intent intent = getIntent();
        // For a view intent, the whole URI text decides between a campaign and a profile. The
        // first path segment becomes a Long id when it parses as a number, and stays a username
        // string when it does not.
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            boolean isCampaign = intent.getData().toString().contains("campaign");
            boolean isProfile = intent.getData().toString().contains("profile");
            List<String> segments = intent.getData().getPathSegments();
            if (segments.size() > 0) {
                String code = segments.get(0).trim();
                Long id = null;
                try {
                    id = Long.parseLong(code);
                } catch (Exception ignored) {

                }
                // A campaign link opens CampaignActivity with the parsed id, which may be null.
                // mUserId stays unset, so this screen falls back to the owner's profile below.
                if (isCampaign) {
                    Intent i = new Intent(this, CampaignActivity.class);
                    i.putExtra("campaignId", id);
                    startActivity(i);
                } else if (isProfile) {
                    if (id == null) {
                        mUserId = code;
                    } else {
                        mUserId = id;
                    }
                }
            }
        } else {

            if (savedInstanceState == null) {
                Bundle extras = null;
                if (intent != null) {
                    extras = intent.getExtras();
                }
                if (extras != null) {
                    // A fresh start reads "authorId", with 0 when absent. A "username" extra
                    // overrides it with a String.
                    mUserId = extras.getLong("authorId", 0L);
                    if (extras.containsKey("username")) {
                        mUserId = extras.getString("username", null);

                    }
                    algoliaQueryId = extras.getString("algoliaQueryId", null);
                }
            } else {
                // Restoring from saved state reads the ids from it; the Algolia query id still
                // comes from the intent.
                if (intent != null && intent.getExtras() != null) {
                    algoliaQueryId = intent.getExtras().getString("algoliaQueryId", null);
                }
                if (savedInstanceState.containsKey("authorIdLong")) {
                    mUserId = savedInstanceState.getLong("authorIdLong");
                } else if (savedInstanceState.containsKey("authorIdString")) {
                    mUserId = savedInstanceState.getString("authorIdString");
                }
            }
        }


        // A missing, zero or empty id means the signed-in user's own profile. If that id is also 0
        // the screen closes. An id equal to the signed-in id also counts as the owner's profile.
        if (mUserId == null || (mUserId instanceof Long && (Long)mUserId == 0) ||
                (mUserId instanceof String && TextUtils.isEmpty((String)mUserId))) {
            mUserId = AppUtils.getUserId(PublicProfileActivity.this);
            if ((Long)mUserId == 0) {
                finish();
                return;
            } else {
                isPrivateProfile = true;
            }
        } else if (mUserId.equals(AppUtils.getUserId(this))) {
            isPrivateProfile = true;
        }

        if (isPrivateProfile) {
            flFollowButtonContainer.setVisibility(View.GONE);
        } else {
            flFollowButtonContainer.setVisibility(View.VISIBLE);
        }


        // user is still null here, so only the owner branch can attach listeners. Visitors get
        // them from fillScreenWithUserData once the profile loads.
        if (!isPrivateProfile && user != null && user.show_recent_activity) {
            flReviewsButton.setOnClickListener(action);
            flDiscussionsButton.setOnClickListener(action);
            flBadgesButton.setOnClickListener(action);
        } else if (isPrivateProfile) {
            flReviewsButton.setOnClickListener(action);
            flDiscussionsButton.setOnClickListener(action);
            flBadgesButton.setOnClickListener(action);
        }

        // Tapping the full-screen image closes it. Unlike hidePhotoOrPopUp, it does not show the
        // hidden tip again.
        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showingPhotoOrPopUp = false;
                imageContainer.setVisibility(View.GONE);
            }
        });


        // The owner's extra content loads right away. Campaigns and streak results come back as
        // events and snaps come to callback_snaps. onResume repeats these loads only once user is
        // set.
        if (isPrivateProfile) {

            showShimmeringProgress();
            ApiServices.CampaignApi.getInstance().loadCampaigns();
            ApiServices.ApiClient.getInstance().loadDailyStreak();
            ApiServices.SurveyApi.getInstance().loadSnaps(callback_snaps, false);
            // Removing the photo clears the local picture and sends a fixed default picture path
            // as the new picture. The avatar is redrawn at once with the placeholder.
            tvRemoveProfilePhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (user != null) {
                        user.picture = null;
                    }
                    popUpContainer.setVisibility(View.GONE);
                    AccountPhotosUpdateRequest request = new AccountPhotosUpdateRequest();
                    request.picture = "user/profile_inf_1519248665503.jpg";
                    ApiServices.ApiClient.getInstance().updateAccountPhotos(request);
                    initProfilePictures();
                }
            });

            tvChangeProfilePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpContainer.setVisibility(View.GONE);
                    openImagePicker(getString(R.string.settings_dialog_title_add_pics), REQUEST_PICTURE_PROFILE, -1L, -1L);

                }
            });

            tvChangeCoverPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpContainer.setVisibility(View.GONE);
                    openImagePicker(getString(R.string.settings_dialog_title_add_pics), REQUEST_PICTURE_COVER, null, null);
                }
            });

            tvCancelPictureDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpContainer.setVisibility(View.GONE);
                }
            });

            // The icon is padded to sit centred in the square. For example, with an action bar of
            // 168 and AppUtils.dpToPx(23) at 69, the padding is 49 on each side.
            int margin = (actionBarHeight - AppUtils.dpToPx(23)) / 2;
            profileSettings.setPadding(margin, margin, margin, margin);
            profileSettings.setVisibility(View.VISIBLE);
            profileSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (settingsTooltipView != null) {
                        settingsTooltipView.hide();
                        TooltipStateHelper.profileSettingsDone(PublicProfileActivity.this);
                    }
                    Intent intent = new Intent(PublicProfileActivity.this, AccountSettingsActivity.class);
                    startActivity(intent);
                }
            });

            // The edit icon hides any visible tip, sets the overlay flag and opens the photo
            // popup. Tapping its backdrop closes it through hidePhotoOrPopUp.
            editPhotoIcon.setVisibility(View.VISIBLE);
            editPhotoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lastVisibleTooltipView != null && lastVisibleTooltipView.isShown()) {
                        lastVisibleTooltipView.hide();
                    }

                    showingPhotoOrPopUp = true;
                    tvChangeProfilePhoto.setText("Change Profile Photo");
                    tvChangeCoverPhoto.setText("Change Cover Photo");
                    popUpContainer.setVisibility(View.VISIBLE);
                    popUpContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hidePhotoOrPopUp();
                        }
                    });
                }
            });
        } else {

            // Visitors get a white three-dot icon in place of the settings icon, with no padding,
            // plus a back button. The icon opens the block and mute menu.
            editPhotoIcon.setVisibility(View.GONE);

            profileSettings.setPadding(0, 0, 0, 0);
            profileSettings.setVisibility(View.VISIBLE);
            profileSettings.setImageResource(R.drawable.three_dot_icon);
            profileSettings.setColorFilter(androidx.core.content.ContextCompat.getColor(PublicProfileActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);

            backButton.setVisibility(View.VISIBLE);
            backButton.setColorFilter(androidx.core.content.ContextCompat.getColor(PublicProfileActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);

            profileSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBlockMenu(v);
                }
            });
        }


        // Tapping the avatar with no picture opens the picker on the owner's profile and does
        // nothing for a visitor. Tapping it with a picture opens the full-screen view for anyone.
        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (user != null && TextUtils.isEmpty(user.picture) && isPrivateProfile) {
                    openImagePicker(getString(R.string.settings_dialog_title_add_pics), REQUEST_PICTURE_PROFILE, null, null);
                } else if (user != null && !TextUtils.isEmpty(user.picture)) {
                    showImage(user.picture);
                }

            }
        });


        // Same rule for the cover: the owner with no cover picks one, and anyone sees an existing
        // cover full screen.
        coverPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user != null) {
                    if (TextUtils.isEmpty(user.cover_photo) && isPrivateProfile) {
                        openImagePicker(getString(R.string.settings_dialog_title_add_pics), REQUEST_PICTURE_COVER, null, null);
                    } else if (!TextUtils.isEmpty(user.cover_photo)) {
                        showImage(user.cover_photo);
                    }
                }
            }
        });

        llHeaderContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // An all-zero layout rectangle is skipped, since the header has no real size yet.
                if (left == 0 && top == 0 && right == 0 && bottom == 0) {
                    return;
                }

                                /*
                        make the header's height either wrap_content (when it's bigger than the
                        bumper view) or equal to the bumper view height (when it gets it's normal size).
                         */
                if (llHeaderContainer.getHeight() > bumperViewForHeader.getHeight()) {
                    // While an overscroll pull is active, the header's added padding would grow
                    // the spacer, so the resize waits until the pull ends.
                    if (!bounceAnimActive) {
                        bumperViewForHeader.getLayoutParams().height = llHeaderContainer.getHeight();
                        bumperViewForHeader.requestLayout();
                    }
                }

            }
        });

        rvRecentActivities.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int[] location = new int[2];
                impactScore.getLocationOnScreen(location);
                // Hides the tips once the scroll passes a point just above the score. With the
                // score at screen y 900, a 60 status bar and a 150 action bar, the threshold is
                // 900 - 60 - 450 = 390.
                if (rvRecentActivities.computeVerticalScrollOffset() > (location[1] - statusBarHeight - actionBarHeight * 3) &&
                        ((scoreTooltipView != null && scoreTooltipView.isShown()) || (followersTooltipView != null && followersTooltipView.isShown()))) {
                    // If it was scrolled, hide all existing tip popups
                    hideToooltipsForScroll = true;

                    if (scoreTooltipView != null && scoreTooltipView.isShown()) {
                        scoreTooltipView.hide();
                    }
                    if (followersTooltipView != null && followersTooltipView.isShown()) {
                        followersTooltipView.hide();
                    }
                } else if (rvRecentActivities.computeVerticalScrollOffset() <= (location[1] - statusBarHeight - actionBarHeight * 3)) {

                    // Back above the threshold, the score tip is set up again if it exists, and
                    // otherwise the followers tip.
                    if (scoreTooltipView != null || followersTooltipView != null) {
                        // After returning to the top, show the tip
                        hideToooltipsForScroll = false;
                        if (scoreTooltipView != null) {
                            setupScoreTooltip();
                        } else {
                            setupFollowersTooltip();
                        }
                    }
                }

                // stop resizing the header if it's smaller than the toolbar
                if (bumperViewForHeader.getHeight() >= rvRecentActivities.computeVerticalScrollOffset()) {
                    // The header shrinks as the list scrolls and fades with the square of the
                    // remaining share. With an 800 spacer and a 200 offset, it is 600 tall at
                    // alpha 0.75² = 0.5625.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llHeaderContainer.getLayoutParams();
                    params.height = bumperViewForHeader.getHeight() - rvRecentActivities.computeVerticalScrollOffset();
                    llHeaderContainer.setLayoutParams(params);

                    llHeaderContainer.setAlpha((float) Math.pow(
                            ((double) (bumperViewForHeader.getHeight() - rvRecentActivities.computeVerticalScrollOffset()) /
                                    (double) bumperViewForHeader.getHeight()), 2));

                    // Once the remaining header fits under the bars, the compact toolbar with the
                    // name appears and the icons turn dark. With an 800 spacer, a 60 status bar
                    // and a 150 action bar, this starts at offset 590.
                    if ((bumperViewForHeader.getHeight() - rvRecentActivities.computeVerticalScrollOffset()) <= (statusBarHeight + actionBarHeight)) {
                        // show user's name at the top
                        llCustomToolbar.setVisibility(View.VISIBLE);
                        profileSettings.setColorFilter(androidx.core.content.ContextCompat.getColor(PublicProfileActivity.this, R.color.dark_text), PorterDuff.Mode.MULTIPLY);
                        backButton.setColorFilter(androidx.core.content.ContextCompat.getColor(PublicProfileActivity.this, R.color.dark_text), PorterDuff.Mode.SRC_IN);
                    } else {
                        llCustomToolbar.setVisibility(View.GONE);

                        if (isPrivateProfile) {
                            profileSettings.setColorFilter(androidx.core.content.ContextCompat.getColor(PublicProfileActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                        } else {
                            profileSettings.setColorFilter(androidx.core.content.ContextCompat.getColor(PublicProfileActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
                            backButton.setColorFilter(androidx.core.content.ContextCompat.getColor(PublicProfileActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
                        }

                    }

                } else {
                    // else, we set the header's height to 0
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llHeaderContainer.getLayoutParams();
                    params.height = 0;
                    llHeaderContainer.setLayoutParams(params);
                }
            }
        });

        llCustomToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scroll to the top
                rvRecentActivities.smoothScrollToPosition(0);
            }
        });


        // Passes the whole AccountUser object under the "userId" key.
        tvSeeAllImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublicProfileActivity.this, ProfileMediasActivity.class);
                intent.putExtra("userId", user);
                startActivity(intent);
            }
        });


        biography.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user != null && user.about != null) {
                    // Expanding the bio removes the line limit and disables the view so it stays
                    // expanded. The old line count is kept to size the header change once the new
                    // text is laid out.
                    int oldTextLineCount = biography.getLineCount();
                    biography.setMaxLines(Integer.MAX_VALUE);
                    biography.setEnabled(false);
                    biography.setText(user.about.replace("<b>", "").replace("</b>", ""));

                    biography.post(new Runnable() {
                        @Override
                        public void run() {
                            // Read in a posted runnable because getLineCount is only up to date
                            // after the next layout pass.
                            int newTextLineCount = biography.getLineCount();
                            // Both the bumper and the header grow by AppUtils.dpToPx(20) for each added line.
                            // For example, going from 3 to 7 lines adds 4 × AppUtils.dpToPx(20).
                            bumperViewForHeader.getLayoutParams().height += (newTextLineCount - oldTextLineCount) * AppUtils.dpToPx(20);
                            llHeaderContainer.getLayoutParams().height += (newTextLineCount - oldTextLineCount) * AppUtils.dpToPx(20);
                            bumperViewForHeader.requestLayout();
                            llHeaderContainer.requestLayout();
                        }
                    });
                }
            }
        });

        // remove header view from the top layout (set it's parent as null) and add it to the bookend view at the scrollview
        ((ViewGroup) llRecyclerHeader.getParent()).removeView(llRecyclerHeader);

        // setup the recycler and adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The header was taken out of the screen layout above so it can be added here as the
        // list's header row and scroll with the activities.
        rvRecentActivities.setLayoutManager(linearLayoutManager);
        recentActivityAdapter = new RecentActivityAdapter(PublicProfileActivity.this, new ArrayList<>());
        com.tumblr.bookends.Bookends bookendsAdapter;
        // The wrapper adapter puts the header before the activity rows. RecentActivityAdapter gets
        // a reference to it.
        bookendsAdapter = new com.tumblr.bookends.Bookends<>(recentActivityAdapter);
        bookendsAdapter.addHeader(llRecyclerHeader);
        bookendsAdapter.notifyDataSetChanged();
        recentActivityAdapter.setBookendsAdapter(bookendsAdapter);
        rvRecentActivities.setAdapter(bookendsAdapter);

        // init the recyclerview vars
        recentActivityCursor = null;

        // set tag and progress offset for the swiperefreshlayout
        refreshLayout.setTag(true);
        // The tag on refreshLayout arms the pull-to-refresh. It is set to false when a refresh
        // starts and back to true when the overscroll returns to zero, so one pull triggers one
        // refresh.
        refreshLayout.setProgressViewOffset(true, 80, 160);

        // add bounce effect to the recyclerview, moving the coverphoto with it as well
        OverScrollDecoratorHelper.setUpOverScroll(rvRecentActivities, 0)
                .setOverScrollUpdateListener(new IOverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                decor.getView();


                // A positive offset is a downward pull past the top. The cover moves up by that
                // amount, the header gets matching top padding, and visible tips move down with
                // it.
                if (offset > 0) {
                    bounceAnimActive = true;

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    RelativeLayout.LayoutParams coverPhotoParams = (RelativeLayout.LayoutParams) coverPhoto.getLayoutParams();
                    coverPhotoParams.setMargins(0, -(int) offset, 0, 0);
                    coverPhoto.setLayoutParams(coverPhotoParams);
                    llHeaderContainer.setPadding(0, (int) offset, 0, 0);
                    llHeaderContainer.setLayoutParams(params);

                    if (scoreTooltipView != null && scoreTooltipView.isShown()) {
                        scoreTooltipView.setTranslationY((int) offset);
                    }

                    if (followersTooltipView != null && followersTooltipView.isShown()) {
                        followersTooltipView.setTranslationY((int) offset);
                    }

                    /*
                    validating the existing recent activities whenever the user over pulls the screen more than 80px, and the refreshlayout is not in hold
                     */
                    if ((Boolean) refreshLayout.getTag() && offset > 80 && !refreshLayout.isRefreshing()) {
                        // A pull past 80 while armed and not already refreshing reloads campaigns,
                        // snaps and the user. It also re-checks the first page of activities
                        // through the validation callback, which appends only new items.
                        refreshLayout.setTag(false);
                        ApiServices.CampaignApi.getInstance().loadCampaigns();
                        ApiServices.SurveyApi.getInstance().loadSnaps(callback_snaps, false);
                        generatePublicProfileRedesign();
                        ApiServices.ApiClient.getInstance().getUserRecentActivities(mUserId, null, recentActivityValidationCallback);
                        refreshLayout.setRefreshing(true);
                    }
                } else if (!(offset < 0)) {
                    // An offset of exactly zero resets the cover, the header padding and the
                    // refresh tag. Negative offsets, pulls at the bottom, change nothing.
                    bounceAnimActive = false;
                    refreshLayout.setTag(true);
                    RelativeLayout.LayoutParams coverPhotoParams = (RelativeLayout.LayoutParams) coverPhoto.getLayoutParams();
                    coverPhotoParams.setMargins(0, 0, 0, 0);
                    coverPhoto.setLayoutParams(coverPhotoParams);
                    llHeaderContainer.setPadding(0, 0, 0, 0);
                }
            }
        });

        // add endless scroll listener to the recyclerview
        rvRecentActivities.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // A next page is asked for only when one exists and none is loading. It is also
                // skipped while Application.shouldShowAuthor returns true for this author.
                if (recentActivityCursor != null && !recentActivityLoading) {
                    // No further pages are requested while Application.shouldShowAuthor returns true for this
                    // author.
                    if (!Application.shouldShowAuthor(new Author((Long) mUserId))) {
                        recentActivityLoading = true;
                        showEndlessProgress();
                        ApiServices.ApiClient.getInstance().getUserRecentActivities(mUserId, recentActivityCursor, recentActivityCallback);
                    }
                }
            }
        });
    }

    /**
     * called when we get the campaigns data.
     */
    public void onEvent(ApiEvents.CampaignsLoadedEvent event) {
        // The first campaigns result after the profile has loaded hides the progress dialog. A
        // result before that leaves it to the getUser success.
        if (rvCampaigns.getAdapter() == null) {
            if (user != null) {
                hideProgressDialog();
            }
        }
        // Only the owner sees campaigns. Each event builds a new adapter, then fetches details for
        // at most the first five. For example, 8 campaigns cause 5 detail requests and 3 campaigns
        // cause 3.
        if (isPrivateProfile && event.data.size() != 0) {
            rvCampaigns.setLayoutManager(new LinearLayoutManager(this));
            rvCampaigns.setHasFixedSize(true);
            rvCampaigns.setNestedScrollingEnabled(false);
            CampaignsListAdapter campaignsListAdapter = new CampaignsListAdapter(this, event.data);
            rvCampaigns.setAdapter(campaignsListAdapter);

            List<CampaignListItem> itemsList = event.data.size() < 5 ? event.data : event.data.subList(0, 5);
            for (CampaignListItem item : itemsList) {
                ApiServices.CampaignApi.getInstance().getCampaign(item.id, new com.ixlaza.api.ApiCallback<Campaign>() {
                    @Override
                    public void onSuccess(Campaign result, Response response) {
                        campaignsListAdapter.addDetailedCampaignObject(result);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {

                    }
                });

            }
        }
    }

    /**
     * A missing event, error or message counts as an empty message. That is not the not-found
     * text, so it leads to the generic dialog.
     */
    public void onEvent(ApiEvents.CampaignsErrorEvent event) {
        hideProgressDialog();
        String errorMessage = event != null && event.error != null && event.error.getMessage() != null ? event.error.getMessage() : "";

        if (!NOT_FOUND_ERROR.equals(errorMessage)) {

            if (event != null && event.error != null && event.error.getMessage() != null) {
                showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                showError("There was a problem loading your campaign information...", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled here. The picked URI is turned into a file
        // path, and an unresolved path shows an error and stops.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_PICTURE_PROFILE || requestCode == REQUEST_PICTURE_COVER)) {
            Uri selectedImageUri = null;
            if (data != null && data.getData() != null) {
                selectedImageUri = data.getData();
            }

            String selectedImagePath = com.ixlaza.util.FileUtils.getPath(this, selectedImageUri);
            if (selectedImagePath == null) {
                showError("There was a problem on loading your image...", false, null);
                return;
            }
            // The upload name is built from the last path segment. For example, ".../DCIM/a.jpg"
            // asks for an upload URL named "profile_a.jpg" or "cover_a.jpg", depending on the
            // request code.
            String filename = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1);

            showShimmeringProgress();

            if (requestCode == REQUEST_PICTURE_PROFILE) {
                this.fileUriProfile = selectedImageUri;
                if (user != null) {
                    // The local path is put into user so a tap shows the new image and redraws use
                    // it until the server confirms.
                    user.picture = selectedImagePath;
                }
                ApiServices.ApiClient.getInstance().requestImageUploadUrl("profile_" + filename);
            } else if (requestCode == REQUEST_PICTURE_COVER) {
                this.fileUriCover = selectedImageUri;
                if (user != null) {
                    user.cover_photo = selectedImagePath;
                }
                ApiServices.ApiClient.getInstance().requestImageUploadUrl("cover_" + filename);
            }

            initProfilePictures();
        } else if (requestCode == 301 && resultCode == RESULT_CANCELED) {
            generatePublicProfileRedesign();
        }

    }

    /**
     * Refetches the profile on every resume, so changes made in screens opened from here show up
     * on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        generatePublicProfileRedesign();

        if (isPrivateProfile) {
            showNavigationBar(4);
        } else {
            hideNavigationBar();
        }

        // On the first resume user is still null, so the owner's loads started in onCreate are not
        // repeated. Later resumes refresh them.
        if (isPrivateProfile && user != null) {
            ApiServices.ApiClient.getInstance().loadDailyStreak();
            ApiServices.CampaignApi.getInstance().loadCampaigns();
            ApiServices.SurveyApi.getInstance().loadSnaps(callback_snaps, false);

        } else if (!isPrivateProfile) {
            // Visitors are tracked on every resume. For the owner, tracking waits for the
            // day-streak result in the DailyStreakEvent and DailyStreakErrorEvent handlers, so the
            // streak count can be included.
            callScreenTrack(0);
        }

        // Items are re-validated only after at least one page has loaded and only with a numeric
        // id. No request is made while Application.shouldShowAuthor returns true for this author.
        if (recentActivityCursor != null && mUserId instanceof Long && !Application.shouldShowAuthor(new Author((Long) mUserId))) {
            ApiServices.ApiClient.getInstance().getUserRecentActivities(mUserId, null, recentActivityValidationCallback);
        }

        SharedPreferences prefs = AppUtils.getPrefs(this);
        prefs.getBoolean(PrefKeys.LOCATION_PERMISSION_ASKED, false);
        if (!TextUtils.isEmpty(algoliaQueryId)) {
            if (algoliaConversionTimer != null) {
                algoliaConversionTimer.cancel();
            }
            // Reports the search conversion after 8 s on the profile, ignoring the ticks. For id
            // 42 the object id is "accounts_user_42". Leaving earlier cancels the timer and
            // reports nothing.
            algoliaConversionTimer = new CountDownTimer(8000, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    if (!TextUtils.isEmpty(algoliaQueryId)) {
                        HashMap<String, String> conversions = new HashMap<>();
                        conversions.put("queryID", algoliaQueryId);
                        conversions.put("objectID", "accounts_user_" + mUserId);
                        com.algolia.instantsearch.insights.Insights.shared("prod_accounts_user").converted(conversions);
                    }
                }
            }.start();

        }
    }

    public void onEvent(ApiEvents.ImageUploadUrlEvent event) {
        // The returned filename decides the target: names containing "cover" set the cover
        // response, and all others the profile one. The local preview for that image then shows.
        if (event.response.filename.contains("cover")) {
            this.coverImageUrlResponse = event.response;
            previewCapturedImageCover();
        } else {
            this.profileImageUrlResponse = event.response;
            previewCapturedImage();
        }

        // Each event starts an upload for every image picked so far, using whichever upload
        // response is stored for it.
        if (fileUriProfile != null) {
            uploadProfileImage();
        }

        if (fileUriCover != null) {
            uploadCoverImage();
        }
    }

    /**
     * Shows the error text when the event carries one, and otherwise a fixed message.
     */
    public void onEvent(ApiEvents.LoadPathErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.error != null && event.error.getMessage() != null) {
            showError(event.error.getMessage(), false, null);
        } else {
            showError("There was a problem on loading your path...", false, null);
        }
    }

    /**
     * Hides progress and shows the server's message, or the settings failure string when none is
     * given.
     */
    public void onEvent(ApiEvents.AccountSettingsUpdateFailedEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null && event.data.getMessage() != null) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(getResources().getString(R.string.settings_fail_error), false, null);
        }
    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {

        // Handled only after at least one photo upload succeeded, so settings saves from elsewhere
        // are ignored here. The returned picture and cover URLs replace the local paths.
        if (event != null && event.data != null && (uploadCoverImageSucceed || uploadProfileImageSucceed)) {
            user.picture = event.data.picture;
            user.cover_photo = event.data.coverPhoto;
            // The returned settings are saved as JSON under PrefKeys.ACCOUNT_SETTINGS, replacing the previous value.
            AppUtils.getEditor(this).putString(PrefKeys.ACCOUNT_SETTINGS, new Gson().toJson(event.data)).commit();
            initProfilePictures();
            hideProgressDialog();
            AppUtils.showToast((Context) getContext(), "Profile updated successfully!");

        }
    }

    public void onEvent(ApiEvents.NewScoreEnabledEvent event) {
        generatePublicProfileRedesign();
    }

    /**
     * Lets other code close this screen's progress dialog through an event.
     */
    public void onEvent(ApiEvents.HideProgressDialogEvent event) {
        hideProgressDialog();
    }

    /**
     * Redraws the follow area from the current user when the AccountsMeEvent arrives.
     */
    public void onEvent(ApiEvents.AccountsMeEvent event) {
        initFollowOptions();
    }

    public void onEvent(ApiEvents.DailyStreakEvent event) {
        // Stores the streak data first so that a getUser success arriving later can set up the
        // button. Tracking sends the streak length, or 0 with no data.
        dailyStreakResponse = event.data;
        if (user != null) {
            setupDayStreakButton();
        }
        if (event.data != null) {
            callScreenTrack(event.data.currentStreak);
        } else {
            callScreenTrack(0);
        }

        // When the last achievement asks for congratulations, the confetti screen opens with its
        // goal and unlock text.
        if (event.data != null && event.data.lastAchievement != null &&
                event.data.lastAchievement.showCongratulations) {
            DailyStreakConfettiActivity.startActivity(this,
                    event.data.lastAchievement.goal,
                    event.data.lastAchievement.unlockDescription);
        }
    }

    /**
     * A failed streak request still tracks the owner's screen view, with a streak of 0.
     */
    public void onEvent(ApiEvents.DailyStreakErrorEvent event) {
        callScreenTrack(0);
    }

    public void onEvent(ApiEvents.UserBlockFailedEvent event) {
        hideProgressDialog();
        AppUtils.showToast((Context) getContext(), "There was an error occured when blocking user");
    }

    public void onEvent(ApiEvents.UserBlockedEvent event) {
        hideProgressDialog();
        // Records the id through Application.addFollowedId and closes the profile.
        Application.addFollowedId((Long)mUserId);
        AppUtils.showToast((Context) getContext(), "User blocked");
        finish();
    }

    public void onEvent(ApiEvents.UserUnblockFailedEvent event) {
        hideProgressDialog();
        AppUtils.showToast((Context) getContext(), "There was an error occured when removing user block");
    }

    public void onEvent(ApiEvents.UserUnblockedEvent event) {
        hideProgressDialog();
        // Unblocking removes the id again, shows the media section and re-checks the first
        // activity page so hidden entries can appear.
        Application.removeFollowedId((Long)mUserId);
        // show the user's media and activities again after unblocking
        rvPhotos.setVisibility(View.VISIBLE);
        llMediasContainer.setVisibility(View.VISIBLE);
        ApiServices.ApiClient.getInstance().getUserRecentActivities(mUserId, null, recentActivityValidationCallback);
        AppUtils.showToast((Context) getContext(), "User unblocked");
    }

    public void onEvent(ApiEvents.UserMuteFailedEvent event) {
        hideProgressDialog();
        AppUtils.showToast((Context) getContext(), "There was an error occured when blocking user");
    }

    public void onEvent(ApiEvents.UserMutedEvent event) {
        hideProgressDialog();
        // A successful mute records the id through Application.addBlockedId and closes the screen.
        // The toast uses the first name, so user must be loaded.
        Application.addBlockedId((Long)mUserId);
        AppUtils.showToast((Context) getContext(), user.first_name + " has been muted");
        finish();
    }

    public void onEvent(ApiEvents.UserUnmuteFailedEvent event) {
        hideProgressDialog();
        AppUtils.showToast((Context) getContext(), "There was an error occured when removing user block");
    }

    public void onEvent(ApiEvents.UserUnmutedEvent event) {
        hideProgressDialog();
        // Unmuting removes the recorded id but keeps the screen open.
        Application.removeBlockedId((Long)mUserId);
        AppUtils.showToast((Context) getContext(), user.first_name + " is no longer muted!");
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so only "Ok" closes it. "Ok"
     * writes the asked key and requests the permission only when it is not yet granted. Errors
     * from showing the dialog are ignored.
     */
    public void showLocationAdviceDialog() {

        Context context = this;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Help us help you");
        builder.setMessage("Sharing your location with us helps us provide custom updates and offers just for you!");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppUtils.getEditor(PublicProfileActivity.this).putBoolean(PrefKeys.LOCATION_PERMISSION_ASKED, false).commit();
                if (androidx.core.content.ContextCompat.checkSelfPermission(PublicProfileActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermission(PublicProfileActivity.this,  Manifest.permission.ACCESS_FINE_LOCATION,
                            "Allow Ixlaza to access your location?");

                }
            }
        });
        try {
            builder.create().show();
        } catch (Exception ignored) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every outcome writes the asked key as true and tracks its own label: "allow", "never ask
        // again" or "denied".
        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void successfulPermission() {
                AppUtils.getEditor(PublicProfileActivity.this).putBoolean(PrefKeys.LOCATION_PERMISSION_ASKED, true).commit();
                AnalyticsTracker.trackLocationPermission("allow", "profile");
            }

            @Override
            public void neverAskPermissions() {
                AppUtils.getEditor(PublicProfileActivity.this).putBoolean(PrefKeys.LOCATION_PERMISSION_ASKED, true).commit();
                AnalyticsTracker.trackLocationPermission("never ask again", "profile");
            }

            @Override
            public void deniedPermissions() {
                AppUtils.getEditor(PublicProfileActivity.this).putBoolean(PrefKeys.LOCATION_PERMISSION_ASKED, true).commit();
                AnalyticsTracker.trackLocationPermission("denied", "profile");
            }
        });
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        // Scrolls the activity list back to the top as well, which also brings the header back to
        // full size through the scroll listener.
        rvRecentActivities.smoothScrollToPosition(0);
    }

    private void setupSnapsTooltip() {
    }

    private void setupScoreTooltip() {
    }

    private void setupFollowersTooltip() {
    }
}
