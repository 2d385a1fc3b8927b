/*
 * Shows the home feed as a paged list of modules, requesting pages through ApiClient2 and
 * receiving results and failures in the onEvent handlers. Paging state lives in nextCursor,
 * lastFeedItemID, selectedCategoryId and the waiting flags. Loads start from onResume, endless
 * scrolling, pull-to-refresh, filter chips, a return from the interests screen and the retry
 * timer. A loaded page with few modules and a next cursor triggers the next request at once. The
 * same screen shows a badge-progress banner that hides itself after one minute, and an optional
 * animated splash overlay when opened from the splash screen.
 */
package com.ixlaza.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.databinding.ActivityHomepageBinding;
import com.ixlaza.model.account.ProfileBadge;
import com.ixlaza.model.marketplace.homepage.AnswerModuleItem;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;
import com.ixlaza.model.marketplace.homepage.FilterModuleItem;
import com.ixlaza.model.marketplace.homepage.GetHomepageModulesResponse;
import com.ixlaza.model.marketplace.homepage.MediaModuleItem;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.PollFeedModuleItem;
import com.ixlaza.model.marketplace.homepage.QuestionModuleItem;
import com.ixlaza.model.marketplace.homepage.ReviewModuleItem;
import com.ixlaza.ui.adapter.HomepageAdapter;
import com.ixlaza.ui.adapter.HomepageFiltersAdapter;
import com.ixlaza.ui.fragment.LikableUnlockedDialogFragment;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.util.PreCachingLayoutManager;
import com.ixlaza.ui.view.SwipeRefreshLayoutCustom;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.taplytics.sdk.Taplytics;
import com.taplytics.sdk.TaplyticsVar;
import com.taplytics.sdk.TaplyticsVarListener;

import java.util.ArrayList;

/**
 * Registers itself as the filter chip listener, so chip taps on the filters row come back to
 * onHomepageFilterClicked.
 */
public class HomepageActivity extends BaseActivity implements HomepageFiltersAdapter.HomepageFilterClickListener {

    /**
     * Static, so it outlives this instance. When it is true at the end of onResume, the screen is
     * fully reset and reloaded once and the flag is cleared.
     */
    public static boolean updateAll = false;
    /**
     * Static Taplytics value sent with every page request. Null means it has not arrived yet, and
     * onResume polls for it for about three seconds.
     */
    public static String homepageVersionTLVariable;
    private ActivityHomepageBinding binding;

    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    private HomepageAdapter discoverModulesAdapter;

    /**
     * Guards onLoadMore against overlapping page requests. It is set when a request starts or is
     * chained, and cleared on a result that chains nothing, on failure and in onPause.
     */
    private boolean waitingForServiceResponse = false;
    /**
     * Set by a category chip tap. While it is set, loaded results that carry no filter module
     * (type -7) are ignored.
     */
    private boolean waitingForFilterResponse = false;
    /**
     * Becomes true after the first non-empty result. onResume issues a fresh first-page request
     * only while it is false.
     */
    private boolean itemsLoaded = false;
    /**
     * Null means the next result replaces the list; a value means it is appended. It is taken from
     * event.data.next after each non-empty result.
     */
    private String nextCursor;
    /**
     * Id of the last feed item (module type -1) seen in the most recent results, sent with the
     * next page request.
     */
    private Long lastFeedItemID;

    /**
     * True while the splash overlay is showing. Progress indicators are held back until the reveal
     * animation ends.
     */
    private boolean fakeSplashActive;

