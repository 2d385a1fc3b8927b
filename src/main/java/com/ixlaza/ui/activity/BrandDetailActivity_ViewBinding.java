/*
 * Binds the brand detail screen's views to fields of BrandDetailActivity and routes clicks on
 * sixteen views to the activity's single onViewClicked method. The two-argument constructor does
 * all the work. It looks up each view by id under a root view, casts it to the field's declared
 * type and stores it on the activity. For each clickable view it also keeps the raw View in a
 * private field and attaches a debouncing listener. unbind reverses this: it clears the activity's
 * fields, removes every listener through the kept Views and drops them, and it works only once per
 * binding.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ReadMoreTextView;

/**
 * Implements ButterKnife's Unbinder so the owner can release the bindings. target is the activity
 * whose fields get filled; unbind nulls it, which is how a second unbind is detected.
 */
public class BrandDetailActivity_ViewBinding implements Unbinder {
  private BrandDetailActivity target;

  /**
   * Each view* field keeps the clicked View itself rather than relying on the activity's field.
   * unbind must still reach the widget after it has nulled the activity's fields, and seven of
   * these views have no activity field at all.
   */
  private View viewIvBack;

  private View viewTvFollowersText;

  private View viewBFollow;

  private View viewTvCancelSearch;

  private View viewTvSeeAllMemberPhotos;

  private View viewFlSingleFeaturedArticle;

  private View viewRlNewPostsButton;

  private View viewTvSeeAllArticles;

  private View viewRlStartNewDiscussions;

  /**
   * From here down the views are only click targets with no field on the activity, so these
   * references are unbind's only way to reach them and remove their listeners.
   */
  private View viewLlTotalReviews;

  private View viewFlBrowseAllButton;

  private View viewLlTotalPhotos;

  private View viewLlTotalQa;

  private View viewLlTotalProducts;

  private View viewIvSearch;

  private View viewTvClearRecentSearch;

