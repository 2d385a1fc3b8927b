/*
 * Shows one photo contest module. The screen has a header with the title, description, sponsor
 * label, link and product rows, a three-column grid of contest photos, a grid of top posts, and a
 * full-size list overlay that opens from either grid. onCreateView wires the views and requests
 * the first page of items and the top posts. Both results arrive later as event-bus events, and
 * their handlers fill the adapters. The grid and the full-size list hold the same contest items
 * and share one paging cursor and in-flight flag, so scrolling either one fetches the next page
 * for both.
 */
package com.ixlaza.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.homepage.MediaModuleItem;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.PhotoTag;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.HashtagSearchActivity;
import com.ixlaza.ui.activity.MediaDetailActivity;
import com.ixlaza.ui.activity.WelcomeGuestActivity;
import com.ixlaza.ui.adapter.InfMediaAdapter;
import com.ixlaza.ui.adapter.MediaThumbsGridAdapter;
import com.ixlaza.ui.adapter.TrendingProductsAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.ShareUtils;

import com.tumblr.bookends.Bookends;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives taps from both thumbnail grids through the two listener interfaces; each tap opens the
 * full-size overlay and scrolls it to the tapped photo.
 */
public class PhotoContestModuleFragment extends ModuleFragment implements MediaThumbsGridAdapter.ContestMediaClickListener, MediaThumbsGridAdapter.TopPostsMediaClickListener {

