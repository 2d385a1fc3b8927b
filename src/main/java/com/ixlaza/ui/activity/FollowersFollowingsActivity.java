/*
 * Shows a pager with two tabs, followers and followings, either for the current user (userId null)
 * or for another user whose id comes from the intent extras. Each onResume shows a shimmer and
 * requests the followings data. The first loaded event creates both FollowersFollowingsFragment
 * tabs, and later events only push new data into them and retitle the tabs. For the current user a
 * search box filters both fragments as the text changes, and its hint follows the selected tab.
 * The onEvent methods receive the ApiEvents results of the requests started here.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evernote.android.state.State;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.account.MyFollowingsResponse;
import com.ixlaza.ui.adapter.IxlazaTabsPagerAdapter;
import com.ixlaza.ui.fragment.FollowersFollowingsFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

public class FollowersFollowingsActivity extends BaseActivity {

    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.fl_search_container) FrameLayout flSearchContainer;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tl_tab_view) TabLayout tabLayout;
    @BindView(R.id.vp_pager) ViewPager viewPager;

    private IxlazaTabsPagerAdapter pagerAdapter;
    private FollowersFollowingsFragment followersFragment;
    private FollowersFollowingsFragment followingsFragment;

    private int followRequestsSize = 0;
    private int followingsSize = 0;

    //null means the current user
    @State protected Long userId;
    /**
     * Request code checked in onActivityResult; when a result comes back with it and RESULT_OK,
     * the followings tab re-checks its social connection.
     */
    public static int K_SOCIAL_IMPACT_PROCESS_FINALIZED = 201;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == K_SOCIAL_IMPACT_PROCESS_FINALIZED && resultCode == RESULT_OK) {
            // The followings fragment exists only after the first loaded event, so a result that
            // arrives before the data has loaded is dropped.
            if (followingsFragment != null) {
                followingsFragment.checkIfSocialConnectionSucceed();
            }
        }
    }

    @OnClick(R.id.iv_back) public void onBack() {
        onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_followers_followings);
        ButterKnife.bind(this);

        // Only a fresh start reads userId from the intent; on recreation the field keeps the value
        // restored from saved state. If the extras have no "userId" key, userId stays null and the
        // screen shows the current user.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("userId")) {
                userId = getIntent().getExtras().getLong("userId");
            }
        }

        if (userId == null) {
            setActionBarTitleWithBack(AppUtils.getSelfTitle());
            flSearchContainer.setVisibility(View.VISIBLE);
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override public void afterTextChanged(Editable s) {
                    String search = s.toString();
                    // One-character queries are skipped, so "a" does nothing, "ab" filters both
                    // lists, and clearing back to "" filters again with an empty query.
                    if (search.length() == 1) return;
                    if (followersFragment != null) followersFragment.filterBy(search);
                    if (followingsFragment != null) followingsFragment.filterBy(search);
                }

                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            etSearch.setHint(R.string.search_my_followers);
            //clear search input layout elevation
            getSupportActionBar().setElevation(0.0F);
        } else {
            flSearchContainer.setVisibility(View.GONE);
            setActionBarTitleWithBack(getString(R.string.followers));
            ivBack.setVisibility(View.VISIBLE);
        }

        setShimmeringProgressMargin(AppUtils.dpToPx(45), 0);

        pagerAdapter = new IxlazaTabsPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // 0 means "leave the hint unchanged". For another user no hint is chosen on either
                // tab, so setHint is skipped.
                int searchHint = 0;
                if (position == 0) {
                    //Followers
                    if (userId == null) {
                        searchHint = R.string.search_my_followers;
                    }
                } else {
                    //Followings
                    if (userId == null) {
                        searchHint = R.string.search_my_followings;
                    }
                }
                if (searchHint != 0) etSearch.setHint(searchHint);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        AnalyticsTracker.trackScreen("Followers", null);
    }

    /**
     * Shows the server's message when there is one. Otherwise a generic error appears, and
     * dismissing that dialog leaves the screen through onBackPressed.
     */
    public void onEvent(ApiEvents.FollowingsErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_followings_get), false, (dialogInterface, i) -> onBackPressed());
        }
    }

    /**
     * The followers fragment is added before the followings fragment, so tab 0 is followers and
     * tab 1 is followings, which is what onPageSelected and the getTabAt indices rely on. New tabs
     * are titled with the list sizes, and existing tabs are retitled with followedByCount and
     * followingCount.
     */
    public void onEvent(ApiEvents.FollowingsLoadedEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null) {
            if (followersFragment == null) {
                followersFragment = FollowersFollowingsFragment.newInstance(true, userId == null);
                pagerAdapter.addFragment(followersFragment, String.format("%s (%d)", getString(R.string.followers_cap), event.data.followedBy.size()));
                followersFragment.setMyFollowingsResponse(event.data);
            } else {
                followersFragment.setMyFollowingsResponse(event.data);
                tabLayout.getTabAt(0).setText(String.format("%s (%d)", getString(R.string.followers_cap), event.data.followedByCount));
            }

            if (followingsFragment == null) {
                followingsFragment = FollowersFollowingsFragment.newInstance(false, userId == null);
                pagerAdapter.addFragment(followingsFragment, String.format("%s (%d)", getString(R.string.following_cap), event.data.following.size()));
                followingsFragment.setMyFollowingsResponse(event.data);
            } else {
                followingsFragment.setMyFollowingsResponse(event.data);
                tabLayout.getTabAt(1).setText(String.format("%s (%d)", getString(R.string.following_cap), event.data.followingCount));
            }

            followRequestsSize = event.data.followRequests.size();
            followingsSize = event.data.followedBy.size();
            // When the followers list is empty, the pager jumps to the followings tab; for example
            // 0 followers and 5 followings opens on index 1.
            if (followingsSize == 0) viewPager.setCurrentItem(1);
        }
    }

    /**
     * The data is requested again each time the screen resumes, so coming back from another screen
     * refreshes both tabs through the loaded event.
     */
    @Override protected void onResume() {
        super.onResume();
        showShimmeringProgress();
        if (userId == null) {
            ApiServices.ApiClient.getInstance().loadFollowings(); //Me
        } else {
            ApiServices.ApiClient.getInstance().loadFollowings(userId);
        }
    }

    /**
     * Refresh events reload only the current user's data; while another user's lists are shown
     * they are ignored.
     */
    public void onEvent(ApiEvents.RefreshFollowingsEvent event) {
        if (userId == null) {
            ApiServices.ApiClient.getInstance().loadFollowings(); //Me
        }
    }

}