  /**
   * Binds against the window's decor view, so the activity must already have called
   * setContentView; otherwise the required lookups find nothing and throw.
   */
  public BrandDetailActivity_ViewBinding(BrandDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws an IllegalStateException when an id is
   * missing, and the message includes the description string. A layout lacking any of these ids
   * fails here instead of leaving a null field. Lookups run in the order written, so the first
   * missing view is the one reported.
   */
  public BrandDetailActivity_ViewBinding(final BrandDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the one untyped lookup can be cast into the activity's
    // field and also kept for unbind.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; a view of the wrong class
    // fails with an exception that names the field.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_root_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvBrandDescription = Utils.findRequiredViewAsType(source, R.id.tv_brand_description, "field 'tvBrandDescription'", ReadMoreTextView.class);
    // The description names both the field and the click method, so a failure message points at
    // every binding that depends on this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the view already found against ImageView; the id is passed only so an error
    // can name the resource.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener forwards to doClick only those clicks its debounce lets through,
    // so a rapid double tap does not run onViewClicked twice. All sixteen listeners call the same
    // method, which has to tell the views apart from the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the final constructor parameter, not the field, so the listener keeps calling
        // the activity even after unbind nulls this.target. That is why unbind has to remove every
        // listener explicitly.
        target.onViewClicked(v);
      }
    });
    target.ivBrandImage = Utils.findRequiredViewAsType(source, R.id.iv_brand_image, "field 'ivBrandImage'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_followers_text, "field 'tvFollowersText' and method 'onViewClicked'");
    target.tvFollowersText = Utils.castView(view, R.id.tv_followers_text, "field 'tvFollowersText'", TextView.class);
    viewTvFollowersText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_review_count, "field 'tvReviewCount'", TextView.class);
    target.tvWhatsHappeningText = Utils.findRequiredViewAsType(source, R.id.tv_whats_happening_title, "field 'tvWhatsHappeningText'", TextView.class);
    target.rvEmptyBrandProducts = Utils.findRequiredViewAsType(source, R.id.rv_empty_brand_products, "field 'rvEmptyBrandProducts'", RecyclerView.class);
    target.rvProductsContainer = Utils.findRequiredViewAsType(source, R.id.rv_products_container, "field 'rvProductsContainer'", RecyclerView.class);
    target.tvBrowseAllProducts = Utils.findRequiredViewAsType(source, R.id.tv_browse_all_products, "field 'tvBrowseAllProducts'", TextView.class);
    target.llMoreProductsContainer = Utils.findRequiredViewAsType(source, R.id.ll_more_products_container, "field 'llMoreProductsContainer'", LinearLayout.class);
    // The layout id b_follow is bound to the field followButton. The names differ, so search by
    // the id when tracing this button between layout and code.
    view = Utils.findRequiredView(source, R.id.b_follow, "field 'followButton' and method 'onViewClicked'");
    target.followButton = Utils.castView(view, R.id.b_follow, "field 'followButton'", Button.class);
    viewBFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvRecentSearches = Utils.findRequiredViewAsType(source, R.id.rv_recent_searches, "field 'rvRecentSearches'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'onViewClicked'");
    target.tvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
    viewTvCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotalMediaCount = Utils.findRequiredViewAsType(source, R.id.tv_total_media_count, "field 'tvTotalMediaCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_member_photos, "field 'tvSeeAllMemberPhotos' and method 'onViewClicked'");
    target.tvSeeAllMemberPhotos = Utils.castView(view, R.id.tv_see_all_member_photos, "field 'tvSeeAllMemberPhotos'", TextView.class);
    viewTvSeeAllMemberPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flMemberPhotosHeader = Utils.findRequiredViewAsType(source, R.id.fl_member_photos_header, "field 'flMemberPhotosHeader'", FrameLayout.class);
    target.rvMedias = Utils.findRequiredViewAsType(source, R.id.rv_medias, "field 'rvMedias'", RecyclerView.class);
    target.tvTotalQaCount = Utils.findRequiredViewAsType(source, R.id.tv_total_qa_count, "field 'tvTotalQaCount'", TextView.class);
    target.tvTotalProductCount = Utils.findRequiredViewAsType(source, R.id.tv_total_product_count, "field 'tvTotalProductCount'", TextView.class);
    target.ivFeaturedArticleImage = Utils.findRequiredViewAsType(source, R.id.iv_featured_article_image, "field 'ivFeaturedArticleImage'", ImageView.class);
    target.tvFeaturedArticleName = Utils.findRequiredViewAsType(source, R.id.tv_featured_article_name, "field 'tvFeaturedArticleName'", TextView.class);
    // A FrameLayout is not clickable by default, but setOnClickListener also marks the view
    // clickable, so attaching the listener is enough.
    view = Utils.findRequiredView(source, R.id.fl_single_featured_article, "field 'flSingleFeaturedArticle' and method 'onViewClicked'");
    target.flSingleFeaturedArticle = Utils.castView(view, R.id.fl_single_featured_article, "field 'flSingleFeaturedArticle'", FrameLayout.class);
    viewFlSingleFeaturedArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvFeaturedArticles = Utils.findRequiredViewAsType(source, R.id.rv_featured_articles, "field 'rvFeaturedArticles'", RecyclerView.class);
    target.rvUserPosts = Utils.findRequiredViewAsType(source, R.id.rv_user_posts, "field 'rvUserPosts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_new_posts_button, "field 'rlNewPostsButton' and method 'onViewClicked'");
    target.rlNewPostsButton = Utils.castView(view, R.id.rl_new_posts_button, "field 'rlNewPostsButton'", RelativeLayout.class);
    viewRlNewPostsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNewPosts = Utils.findRequiredViewAsType(source, R.id.tv_new_posts, "field 'tvNewPosts'", TextView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.rlPassiveSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_passive_search_container, "field 'rlPassiveSearchContainer'", RelativeLayout.class);
    target.llActiveSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_active_search_container, "field 'llActiveSearchContainer'", LinearLayout.class);
    target.flRecentSearchesContainer = Utils.findRequiredViewAsType(source, R.id.fl_recent_searches_container, "field 'flRecentSearchesContainer'", FrameLayout.class);
    target.svEmptyRecentSearches = Utils.findRequiredViewAsType(source, R.id.sv_empty_recent_searches, "field 'svEmptyRecentSearches'", ScrollView.class);
    target.etCustomSearch = Utils.findRequiredViewAsType(source, R.id.et_custom_search, "field 'etCustomSearch'", EditText.class);
    target.tvArticlesHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_articles_header_text, "field 'tvArticlesHeaderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_articles, "field 'tvSeeAllArticles' and method 'onViewClicked'");
    target.tvSeeAllArticles = Utils.castView(view, R.id.tv_see_all_articles, "field 'tvSeeAllArticles'", TextView.class);
    viewTvSeeAllArticles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flArticlesHeader = Utils.findRequiredViewAsType(source, R.id.fl_articles_header, "field 'flArticlesHeader'", FrameLayout.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", ImageView.class);
    target.tvStartDiscussion = Utils.findRequiredViewAsType(source, R.id.tv_start_discussion, "field 'tvStartDiscussion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_new_discussions, "field 'rlStartNewDiscussions' and method 'onViewClicked'");
    target.rlStartNewDiscussions = Utils.castView(view, R.id.rl_start_new_discussions, "field 'rlStartNewDiscussions'", RelativeLayout.class);
    viewRlStartNewDiscussions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on only a listener is bound. The description mentions just the method, and nothing
    // is cast because no typed field receives the view.
    view = Utils.findRequiredView(source, R.id.ll_total_reviews, "method 'onViewClicked'");
    viewLlTotalReviews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_browse_all_button, "method 'onViewClicked'");
    viewFlBrowseAllButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_total_photos, "method 'onViewClicked'");
    viewLlTotalPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_total_qa, "method 'onViewClicked'");
    viewLlTotalQa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_total_products, "method 'onViewClicked'");
    viewLlTotalProducts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding. A new clickable view needs a view* field, a block like this one and a matching
    // pair of lines in unbind, or its listener outlives the binding.
    view = Utils.findRequiredView(source, R.id.tv_clear_recent_search, "method 'onViewClicked'");
    viewTvClearRecentSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Allowed at most once. The null check on target turns a second call into a clear
   * IllegalStateException instead of a NullPointerException on the already-cleared view* fields
   * below.
   */
  @Override
  public void unbind() {
    BrandDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call is detected even if a later step throws.
    this.target = null;

    // Nulling the activity's fields lets the view tree be released while the activity object lives
    // on. Any code that reads these fields after unbind gets null.
    target.nestedScrollView = null;
    target.tvBrandDescription = null;
    target.ivBack = null;
    target.ivBrandImage = null;
    target.tvBrandName = null;
    target.tvFollowersText = null;
    target.tvReviewCount = null;
    target.tvWhatsHappeningText = null;
    target.rvEmptyBrandProducts = null;
    target.rvProductsContainer = null;
    target.tvBrowseAllProducts = null;
    target.llMoreProductsContainer = null;
    target.followButton = null;
    target.rvRecentSearches = null;
    target.tvCancelSearch = null;
    target.tvTotalMediaCount = null;
    target.tvSeeAllMemberPhotos = null;
    target.flMemberPhotosHeader = null;
    target.rvMedias = null;
    target.tvTotalQaCount = null;
    target.tvTotalProductCount = null;
    target.ivFeaturedArticleImage = null;
    target.tvFeaturedArticleName = null;
    target.flSingleFeaturedArticle = null;
    target.rvFeaturedArticles = null;
    target.rvUserPosts = null;
    target.rlNewPostsButton = null;
    target.tvNewPosts = null;
    target.llHeaderContainer = null;
    target.rlPassiveSearchContainer = null;
    target.llActiveSearchContainer = null;
    target.flRecentSearchesContainer = null;
    target.svEmptyRecentSearches = null;
    target.etCustomSearch = null;
    target.tvArticlesHeaderText = null;
    target.tvSeeAllArticles = null;
    target.flArticlesHeader = null;
    target.ivUserImage = null;
    target.tvStartDiscussion = null;
    target.rlStartNewDiscussions = null;

    // Listeners are removed through the kept Views, which still point at the real widgets after
    // the activity's fields were nulled above. This stops a late click from calling onViewClicked
    // on an unbound activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvFollowersText.setOnClickListener(null);
    viewTvFollowersText = null;
    viewBFollow.setOnClickListener(null);
    viewBFollow = null;
    viewTvCancelSearch.setOnClickListener(null);
    viewTvCancelSearch = null;
    viewTvSeeAllMemberPhotos.setOnClickListener(null);
    viewTvSeeAllMemberPhotos = null;
    viewFlSingleFeaturedArticle.setOnClickListener(null);
    viewFlSingleFeaturedArticle = null;
    viewRlNewPostsButton.setOnClickListener(null);
    viewRlNewPostsButton = null;
    viewTvSeeAllArticles.setOnClickListener(null);
    viewTvSeeAllArticles = null;
    viewRlStartNewDiscussions.setOnClickListener(null);
    viewRlStartNewDiscussions = null;
    // These seven views never had an activity field, so only their listener and the kept reference
    // need clearing.
    viewLlTotalReviews.setOnClickListener(null);
    viewLlTotalReviews = null;
    viewFlBrowseAllButton.setOnClickListener(null);
    viewFlBrowseAllButton = null;
    viewLlTotalPhotos.setOnClickListener(null);
    viewLlTotalPhotos = null;
    viewLlTotalQa.setOnClickListener(null);
    viewLlTotalQa = null;
    viewLlTotalProducts.setOnClickListener(null);
    viewLlTotalProducts = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewTvClearRecentSearch.setOnClickListener(null);
    viewTvClearRecentSearch = null;
  }
}