    @BindView(R.id.tv_empty_add_my_own)
    TextView tvEmptyAddMyOwn;
    @BindView(R.id.tv_empty_description)
    TextView tvEmptyDescription;
    @BindView(R.id.ll_empty_contest_guide)
    LinearLayout llEmptyContestGuide;
    @BindView(R.id.view_header_bottom_line)
    View vHeaderBottomLine;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rv_trending)
    RecyclerView rvTrending;
    @BindView(R.id.rv_sponsored)
    RecyclerView rvSponsored;
    @BindView(R.id.tv_trending)
    TextView tvTrending;
    @BindView(R.id.tv_sponsored_title)
    TextView tvSponsoredTitle;
    @BindView(R.id.tv_featured)
    TextView tvFeatured;
    @BindView(R.id.tv_sponsored)
    TextView tvSponsored;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_hyperlink)
    TextView tvHyperLink;
    @BindView(R.id.btn_add_my_look)
    Button btnAddMyLook;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_top_posts_container)
    LinearLayout llTopPostsContainer;
    @BindView(R.id.rl_ActionBar)
    RelativeLayout rlActionBar;
    @BindView(R.id.ll_recycler_view_header)
    LinearLayout llRecyclerHeader;
    @BindView(R.id.ll_sponsored_container)
    LinearLayout llSponsoredContainer;
    @BindView(R.id.ll_trending_container)
    LinearLayout llTrendingContainer;
    @BindView(R.id.rv_top_posts)
    RecyclerView rvTopPosts;
    @BindView(R.id.rv_full_size_items)
    RecyclerView rvFullSizeItems;
    @BindView(R.id.fl_detailed_media_container)
    FrameLayout flDetailedMediasContainer;
    @BindView(R.id.iv_add_new_from_header)
    ImageView ivAddNewFromHeader;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_search_hashtag)
    ImageView ivSearchHashtag;
    /**
     * Backs the full-size list: top posts first, once both loads are in, then the contest items in
     * grid order.
     */
    private InfMediaAdapter infMediaAdapter;
    /**
     * Backs the contest grid inside the Bookends wrapper, which places the header at adapter
     * position 0.
     */
    private MediaThumbsGridAdapter photoContestAdapter;
    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    EndlessRecyclerViewScrollListener endlessScrollListenerForDetailList;
    private Handler scrollItemHandler;
    /**
     * Makes the automatic opening of the first item in handleContestItems happen once, not once
     * per page.
     */
    private boolean alreadyFocusedToFirstItem = false;
    /**
     * Set only to true, by setModule, and never cleared in this class; a sponsor name takes
     * precedence over featured.
     */
    private boolean featured;
    private boolean sponsored;
    private Intent newImageIntent;
    /**
     * Cursor of the next page from the last ModuleLoadedEvent; null means no further page, and
     * inside handleContestItems a null value marks the incoming result as the first page.
     */
    private String nextCursor;
    /**
     * True while a page request is in flight; cleared when a page or an ApiErrorEvent4 arrives, so
     * the two scroll listeners start at most one paging request at a time.
     */
    private boolean waitingForEndless;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scrollItemHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_contest_module, container, false);
        ButterKnife.bind(this, view);

        // Registration comes before the API calls below so their result events can reach this
        // fragment; the guard avoids a second registration when the view is created again for the
        // same instance.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // This shows an error and returns, so the code below never reads a missing module.
        if (module == null) {
            getBaseActivity().showError(getString(R.string.error_on_photo_contest_module_load), false, (DialogInterface.OnClickListener) (dialog, which) -> getBaseActivity().onBackPressed());
            return view;
        }

        // Top posts get their own three-column grid; nested scrolling is off so the grid moves
        // with its surrounding layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), 3, GridLayoutManager.VERTICAL, false);
        rvTopPosts.setLayoutManager(gridLayoutManager);
        rvTopPosts.setHasFixedSize(true);
        rvTopPosts.setNestedScrollingEnabled(false);

        ((ViewGroup) llRecyclerHeader.getParent()).removeView(llRecyclerHeader);

        final GridLayoutManager infPreviewLayoutManager = new GridLayoutManager(getBaseActivity(), 3, GridLayoutManager.VERTICAL, false);

        // The header row spans the whole grid width
        infPreviewLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with three columns, position 0 takes all three, and positions 1 to 3
                // form the first photo row.
                return position == 0 ? 3 : 1;
            }
        });

        rvItems.setLayoutManager(infPreviewLayoutManager);
        // Starts empty; handleContestItems fills it when the first ModuleLoadedEvent arrives.
        photoContestAdapter = new MediaThumbsGridAdapter(getBaseActivity(), new ArrayList<>(), false, null);
        photoContestAdapter.setContestMediaClickListener(this);

        Bookends headerAndFooterRecyclerViewAdapter = new Bookends(photoContestAdapter);
        headerAndFooterRecyclerViewAdapter.addHeader(llRecyclerHeader);
        headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();
        photoContestAdapter.setAttachedHeader(true, headerAndFooterRecyclerViewAdapter);

        rvItems.setAdapter(headerAndFooterRecyclerViewAdapter);

        // A null cursor asks for the first page. The two results can come back in either order:
        // handleContestItems and the TopPostsLoadedEvent handler each prepend the top posts only
        // when the other result is already present.
        ApiClient2.getInstance().loadPhotoContestItems(module.id, null, firstitemId);
        ApiClient2.getInstance().loadTopPosts(module.id);

        infMediaAdapter = new InfMediaAdapter(getBaseActivity(), new ArrayList<>(), Long.valueOf(module.id));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(4);
        rvFullSizeItems.setLayoutManager(layoutManager);
        rvFullSizeItems.setAdapter(infMediaAdapter);
        endlessScrollListenerForDetailList = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Same guard as the grid's listener below: no request once the last page is
                // reached (null cursor) or while one is pending.
                if (nextCursor != null && !waitingForEndless) {
                    waitingForEndless = true;
                    ApiClient2.getInstance().loadPhotoContestItems(module.id, nextCursor, firstitemId);
                    Application.showEndlessProgress();
                }
            }
        };
        rvFullSizeItems.addOnScrollListener(endlessScrollListenerForDetailList);

        LinearLayoutManager trendingLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTrending.setLayoutManager(trendingLayoutManager);
        // Five empty product entries fill both product rows until showModuleDetails, called near
        // the end of this method, sets the module's own lists or clears the adapters.
        List<ProductListItem> dummyItems = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            dummyItems.add(new ProductListItem());
        }
        rvTrending.setAdapter(new TrendingProductsAdapter(getBaseActivity(), dummyItems));

        LinearLayoutManager sponsoredLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvSponsored.setLayoutManager(sponsoredLayoutManager);
        rvSponsored.setAdapter(new TrendingProductsAdapter(getBaseActivity(), dummyItems));

        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(infPreviewLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (nextCursor != null && !waitingForEndless) {
                    waitingForEndless = true;
                    ApiClient2.getInstance().loadPhotoContestItems(module.id, nextCursor, firstitemId);
                    Application.showEndlessProgress();
                }
            }
        };

        // Only the grid's listener gets a threshold of 20; the detail list's listener keeps its
        // default.
        endlessRecyclerViewScrollListener.setVisibleThreshold(20);
        rvItems.addOnScrollListener(endlessRecyclerViewScrollListener);

        rvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Past 160 dp of scroll the action bar turns solid white with dark icons and shows
                // the header actions; once position 0 (the header) is first visible again, it
                // turns transparent. When neither holds, the bar keeps its last look.
                if (rvItems.computeVerticalScrollOffset() >= AppUtils.dpToPx(160)) {
                    rlActionBar.setBackgroundColor(getResources().getColor(R.color.white));
                    ivAddNewFromHeader.setVisibility(View.VISIBLE);
                    ivSearchHashtag.setVisibility(View.VISIBLE);
                    tvHeaderTitle.setVisibility(View.VISIBLE);
                    vHeaderBottomLine.setVisibility(View.VISIBLE);
                    btnAddMyLook.setVisibility(View.GONE);
                    ivBack.setColorFilter(getResources().getColor(R.color.black));
                    ivShare.setColorFilter(getResources().getColor(R.color.black));
                } else if (infPreviewLayoutManager.findFirstVisibleItemPosition() == 0) {
                    rlActionBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    ivAddNewFromHeader.setVisibility(View.GONE);
                    ivSearchHashtag.setVisibility(View.GONE);
                    tvHeaderTitle.setVisibility(View.GONE);
                    vHeaderBottomLine.setVisibility(View.GONE);
                    // Read-only contests never show the add button, even at the top.
                    if (!module.read_only) btnAddMyLook.setVisibility(View.VISIBLE);
                    ivBack.setColorFilter(getResources().getColor(R.color.white));
                    ivShare.setColorFilter(getResources().getColor(R.color.white));
                }
            }
        });

        tvTitle.setText(AppUtils.capitalize(module.title));

        tvHeaderTitle.setText(module.title);

        if (!TextUtils.isEmpty(module.description)) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(module.description);
        }

        // Read-only contests hide both add entry points and use an empty-state text without the
        // add prompt.
        if (module.read_only) {
            btnAddMyLook.setVisibility(View.GONE);
            tvEmptyAddMyOwn.setVisibility(View.GONE);
            tvEmptyDescription.setText(R.string.empty_photo_contest_description_without_add);
        }

        if (module != null && !TextUtils.isEmpty(module.title))
            tvTrending.setText(String.format(getString(R.string.photo_contest_trending_in), AppUtils.capitalize(module.title)));

        if (module != null && !TextUtils.isEmpty(module.title))
            tvSponsoredTitle.setText(String.format("%s %s", getString(R.string.featured_cap), getString(R.string.products_cap)));

        // Runs again here because setModule may have been called before the views were bound, when
        // rvTrending, rvSponsored and the labels were still null.
        showModuleDetails();

        getBaseActivity().getWindowManager().getDefaultDisplay().getSize(new Point());

        Application.showEndlessProgress();

        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; pending handler messages are dropped so
        // none run after destroy.
        Application.getEventBus().unregister(this);

        scrollItemHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    public void onEvent(ApiEvents.ModuleLoadedEvent event) {
        // handleContestItems runs before nextCursor is updated, so it sees the previous page's
        // cursor. Example: the first response has next "c2", handleContestItems sees null and
        // replaces the lists, then nextCursor becomes "c2". The second response is appended, and
        // if its next is null, paging stops.
        Application.dismissProgressDialog();
        handleContestItems(event.data.results);
        nextCursor = event.data.next;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every grid row each time the fragment returns to the foreground.
        if (photoContestAdapter != null) photoContestAdapter.notifyDataSetChanged();
        AnalyticsTracker.trackScreen("Photo Contest", null);
    }

    @OnClick({R.id.btn_add_my_look, R.id.iv_add_new_from_header, R.id.tv_empty_add_my_own, R.id.iv_back, R.id.iv_share, R.id.iv_search_hashtag, R.id.tv_hyperlink})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_my_look:
            case R.id.iv_add_new_from_header:
            case R.id.tv_empty_add_my_own:
                addMyOwn();
                break;
            case R.id.iv_search_hashtag:
                HashtagSearchActivity.startActivity(getBaseActivity(), module.title);
                break;
            case R.id.iv_back:
                getBaseActivity().onBackPressed();
                break;
            case R.id.iv_share:
                // The share link is built from the module slug, and the module id is passed as a
                // long.
                ShareUtils.share(getBaseActivity(), null, "http://photos.example/discover/" + module.slug, "photo contest", (long) module.id);
                break;
            case R.id.tv_hyperlink:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(module.hyper_link)));
                } catch (ActivityNotFoundException e) {
                    // No app can open this link; the tap is ignored.
                }
                break;
        }
    }

    @OnTouch({R.id.iv_header})
    public boolean onTouchToHeader() {
        // Touching the header scrolls the grid back to the top; returning false leaves the touch
        // unconsumed, so other handling of it still runs.
        rvItems.smoothScrollToPosition(0);

        return false;
    }

    private void addMyOwn() {
        // Guests are sent to the welcome screen instead of the image picker.
        if (getBaseActivity().isAuthenticated())
            getBaseActivity().openImagePicker(getString(R.string.choose_a_photo), 205, null, null);
        else WelcomeGuestActivity.startActivity(getActivity());
    }

    /**
     * Every item is cast to MediaModuleItem, so any other ModuleItem type throws
     * ClassCastException. An empty first result shows the empty guide instead of the lists.
     */
    private void handleContestItems(List<ModuleItem> items) {
        if (nextCursor != null || (items != null && items.size() != 0)) {
            // A page arrived, so the scroll listeners may request the next one.
            waitingForEndless = false;

            List<MediaDetail> mediaDetailList = new ArrayList<>();

            for (ModuleItem moduleItem : items) {
                // While a new-post intent is pending, the first item by the current user that has
                // tags puts its first tag's product id into recommendedProductId; the containsKey
                // check keeps later matches from overwriting it.
                if (newImageIntent != null) {
                    ArrayList<PhotoTag> photoTags = ((MediaModuleItem) moduleItem).item.tags;
                    if (photoTags != null && photoTags.size() > 0 && ((MediaModuleItem) moduleItem).item.author.id.equals(AppUtils.getUserId(getBaseActivity()))) {
                        if (!newImageIntent.getExtras().containsKey("recommendedProductId")) newImageIntent.putExtra("recommendedProductId", ((MediaModuleItem) moduleItem).item.tags.get(0).product.id);
                    }
                }
                mediaDetailList.add(((MediaModuleItem) moduleItem).item);
            }

            if (newImageIntent != null) {
                // The detail screen gets a copy of the intent and the field is cleared, so it
                // opens once per setNewImageIntent call, on the first result handled after it.
                MediaDetailActivity.startActivityForContestPost(Application.getCurrentActivity(), new Intent(newImageIntent));
                newImageIntent = null;
            }

            // First page: load the header image and replace both lists. Later pages are appended
            // to both.
            if (nextCursor == null) {
                if (isAdded()) {
                    if (ivHeader != null)
                        ImageLoader.with(this).load(module.image).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).skipMemoryCache(true).into(ivHeader);
                }

                photoContestAdapter.setMediaItems(mediaDetailList);

                infMediaAdapter.setItems(mediaDetailList);

                // Top posts may not have loaded (or may be empty), leaving the adapter unset
                if (rvTopPosts.getAdapter() != null && ((MediaThumbsGridAdapter) rvTopPosts.getAdapter()).getItems().size() > 0)
                    infMediaAdapter.addItemsToTop(((MediaThumbsGridAdapter) rvTopPosts.getAdapter()).getItems());
            } else {
                photoContestAdapter.addMediaItems(mediaDetailList);
                infMediaAdapter.addItems(mediaDetailList);
            }
        } else {
            // Empty first result: show the empty-contest guide and hide the product rows and the
            // grid.
            llEmptyContestGuide.setVisibility(View.VISIBLE);
            llTrendingContainer.setVisibility(View.GONE);
            llSponsoredContainer.setVisibility(View.GONE);
            rvItems.setVisibility(View.GONE);
        }
        // When firstitemId is non-null and non-zero, the first grid item opens in the full-size
        // list once, and the add button is hidden while that overlay shows.
        if (firstitemId != null && firstitemId != 0 && !alreadyFocusedToFirstItem && photoContestAdapter.getItems().size() > 0) {
            alreadyFocusedToFirstItem = true;
            onContestMediaClicked(photoContestAdapter.getItems().get(0), 0);
            btnAddMyLook.setVisibility(View.GONE);
        }
    }

    public void reloadItems() {
        // A null cursor makes the next ModuleLoadedEvent replace both lists instead of appending,
        // and both endless listeners are reset along with it.
        nextCursor = null;
        endlessRecyclerViewScrollListener.resetState();
        endlessScrollListenerForDetailList.resetState();
        ApiClient2.getInstance().loadPhotoContestItems(module.id, null, firstitemId);
    }

    @Override
    public void onContestMediaClicked(MediaDetail mediaDetail, int position) {
        Application.getEventBus().post(new ApiEvents.ContestDetailEvent());
        flDetailedMediasContainer.setVisibility(View.VISIBLE);

        // Skip the top posts placed at the start of the full-size list
        for (MediaDetail item : ((InfMediaAdapter) rvFullSizeItems.getAdapter()).getItems()) {
            // Example: with 3 top posts prepended, a photo that is also a top post sits at index 1
            // and again at index 5; indexes below 3 are skipped, so the list scrolls to 5.
            // Matching is by id, and with no match the overlay opens without scrolling.
            int itemPosition = ((InfMediaAdapter) rvFullSizeItems.getAdapter()).getItems().indexOf(item);
            if (rvTopPosts == null || rvTopPosts.getAdapter() == null || itemPosition >= rvTopPosts.getAdapter().getItemCount()) {
                if (item.id.equals(mediaDetail.id)) {
                    rvFullSizeItems.scrollToPosition(itemPosition);
                    return;
                }
            }
        }
    }

    private void initTrendingProducts() {
        // Uses the module's trending products if there are any; otherwise clears the row and hides
        // its container. Does nothing until the views are bound.
        if (rvTrending != null) {
            if (module != null && module.trending_products != null && module.trending_products.size() > 0) {
                TrendingProductsAdapter trendingProductsAdapter = new TrendingProductsAdapter(getBaseActivity(), module.trending_products);
                rvTrending.setAdapter(trendingProductsAdapter);
                llTrendingContainer.setVisibility(View.VISIBLE);
            } else {
                rvTrending.setAdapter(null);
                llTrendingContainer.setVisibility(View.GONE);
            }
        }
    }

    private void initFeaturedProducts() {
        // Same pattern as initTrendingProducts, applied to the featured products in the sponsored
        // row.
        if (rvSponsored != null) {
            if (module != null && module.featured_products != null && module.featured_products.size() > 0) {
                TrendingProductsAdapter featuredProductsAdapter = new TrendingProductsAdapter(getBaseActivity(), module.featured_products);
                rvSponsored.setAdapter(featuredProductsAdapter);
                llSponsoredContainer.setVisibility(View.VISIBLE);
            } else {
                rvSponsored.setAdapter(null);
                llSponsoredContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setModule(Module module) {

        // Carry over the hyperlink from the previously set module
        if (this.module != null) {
            // Only when the earlier module had a link title are both the title and the link
            // copied, replacing whatever link the new module carries.
            if (this.module.hyper_link_title != null) {
                module.hyper_link_title = this.module.hyper_link_title;
                module.hyper_link = this.module.hyper_link;
            }
        }

        super.setModule(module);
        // The base class copies neither field, and the views read them from this.module.
        this.module.read_only = module.read_only;
        this.module.sponsored_by = module.sponsored_by;
        // Neither flag is cleared by a later module, and a sponsor name is checked before the
        // featured flag.
        if (module.sponsored_by != null) sponsored = true;
        else if (module.featured) featured = true;

        showModuleDetails();
    }

    /**
     * Shows the sponsor or featured label, the hyperlink and the product rows of this.module. The
     * views may not be bound yet when setModule runs before onCreateView, hence the null checks;
     * onCreateView calls this again once they are.
     */
    private void showModuleDetails() {
        // The featured label is only considered when sponsored is false or its label is not bound.
        // The sponsor text is the sponsored string, " by ", then the sponsor name.
        if (sponsored && tvSponsored != null) {
            tvSponsored.setVisibility(View.VISIBLE);
            tvSponsored.setText(String.format("%s by %s", getString(R.string.sponsored), module.sponsored_by));
        } else if (featured) {
            if (tvFeatured != null) {
                tvFeatured.setVisibility(View.VISIBLE);
            }
        }

        // The link row appears only when both title and URL are non-empty; nothing here hides it
        // again.
        if (tvHyperLink != null && !TextUtils.isEmpty(module.hyper_link_title) && !TextUtils.isEmpty(module.hyper_link)) {
            tvHyperLink.setText(module.hyper_link_title);
            tvHyperLink.setVisibility(View.VISIBLE);
        }

        initTrendingProducts();
        initFeaturedProducts();
    }

    public void setNewImageIntent(Intent newImageIntent) {
        // Kept until the next handleContestItems call, which adds a recommended product id and
        // opens the detail screen with it.
        this.newImageIntent = newImageIntent;
    }

    @Override
    public void onTopPostsMediaClickListener(MediaDetail mediaDetail) {
        Application.getEventBus().post(new ApiEvents.ContestDetailEvent());
        flDetailedMediasContainer.setVisibility(View.VISIBLE);
        // Top posts sit at the start of the full-size list, so a top post's index in its own grid
        // is also its position there.
        rvFullSizeItems.scrollToPosition(((MediaThumbsGridAdapter) rvTopPosts.getAdapter()).getItems().indexOf(mediaDetail));
    }

    public void onEvent(ApiEvents.TopPostsLoadedEvent event) {
        // A null or empty result leaves the top-posts section hidden.
        if (event.data != null && event.data.size() > 0) {
            MediaThumbsGridAdapter mediaThumbsGridAdapter = new MediaThumbsGridAdapter(getBaseActivity(), (List<MediaDetail>) event.data, false, null);
            mediaThumbsGridAdapter.setTopPostsMediaClickListener(this);
            rvTopPosts.setAdapter(mediaThumbsGridAdapter);
            // Prepends only if contest items are already in; otherwise the first-page branch of
            // handleContestItems prepends them from this grid's adapter. The event data is cast
            // unchecked to a list of MediaDetail.
            if (photoContestAdapter.getItems().size() > 0) infMediaAdapter.addItemsToTop((List<MediaDetail>) event.data);
            llTopPostsContainer.setVisibility(View.VISIBLE);
        }
    }

    public void onEvent(ApiEvents.ApiErrorEvent4 event) {
        Application.dismissProgressDialog();
        // Clearing the flag lets the next scroll request the failed page again. The server message
        // is shown when present, else a generic one.
        waitingForEndless = false;
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            getBaseActivity().showError(event.data.getMessage(), false, null);
        } else getBaseActivity().showError(getString(R.string.error_on_photo_contest_items_load), false, null);
    }

    /**
     * Leaves detail mode: hides the full-size overlay and restores the add button unless the
     * contest is read-only.
     */
    public void onEvent(ApiEvents.ContestModeResetEvent event) {
        flDetailedMediasContainer.setVisibility(View.GONE);
        if (!module.read_only) btnAddMyLook.setVisibility(View.VISIBLE);
    }
}
