/*
 * Shows the user's snap groups in two two-column grids, one for active groups and one for hidden
 * ones, switched by a tab, and lets the user hide a group, open an info carousel or arrive through
 * a deep link. Loading runs as a chain: onResume calls updateSnaps, which asks for the next auto
 * review and the review config, and the NextAutoReviewEvent reply clears both cached lists and
 * requests active and hidden snaps. On a non-null result their callbacks empty the matching
 * adapter and refill it through generateSnaps. Hide, info and config replies arrive as onEvent
 * calls, and snapGroupIdFromComplete carries a finished group from onActivityResult to
 * generateSnaps.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.islamkhsh.CardSliderViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents.NextAutoReviewEvent;
import com.ixlaza.api.ApiEvents.InfoCarouselEvent;
import com.ixlaza.api.ApiEvents.ReviewSnapConfigEvent;
import com.ixlaza.api.ApiEvents.ChangeSnapStateEvent;
import com.ixlaza.api.ApiEvents.HideProgressEvent2;
import com.ixlaza.api.ApiEvents.SnapGroupClickEvent;
import com.ixlaza.api.ApiServices.BadgeEventManager;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.survey.SnapsRequest;
import com.ixlaza.ui.adapter.SnapGroupsAdapter;
import com.ixlaza.ui.adapter.SnapsInfoPagerAdapter;
import com.ixlaza.ui.fragment.SnapGroupCompleteDialogFragment;
import com.ixlaza.ui.view.tooltip.Tooltip;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SnapsActivity extends BaseActivity {

    /**
     * Request code for the snap question screen opened from a deep link; onActivityResult looks
     * for a completed group only under this code.
     */
    public static final int SNAP_QUESTION_REQUEST_CODE = 245;
    /**
     * Intent extra holding a parcelable list of snap items; onCreate reads it into snapsList so
     * onResume can draw the grid before any network reply arrives.
     */
    public static final String SNAP_CACHE_EXTRA_KEY = "snaps_cached";

    @BindView(R.id.showed_snaps) RecyclerView activeSnaps;
    @BindView(R.id.hidden_snaps) RecyclerView hiddenSnaps;
    @BindView(R.id.tl_tab_view) TabLayout tabLayout;
    @BindView(R.id.popup) LinearLayout hideSnapConfirmationPopup;
    @BindView(R.id.hide_it) TextView hide_it;
    @BindView(R.id.rl_root_container) RelativeLayout rlRootContainer;
    @BindView(R.id.vp_info_pager) CardSliderViewPager vpInfoPager;
    @BindView(R.id.fl_info_container) FrameLayout flInfoContainer;
    @BindView(R.id.tv_snaps_description) TextView tvSnapsDescription;
    @BindView(R.id.iv_info) ImageView ivInfo;

    /**
     * Read from saved state or intent extras; when set, the screen is tracked under the onboarding
     * name and onCreate shows a left cross icon and syncs the user.
     */
    private boolean fromOnboarding;

    private SnapGroupsAdapter activeSnapGroupsAdapter;
    private SnapGroupsAdapter hiddenSnapGroupsAdapter;
    /**
     * Id of the group whose hide popup is open, set by SnapGroupClickEvent and sent by hideSnap.
     */
    private Long actionSnapId;
    private Tooltip.TooltipView interestsTooltipView;
    /**
     * Group id from a finished question flow whose item was not yet in the active adapter;
     * generateSnaps shows the completion dialog once the group appears and then clears it.
     */
    private Long snapGroupIdFromComplete;
    /**
     * Points shown in the completion dialog; ReviewSnapConfigEvent replaces this default only with
     * a nonzero value.
     */
    private int snapGroupCompletePoint = 500;
    private ImageView reviewSnapImageView;
    /**
     * Whether the review placeholder card is added to the active grid on the next active load.
     */
    private boolean showReviewSnapCard = false;
    /**
     * Last active and hidden lists from the server; NextAutoReviewEvent sets both to null before a
     * reload, so callScreenTrack fires only after both replies of that round have arrived.
     */
    private ArrayList<SnapsRequest.SnapsItem> snapsList;
    private ArrayList<SnapsRequest.SnapsItem> snapsHiddenList;

    /**
     * Handles the active list: on a non-null result it empties the adapter, stores the list, adds
     * the review card before the groups when flagged, tracks the screen and refills the grid; the
     * progress dialog is hidden on success and on failure.
     */
    private Callback<ArrayList<SnapsRequest.SnapsItem>> activeSnapsCallback = new ApiCallback<ArrayList<SnapsRequest.SnapsItem>>() {
        @Override
        public void onFailure(RetrofitError error) {
            hideProgressDialog();
        }

        @Override
        public void onSuccess(ArrayList<SnapsRequest.SnapsItem> result, Response response) {
            if (result != null) {
                activeSnapGroupsAdapter.setSnapGroups(new ArrayList<>());
                snapsList = result;
                if (showReviewSnapCard) {
                    addReviewSnapCardToScreen();
                }

                callScreenTrack();
                generateSnaps(snapsList, true);
            }
            hideProgressDialog();
        }
    };

    /**
     * Same flow for hidden groups, filling the hidden adapter; it never adds the review card.
     */
    private Callback<ArrayList<SnapsRequest.SnapsItem>> hiddenSnapsCallback = new ApiCallback<ArrayList<SnapsRequest.SnapsItem>>() {
        @Override
        public void onFailure(RetrofitError error) {
            hideProgressDialog();
        }

        @Override
        public void onSuccess(ArrayList<SnapsRequest.SnapsItem> result, Response response) {
            if (result != null) {
                hiddenSnapGroupsAdapter.setSnapGroups(new ArrayList<>());
                snapsHiddenList = result;
                generateSnaps(snapsHiddenList, false);
                callScreenTrack();
            }
        }
    };

    /**
     * Builds a placeholder group with id -1 that is live and not hidden, with an expiry far in the
     * future, and adds it straight to the active adapter, so it skips the live and expiry filter
     * in generateSnaps.
     */
    private void addReviewSnapCardToScreen() {
        SnapsRequest.SnapsItem item = new SnapsRequest().getEmptySnapsItem();
        item.hidden = false;
        item.live = true;
        item.id = -1L;
        item.name = "Your Products to Review";
        item.expired = "2050-12-31T23:59:59Z";
        activeSnapGroupsAdapter.addSnapGroup(item);
    }

    /**
     * Sends one screen event once both lists are loaded; with 5 active and 2 hidden groups the
     * properties are 5 and 2, but the onboarding name is sent without them.
     */
    private void callScreenTrack() {
        if (snapsHiddenList != null && snapsList != null) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("snaps_visible_count", snapsList.size());
            properties.put("snaps_hidden_count", snapsHiddenList.size());
            if (fromOnboarding) {
                AnalyticsTracker.trackScreen("Onboarding Snaps", null);
            } else {
                AnalyticsTracker.trackScreen("Snaps", properties);
            }
        }
    }

    @OnClick
    public void cancel() {
        hidePopUp();
    }

    @OnClick
    public void hidePopUp() {
        hideSnapConfirmationPopup.setVisibility(View.GONE);
    }

    /**
     * Started from the popup's hide button; the result arrives as ChangeSnapStateEvent, which
     * reloads on success or hides the progress on failure.
     */
    @OnClick
    public void hideSnap() {
        hidePopUp();
        showProgressDialog();
        SurveyApi.getInstance().changeSnapState(true, actionSnapId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SNAP_QUESTION_REQUEST_CODE && data != null) {
                if (data.getExtras().containsKey("snapGroupId")) {
                    Long snapGroupId = data.getExtras().getLong("snapGroupId", 0);
                    SnapsRequest.SnapsItem snapsItem = activeSnapGroupsAdapter.getSnapGroupById(snapGroupId);
                    if (snapsItem != null) {
                        BadgeEventManager.getInstance().setEnabled(false);
                        SnapGroupCompleteDialogFragment dialogFragment = SnapGroupCompleteDialogFragment.
                                newInstance(snapsItem.name, snapsItem.image, snapGroupCompletePoint);
                        dialogFragment.show(getSupportFragmentManager(), "snapGroupCompleteDialogFragment");
                    } else {
                        // Shown once the snap groups have been loaded
                        snapGroupIdFromComplete = snapGroupId;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (flInfoContainer.getVisibility() == View.VISIBLE) {
            flInfoContainer.setVisibility(View.GONE);
            searchBarDim.setVisibility(View.GONE);
        } else if (hideSnapConfirmationPopup.getVisibility() == View.VISIBLE) {
            hideSnapConfirmationPopup.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_snaps_main);
        ButterKnife.bind(this);

        setActionBarTitleWithExit(getResources().getString(R.string.snaps_title));

        Intent intent = getIntent();
        // For a view link, a first path segment of reviews opens the products-to-review list, and
        // a number such as 42 opens that group's questions for a result; other segments are
        // ignored, and this screen is built underneath in every case.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            List<String> segments = data.getPathSegments();
            if (segments.size() > 0) {
                String snapId = segments.get(0).trim();
                if (snapId.equals("reviews")) {
                    startActivity(new Intent(this, SeeAllProductsToReviewActivity.class));
                } else {
                    try {
                        Intent questionIntent = new Intent(this, SnapQuestionActivity.class);
                        questionIntent.putExtra("snapGroupId", Long.valueOf(snapId));
                        startActivityForResult(questionIntent, SNAP_QUESTION_REQUEST_CODE);
                    } catch (NumberFormatException e) {
                        // Not a numeric snap group id, so the list is shown as usual
                    }
                }
            }
        }

        // Saved state wins over intent extras, and the cached list is read only on a fresh start,
        // since onSaveInstanceState keeps just the flag.
        if (savedInstanceState != null) {
            fromOnboarding = savedInstanceState.getBoolean("fromOnboarding", false);
        } else if (getIntent().getExtras() != null) {
            fromOnboarding = getIntent().getExtras().getBoolean("fromOnboarding", false);
            if (getIntent().getExtras().containsKey(SNAP_CACHE_EXTRA_KEY)) {
                snapsList = getIntent().getExtras().getParcelableArrayList(SNAP_CACHE_EXTRA_KEY);
            }
        }
        activeSnaps.setLayoutManager(new GridLayoutManager(this, 2));
        activeSnapGroupsAdapter = new SnapGroupsAdapter(this, new ArrayList<>(),false,false);
        activeSnaps.setAdapter(activeSnapGroupsAdapter);

        hiddenSnaps.setLayoutManager(new GridLayoutManager(this, 2));
        hiddenSnapGroupsAdapter = new SnapGroupsAdapter(this, new ArrayList<>(),true,false);
        hiddenSnaps.setAdapter(hiddenSnapGroupsAdapter);

        // During onboarding a left cross icon is shown and the user is synced, after the client
        // callback is set to null.
        if (fromOnboarding) {
            showCrossIconOnLeft(null);
            ApiClient.getInstance().setCallback(null);
            ApiClient.getInstance().syncUser(AppUtils.getUserId(this), true);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows active groups; any other tab shows hidden ones.
                if (tab.getPosition() == 0) {
                    activeSnaps.setVisibility(View.VISIBLE);
                    hiddenSnaps.setVisibility(View.GONE);

                } else {
                    hiddenSnaps.setVisibility(View.VISIBLE);
                    activeSnaps.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        SurveyApi.getInstance().loadReviewSnapConfig();
    }

    /**
     * Reply to loadNextAutoReview: a next item turns the review card on; without one, the card is
     * switched off in the adapter if it was showing. Both lists are then cleared and reloaded, so
     * tracking waits for both new replies.
     */
    public void onEvent(NextAutoReviewEvent event) {
        if (event != null && event.data != null && event.data.next != null) {
            showReviewSnapCard = true;
        } else {
            if (showReviewSnapCard) {
                activeSnapGroupsAdapter.disableReviewSnapGroup();
            }
            showReviewSnapCard = false;
        }
        snapsHiddenList = null;
        snapsList = null;
        SurveyApi.getInstance().loadSnaps(activeSnapsCallback, false);
        SurveyApi.getInstance().loadSnaps(hiddenSnapsCallback, true);
    }

    @OnClick
    void onInfoCarouselOutboundClicked() {
        flInfoContainer.setVisibility(View.GONE);
        searchBarDim.setVisibility(View.GONE);
    }

    /**
     * The progress dialog shown here is hidden by InfoCarouselEvent whether or not pages came
     * back.
     */
    @OnClick
    public void onInfoClicked() {
        showProgressDialog();
        SurveyApi.getInstance().loadSnapsInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateSnaps();
    }

    /**
     * Redraws the active grid at once from the cached list, review card included, then asks for
     * the next auto review, whose event triggers the real reload, and for the review config.
     */
    private void updateSnaps() {
        if (snapsList != null) {
            activeSnapGroupsAdapter.setSnapGroups(new ArrayList<>());
            showReviewSnapCard = true;
            addReviewSnapCardToScreen();
            generateSnaps(snapsList, true);
        }
        SurveyApi.getInstance().loadNextAutoReview();
        SurveyApi.getInstance().loadReviewSnapConfig();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("fromOnboarding", fromOnboarding);
    }

    /**
     * Sorts the list in place by the items' own ordering, keeps live groups whose expiry day is
     * after today and adds them to the active or hidden adapter, then shows a pending completion
     * dialog if its group is now in the active adapter.
     */
    private void generateSnaps(ArrayList<SnapsRequest.SnapsItem> snaps, boolean showContentForShownSnaps) {
        // On API 17 and above it returns early for a null list or a destroyed activity, since
        // isDestroyed exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (snaps == null || isDestroyed()) {
                return;
            }
        }

        Collections.sort(snaps);
        List<SnapsRequest.SnapsItem> uncompletedUnexpiredSnaps = new ArrayList<>();

        for (SnapsRequest.SnapsItem item : snaps) {
            DateTime dateTime = null;
            // Expiry is parsed with six fractional digits first and then without fractions; a
            // string matching neither pattern makes the second parse throw out of this method.
            try {
                dateTime = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").parseDateTime(item.expired);
            } catch (Exception e) {
                dateTime = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").parseDateTime(item.expired);
            }
            DateTime today = DateTime.now();
            // Negative while the snap has not expired yet
            int diff = Days.daysBetween(dateTime.toLocalDate(), today.toLocalDate()).getDays();

            // Days are compared by local date, so a group expiring in three days gives diff -3 and
            // is kept, while one expiring later today gives 0 and is dropped.
            if (item.live && diff < 0) {
                TextUtils.isEmpty(item.completed_timestamp);
                uncompletedUnexpiredSnaps.add(item);
            }
        }

        if (showContentForShownSnaps) {
            activeSnapGroupsAdapter.addSnapGroups(uncompletedUnexpiredSnaps);
        } else {
            hiddenSnapGroupsAdapter.addSnapGroups(uncompletedUnexpiredSnaps);
        }
        // Showing a dialog after state is saved would throw, so the id stays set for a later call
        // in that case.
        if (snapGroupIdFromComplete != null && !getSupportFragmentManager().isStateSaved()) {
            SnapsRequest.SnapsItem snapsItem = activeSnapGroupsAdapter.getSnapGroupById(snapGroupIdFromComplete);
            if (snapsItem != null) {
                snapGroupIdFromComplete = null;
                BadgeEventManager.getInstance().setEnabled(false);
                SnapGroupCompleteDialogFragment dialogFragment = SnapGroupCompleteDialogFragment.
                        newInstance(snapsItem.name, snapsItem.image, snapGroupCompletePoint);
                dialogFragment.show(getSupportFragmentManager(), "snapGroupCompleteDialogFragment");
            }
        }
    }

    /**
     * Shows the info pager over a dimmed background only for a non-empty page list; the progress
     * dialog from onInfoClicked is hidden either way.
     */
    public void onEvent(InfoCarouselEvent event) {
        ArrayList infoPages = event.data;
        if (infoPages != null && infoPages.size() > 0) {
            vpInfoPager.setAdapter(new SnapsInfoPagerAdapter(event.data));
            flInfoContainer.setVisibility(View.VISIBLE);
            searchBarDim.setVisibility(View.VISIBLE);
        }
        hideProgressDialog();
    }

    /**
     * Passes the review card config to the active adapter and takes the completion points when the
     * server sends a nonzero value.
     */
    public void onEvent(ReviewSnapConfigEvent event) {
        if (event != null && event.data != null) {
            activeSnapGroupsAdapter.setReviewSnapConfig(event.data.config);
            if (event.data.snapGroupPowerScore != null
                    && event.data.snapGroupPowerScore.completeSnapPoints != 0) {
                snapGroupCompletePoint = event.data.snapGroupPowerScore.completeSnapPoints;
            }
        }
    }

    /**
     * Reply to hideSnap; on success updateSnaps redraws from cache and starts a new load of both
     * lists.
     */
    public void onEvent(ChangeSnapStateEvent event) {
        if (event != null && event.data != null) {
            if (event.data.success) {
                updateSnaps();
            } else {
                hideProgressDialog();
            }
        }
    }

    public void onEvent(HideProgressEvent2 event) {
        hideProgressDialog();
    }

    /**
     * A group's hide action opens the confirmation popup and remembers its id for hideSnap.
     */
    public void onEvent(SnapGroupClickEvent event) {
        hideSnapConfirmationPopup.setVisibility(View.VISIBLE);
        actionSnapId = event.data;
    }
}
