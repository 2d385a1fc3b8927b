/*
 * Builds the about tab of a user profile, in one of two modes chosen by the arguments: the
 * signed-in owner or a visitor. onCreateView binds the layout and fires independent loads: user
 * info, campaigns, snaps, daily streak, to-do list and recent activities. Results come back
 * through Retrofit callbacks or event-bus onEvent methods, and each one fills its own section.
 * Every late handler first checks a bound view for null, because onDestroyView unbinds and a
 * response may land after that. A photo change runs as a chain: picker result, upload-URL request,
 * ImageUploadUrlEvent, file upload, then an account photo update.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amazonaws.amplify.generated.graphql.CanIMessageUserQuery$Data;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.api.ApiServices.ServiceFactory;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.model.account.AccountPhotosUpdateRequest;
import com.ixlaza.model.account.AccountTodoListResponse;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.account.ProfileBadge;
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
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.MediaListWithCursor;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.survey.SnapsRequest;
import com.ixlaza.ui.activity.AccountAboutMeActivity;
import com.ixlaza.ui.activity.AccountBasicInfoActivity;
import com.ixlaza.ui.activity.AccountBioActivity;
import com.ixlaza.ui.activity.AccountSettingsInterestsActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.DailyStreakActivity;
import com.ixlaza.ui.activity.DailyStreakConfettiActivity;
import com.ixlaza.ui.activity.FollowersFollowingsActivity;
import com.ixlaza.ui.activity.ImpactScoreActivity;
import com.ixlaza.ui.activity.ProfileAllReviewsActivity;
import com.ixlaza.ui.activity.ProfileMediasActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.activity.SearchQuestionActivity;
import com.ixlaza.ui.activity.SeeAllCampaignsActivity;
import com.ixlaza.ui.activity.SeeAllProfileBadgesNewActivity;
import com.ixlaza.ui.activity.SnapsActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;
import com.ixlaza.ui.adapter.AccountTodoListAdapter;
import com.ixlaza.ui.adapter.HomepageCampaignsAdapter;
import com.ixlaza.ui.adapter.MediaThumbsGridAdapter;
import com.ixlaza.ui.adapter.ProfileBadgesAdapter;
import com.ixlaza.ui.adapter.RecentActivityAdapter;
import com.ixlaza.ui.view.ReadMoreTextView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.ProgressRequestBody;

import io.github.inflationx.calligraphy3.CalligraphyUtils;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

public class UserProfileAboutTabFragment extends BaseFragment {
    /**
     * Request code for SeeAllProfileBadgesNewActivity; a RESULT_OK reply makes onActivityResult
     * reload the badges.
     */
    private static final int SEE_ALL_BADGE_REQUEST_CODE = 794;
    /**
     * Request code handed to openImagePicker from the photo preview; its result starts the profile
     * photo upload chain.
     */
    private static final int REQUEST_PICTURE_PROFILE = 110;
    /**
     * Campaign error message that onEvent(CampaignsErrorEvent) compares by exact string; when it
     * matches, no error dialog is shown.
     */
    private static final String NOT_FOUND_ERROR = "No campaigns available for user";
    /**
     * Request code for SearchProductActivity when started from the empty recent-activity prompt;
     * the chosen product then opens WriteReviewActivity.
     */
    private static final int SELECT_PRODUCT_FOR_FIRST_REVIEW_REQUEST_CODE = 111;
    private static final int SELECT_PRODUCT_ADD_PHOTO_REQUEST_CODE = 793;
    /**
     * Request code both write-a-review buttons pass to SearchProductActivity.startActivity.
     */
    private static final int SELECT_PRODUCT_WRITE_REVIEW_REQUEST_CODE = 791;

    /**
     * Besides showing the avatar, this field is the liveness check: after onDestroyView unbinds
     * the view it is null, and the async handlers below return early.
     */
    @BindView(R.id.iv_profile_image)
    ImageView ivProfileImage;
    @BindView(R.id.tv_user_fullname)
    TextView tvUserFullname;
    @BindView(R.id.tv_user_location)
    TextView tvUserLocation;
    @BindView(R.id.tv_reviewer_profile)
    TextView tvReviewerProfile;
    @BindView(R.id.tv_see_all_badges)
    TextView tvSeeAllBadges;
    @BindView(R.id.tv_user_age)
    TextView tvUserAge;
    @BindView(R.id.b_edit_profile)
    Button bEditProfile;
    @BindView(R.id.b_follow)
    Button bFollow;
    @BindView(R.id.rv_top_badges)
    RecyclerView rvTopBadges;
    @BindView(R.id.tv_total_media_count)
    TextView tvTotalMediaCount;
    @BindView(R.id.tv_total_review_count)
    TextView tvTotalReviewCount;
    @BindView(R.id.tv_bio)
    ReadMoreTextView tvBio;
    @BindView(R.id.nsv_root_scroll)
    NestedScrollView nsvRootScroll;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Horizontal list that shows campaigns and snaps together through homepageCampaignsAdapter.
     */
    @BindView(R.id.rv_snaps_campaigns)
    RecyclerView rvSnapsCamapigns;
    @BindView(R.id.ll_root_scroll_container)
    LinearLayout llRootScrollContainer;
    @BindView(R.id.tv_see_all_snaps)
    TextView tvMySnapsAndCampaigns;
    @BindView(R.id.tv_followers_count)
    TextView tvFollowersCount;
    @BindView(R.id.ll_staff)
    LinearLayout llStaff;
    @BindView(R.id.rv_todo_list)
    RecyclerView rvTodoList;
    @BindView(R.id.tv_todo_list_completed_count)
    TextView tvTodoListCompletedCount;
    /**
     * Bound to ll_middle_rating_container; getUserMedia hides it when the user has no media, and
     * the user event hides it when Application.shouldShowAuthor is true.
     */
    @BindView(R.id.ll_middle_rating_container)
    LinearLayout llMediaSection;
    @BindView(R.id.ll_badges_section_container)
    LinearLayout llBadgesSection;
    @BindView(R.id.ll_snaps_and_campaign_container)
    LinearLayout llSnapsAndCampaignsSection;
    @BindView(R.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R.id.ll_to_do_list_container)
    LinearLayout llToDoListSection;
    /**
     * Set INVISIBLE while data loads for the owner, then shown or hidden by setupDayStreakButton;
     * always GONE for visitors.
     */
    @BindView(R.id.ll_day_streak_container)
    LinearLayout llDayStreakContainer;
    @BindView(R.id.tv_day_streak)
    TextView tvDayStreak;
    @BindView(R.id.tv_user_badges_title)
    TextView tvUserBadgesTitle;
    @BindView(R.id.tv_users_activity_title)
    TextView tvUsersActivityTitle;
    @BindView(R.id.ll_personal_info)
    LinearLayout llPersonalInfo;
    @BindView(R.id.ll_impact_score_container)
    LinearLayout llImpactScoreContainer;
    @BindView(R.id.ll_total_reviews_container)
    LinearLayout llTotalReviewsContainer;
    @BindView(R.id.tv_impact_score)
    TextView tvImpactScore;
    @BindView(R.id.ll_write_a_review_blue)
    LinearLayout llWriteAReviewBlue;
    @BindView(R.id.ll_add_a_photo_blue)
    LinearLayout llAddAPhotoBlue;
    @BindView(R.id.ll_new_score_container)
    LinearLayout llNewScoreContainer;
    @BindView(R.id.iv_score_level)
    AppCompatImageView ivScoreLevel;
    @BindView(R.id.tv_new_impact_score)
    TextView tvNewImpactScore;
    /**
     * Action row under recent activity, hidden in visitor mode by fillScreenWithFreshData.
     */
    @BindView(R.id.ll_action_container)
    LinearLayout llRecentActivityActionsContainer;
    @BindView(R.id.ll_my_activity)
    LinearLayout llMyActivity;
    @BindView(R.id.tv_empty_badge_text)
    TextView tvEmptyBadgeText;
    /**
     * Empty-state placeholders, shown with tvEmptyBadgeText whenever no featured badge exists.
     */
    @BindView(R.id.ll_featured_badges_empty_placeholders)
    LinearLayout llFeaturedBadgePlaceholders;
    @BindView(R.id.ll_write_a_review)
    LinearLayout llWriteAReview;
    @BindView(R.id.b_my_interests)
    Button bMyInterests;
    @BindView(R.id.rv_recent_activities)
    RecyclerView rvRecentActivities;
    @BindView(R.id.ll_no_recent_activity)
    LinearLayout llNoRecentActivity;
    /**
     * Whole recent-activity block; made visible for the owner on every successful load and may be
     * hidden for visitors.
     */
    @BindView(R.id.ll_recent_activity_container)
    LinearLayout llRecentActivityContainer;
    @BindView(R.id.ll_followers_count_container)
    LinearLayout llFollowersCountContainer;
    private CanIMessageUserQuery$Data canIMessageData;
    /**
     * Profile being shown. It stays null until the user event arrives; getUserMainInfo shows the
     * shimmer only while it is null, and fillScreenWithUserData does nothing until it is set.
     */
    private AccountUser user;
    /**
     * Starts as the String stored in the arguments and is replaced by user.id when the user event
     * arrives.
     */
    private Object userId;
    /**
     * Selects the owner or visitor branch in nearly every method; it is read once from the
     * arguments in onCreate.
     */
    private boolean isLoggedinUser;
    private Unbinder unbinder;
    /**
     * Item count the snaps card is given: the number of open snaps, plus one when the user has at
     * least one review; it stays 0 when no snap is open.
     */
    private int snapsCount = 0;
    /**
     * Full list returned by the server, unfiltered; it goes to the campaigns adapter and, as a
     * cache, to SnapsActivity.
     */
    private ArrayList<SnapsRequest.SnapsItem> snapsList = new ArrayList();
    private List<CampaignListItem> campaignListItems = new ArrayList<>();
    private HomepageCampaignsAdapter homepageCampaignsAdapter;
    /**
     * Uri of the picked image, kept from onActivityResult until the upload URL event arrives and
     * uploadProfileImage reads it.
     */
    private Uri fileUriProfile;
    /**
     * Becomes true only after the file upload returns a success code; bindNewProfilePhotoToAccount
     * checks it.
     */
    private boolean uploadProfileImageSucceed;
    /**
     * Upload target from ImageUploadUrlEvent: its url receives the file and its filename is stored
     * as the new account picture.
     */
    private ImageUploadUrlResponse profileImageUrlResponse;
    /**
     * Snaps callback that counts the open snaps and then lets checkSnapsCampaigns decide whether
     * the section appears.
     */
    private final Callback<ArrayList<SnapsRequest.SnapsItem>> callback_snaps = new ApiCallback<ArrayList<SnapsRequest.SnapsItem>>() {

        @Override
        public void onSuccess(ArrayList<SnapsRequest.SnapsItem> snapsItems, Response response) {
            DateTime d;
            // The view may be gone by the time the response arrives.
            if (ivProfileImage == null) {
                return;
            }
            // Only the owner with a non-empty list updates the state; otherwise snapsList and
            // snapsCount keep their earlier values.
            if (snapsItems != null && snapsItems.size() != 0 && isLoggedinUser) {
                ArrayList arrayList = new ArrayList();
                for (SnapsRequest.SnapsItem insSnapsItem : snapsItems) {
                    try {
                        // Expiry strings come with microseconds or without fractions. The second
                        // pattern is tried only if the first one throws, and a failure of the
                        // second one propagates out of onSuccess.
                        d = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").parseDateTime(insSnapsItem.expired);
                    } catch (Exception e) {
                        d = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").parseDateTime(insSnapsItem.expired);
                    }
                    DateTime utc = DateTime.now();
                    // daysBetween(expiry date, today) is negative only when expiry is after today.
                    // An expiry two days ahead gives -2 and is kept; an expiry today gives 0 and
                    // is dropped.
                    int i = Days.daysBetween(d.toLocalDate(), utc.toLocalDate()).getDays();
                    // A snap counts as open when it is live, expires after today and has no
                    // completion timestamp.
                    if (insSnapsItem.live && i < 0 && TextUtils.isEmpty(insSnapsItem.completed_timestamp)) {
                        arrayList.add(insSnapsItem);
                    }
                }
                // When no snap is open, snapsCount is left as it was.
                if (arrayList.size() > 0) {
                    // Worked example: 3 open snaps and review_count 4 give snapsCount 4; the same
                    // snaps with review_count 0, or with no user loaded yet, give 3.
                    if (user == null || user.review_count <= 0) {
                        snapsCount = arrayList.size();
                    } else {
                        snapsCount = arrayList.size() + 1;
                    }
                }
                // The whole server list is stored, not only the open snaps.
                snapsList = snapsItems;
            }
            // Runs in every case, so campaigns loaded earlier can still bring up the section.
            checkSnapsCampaigns();
        }

        @Override
        public void onFailure(RetrofitError error) {
        }
    };
    /**
     * The badges showcase while it is on screen; its dismiss and skip listeners set it back to
     * null.
     */
    private me.toptas.fancyshowcase.FancyShowCaseView favouriteBadgesShowcase;

    /**
     * Styles the follow button from user.follow_info. A missing follow_info is replaced by an
     * empty one and the button is hidden. Pending or following both get the grey bordered style,
     * with the text "requested" or "following". Anything else gets the black bordered "follow"
     * style.
     */
    private void setupFollowButton() {
        if (user.follow_info == null) {
            user.follow_info = new FollowInfo();
            bFollow.setVisibility(View.GONE);
            return;
        }

        if (user.follow_info.following || user.follow_info.pending) {
            bFollow.setBackgroundResource(R.drawable.rounded_white_gray_border);
            bFollow.setTextColor(getResources().getColor(R.color.light_text));
            bFollow.setText(getString(user.follow_info.pending ? R.string.requested : R.string.activity_notification_list_following));
        } else {
            bFollow.setBackgroundResource(R.drawable.rounded6_white_bg_black_border);
            bFollow.setText(getString(R.string.follow));
            bFollow.setTextColor(getResources().getColor(R.color.inf_black));
        }
    }

    /**
     * Puts the mode flag and the id, turned into a String, into the fragment arguments so they
     * survive recreation; onCreate reads them back.
     */
    public static UserProfileAboutTabFragment newInstance(boolean isLoggedinUser, Object userId) {
        UserProfileAboutTabFragment aboutTabFragment = new UserProfileAboutTabFragment();
        Bundle args = new Bundle();
        args.putBoolean("isLoggedinUser", isLoggedinUser);
        args.putString("userId", String.valueOf(userId));
        aboutTabFragment.setArguments(args);
        return aboutTabFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the flag stays false and userId stays null, so getUserMainInfo later
        // skips the user request.
        if (getArguments() != null) {
            isLoggedinUser = getArguments().getBoolean("isLoggedinUser");
            userId = getArguments().getString("userId");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding must come before any load, because every handler uses the bound
        // fields.
        View view = inflater.inflate(R.layout.fragment_user_profile_about_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The check prevents a second registration when the view is created again for the same
        // fragment instance.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }
        // Starts empty with a count of 0; checkSnapsCampaigns fills it once campaigns or snaps
        // arrive.
        homepageCampaignsAdapter = new HomepageCampaignsAdapter((BaseActivity) getContext(), new ArrayList(), new ArrayList(), 0);
        // Orientation 0 is RecyclerView's horizontal; the recent-activity list below uses 1,
        // vertical.
        rvSnapsCamapigns.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        rvSnapsCamapigns.setAdapter(homepageCampaignsAdapter);
        rvRecentActivities.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recentActivityAdapter = new RecentActivityAdapter(getBaseActivity(), new ArrayList());
        rvRecentActivities.setAdapter(recentActivityAdapter);

        // The first load runs only after binding, because fillScreenWithFreshData returns at once
        // while ivProfileImage is null.
        fillScreenWithFreshData();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fillScreenWithFreshData();
                // The spinner is turned off by the user event handler, so it stays on until the
                // user data is back.
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AccountBioActivity.REQ_CODE) {
                // AccountBioActivity hands the edited text back in the newBio extra, and it is
                // shown without a reload.
                user.about = data.getStringExtra("newBio");
                setupAccountBioText();
            } else if (requestCode == SEE_ALL_BADGE_REQUEST_CODE) {
                getProfileBadges();
            } else if (requestCode == REQUEST_PICTURE_PROFILE) {
                Uri uri = null;
                // With no data the uri stays null, and FileUtils.getPath decides; a null path
                // shows an error and stops the chain.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                }
                String contentPath = FileUtils.getPath(getBaseActivity(), uri);
                if (contentPath == null) {
                    getBaseActivity().showError("There was a problem on loading your image...", false, null);
                    return;
                }
                // The name after the last slash is kept. For example, "/storage/pics/cat.jpg"
                // becomes "cat.jpg", and the upload URL is requested for "profile_cat.jpg".
                String fileName = contentPath.substring(contentPath.lastIndexOf("/") + 1);
                // The progress dialog stays up until an upload failure, an ApiErrorEvent or an
                // AccountSettingsUpdatedEvent hides it.
                getBaseActivity().showProgressDialog();
                fileUriProfile = uri;
                // The local path becomes the preview straight away; memory and disk caching are
                // skipped for this load only.
                user.picture = contentPath;
                if (isAdded() && ivProfileImage != null) {
                    ImageLoader
                            .with(UserProfileAboutTabFragment.this)
                            .load(user.picture)
                            .placeholder(R.drawable.ic_placeholder_image)
                            .error(DialogUtils.getAvatarPlaceholder((Long) userId))
                            .transform(new CenterCrop(), new CircleCrop())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(ivProfileImage);
                }
                // The chain continues in onEvent(ImageUploadUrlEvent) once the server returns the
                // target URL.
                ApiClient.getInstance().requestImageUploadUrl("profile_" + fileName);
            } else if (requestCode == SELECT_PRODUCT_FOR_FIRST_REVIEW_REQUEST_CODE) {
                Intent reviewIntent = new Intent(getBaseActivity(), WriteReviewActivity.class);
                // The product comes back from SearchProductActivity and is tagged with its entry
                // point before being sent to WriteReviewActivity.
                ProductListItem product = data.getParcelableExtra("product");
                product.productComesFrom = "blank_profile_cta";
                reviewIntent.putExtra("product", product);
                startActivity(reviewIntent);
            }
        }
    }

    /**
     * Uploads the picked file to profileImageUrlResponse.url. The MIME type comes from the file
     * extension, and an unknown extension gives a null media type, so the body goes out with no
     * content type. A success code moves on to the account update; a failure or error code shows a
     * toast and hides the progress dialog.
     */
    private void uploadProfileImage() {
        final String mediaPath = FileUtils.getPath(getContext(), fileUriProfile);
        AmazonS3UploadService service = ServiceFactory.createService(AmazonS3UploadService.class);
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(mediaPath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
        RequestBody requestFile = RequestBody.create(mediaType, new File(mediaPath));
        // The listener is empty, so the wrapper reports no progress to the screen.
        ProgressRequestBody fileBody = new ProgressRequestBody(requestFile, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean completed) {
            }
        });
        Call<Void> uploadCall = service.uploadFile(profileImageUrlResponse.url, fileBody);
        uploadCall.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                // The flag is set before the call so the guard in bindNewProfilePhotoToAccount
                // passes.
                if (response.isSuccessful()) {
                    uploadProfileImageSucceed = true;
                    bindNewProfilePhotoToAccount();
                } else {
                    AppUtils.showToast(getContext(), "There was an error occured when uploading your profile image");
                    getBaseActivity().hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                AppUtils.showToast(getContext(), "There was an error occured when uploading your profile image");
                getBaseActivity().hideProgressDialog();
            }
        });
    }

    /**
     * Saves the new picture on the account after a successful upload, or at once when no local
     * file was picked. The picture is set only when an upload URL response exists. The cached
     * account entry is removed from the encrypted prefs before the update request is sent.
     */
    private void bindNewProfilePhotoToAccount() {
        if (uploadProfileImageSucceed || fileUriProfile == null) {
            AccountPhotosUpdateRequest photosRequest = new AccountPhotosUpdateRequest();
            if (profileImageUrlResponse != null) photosRequest.picture = profileImageUrlResponse.filename;
            Application.getEncryptedPrefs().edit().remove("account_user_cache").apply();
            ApiClient.getInstance().updateAccountPhotos(photosRequest);
        }
    }

    /**
     * Called from both the snaps callback and the campaigns event, so the section shows whichever
     * arrives first, and the later call refreshes it. It only ever makes the section visible, for
     * the owner with at least one campaign or a snapsCount above 0, and then tries the next
     * showcase.
     */
    private void checkSnapsCampaigns() {
        if (isLoggedinUser && (campaignListItems.size() > 0 || snapsCount > 0)) {
            homepageCampaignsAdapter.setCampaignsAndSnaps(campaignListItems, snapsList, snapsCount);
            Collections.sort(snapsList);
            llSnapsAndCampaignsSection.setVisibility(View.VISIBLE);
            showWelcomingShowcasesByOrder();
        }
    }

    /**
     * The answer arrives as an event (see the user event handler below). The shimmer shows only on
     * the first load, while no user is cached.
     */
    private void getUserMainInfo() {
        if (user == null) {
            getBaseActivity().showShimmeringProgress();
        }
        if (userId == null) {
            return;
        }
        ApiClient.getInstance().loadUserInfo(userId, isLoggedinUser);
    }

    /**
     * Public entry point for a full reload, also used by pull-to-refresh. In owner mode it loads
     * campaigns, streak, to-do list and snaps, and hides the streak until its event. In visitor
     * mode it hides the owner-only controls. Both modes fetch the first page of recent activities,
     * with a null cursor.
     */
    public void fillScreenWithFreshData() {
        if (ivProfileImage == null) {
            return;
        }
        getUserMainInfo();
        if (isLoggedinUser) {
            CampaignApi.getInstance().loadCampaigns();
            ApiClient.getInstance().loadDailyStreak();
            getTodoList();
            bMyInterests.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space reserved until DailyStreakEvent shows or
            // removes it.
            llDayStreakContainer.setVisibility(View.INVISIBLE);
            SurveyApi.getInstance().loadSnaps(callback_snaps, false);
            tvSeeAllBadges.setText(R.string.edit);
        } else {
            tvSeeAllBadges.setText(R.string.activity_public_profile_see_all);
            llWriteAReviewBlue.setVisibility(View.GONE);
            llAddAPhotoBlue.setVisibility(View.GONE);
            llDayStreakContainer.setVisibility(View.GONE);
            llRecentActivityActionsContainer.setVisibility(View.GONE);
            bMyInterests.setVisibility(View.GONE);
        }
        ApiClient.getInstance().getUserRecentActivities(userId, null, recentActivityCallback);
    }

    /**
     * Fills the to-do strip. It is hidden on failure, on the completed flag, or on a null or empty
     * activity list. Otherwise it shows the completed count. For example, 2 completed out of 5 are
     * formatted through x_out_of_y_completed, and the text "2" is highlighted in blue.
     */
    private void getTodoList() {
        ApiClient.getInstance().getTodoList(new ApiCallback<AccountTodoListResponse>() {

            @Override
            public void onFailure(RetrofitError error) {
                if (ivProfileImage == null) {
                    return;
                }
                llToDoListSection.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(AccountTodoListResponse result, Response response) {
                if (result == null || ivProfileImage == null) return;
                if (result.completed == true || result.activities == null || result.activities.size() == 0) {
                    llToDoListSection.setVisibility(View.GONE);
                } else {
                    llToDoListSection.setVisibility(View.VISIBLE);
                    int completedSize = 0;
                    for (BadgeActivity activity : result.activities) {
                        if (activity.isActivityCompleted()) {
                            completedSize++;
                        }
                    }

                    String formattedString = String.format(UserProfileAboutTabFragment.this.getString(R.string.x_out_of_y_completed), completedSize, result.activities.size());
                    AppUtils.setHighlightedText(tvTodoListCompletedCount, formattedString, String.valueOf(completedSize),
                            getResources().getColor(R.color.blue));

                    AccountTodoListAdapter accountTodoListAdapter = new AccountTodoListAdapter(getContext(), result.activities);
                    // A horizontal layout manager and a new adapter are set on every successful
                    // load.
                    rvTodoList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
                    rvTodoList.setAdapter(accountTodoListAdapter);
                }
            }
        });
    }

    /**
     * Shown only for the owner with a current streak above zero. For example, a streak of 7 is
     * formatted through x_days.
     */
    private void setupDayStreakButton(DailyStreakDetail detail) {
        if (!isLoggedinUser || detail == null || detail.currentStreak <= 0) {
            llDayStreakContainer.setVisibility(View.GONE);
            return;
        }
        llDayStreakContainer.setVisibility(View.VISIBLE);
        tvDayStreak.setText(String.format(getString(R.string.x_days), detail.currentStreak));
    }

    /**
     * Loads the first page of the user's media into a three-column grid, or hides the media
     * section when there is none. A failure leaves the section as it was.
     */
    private void getUserMedia() {
        ApiClient.getInstance().getUserMedia(userId, null, new ApiCallback<MediaListWithCursor>() {
            @Override
            public void onSuccess(MediaListWithCursor result, Response response) {
                if (ivProfileImage == null) {
                    return;
                }
                if (result == null || result.results == null || result.results.size() == 0) {
                    llMediaSection.setVisibility(View.GONE);
                } else {
                    // Nested scrolling is off so the outer NestedScrollView scrolls the whole page
                    // instead of the grid.
                    rvMedia.setNestedScrollingEnabled(false);
                    rvMedia.setHasFixedSize(true);

                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
                    rvMedia.setLayoutManager(layoutManager);

                    rvMedia.setNestedScrollingEnabled(false);
                    rvMedia.setHasFixedSize(true);
                    MediaThumbsGridAdapter mediaThumbsGridAdapter = new MediaThumbsGridAdapter(UserProfileAboutTabFragment.this.getBaseActivity(), result.results, false, null);
                    rvMedia.setAdapter(mediaThumbsGridAdapter);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
            }
        });
    }

    /**
     * Adapters are detached before unbinding so no RecyclerView keeps them. After unbind the bound
     * fields are null, which is what the handlers' early returns test.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        rvMedia.setAdapter(null);
        rvRecentActivities.setAdapter(null);
        rvSnapsCamapigns.setAdapter(null);
        rvTodoList.setAdapter(null);
        rvTopBadges.setAdapter(null);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Receives the loaded AccountUser. It stops the refresh spinner, stores the user, switches
     * userId to user.id and fills the header. When Application.shouldShowAuthor is true for that
     * id, the media and badges sections are hidden; otherwise badges are shown. Owner mode then
     * tries the next showcase.
     */
    public void onEvent(ApiEvents.TodoFailedEvent event) {
        if (ivProfileImage == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        userId = (user = event.user).id;
        if (Application.shouldShowAuthor(new Author((Long) userId))) {
            llMediaSection.setVisibility(View.GONE);
            llBadgesSection.setVisibility(View.GONE);
        } else {
            llBadgesSection.setVisibility(View.VISIBLE);
        }
        fillScreenWithUserData();
        if (isLoggedinUser) {
            showWelcomingShowcasesByOrder();
        }
    }

    /**
     * Writes the user into the header, counts, bio, score block and follow controls, and starts
     * the badge load. It returns early until a user exists and the view is bound.
     */
    private void fillScreenWithUserData() {
        if (user == null || ivProfileImage == null) return;
        getProfileBadges();
        tvTotalReviewCount.setText(String.valueOf(user.review_count));
        tvTotalMediaCount.setText(String.valueOf(user.getPhotoCount()));
        if (isLoggedinUser) {
            bEditProfile.setVisibility(View.VISIBLE);
        } else {
            bEditProfile.setVisibility(View.GONE);
            tvUsersActivityTitle.setText(String.format(getString(R.string.users_contributions_title), user.first_name));
            tvUserBadgesTitle.setText(String.format(getString(R.string.users_badges_title), user.first_name));
        }

        // A non-empty bio is shown in black; an empty one becomes a blue prompt for the owner and
        // disappears for visitors.
        if (!TextUtils.isEmpty(user.about)) {
            setupAccountBioText();
        } else if (isLoggedinUser) {
            tvBio.setText(R.string.tell_us_a_little_about_yourself);
            tvBio.setTextColor(getResources().getColor(R.color.blue));
        } else {
            tvBio.setVisibility(View.GONE);
        }
        String nameSurname;
        // Only when both names are null is a fixed fallback used. A first name "Ann" with a null
        // last name gives "Ann"; a null first name with "Lee" gives " Lee", with a leading space.
        if (user.first_name == null && user.last_name == null) {
            nameSurname = "Reviewly User";
        } else {
            nameSurname = ((user.first_name == null ? "" : user.first_name)) + (user.last_name != null ? (" " + user.last_name) : "");
        }
        tvUserFullname.setText(nameSurname);
        // An age of 0 means unknown, and the age text keeps its layout value.
        if (user.age != 0) {
            tvUserAge.setText(String.format("Age %d", user.age));
        }
        if (!TextUtils.isEmpty(user.location)) {
            tvUserLocation.setVisibility(View.VISIBLE);
            tvUserLocation.setText(user.location.toUpperCase());
        } else {
            tvUserLocation.setVisibility(View.GONE);
        }
        if (user.is_staff) {
            llStaff.setVisibility(View.VISIBLE);
        } else {
            llStaff.setVisibility(View.GONE);
        }

        // Visitors see the score only when show_impact_score is set: the new level-and-points
        // block when isNewScoreEnabled, otherwise the old social score. The owner sees the old
        // social score only while the new score is off. In every other case both containers keep
        // their current visibility.
        if (!isLoggedinUser && user.show_impact_score) {
            if (Application.isNewScoreEnabled()) {
                llNewScoreContainer.setVisibility(View.VISIBLE);
                llImpactScoreContainer.setVisibility(View.GONE);
                if (user.power_score != null) {
                    if (user.power_score.currentLevel != null && !TextUtils.isEmpty(user.power_score.currentLevel.image)) {
                        ImageLoader.with(this).load(user.power_score.currentLevel.image).fitCenter().into(ivScoreLevel);
                    } else {
                        ivScoreLevel.setImageResource(R.drawable.ic_vox_box_icon);
                    }
                    // %,d adds grouping separators for the default locale; for example, 12345
                    // shows as "12,345" under an English locale.
                    tvNewImpactScore.setText(String.format("%,d", user.power_score.totalPoints));
                } else {
                    // Without power_score, the impact score is shown, with null and 0 both shown
                    // as "0".
                    if (user.impact_score == null || user.impact_score == 0) {
                        tvNewImpactScore.setText("0");
                    } else {
                        tvNewImpactScore.setText(String.valueOf(user.impact_score));
                    }
                }
            } else {
                llNewScoreContainer.setVisibility(View.GONE);
                llImpactScoreContainer.setVisibility(View.VISIBLE);
                if (user.social_score == null || user.social_score == 0) {
                    tvImpactScore.setText("0");
                } else {
                    tvImpactScore.setText(String.valueOf(user.social_score));
                }
            }
        } else if (isLoggedinUser && !Application.isNewScoreEnabled()) {
            llNewScoreContainer.setVisibility(View.GONE);
            llImpactScoreContainer.setVisibility(View.VISIBLE);
            if (user.social_score == null || user.social_score == 0) {
                tvImpactScore.setText("0");
            } else {
                tvImpactScore.setText(String.valueOf(user.social_score));
            }
        }
        initFollowOptions();
        // The avatar loads only while the view has no drawable, so a refresh does not reload it
        // and does not replace a freshly picked preview.
        if (ivProfileImage.getDrawable() == null && isAdded() && ivProfileImage != null) {
            ImageLoader
                    .with(this)
                    .load(user.picture)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(DialogUtils.getAvatarPlaceholder((Long) userId))
                    .transform(new CenterCrop(), new CircleCrop())
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivProfileImage);
        }
    }

    /**
     * Shows user.about in black, with literal <b> and </b> tags removed and any other markup left
     * as plain text. It needs user.about to be non-null.
     */
    private void setupAccountBioText() {
        tvBio.setTextColor(getResources().getColor(R.color.inf_black));
        CharSequence bio = user.about.replace("<b>", "").replace("</b>", "");
        tvBio.setText(bio);
    }

    /**
     * Fetches the user's badges and shows only the featured ones. A badge counts as featured only
     * when featured is Boolean true; null counts as not featured. Both groups are sorted by
     * ProfileBadge's natural order, and featured badges fill a four-column grid. With no featured
     * badges, the owner sees the hint and placeholders, and visitors lose the section. A failure
     * makes the section visible.
     */
    private void getProfileBadges() {
        // Shows a loading text until the badge response replaces it with the unlock hint.
        tvEmptyBadgeText.setText(R.string.com_facebook_loading);
        ApiClient.getInstance().getUserBadges(userId, new ApiCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser userWithBadges, Response response) {
                if (ivProfileImage == null) {
                    return;
                }
                tvEmptyBadgeText.setText(R.string.how_to_unlock_badge_info);
                // A null badge list shows the empty state but keeps the section, in both modes.
                if (userWithBadges.user_badges == null) {
                    tvEmptyBadgeText.setVisibility(View.VISIBLE);
                    llFeaturedBadgePlaceholders.setVisibility(View.VISIBLE);
                    return;
                }
                ArrayList<ProfileBadge> featuredBadges = new ArrayList<>();
                ArrayList<ProfileBadge> nonFeaturedBadges = new ArrayList<>();
                for (ProfileBadge badge : userWithBadges.user_badges) {
                    if (badge.featured != null && badge.featured) {
                        featuredBadges.add(badge);
                    } else {
                        nonFeaturedBadges.add(badge);
                    }
                }

                Collections.sort(featuredBadges);
                Collections.sort(nonFeaturedBadges);

                if (featuredBadges.size() == 0) {
                    tvEmptyBadgeText.setVisibility(View.VISIBLE);
                    llFeaturedBadgePlaceholders.setVisibility(View.VISIBLE);
                    if (!isLoggedinUser) {
                        llBadgesSection.setVisibility(View.GONE);
                    }
                } else {
                    tvEmptyBadgeText.setVisibility(View.GONE);
                    llFeaturedBadgePlaceholders.setVisibility(View.GONE);
                    rvTopBadges.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    ProfileBadgesAdapter profileBadgesAdapter = new ProfileBadgesAdapter(getBaseActivity(), featuredBadges, user, true);
                    rvTopBadges.setAdapter(profileBadgesAdapter);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (ivProfileImage == null) {
                    return;
                }
                llBadgesSection.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Writes the follower count through AppUtils.formatCount. The follow button appears only for
     * visitors, where setupFollowButton styles it or hides it.
     */
    private void initFollowOptions() {
        tvFollowersCount.setText(String.valueOf(AppUtils.formatCount(user.follower_count)));
        if (isLoggedinUser) {
            bFollow.setVisibility(View.GONE);
        } else {
            bFollow.setVisibility(View.VISIBLE);
            setupFollowButton();
        }
    }

    @OnClick({R.id.b_edit_profile, R.id.ll_total_reviews, R.id.ll_total_photos, R.id.ll_followers_count_container
            , R.id.ll_write_a_review, R.id.ll_add_a_photo, R.id.tv_see_all_media, R.id.tv_see_all_snaps, R.id.tv_see_all_campaigns
            , R.id.b_follow, R.id.b_my_interests, R.id.tv_see_all_badges, R.id.ll_day_streak_container, R.id.ll_impact_score_container
            , R.id.ll_write_a_review_blue, R.id.ll_add_a_photo_blue, R.id.tv_bio, R.id.iv_profile_image, R.id.ll_ask_a_question, R.id.tv_reviewer_profile,
            R.id.ll_no_recent_click_review})
    public void onViewClicked(final View view) {
        // One handler for every view id listed in the annotation; the switch dispatches on the
        // clicked view's id.
        switch (view.getId()) {
            case R.id.b_edit_profile:
                AnalyticsTracker.trackEvent("basic_info");
                startActivity(new Intent(getBaseActivity(), AccountBasicInfoActivity.class));
                break;
            case R.id.iv_profile_image:
                // Opens the photo preview. For the owner it adds a change-photo button. That
                // button closes the preview through its cancel view, registers this fragment with
                // the activity for the picker result, and opens the picker with
                // REQUEST_PICTURE_PROFILE.
                final View popupWindowView = AppUtils.createPhotoPreview(getBaseActivity(), user.picture);
                if (isLoggedinUser) {
                    Button changePicture = (Button) popupWindowView.findViewById(R.id.b_photo_action);
                    changePicture.setText(R.string.change_profile_photo);
                    changePicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View fullSizeImageView) {
                            // The preview can outlive the fragment's attachment, so the click is
                            // dropped once there is no context.
                            if (getContext() == null) {
                                return;
                            }
                            popupWindowView.findViewById(R.id.iv_cancel).performClick();
                            getBaseActivity().setFragmentCallsForPictureDialog(UserProfileAboutTabFragment.this);
                            getBaseActivity().openImagePicker(UserProfileAboutTabFragment.this.getString(R.string.settings_dialog_title_add_pics), REQUEST_PICTURE_PROFILE, -1L, -1L);
                        }
                    });
                    changePicture.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_bio:
                if (isLoggedinUser) {
                    AccountBioActivity.startActivityForResult(this, user.about, true);
                }
                break;
            case R.id.b_my_interests:
                startActivity(new Intent(getContext(), AccountSettingsInterestsActivity.class));
                break;
            case R.id.ll_add_a_photo:
            case R.id.ll_add_a_photo_blue:
                getBaseActivity().openImagePicker(getString(R.string.marketplace_product_picture_title), 888, null, null);
                break;
            case R.id.ll_write_a_review_blue:
            case R.id.ll_write_a_review:
                SearchProductActivity.startActivity(getBaseActivity(), "for_review", null, SELECT_PRODUCT_WRITE_REVIEW_REQUEST_CODE);
                break;
            case R.id.ll_followers_count_container:
                // The owner opens the list without extras; a visitor opens it with the userId
                // extra, and only for a non-private profile.
                if (isLoggedinUser) {
                    startActivity(new Intent(getBaseActivity(), FollowersFollowingsActivity.class));
                } else if (user != null && !user.is_private) {
                    Intent openFollowerFollowingIntent = new Intent(getBaseActivity(), FollowersFollowingsActivity.class);
                    openFollowerFollowingIntent.putExtra("userId", (Long) userId);
                    startActivity(openFollowerFollowingIntent);
                }
                break;
            case R.id.ll_impact_score_container:
                if (isLoggedinUser) {
                    startActivity(new Intent(getBaseActivity(), ImpactScoreActivity.class));
                }
                break;
            case R.id.tv_see_all_badges:
                Intent intent = new Intent(getBaseActivity(), SeeAllProfileBadgesNewActivity.class);
                intent.putExtra(SeeAllProfileBadgesNewActivity.TAG_USER, user);
                startActivityForResult(intent, SEE_ALL_BADGE_REQUEST_CODE);
                break;
            // Follow state changes right after the request is sent, without waiting for its
            // answer. Following with 10 followers, a tap unfollows and shows 9. Cancelling a
            // pending request leaves the count as it is. Following a private profile only sets
            // pending; following a public one sets following and shows 11.
            case R.id.b_follow:
                if (user == null) {
                    return;
                }
                if (user.follow_info == null) {
                    user.follow_info = new FollowInfo();
                }
                if (user.follow_info.following || user.follow_info.pending) {
                    AnalyticsTracker.trackFollowAction((Long) userId, "profile", user.follow_info.pending ? "cancel follow" : "unfollow");
                    ApiClient.getInstance().unfollowUser((Long) userId);
                    if (user.follow_info.following) {
                        user.follower_count--;
                    }
                    user.follow_info.pending = false;
                    user.follow_info.following = false;
                } else {
                    AnalyticsTracker.trackFollowAction((Long) userId, "profile", user.is_private ? "request follow" : "follow");
                    ApiClient.getInstance().followUser((Long) userId);
                    if (user.is_private) {
                        user.follow_info.pending = true;
                    } else {
                        user.follow_info.following = true;
                        user.follower_count++;
                    }
                }
                // The button and the followers count text are redrawn.
                initFollowOptions();
                break;
            case R.id.ll_day_streak_container:
                startActivity(new Intent(getBaseActivity(), DailyStreakActivity.class));
                break;
            case R.id.ll_no_recent_click_review:
                SearchProductActivity.startActivityFromFragment(getBaseActivity(), "for_review", null, SELECT_PRODUCT_FOR_FIRST_REVIEW_REQUEST_CODE, UserProfileAboutTabFragment.this);
                break;
            case R.id.ll_total_reviews:
                // The owner always opens the full lists; a visitor only when show_recent_activity
                // is set.
                if (isLoggedinUser || (user != null && user.show_recent_activity)) {
                    Intent reviewIntent = new Intent(getContext(), ProfileAllReviewsActivity.class);
                    reviewIntent.putExtra("userId", (Long) userId);
                    if (!isLoggedinUser) {
                        // Only visitors pass a display name, which the reviews screen receives as
                        // userName.
                        reviewIntent.putExtra("userName", user.get_short_name);
                    }
                    startActivity(reviewIntent);
                }
                break;

            case R.id.ll_total_photos:
                if (isLoggedinUser || (user != null && user.show_recent_activity)) {
                    Intent intent_media = new Intent(getContext(), ProfileMediasActivity.class);
                    intent_media.putExtra("user", user);
                    startActivity(intent_media);
                }
                break;

            case R.id.tv_reviewer_profile:
                Intent reviewerProfileIntent = new Intent(getContext(), AccountAboutMeActivity.class);
                startActivity(reviewerProfileIntent);
                break;

            case R.id.tv_see_all_media:
                Intent intent_profile_media = new Intent(getContext(), ProfileMediasActivity.class);
                intent_profile_media.putExtra("user", user);
                startActivity(intent_profile_media);
                break;

            case R.id.tv_see_all_snaps:
                Intent snapIntent = new Intent(getContext(), SnapsActivity.class);
                // The loaded snaps go along under snaps_cached.
                if (snapsList != null) {
                    snapIntent.putParcelableArrayListExtra("snaps_cached", snapsList);
                }
                startActivity(snapIntent);
                break;

            case R.id.tv_see_all_campaigns:
                startActivity(new Intent(getContext(), SeeAllCampaignsActivity.class));
                break;

            case R.id.ll_ask_a_question:
                startActivity(new Intent(getContext(), SearchQuestionActivity.class));
                break;
        }
    }

    /**
     * Adds a bottom-centred "got it" button to the given showcase: 192 by 48 dp, with 20 dp
     * margins on the right and bottom, and a click hides that showcase.
     */
    private void addButtonToShowcaseView(final me.toptas.fancyshowcase.FancyShowCaseView mShowcaseView) {
        Button button = new Button(getContext());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShowcaseView.hide();
            }
        });
        button.setBackgroundResource(R.drawable.rounded_layout_white);
        button.setAllCaps(false);
        button.setText(R.string.got_it);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        CalligraphyUtils.applyFontToTextView(getContext(), button, "fonts/OpenSans-Semibold.ttf");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dpToPx(192), AppUtils.dpToPx(48));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, 0, AppUtils.dpToPx(20), AppUtils.dpToPx(20));
        mShowcaseView.addView(button, params);
    }

    /**
     * Shows at most one guide overlay per call: the first of edit-profile, favourite badges, new
     * score (only when enabled) and snaps that has not been shown before. showOnce records each
     * tag so isShownBefore skips it next time, and isVisible stops a second overlay stacking on an
     * open one. The first three dismiss listeners call this method again, which chains to the next
     * overlay. The snaps overlay only scrolls back to the top.
     */
    public void showWelcomingShowcasesByOrder() {
        if (nsvRootScroll == null || user == null || getContext() == null || getActivity() == null) {
            return;
        }
        if (bEditProfile != null && !me.toptas.fancyshowcase.FancyShowCaseView.isShownBefore(getContext(), "editProfile") && !me.toptas.fancyshowcase.FancyShowCaseView.isVisible(getActivity())) {
            me.toptas.fancyshowcase.FancyShowCaseView mShowcaseView = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(getBaseActivity())
                    .focusOn(bEditProfile)
                    .title(Html.fromHtml(getString(R.string.keep_your_profile_updated_here)))
                    .showOnce("editProfile")
                    .enableAutoTextPosition()
                    .titleGravity(3)
                    .dismissListener(new me.toptas.fancyshowcase.listener.DismissListener() {
                        @Override
                        public void onDismiss(String tag) {
                            showWelcomingShowcasesByOrder();
                        }

                        @Override
                        public void onSkipped(String tag) {
                            showWelcomingShowcasesByOrder();
                        }
                    })
                    .titleSize(20, 1)
                    .typeface(TypefaceUtils.load(getContext().getAssets(), "fonts/OpenSans-Regular.ttf"))
                    .focusCircleRadiusFactor(0.9)
                    .backgroundColor(Color.parseColor("#E6002b5a"))
                    .build();
            addButtonToShowcaseView(mShowcaseView);
            mShowcaseView.show();
        } else if (llBadgesSection != null && !me.toptas.fancyshowcase.FancyShowCaseView.isShownBefore(getContext(), "favouriteBadges") && !me.toptas.fancyshowcase.FancyShowCaseView.isVisible(getActivity())) {
            if (nsvRootScroll != null) {
                // Scrolls the page to the badges section's position before focusing its title, so
                // the target is on screen.
                nsvRootScroll.scrollTo((int) llBadgesSection.getX(), (int) llBadgesSection.getY());
            }
            favouriteBadgesShowcase = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(getBaseActivity())
                    .focusOn(tvUserBadgesTitle)
                    .title(Html.fromHtml(getString(R.string.tap_to_feature_favourite_badges)))
                    .showOnce("favouriteBadges")
                    .enableAutoTextPosition()
                    .focusCircleRadiusFactor(1.4)
                    .titleGravity(3)
                    .dismissListener(new me.toptas.fancyshowcase.listener.DismissListener() {
                        @Override
                        public void onDismiss(String tag) {
                            showWelcomingShowcasesByOrder();
                            // Cleared after chaining, so a later call builds a fresh instance.
                            favouriteBadgesShowcase = null;
                        }

                        @Override
                        public void onSkipped(String tag) {
                            showWelcomingShowcasesByOrder();
                            favouriteBadgesShowcase = null;
                        }
                    })
                    .titleSize(20, 1)
                    .typeface(TypefaceUtils.load(getContext().getAssets(), "fonts/OpenSans-Regular.ttf"))
                    .backgroundColor(Color.parseColor("#E6002b5a"))
                    .build();
            addButtonToShowcaseView(favouriteBadgesShowcase);
            favouriteBadgesShowcase.show();
        } else if (Application.isNewScoreEnabled() && llNewScoreContainer != null && !me.toptas.fancyshowcase.FancyShowCaseView.isShownBefore(getContext(), "newScoreInProfile") && !me.toptas.fancyshowcase.FancyShowCaseView.isVisible(getActivity())) {
            if (nsvRootScroll != null) {
                nsvRootScroll.scrollTo(0, 0);
            }
            // The focus circle sits at a fixed spot instead of a view: x is the screen width minus
            // 100 dp, y is 25 dp and the radius is 45 dp. On a 1080 px wide screen at density 3,
            // that gives x 780 px, y 75 px and radius 135 px.
            me.toptas.fancyshowcase.FancyShowCaseView mShowcaseView = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(getBaseActivity())
                    .focusCircleAtPosition(AppUtils.getScreenWidth(getContext()) - AppUtils.dpToPx(100), AppUtils.dpToPx(25), AppUtils.dpToPx(45))
                    .title(Html.fromHtml(getString(R.string.new_score_showcase_info)))
                    .showOnce("newScoreInProfile")
                    .enableAutoTextPosition()
                    .titleSize(20, 1)
                    .typeface(TypefaceUtils.load(getContext().getAssets(), "fonts/OpenSans-Regular.ttf"))
                    .titleGravity(53)
                    .backgroundColor(Color.parseColor("#E6002b5a"))
                    .dismissListener(new me.toptas.fancyshowcase.listener.DismissListener() {
                        @Override
                        public void onDismiss(String tag) {
                            showWelcomingShowcasesByOrder();
                        }

                        @Override
                        public void onSkipped(String tag) {
                            showWelcomingShowcasesByOrder();
                        }
                    })
                    .build();
            addButtonToShowcaseView(mShowcaseView);
            mShowcaseView.show();
        } else if (tvMySnapsAndCampaigns != null && !me.toptas.fancyshowcase.FancyShowCaseView.isShownBefore(getContext(), "snapsInProfile") && !me.toptas.fancyshowcase.FancyShowCaseView.isVisible(getActivity())) {
            if (nsvRootScroll != null) {
                nsvRootScroll.scrollTo(0, 0);
            }
            me.toptas.fancyshowcase.FancyShowCaseView mShowcaseView = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(getBaseActivity())
                    .focusOn(tvMySnapsAndCampaigns)
                    .title("Snaps are questions to help us learn about your interests. Complete them to boost your Impact Score!")
                    .showOnce("snapsInProfile")
                    .focusCircleRadiusFactor(2.0)
                    .enableAutoTextPosition()
                    .titleGravity(3)
                    .dismissListener(new me.toptas.fancyshowcase.listener.DismissListener() {
                        // The last overlay chains to nothing; dismissing or skipping it just
                        // returns the page to the top.
                        @Override
                        public void onDismiss(String tag) {
                            if (nsvRootScroll != null) {
                                nsvRootScroll.scrollTo(0, 0);
                            }
                        }

                        @Override
                        public void onSkipped(String tag) {
                            if (nsvRootScroll != null) {
                                nsvRootScroll.scrollTo(0, 0);
                            }
                        }
                    })
                    .titleSize(20, 1)
                    .typeface(TypefaceUtils.load(getContext().getAssets(), "fonts/OpenSans-Regular.ttf"))
                    .backgroundColor(Color.parseColor("#E6002b5a"))
                    .build();
            addButtonToShowcaseView(mShowcaseView);
            mShowcaseView.show();
        }
    }

    /**
     * Public lighter refresh: only the user info and the first page of recent activities, without
     * campaigns, snaps, streak or the to-do list.
     */
    public void updateRecentActivityAndCounts() {
        getUserMainInfo();
        ApiClient.getInstance().getUserRecentActivities(userId, null, recentActivityCallback);
    }

    /**
     * Any API error posted on the bus ends the progress dialog and shows the error message in a
     * dismissible dialog.
     */
    public void onEvent(ApiEvents.ApiErrorEvent event) {
        if (ivProfileImage == null) {
            return;
        }

        getBaseActivity().hideProgressDialog();
        getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Keeps the campaign list and fetches details for at most the first five: 8 campaigns give 5
     * requests, 3 give 3. Each detail is added to the adapter when its own response arrives, so
     * the order follows response arrival. Failed detail requests are ignored. checkSnapsCampaigns
     * runs even for visitors or an empty list, and its own check decides.
     */
    public void onEvent(ApiEvents.CampaignsLoadedEvent event) {
        if (ivProfileImage == null) {
            return;
        }

        if (isLoggedinUser && event.data.size() != 0) {
            campaignListItems = event.data;
            int itemCount = event.data.size() < 5 ? event.data.size() : 5;
            for (CampaignListItem listItem : event.data.subList(0, itemCount)) {
                CampaignApi.getInstance().getCampaign(listItem.id, new ApiCallback<Campaign>() {
                    @Override
                    public void onSuccess(Campaign data, Response response) {
                        homepageCampaignsAdapter.addDetailedCampaignObject(data);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {

                    }
                });
            }
        }

        checkSnapsCampaigns();
    }

    /**
     * Hides the progress dialog and shows the server's message, or a generic text when there is
     * none. A message equal to NOT_FOUND_ERROR shows nothing.
     */
    public void onEvent(ApiEvents.CampaignsErrorEvent event) {
        if (ivProfileImage == null) {
            return;
        }
        getBaseActivity().hideProgressDialog();
        String errorMsg = "";
        if (event != null && event.error != null && event.error.getMessage() != null) {
            errorMsg = event.error.getMessage();
        }
        if (!NOT_FOUND_ERROR.equals(errorMsg)) {
            if (event != null && event.error != null && event.error.getMessage() != null) {
                getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                getBaseActivity().showError("There was a problem loading your campaign information...", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * The upload URL has arrived. It is stored, the file upload starts, and the fragment is
     * removed from the activity's picture-dialog callbacks.
     */
    public void onEvent(ApiEvents.ImageUploadUrlEvent event) {
        if (ivProfileImage == null) {
            return;
        }
        profileImageUrlResponse = event.response;
        uploadProfileImage();
        getBaseActivity().setFragmentCallsForPictureDialog(null);
    }

    /**
     * Ends the progress dialog for any account settings update, including the photo update at the
     * end of the upload chain.
     */
    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
        getBaseActivity().hideProgressDialog();
    }

    /**
     * Sets up the streak button, then shows the confetti screen once per goal. The key is
     * "dailystreakconfetti" plus the goal, for example "dailystreakconfetti30". It is committed
     * synchronously before the activity starts, so a repeated event for the same goal does not
     * launch it again.
     */
    public void onEvent(ApiEvents.DailyStreakEvent event) {
        if (llDayStreakContainer == null) {
            return;
        }
        setupDayStreakButton(event.data);
        if (event.data.lastAchievement != null && event.data.lastAchievement.showCongratulations && !AppUtils.getPrefs(getContext()).getBoolean("dailystreakconfetti" + event.data.lastAchievement.goal, false)) {
            AppUtils.getEditor(getContext()).putBoolean("dailystreakconfetti" + event.data.lastAchievement.goal, true).commit();
            DailyStreakConfettiActivity.startActivity(getBaseActivity(), event.data.lastAchievement.goal, event.data.lastAchievement.unlockDescription);
        }
    }

    private void showWriteRecentActivity() {
    }

    private String recentActivityCursor;
    private RecentActivityAdapter recentActivityAdapter;
    private boolean recentActivityLoading;

    /**
     * Handles the first page of recent activities. An empty page with no next cursor hides the
     * section for visitors and shows the empty prompt for the owner. Otherwise the newest item's
     * timestamp decides: older than four weeks is treated like empty, and newer shows the list.
     * Every completed branch hides the progress dialog.
     */
    private Callback<RecentActivitiesWithCursor> recentActivityCallback = new ApiCallback<RecentActivitiesWithCursor>() {
        @Override
        public void onSuccess(RecentActivitiesWithCursor recentActivity, Response response) {
            if (ivProfileImage == null) {
                return;
            }
            if (isLoggedinUser) {
                llRecentActivityContainer.setVisibility(View.VISIBLE);
            }
            if (recentActivity.next == null && (recentActivity.results == null || recentActivity.results.size() == 0)) {
                if (!isLoggedinUser) {
                    llRecentActivityContainer.setVisibility(View.GONE);
                    getBaseActivity().hideProgressDialog();
                } else {
                    llNoRecentActivity.setVisibility(View.VISIBLE);
                    getBaseActivity().hideProgressDialog();
                }
            } else {
                // Only the first result is examined; it is taken as the newest.
                RecentActivity activity = recentActivity.results.get(0);
                String latestDate = null;
                // The type string is matched with contains, in this order, and the item is cast to
                // the matching subclass to read its timestamp. A type matching none of them leaves
                // latestDate null, and the list is shown.
                if (activity.type.contains("Answer")) {
                    RecentActivityAnswer answer = (RecentActivityAnswer) activity;
                    latestDate = answer.item.timestamp;
                } else if (activity.type.contains("Photo") || activity.type.contains("Video")) {
                    RecentActivityMedia media = (RecentActivityMedia) activity;
                    latestDate = media.item.timestamp;
                } else if (activity.type.contains("Review")) {
                    RecentActivityReview review = (RecentActivityReview) activity;
                    latestDate = review.item.timestamp;
                } else if (activity.type.contains("Question")) {
                    RecentActivityQuestion question = (RecentActivityQuestion) activity;
                    latestDate = question.item.timestamp;
                } else if (activity.type.contains("ProductList")) {
                    RecentActivityProductList list = (RecentActivityProductList) activity;
                    latestDate = list.item.timestamp;
                }

                // The cut-off is four calendar weeks before the current time, in the device's
                // default calendar.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.WEEK_OF_YEAR, -4);
                Date fourWeeksBeforeDate = calendar.getTime();
                // Only a parsed date strictly before the cut-off counts as stale; an activity
                // exactly at the cut-off still shows.
                if (!TextUtils.isEmpty(latestDate) && AppUtils.parseDate(latestDate).before(fourWeeksBeforeDate)) {
                    if (!isLoggedinUser) {
                        llRecentActivityContainer.setVisibility(View.GONE);
                    } else {
                        llNoRecentActivity.setVisibility(View.VISIBLE);
                        rvRecentActivities.setVisibility(View.GONE);
                    }
                } else {
                    rvRecentActivities.setVisibility(View.VISIBLE);
                    llNoRecentActivity.setVisibility(View.GONE);
                    try {
                        // Adapter errors are caught here so the progress dialog below is still
                        // hidden.
                        if (recentActivity.results != null) {
                            recentActivityAdapter.setRecentActivities(recentActivity.results);
                        }
                    } catch (Exception e) {

                    }

                }
                getBaseActivity().hideProgressDialog();

            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            // A failed load only ends the progress dialog; section visibility stays as it was.
            getBaseActivity().hideProgressDialog();
        }
    };
}