    /**
     * Counts pull-to-refresh gestures and is reported with each module impression.
     */
    private int homepageRefreshCount = 0;
    /**
     * Category from the tapped filter chip. Null requests the unfiltered feed.
     */
    private Integer selectedCategoryId;
    /**
     * Updated on every scroll and read when scrolling stops, to track the impression of that item.
     */
    private int lastVisibleItemPosition = 0;
    private com.github.javiersantos.appupdater.AppUpdater appUpdater;
    /**
     * True only when item 0 is fully visible. The swipe-refresh callback reads it to decide
     * whether a pull may refresh.
     */
    private boolean isScrolledToTop = false;
    private Handler likeBannerVisibilityHandler;
    /**
     * Final and kept as a field so onDestroy can cancel a pending retry.
     */
    private final Handler homepageRetryHandler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 666 is the interests screen opened from the "Edit" chip. Returning from it reloads
        // everything, and clearing updateAll here keeps the later onResume from reloading a second
        // time.
        if (requestCode == 666) {
            updateAll = false;
            resetAndUpdateAllScreen();
        } else if (data != null) {
            // Other results may carry an updated discussion module, which is replaced in place
            // without reloading the feed.
            if (data.hasExtra("discussionModule")) {
                DiscussionsModule discussionsModule = data.getParcelableExtra("discussionModule");
                discoverModulesAdapter.updateDiscussionModule(discussionsModule);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreenWithCustomActionbar(true);
        super.onCreate(savedInstanceState);

        binding = ActivityHomepageBinding.inflate(getLayoutInflater());
        super.setContentView(binding.getRoot());

        showSearchAppBar(null, true, false, "discover", null);

        // The splash needs API 21+ calls (setStatusBarColor, createCircularReveal). The extra is
        // removed so this intent triggers the splash only once.
        if (getIntent().getExtras() != null && getIntent().getBooleanExtra("fromSplash", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showFakeSplash();
            getIntent().removeExtra("fromSplash");
        }

        PreCachingLayoutManager preCachingLayoutManager = new PreCachingLayoutManager(this);
        // No items are prefetched at first, but prefetching stays enabled for later scrolling.
        preCachingLayoutManager.setInitialPrefetchItemCount(0);
        preCachingLayoutManager.setItemPrefetchEnabled(true);

        binding.rvHomepageModules.setLayoutManager(preCachingLayoutManager);
        binding.rvHomepageModules.setItemViewCacheSize(0);

        discoverModulesAdapter = new HomepageAdapter(this, new ArrayList<>());
        binding.rvHomepageModules.setAdapter(discoverModulesAdapter);

        // Keeps up to 20 off-screen module views cached so scrolling back does not rebind them.
        binding.rvHomepageModules.setItemViewCacheSize(20);
        binding.rvHomepageModules.setDrawingCacheEnabled(true);
        binding.rvHomepageModules.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Requested only while the static value is unset, so later instances reuse it. The
        // listener stores the value, defaulting to "0", whenever Taplytics delivers it.
        if (homepageVersionTLVariable == null) {
            new TaplyticsVar<>("homepageversion", "0", new TaplyticsVarListener() {
                @Override
                public void variableUpdated(Object o) {
                    homepageVersionTLVariable = (String) o;
                }
            });
        }
        // Asks for the next page only when no request is pending and a cursor exists. A null
        // cursor means either no first page yet or no more pages.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(binding.rvHomepageModules.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!waitingForServiceResponse && nextCursor != null) {
                    waitingForServiceResponse = true;
                    ApiClient2.getInstance().loadHomepageModules(nextCursor, lastFeedItemID, selectedCategoryId, homepageVersionTLVariable);
                    if (!fakeSplashActive) {
                        showEndlessProgress();
                    }
                }
            }
        };
        // Passes a threshold of 9 items to the listener, which decides how close to the end of the
        // list onLoadMore fires.
        endlessRecyclerViewScrollListener.setVisibleThreshold(9);
        binding.rvHomepageModules.addOnScrollListener(endlessRecyclerViewScrollListener);

