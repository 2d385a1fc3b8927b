/*
 * Shows a profile screen with About, Posts and Photos tabs, either for the signed-in user or for
 * another user. onCreate finds the profile id in a VIEW deep link, the launch extras or saved
 * state, and stores it in mUserId as a Long id or a String username. It then builds the action bar
 * with a back button, an @username label and an options button. onResume rebuilds the tab
 * fragments, registers the first tab with the event bus (onPause unregisters it) and may ask for
 * location access. The onEvent handlers take API results for the loaded user and for the block and
 * mute actions started from the options popup.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.fragment.UserProfileAboutTabFragment;
import com.ixlaza.ui.fragment.UserProfileFeedTabFragment;
import com.ixlaza.ui.fragment.UserProfileMediaTabFragment;
import com.ixlaza.ui.util.AccountDetailViewPagerAdapter;
import com.ixlaza.ui.util.NoSwipePager;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PermissionUtils;
import com.ixlaza.util.PrefKeys;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserProfileActivity extends BaseActivity {

    //region variables
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_pager)
    NoSwipePager vpPager;
    /**
     * Holds either a Long id or a String username, so later code checks its runtime type; the
     * block and mute code casts it to Long.
     */
    private Object mUserId;
    private WordImageView ivOptions;
    private AccountUser user;
    private TextView messageCount;
    private TextView tvUsername;
    /**
     * True when the profile belongs to the signed-in user; it picks settings or the block popup,
     * shows or hides the navigation bar, and is passed to every tab fragment.
     */
    private boolean isLoggedinUser = false;
    /**
     * -1 means there is no tab to restore; onPause saves the selected tab here and onResume
     * selects it again.
     */
    private int lastTabPosition = -1;
    /**
     * When set, pressing back also opens HomepageActivity.
     */
    private boolean fromOnboarding;
    private LinearLayout llDailyStreakContainer;
    private TextView tvDailyStreakCount;
    //endregion

    //region activity callbacks
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        //butterknife
        ButterKnife.bind(this);

        //get authorId
        Intent intent = getIntent();
        // Deep links are matched on the whole URI string for "campaign" or "profile", and the
        // first path segment carries the id.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            String intentaction = intent.getData().toString();
            boolean isCampaign = intentaction.contains("campaign");
            boolean isProfile = intentaction.contains("profile");
            List<String> segments = intent.getData().getPathSegments();

            if (segments.size() > 0) {
                String fullstring = segments.get(0).trim();
                Long parsedId = null;
                // If parsing fails, parsedId stays null and the segment is kept as a username; for
                // example "42" becomes Long 42 and "jane" stays the String "jane".
                try {
                    parsedId = Long.parseLong(fullstring);
                } catch (Exception e) {

                }
                // A campaign link opens CampaignDetailActivity, possibly with a null id, and
                // leaves mUserId unset, so this screen falls back to the signed-in user's profile
                // below.
                if (isCampaign) {
                    Intent intenthome = new Intent(this, CampaignDetailActivity.class);
                    intenthome.putExtra("campaignId", parsedId);
                    startActivity(intenthome);
                } else if (isProfile) {
                    if (parsedId == null) {
                        mUserId = fullstring;
                    } else {
                        mUserId = parsedId;
                    }
                }
            }
        } else if (savedInstanceState == null) {
            if (intent.getExtras() != null) {
                // Defaults to 0 when authorId is missing; a "username" extra replaces the id even
                // when both extras are present.
                mUserId = intent.getExtras().getLong("authorId", 0);
                if (intent.getExtras().containsKey("username")) {
                    mUserId = intent.getExtras().getString("username", null);
                }
                fromOnboarding = intent.getExtras().getBoolean("fromOnboarding", false);
            }
        } else {
            // Reads whichever typed key onSaveInstanceState wrote, so the id keeps its Long or
            // String type across recreation.
            if (savedInstanceState.containsKey("authorIdLong")) {
                mUserId = savedInstanceState.getLong("authorIdLong");
            } else if (savedInstanceState.containsKey("authorIdString")) {
                mUserId = savedInstanceState.getString("authorIdString");
            }
            fromOnboarding = savedInstanceState.getBoolean("fromOnboarding", false);
        }

        // A null, zero or empty id falls back to the signed-in user's id; if that is also 0, the
        // activity finishes and returns before any view is built.
        if (mUserId == null || (mUserId instanceof Long && ((Long) mUserId).longValue() == 0) || (mUserId instanceof String && TextUtils.isEmpty((String) mUserId))) {
            mUserId = AppUtils.getUserId(this);
            if ((long) mUserId == 0) {
                finish();
                return;
            }
            isLoggedinUser = true;
        } else if (mUserId.equals(AppUtils.getUserId(this))) {
            isLoggedinUser = true;
        }

        ivOptions = new WordImageView(new ContextThemeWrapper(this, R.style.SectionClickable));

        // On your own profile this opens account settings; on anyone else's it opens the block and
        // mute popup.
        ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoggedinUser) {
                    startActivity(new Intent(UserProfileActivity.this, AccountSettingsActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_1000ms);
                } else {
                    showBlockMenu(ivOptions);
                }
            }
        });
        ivOptions.setColorFilter(Color.BLACK);

        // Left side of the action bar: a back button followed by the username label, laid out in
        // one horizontal row.
        LinearLayout ll = new LinearLayout(this);
        ll.setPadding(AppUtils.dpToPx(11), AppUtils.dpToPx(5), AppUtils.dpToPx(12), AppUtils.dpToPx(5));

        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(50));
        WordImageView im = new WordImageView(new ContextThemeWrapper(this, R.style.SectionClickable));
        im.setBackgroundColor(Color.WHITE);
        im.setLayoutParams(llp);
        im.setImageResource(R.drawable.ic_back_black_v2);
        im.setText(getString(R.string.label_back));
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        im.setPadding(AppUtils.dpToPx(7), AppUtils.dpToPx(15), 0, AppUtils.dpToPx(15));
        ll.addView(im);

        tvUsername = new TextView(this);
        tvUsername.setTextColor(ContextCompat.getColor(this, R.color.dark_text));
        tvUsername.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvUsername.setPadding(AppUtils.dpToPx(7), 0, 0, 0);
        CalligraphyUtils.applyFontToTextView(this, tvUsername, "fonts/OpenSans-Bold.ttf");
        ll.addView(tvUsername);

        addLeftViewToActionBar(ll);

        // On your own profile the back button is hidden, and the options button becomes a 31dp
        // square settings icon.
        if (isLoggedinUser) {
            tvUsername.setText(String.format("@%s", AppUtils.getUserName()));
            im.setVisibility(View.GONE);

            RelativeLayout.LayoutParams rlp23 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(31), AppUtils.dpToPx(31));
            rlp23.setMargins(AppUtils.dpToPx(7), 0, AppUtils.dpToPx(9), 0);
            ivOptions.setLayoutParams(rlp23);
            ivOptions.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
            ivOptions.setImageResource(R.drawable.setings);
            ivOptions.setText(getString(R.string.settings_title));
        } else {
            llAppbarScoreContainer = null;
            RelativeLayout.LayoutParams rlp23 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(49));
            ivOptions.setAdjustViewBounds(true);
            ivOptions.setLayoutParams(rlp23);
            ivOptions.setImageResource(R.drawable.three_dots);
            ivOptions.setText(getString(R.string.more_options));
            ivOptions.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        }

        addRightViewToActionBar(ivOptions, false);

        if (!(mUserId instanceof Long)) {
            ivOptions.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only reads the selection once tabs exist, so lastTabPosition keeps -1 until the pager
        // has been set up.
        if (tlTabs.getChildCount() > 0) {
            lastTabPosition = tlTabs.getSelectedTabPosition();
        }

        // The first tab fragment (About) is registered in onResume and unregistered here, so it
        // gets bus events only while this screen is in the foreground.
        if (Application.getEventBus().isRegistered(((AccountDetailViewPagerAdapter) vpPager.getAdapter()).getItem(0))) {
            Application.getEventBus().unregister(((AccountDetailViewPagerAdapter) vpPager.getAdapter()).getItem(0));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses a separate key for each type so onCreate can restore the id as the same type.
        if (mUserId instanceof Long) {
            outState.putLong("authorIdLong", (Long) mUserId);
        } else if (mUserId instanceof String) {
            outState.putString("authorIdString", (String) mUserId);
        }
        outState.putBoolean("fromOnboarding", fromOnboarding);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each of the three outcomes stores LOCATION_PERMISSION_ASKED as true, so
        // askForLocationIfReady will not prompt again; the never-ask case writes with commit,
        // which is synchronous, rather than apply.
        PermissionUtils.handlePermissionsResult(UserProfileActivity.this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void successfulPermission() {
                AppUtils.getEditor(UserProfileActivity.this).putBoolean(PrefKeys.LOCATION_PERMISSION_ASKED, true).apply();
                AnalyticsTracker.trackLocationPermission("allow", "profile");
            }

            @Override
            public void deniedPermissions() {
                AppUtils.getEditor(UserProfileActivity.this).putBoolean(PrefKeys.LOCATION_PERMISSION_ASKED, true).apply();
                AnalyticsTracker.trackLocationPermission("denied", "profile");
            }

            @Override
            public void neverAskPermissions() {
                AppUtils.getEditor(UserProfileActivity.this).putBoolean(PrefKeys.LOCATION_PERMISSION_ASKED, true).commit();
                AnalyticsTracker.trackLocationPermission("never ask again", "profile");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While fragmentCallsForPictureDialog is null, every resume removes the old tab fragments
        // and builds a new adapter, so the tabs reload with the current isLoggedinUser and
        // mUserId.
        if (fragmentCallsForPictureDialog == null) {
            if (vpPager.getAdapter() != null) {
                for (int i = 0; i < vpPager.getAdapter().getCount(); i++) {
                    Fragment fragment = ((AccountDetailViewPagerAdapter) vpPager.getAdapter()).getItem(i);
                    if (fragment != null) {
                        if (!fragment.isDetached()) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.remove(fragment);
                            // The removal runs at once so the old fragments are gone before the
                            // new adapter adds its own to the same fragment manager.
                            ft.commitNowAllowingStateLoss();
                        }
                    }
                }
            }

            setupViewPager(vpPager);
            tlTabs.setupWithViewPager(vpPager);
            // Keeps the page on each side of the current one alive.
            vpPager.setOffscreenPageLimit(1);
        }

        if (!Application.getEventBus().isRegistered(((AccountDetailViewPagerAdapter) vpPager.getAdapter()).getItem(0))) {
            Application.getEventBus().register(((AccountDetailViewPagerAdapter) vpPager.getAdapter()).getItem(0));
        }

        // Selects again the tab that was active before the pause.
        if (lastTabPosition != -1) {
            tlTabs.getTabAt(lastTabPosition).select();
        }

        // Clears CampaignDetailActivity.submittedActivities by replacing it with an empty map on
        // every resume.
        CampaignDetailActivity.submittedActivities = new HashMap<>();
        if (isLoggedinUser) {
            // The bottom navigation bar appears, with item 4 selected, only on your own profile.
            showNavigationBar(4);
        } else {
            hideNavigationBar();
        }
        askForLocationIfReady();
        callScreenTrack();
    }

    /**
     * Prompts only while the preference key is absent and the system would not show a permission
     * rationale.
     */
    private void askForLocationIfReady() {
        if (!AppUtils.getPrefs(this).contains(PrefKeys.LOCATION_PERMISSION_ASKED)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLocationAdviceDialog();
            }
        }
    }

    public void showLocationAdviceDialog() {
        final Activity activity = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.help_us_help_you);
        builder.setMessage(R.string.location_permission_popup_info);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Writing false still makes the key present, so askForLocationIfReady stops
                // showing this dialog; the permission result later overwrites the value with true.
                AppUtils.getEditor(UserProfileActivity.this).putBoolean(PrefKeys.LOCATION_PERMISSION_ASKED, false).apply();
                if (!(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    PermissionUtils.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, activity.getString(R.string.allow_for_location));
                }
            }
        });
        // Any exception from creating or showing the dialog is caught and ignored.
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
        }
    }
    //endregion

    //region custom methods
    public void feedItemRemoved() {
        // Tab indexes follow setupViewPager: from About (0) it resets the Posts feed (1), and from
        // any other tab it refreshes the About tab's recent activity and counts.
        if (vpPager.getCurrentItem() == 0) {
            ((UserProfileFeedTabFragment) ((AccountDetailViewPagerAdapter) vpPager.getAdapter()).getItem(1)).resetFeed();
        } else {
            ((UserProfileAboutTabFragment) ((AccountDetailViewPagerAdapter) vpPager.getAdapter()).getItem(0)).updateRecentActivityAndCounts();
        }
    }


    public boolean isLoggedinUser() {
        return isLoggedinUser;
    }

    /**
     * Shows the count as text and hides the badge when it is 0 or negative; nothing happens while
     * messageCount is null.
     */
    public void updateMessageCount(int count) {
        if (messageCount != null) {
            messageCount.setText(String.valueOf(count));
            if (count > 0) {
                messageCount.setVisibility(View.VISIBLE);
            } else {
                messageCount.setVisibility(View.GONE);
            }
        }
    }
    //endregion

    //region EventBus handler
    public void onEvent(ApiEvents.TodoFailedEvent event) {
        // Takes the loaded user: sets the label, replaces mUserId with the user's id (which may
        // turn a username into an id), shows the options button and works out ownership again.
        hideProgressDialog();
        user = event.user;
        tvUsername.setText("@" + user.username);
        mUserId = user.id;
        ivOptions.setVisibility(View.VISIBLE);
        isLoggedinUser = mUserId.equals(AppUtils.getUserId(UserProfileActivity.this));
    }

    public void onEvent(ApiEvents.UserBlockedEvent event) {
        // After a successful block, shows a toast and closes the screen.
        hideProgressDialog();
        AppUtils.showToast(getContext(), getString(R.string.user_blocked));
        finish();
    }

    public void onEvent(ApiEvents.UserBlockFailedEvent event) {
        hideProgressDialog();
        AppUtils.showToast(getContext(), "There was an error occured when blocking user");
    }

    public void onEvent(ApiEvents.UserUnblockedEvent event) {
        hideProgressDialog();
        AppUtils.showToast(getContext(), getString(R.string.user_block_removed));
    }

    public void onEvent(ApiEvents.UserUnblockFailedEvent event) {
        hideProgressDialog();
        AppUtils.showToast(getContext(), "There was an error occured when removing user block");
    }

    public void onEvent(ApiEvents.UserMutedEvent event) {
        // Adds the id to the app's blocked ids and uses user.first_name in the toast; user must
        // already be loaded, which the popup checks before muting.
        hideProgressDialog();
        Application.addBlockedId((Long) mUserId);
        AppUtils.showToast(getContext(), String.format(getString(R.string.user_has_been_muted), user.first_name));
        finish();
    }

    public void onEvent(ApiEvents.UserMuteFailedEvent event) {
        hideProgressDialog();
        AppUtils.showToast(getContext(), "There was an error occured when blocking user");
    }

    public void onEvent(ApiEvents.UserUnmutedEvent event) {
        // Removes the id from the app's blocked ids so the muted state is undone in this app
        // session.
        hideProgressDialog();
        Application.removeBlockedId((Long) mUserId);
        AppUtils.showToast(getContext(), String.format(getString(R.string.user_is_no_longer_muted), user.first_name));
    }

    public void onEvent(ApiEvents.UserUnmuteFailedEvent event) {
        hideProgressDialog();
        AppUtils.showToast(getContext(), "There was an error occured when removing user block");
    }
    //endregion

    //region util methods
    public static void startActivity(Activity activity, Long userId) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("authorId", userId);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String username) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("username", username);
        activity.startActivity(intent);
    }

    /**
     * Sends the Profile screen event with the owner flag and the viewed id, which may be a Long or
     * a String.
     */
    private void callScreenTrack() {
        Map<String, Object> map = new HashMap();
        map.put("profile_is_owner", isLoggedinUser);
        map.put("viewed_profile_id", mUserId);
        AnalyticsTracker.trackScreen("Profile", map);
    }

    /**
     * The tabs are added in the order About, Posts, Photos; feedItemRemoved, onPause and onResume
     * rely on these indexes. Each title has seven spaces on each side.
     */
    private void setupViewPager(ViewPager viewPager) {
        AccountDetailViewPagerAdapter adapter = new AccountDetailViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(UserProfileAboutTabFragment.newInstance(isLoggedinUser, mUserId), String.format("       %s       ", getString(R.string.about)));
        adapter.addFragment(UserProfileFeedTabFragment.newInstance(isLoggedinUser, mUserId), String.format("       %s       ", getString(R.string.posts)));
        adapter.addFragment(UserProfileMediaTabFragment.newInstance(isLoggedinUser, mUserId), String.format("       %s       ", getString(R.string.photos)));
        viewPager.setAdapter(adapter);
    }

    /**
     * Without an id there is nothing to block, so no popup is shown.
     */
    private void showBlockMenu(View view) {
        if (mUserId == null) {
            return;
        }

        PopupMenu popup = new PopupMenu(this, view);
        Menu menu = popup.getMenu();
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_user_block, menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu actions do nothing until the user has been loaded; the handler returns
                // false in every case.
                if (user == null) {
                    return false;
                }
                switch (item.getItemId()) {
                    case R.id.action_block_user:
                        showProgressDialog();
                        ApiClient.getInstance().blockUser((Long) mUserId);
                        break;
                    case R.id.action_unblock_user:
                        showProgressDialog();
                        ApiClient.getInstance().unblockUser((Long) mUserId);
                        break;
                    case R.id.action_mute_user:
                        // Only muting asks for confirmation first; block, unblock and unmute send
                        // their request at once.
                        DialogUtils.showDialog(UserProfileActivity.this, String.format("%s %s?", getString(R.string.are_you_sure_mute), user.username),
                                getString(R.string.you_can_unmute_them), true, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showProgressDialog();
                                        ApiClient.getInstance().muteUser((Long) mUserId);
                                    }
                                });
                        break;
                    case R.id.action_unmute_user:
                        showProgressDialog();
                        ApiClient.getInstance().unmuteUser((Long) mUserId);
                        break;
                }
                return false;
            }
        });

        // Exactly one item of each pair is visible: unblock when shouldShowAuthor is true and
        // block otherwise, then unmute when isAuthorBlocked is true and mute otherwise.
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
        popup.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the normal back handling; screens opened from onboarding also open the
        // homepage, with no transition animation.
        if (fromOnboarding) {
            startActivity(new Intent(this, HomepageActivity.class));
            overridePendingTransition(0, 0);
        }
    }
    //endregion
}