        binding.rvHomepageModules.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An impression is tracked once per settled scroll, for the item chosen in
                // onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //Skip items without a module id or view type name.
                    if (discoverModulesAdapter != null && discoverModulesAdapter.getModuleId(lastVisibleItemPosition) != -1 && !discoverModulesAdapter.getItemViewTypeName(lastVisibleItemPosition).equals("")) {
                        AnalyticsTracker.trackModuleImpression(discoverModulesAdapter.getItemViewTypeName(lastVisibleItemPosition), lastVisibleItemPosition, discoverModulesAdapter.getModuleId(lastVisibleItemPosition), homepageRefreshCount, discoverModulesAdapter.getModuleTestVersion(lastVisibleItemPosition));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstcompletelyvisible = preCachingLayoutManager.findFirstCompletelyVisibleItemPosition();
                int first = preCachingLayoutManager.findFirstVisibleItemPosition();
                int lastcompletelyvisible = preCachingLayoutManager.findLastCompletelyVisibleItemPosition();
                int last = preCachingLayoutManager.findLastVisibleItemPosition();

                // Prefers the last fully visible item when it lies strictly inside the visible
                // range, for example first=3, lastComplete=5, last=6 gives 5. When no item is
                // fully visible, lastComplete is -1, the test fails, and the last partly visible
                // item is used.
                if (first < lastcompletelyvisible && lastcompletelyvisible < last) {
                    lastVisibleItemPosition = lastcompletelyvisible;
                } else {
                    lastVisibleItemPosition = last;
                }
                // Position 0 must be completely visible. A partly scrolled first item counts as
                // not at the top.
                isScrolledToTop = firstcompletelyvisible == 0;
            }
        });

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both cursors makes the response replace the list. selectedCategoryId is
                // kept, so a refresh stays within the chosen category.
                homepageRefreshCount++;
                nextCursor = null;
                lastFeedItemID = null;
                ApiClient2.getInstance().loadHomepageModules(null, null, selectedCategoryId, homepageVersionTLVariable);
                AnalyticsTracker.trackPullToRefresh();
            }
        });

        binding.swipeRefreshLayout.setListCallback(new SwipeRefreshLayoutCustom.ListCallback() {
            @Override
            public boolean isScrolledToTop() {
                return isScrolledToTop;
            }
        });

        //deeplink
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData().toString().contains("addphoto")) {
            String title = getString(R.string.marketplace_product_picture_title);
            openImagePicker(title, 888, null, null);
        }

        ApiClient.getInstance().syncUser(null, true);
        // the location decides the EU flows (sign-up consents, onboarding steps) of the screens opened from here
        ApiClient.getInstance().fetchLocationInfo();
    }

    /**
     * Shows the full shimmer only for a first-page request (empty cursor) and only when the splash
     * is off. Every started request marks the screen as waiting, which blocks onLoadMore.
     */
    public void onEvent(ApiEvents.RequestStartedEvent2 event) {
        if (TextUtils.isEmpty(nextCursor) && !fakeSplashActive) {
            showShimmeringProgress();
        }
        waitingForServiceResponse = true;
    }

    @Override
    public void onHomepageFilterClicked(FilterModuleItem filterModuleItem) {
        // Id -1 is the synthetic "Edit" chip prepended when the filters row is built. Its result
        // comes back through onActivityResult with code 666.
        if (filterModuleItem.id == -1) { //edit interests
            Intent i = new Intent(this, AccountSettingsInterestsActivity.class);
            startActivityForResult(i, 666);
        } else { //filter feed
            // Resets both cursors so the filtered response replaces the list. The filter flag
            // makes the loaded handler ignore results that do not carry the filter module.
            hideProgressDialog();
            showShimmeringProgress();
            waitingForFilterResponse = true;
            selectedCategoryId = filterModuleItem.id;
            nextCursor = null;
            lastFeedItemID = null;
            ApiClient2.getInstance().loadHomepageModules(null, null, selectedCategoryId, homepageVersionTLVariable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (appUpdater != null) {
            appUpdater.stop();
        }

        if (likeBannerVisibilityHandler != null) {
            likeBannerVisibilityHandler.removeCallbacksAndMessages(null);
        }
        // Clearing the flag and resetting the listener lets scrolling trigger a load again after
        // the screen resumes.
        waitingForServiceResponse = false;
        endlessRecyclerViewScrollListener.resetState();
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending retry so it cannot run against this screen after it is destroyed.
        homepageRetryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen("Home", null);

        showNavigationBar(0);

        AppUtils.hideKeyboard(getContext(), etSearch);

        // The banner refresh runs only when this feature flag is on, with false as the default.
        if (Taplytics.featureFlagEnabled("likeProgressBanner", false)) {
            ApiClient.getInstance().refreshLikeBanner();
        }

        // Shows the shimmer while waiting for the Taplytics value, so the wait below does not
        // leave an empty screen.
        if (homepageVersionTLVariable == null) {
            showShimmeringProgress();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                //Wait maximum 3 seconds for the TL Var to arrive
                int times = 0;
                // Polls off the main thread. times goes 0, 100, … 3000, so at most 31 sleeps,
                // about 3.1 seconds, before loading with whatever value is present, possibly still
                // null.
                while (homepageVersionTLVariable == null && times <= 3000) {
                    times += 100;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Loading decisions run back on the UI thread because they touch the adapter and
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (updateAll) {
                            updateAll = false;
                            resetAndUpdateAllScreen();
                        } else if (!itemsLoaded && !ApiClient2.homepageLoading.get()) {
                            nextCursor = null;
                            lastFeedItemID = null;
                            selectedCategoryId = null;
                            ApiClient2.getInstance().loadHomepageModules(nextCursor, lastFeedItemID, selectedCategoryId, homepageVersionTLVariable);
                        } else {
                            //prefetch next page
                            if (discoverModulesAdapter != null && discoverModulesAdapter.getItemCount() < 5 && nextCursor != null) {
                                waitingForServiceResponse = true;
                                ApiClient2.getInstance().loadHomepageModules(nextCursor, lastFeedItemID, selectedCategoryId, homepageVersionTLVariable);
                                if (!fakeSplashActive) {
                                    showEndlessProgress();
                                }
                            }
                        }
                    }
                });
            }
        }).start();

        // A fresh updater is built on each resume and stopped in onPause. It has no "do not show
        // again" button and cannot be cancelled, and update and dismiss taps are tracked.
        appUpdater = new com.github.javiersantos.appupdater.AppUpdater(HomepageActivity.this).showAppUpdated(false).setButtonUpdate("Update").setButtonDismiss("Not Now").setButtonDoNotShowAgain(null).setCancelable(false)
                .setButtonUpdateClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsTracker.trackUpdateClicked();
                    }
                })
                .setButtonDismissClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsTracker.trackUpdateDismissed();
                    }
                });
        appUpdater.start();
    }

    /**
     * Resets the paging state after any failure. The event is null for the generic error handlers,
     * and then only the reset happens because instanceof is false for null.
     */
    private void requestFailedForEndlessScroll(ApiEvents event) {
        waitingForServiceResponse = false;
        hideProgressDialog();
        endlessRecyclerViewScrollListener.resetState();

        if (event instanceof ApiEvents.HomepageFailedEvent) {
            ApiEvents.HomepageFailedEvent homepageFailedEvent = (ApiEvents.HomepageFailedEvent) event;

            if (homepageFailedEvent.error != null && homepageFailedEvent.error.getMessage() != null) {
                // Timeout and authentication-token messages are suppressed. Any other message is
                // shown as is, and a failure with no message shows the generic load error.
                if (!homepageFailedEvent.error.getMessage().equals("timeout") && !homepageFailedEvent.error.getMessage().contains("Authentication credentials") && !(homepageFailedEvent.error.getMessage().contains("Given token not valid for any"))) {
                    showError(homepageFailedEvent.error.getMessage(), false, null);
                }
            } else {
                showError(getString(R.string.error_on_homepage_items_load), false, null);
            }
        }
    }

    /**
     * Drops the sticky loaded event so a stale page is not delivered again. Clearing the filters
     * adapter makes the next filter module rebuild the chip row with a fresh "Edit" chip.
     */
    private void resetAndUpdateAllScreen() {
        nextCursor = null;
        lastFeedItemID = null;
        selectedCategoryId = null;
        Application.getEventBus().removeStickyEvent(ApiEvents.HomepageModulesLoadedEvent.class);
        binding.rvHomepageFilters.setAdapter(null);
        showShimmeringProgress();
        ApiClient2.getInstance().loadHomepageModules(null, null, selectedCategoryId, homepageVersionTLVariable);
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        // Also moves the module list to item 0 after the base class scroll.
        binding.rvHomepageModules.scrollToPosition(0);
    }

    /*
     * EVENT HANDLERS
     */

    public void onEvent(ApiEvents.HomepageModulesLoadedEvent event) {
        // Only a non-empty result changes the list. Feed items (type -1) update lastFeedItemID, so
        // the last one in the results wins, and a filter module (type -7) builds the chip row.
        if (event.data != null && event.data.results != null && event.data.results.size() > 0) {
            itemsLoaded = true;

            boolean filterModuleFound = false;
            for (Module module : event.data.results) {
                if (module.type == -1) {
                    ModuleItem moduleItem = module.item;
                    if (moduleItem instanceof ReviewModuleItem) {
                        lastFeedItemID = ((ReviewModuleItem) moduleItem).item.id;
                    } else if (moduleItem instanceof MediaModuleItem) {
                        lastFeedItemID = ((MediaModuleItem) moduleItem).item.id;
                    } else if (moduleItem instanceof QuestionModuleItem) {
                        lastFeedItemID = ((QuestionModuleItem) moduleItem).item.id;
                    } else if (moduleItem instanceof AnswerModuleItem) {
                        lastFeedItemID = ((AnswerModuleItem) moduleItem).item.id;
                    } else if (moduleItem instanceof PollFeedModuleItem) {
                        lastFeedItemID = ((PollFeedModuleItem) moduleItem).item.id;
                    }
                } else if (module.type == -7) {
                    filterModuleFound = true;

                    // The chip row is built only once per adapter. The "Edit" chip is inserted
                    // into module.items itself, and that same list is handed to the filters
                    // adapter.
                    if (binding.rvHomepageFilters.getAdapter() == null) {

                        module.items.add(0, new FilterModuleItem(-1, getString(R.string.edit)));

                        binding.rvHomepageFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

                        HomepageFiltersAdapter homepageFiltersAdapter = new HomepageFiltersAdapter(this, module.items, this);

                        binding.rvHomepageFilters.setAdapter(homepageFiltersAdapter);
                    }
                    // A result with a filter module is a fresh feed, so clearing the cursor makes
                    // the check below replace the list. For example, a prior cursor "abc" becomes
                    // null, so setModules is used.
                    nextCursor = null;
                }
            }

            // Any result without a filter module is dropped while a filter response is pending.
            // This return also skips progress hiding, chaining and stopping the refresh spinner.
            if (waitingForFilterResponse && !filterModuleFound) {
                return;
            }
            waitingForFilterResponse = false;

            // The cursor tested here is still the one from the request just answered. It is
            // replaced with the server's next cursor only after the list is updated.
            if (nextCursor == null) {
                endlessRecyclerViewScrollListener.resetState();
                discoverModulesAdapter.setModules(event.data.results);
            } else {
                discoverModulesAdapter.addModules(event.data.results);
            }

            if (binding.rvHomepageFilters.getAdapter() == null) {
                binding.rvHomepageFilters.setVisibility(View.GONE);
            } else {
                binding.rvHomepageFilters.setVisibility(View.VISIBLE);
            }
            nextCursor = event.data.next;
        }

        // The progress indicator stays until at least two modules are present. This check runs
        // even when the result was empty.
        if (discoverModulesAdapter.getItemCount() >= 2) {
            hideProgressDialog();
        }

        // Chains requests until the list has at least 6 modules or the server returns no next
        // cursor. For example, 3 modules with next "x" fetch cursor "x", and 4 more make 7, which
        // stops the chain.
        if (discoverModulesAdapter.getItemCount() < 6 && event.data != null && event.data.results != null && event.data.results.size() > 0 && event.data.next != null) {
            waitingForServiceResponse = true;
            ApiClient2.getInstance().loadHomepageModules(nextCursor, lastFeedItemID, selectedCategoryId, homepageVersionTLVariable);
            if (!fakeSplashActive) {
                showEndlessProgress();
            }
        } else {
            waitingForServiceResponse = false;
        }

        // Stops the pull-to-refresh spinner for every result that reaches this point.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Every failure schedules exactly one retry, so retries repeat every 3 seconds until a load
     * succeeds or the screen is destroyed.
     */
    public void onEvent(ApiEvents.HomepageFailedEvent event) {
        requestFailedForEndlessScroll(event);
        showShimmeringProgress();
        //Retry loading homepage modules after 3 seconds. If it is first page, ask for homepageversion TL var
        homepageRetryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A failed first page restarts from scratch and requests the Taplytics value
                // again. A failed later page retries the same cursor, item id and category.
                if (nextCursor == null) {
                    homepageVersionTLVariable = null;
                    new TaplyticsVar<>("homepageversion", "0", new TaplyticsVarListener() {
                        @Override
                        public void variableUpdated(Object o) {
                            homepageVersionTLVariable = (String) o;
                        }
                    });
                    resetAndUpdateAllScreen();
                } else {
                    ApiClient2.getInstance().loadHomepageModules(nextCursor, lastFeedItemID, selectedCategoryId, homepageVersionTLVariable);
                }
            }
        }, 3000);
    }

    @Override
    public void onEvent(ApiEvents.ServiceErrorEvent event) {
        // These generic errors reset the paging state without showing a message.
        requestFailedForEndlessScroll(null);
    }

    @Override
    public void onEvent(ApiEvents.SaveCompletedEvent event) {
        requestFailedForEndlessScroll(null);
    }

    @Override
    public void onEvent(ApiEvents.ServiceErrorEvent3 event) {
        requestFailedForEndlessScroll(null);
    }

    @Override
    public void onEvent(ApiEvents.ServiceErrorEvent4 event) {
        // This error shows the generic homepage load message before resetting the paging state.
        showError(getString(R.string.error_on_homepage_items_load), false, null);
        requestFailedForEndlessScroll(null);
    }

    /**
     * The banner shows only when a next level exists. The list is padded 62dp so its first item is
     * not hidden under the banner.
     */
    public void onEvent(ApiEvents.ProfileBadgeLoadedEvent event) {
        String likable_badge_img_url = null;
        if (event.data.next_level != null) {
            String text = "Spread the love by liking great content and level up your " + event.data.badge.name + " badge!";
            binding.tvLikableBanner.setText(text, TextView.BufferType.SPANNABLE);
            AppUtils.styleTextPart(this, binding.tvLikableBanner, text, "Likable", getResources().getColor(R.color.white), null, "fonts/OpenSans-Bold.ttf", false);
            binding.rvHomepageModules.setPadding(0, AppUtils.dpToPx(62), 0, 0);
            binding.likeBannerContainer.setVisibility(View.VISIBLE);
            // Shows points as "current/next", for example 40 of 100 gives "40/100".
            // Math.toIntExact throws if the points exceed the int range.
            binding.tvLikablePoints.setText(String.format("%d/%d", Math.toIntExact(event.data.points.longValue()), event.data.next_level.points));
            // Image choice order is the last reached level's image, then the badge's locked image.
            // With neither, the filler avatar is used and no image is requested.
            if (event.data.last_level != null && !TextUtils.isEmpty(event.data.last_level.image)) {
                likable_badge_img_url = event.data.last_level.image;
            } else if (!TextUtils.isEmpty(event.data.badge.lockedImage)) {
                likable_badge_img_url = event.data.badge.lockedImage;
            }
            if (!TextUtils.isEmpty(likable_badge_img_url)) {
                ImageLoader.with(this).load(likable_badge_img_url).transform(new CenterCrop(), new CircleCrop()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Scales the badge to 1.2 and back: 300ms each way, since repeat count 1
                        // in reverse mode gives about 600ms in total. Returning false still lets
                        // Glide set the image.
                        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
                        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.ivLikableBadge, scaleX, scaleY);
                        objectAnimator.setDuration(300);
                        objectAnimator.setRepeatCount(1);
                        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                        objectAnimator.start();
                        return false;
                    }
                }).into(binding.ivLikableBadge);
            } else {
                binding.ivLikableBadge.setImageResource(R.drawable.filler_avatar);
            }

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.tvLikablePoints, scaleX, scaleY);
            objectAnimator.setDuration(300);
            objectAnimator.setRepeatCount(1);
            objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            objectAnimator.start();

            // Clearing justUnlocked on the event data keeps the same data from opening the unlock
            // dialog again.
            if (event.data.last_level != null && event.data.last_level.justUnlocked) {
                event.data.last_level.justUnlocked = false;
                LikableUnlockedDialogFragment.newInstance(event.data.last_level.image, event.data.last_level.number, event.data.badge.name)
                        .show(getSupportFragmentManager(), "badgeUnlockedDialog");
            } else if (!TextUtils.isEmpty(likable_badge_img_url)) {
                // Without a fresh unlock, the badge image is requested again with the filler
                // avatar as placeholder and error image.
                ImageLoader.with(this).load(likable_badge_img_url).placeholder(R.drawable.filler_avatar).error(R.drawable.filler_avatar).transform(new CenterCrop(), new CircleCrop()).into(binding.ivLikableBadge);
            }

            // Cancels any earlier pending hide so only the newest one-minute timer (60000ms) hides
            // the banner and removes the padding.
            if (likeBannerVisibilityHandler != null) {
                likeBannerVisibilityHandler.removeCallbacksAndMessages(null);
            }
            likeBannerVisibilityHandler = new Handler();
            likeBannerVisibilityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.likeBannerContainer.setVisibility(View.GONE);
                    binding.rvHomepageModules.setPadding(0, 0, 0, 0);
                }
            }, 60000);
        } else {
            // Without a next level, the banner is hidden and the list padding removed at once.
            binding.likeBannerContainer.setVisibility(View.GONE);
            binding.rvHomepageModules.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Cancels the pending auto-hide before refreshing, so the reloaded banner gets a new
     * one-minute timer.
     */
    public void onEvent(ApiEvents.LikeBannerRefreshEvent event) {
        if (Taplytics.featureFlagEnabled("likeProgressBanner", false)) {
            if (likeBannerVisibilityHandler != null) {
                likeBannerVisibilityHandler.removeCallbacksAndMessages(null);
            }
            ApiClient.getInstance().refreshLikeBanner();
        }
    }

    public void onEvent(ApiEvents.LikeBannerEvent event) {
        if (Taplytics.featureFlagEnabled("likeProgressBanner", false)) {
            ApiClient.getInstance().refreshLikeBanner();
        }
    }

    /**
     * Sets fakeSplashActive first so loads started meanwhile hold back their progress indicators.
     * The overlay lives in the base layout, reached through baseBinding.
     */
    private void showFakeSplash() {
        fakeSplashActive = true;

        getSupportActionBar().hide();
        baseBinding.fakeSplashContainer.setVisibility(View.VISIBLE);

        getWindow().setStatusBarColor(getResources().getColor(R.color.inf_black));

        // The first tagline slide lasts 500ms. After it ends, the tagline hides, and 1000ms later
        // a second 500ms slide shows the second tagline.
        Animation slideRightAnim = AnimationUtils.loadAnimation(this, R.anim.splash_right);
        slideRightAnim.setDuration(500);
        slideRightAnim.setFillAfter(false);
        slideRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                baseBinding.splashTaglineContainer.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation slideRightAnim = AnimationUtils.loadAnimation(HomepageActivity.this, R.anim.splash_right);
                        slideRightAnim.setDuration(500);
                        slideRightAnim.setFillBefore(false);
                        slideRightAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                baseBinding.splashTaglineContainer.setVisibility(View.VISIBLE);
                                baseBinding.tvSplashTagline.setText(R.string.never_shop_alone);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                baseBinding.splashTaglineContainer.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        baseBinding.splashTaglineContainer.startAnimation(slideRightAnim);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        baseBinding.splashTaglineContainer.startAnimation(slideRightAnim);

        //Immersive mode, hide the navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        //Circular reveal
        final int x = AppUtils.getScreenWidth(this) / 2;
        final int y = AppUtils.getScreenHeight(this) / 2;

        ViewTreeObserver viewTreeObserver = baseBinding.circularRevealContainer.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    baseBinding.circularRevealContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Grows from 50dp to y plus 150dp. With a 1920px-tall screen, y is 960, so the
                    // end radius is 960px plus 150dp in pixels.
                    Animator anim = ViewAnimationUtils.createCircularReveal(baseBinding.circularRevealContainer, x, y, AppUtils.dpToPx(50), y + AppUtils.dpToPx(150));
                    anim.setDuration(300);
                    // Waits 2800ms so the tagline slides (500 + 1000 + 500ms) finish before the
                    // 300ms reveal.
                    anim.setStartDelay(2800);

                    // make the view visible and start the animation
                    anim.start();

                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            baseBinding.circularRevealContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Restores the action bar and status bar and hides the overlay. It
                            // then shows the progress indicator held back during the splash:
                            // shimmer if no page has arrived yet, endless progress if fewer than 5
                            // modules are present.
                            getSupportActionBar().show();
                            baseBinding.fakeSplashContainer.setVisibility(View.GONE);
                            setupSystemStatusBar();
                            fakeSplashActive = false;

                            if (TextUtils.isEmpty(nextCursor)) {
                                showShimmeringProgress();
                            } else if (discoverModulesAdapter.getItemCount() < 5) {
                                showEndlessProgress();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            });
        }
        // Hidden until the reveal starts, when onAnimationStart makes it visible.
        baseBinding.circularRevealContainer.setVisibility(View.INVISIBLE);
    }
}
