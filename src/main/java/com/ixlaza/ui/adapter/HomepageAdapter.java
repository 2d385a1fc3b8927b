/*
 * Renders a home page as a RecyclerView in which each row is one Module, each with its own nested
 * list or carousel. getItemViewType turns a module's type, or for feed modules the class of its
 * single item, into a view type; onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills the header and gives the row a fresh inner adapter and layout manager. A
 * tap on "see all" in a headed row goes to the module's link or to seeAllForType, which opens a
 * screen or follows users depending on the module type. Carousel rows share one page builder that
 * reads the carouselModule field, which each carousel holder sets just before asking for a page.
 * The modules list is the shared state; setModules, addModules, updateModule and
 * updateDiscussionModule change it and then notify the adapter.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.cunoraz.tagview.TagView;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.marketplace.article.ArticleTag;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.homepage.AnswerModuleItem;
import com.ixlaza.model.marketplace.homepage.AuthorModuleItem;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;
import com.ixlaza.model.marketplace.homepage.HashtagModuleItem;
import com.ixlaza.model.marketplace.homepage.MediaModuleItem;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleLiveStreamItem;
import com.ixlaza.model.marketplace.homepage.ModuleModuleItem;
import com.ixlaza.model.marketplace.homepage.PollFeedModuleItem;
import com.ixlaza.model.marketplace.homepage.QuestionModuleItem;
import com.ixlaza.model.marketplace.homepage.ReviewModuleItem;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.activity.AccountSettingsInterestsActivity;
import com.ixlaza.ui.activity.AllDealsActivity;
import com.ixlaza.ui.activity.AllDiscussionsTopicsActivity;
import com.ixlaza.ui.activity.ArticleDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.CategoryMarketplaceItemsActivity;
import com.ixlaza.ui.activity.GallerySearchActivity;
import com.ixlaza.ui.activity.LivestreamVideoActivity;
import com.ixlaza.ui.activity.ModuleArticlesTabsActivity;
import com.ixlaza.ui.activity.ModulesActivity;
import com.ixlaza.ui.activity.PollsActivity;
import com.ixlaza.ui.activity.PollsV2Activity;
import com.ixlaza.ui.activity.ProductListActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.activity.SearchQuestionActivity;
import com.ixlaza.ui.activity.UserProfileActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.ui.fragment.WriteReviewPopupFragment;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.adapter.SpacesItemDecoration;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.carouselview.ViewListener;
import com.ixlaza.util.TempDataStore;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.AnalyticsTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.taplytics.sdk.TaplyticsVar;
import com.taplytics.sdk.TaplyticsVarListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.grantland.widget.AutofitTextView;

/**
 * Every row is looked up by position in modules, so the holders, click listeners and update
 * methods below all assume positions match that list.
 */
public class HomepageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Module type codes as stored in Module.type, from -11 to 9. The 1001 to 1100 codes never come
    * from a module; getItemViewType creates them for MODULE_FEED rows, so they cannot collide with
    * real module types.
    */
   public static final int MODULE_DISCUSSIONS = -6;
   public static final int MODULE_POLLS = -10;
   public static final int MODULE_POLL_GROUP = -11;
   public static final int MODULE_CAMPAIGNS = -5;
   public static final int MODULE_ARTICLE = 1;
   public static final int MODULE_FILTER = -7;
   public static final int MODULE_FEED = -1;
   public static final int MODULE_FEED_MEDIA = 1002;
   public static final int MODULE_FEED_QUESTION = 1003;
   public static final int MODULE_FEED_ANSWER = 1004;
   public static final int MODULE_FEED_POLL = 1005;
   public static final int MODULE_FEED_UNKNOWN = 1100;
   public static final int MODULE_FEED_REVIEW = 1001;
   public static final int MODULE_DISCUSSION = 6;
   public static final int MODULE_GALLERY = -2;
   public static final int MODULE_LIST = 4;
   public static final int MODULE_LIST_CONTEST = 8;
   public static final int MODULE_PHOTO = 5;
   public static final int MODULE_PHOTO_CONTEST = 7;
   public static final int MODULE_PRODUCTS = 0;
   public static final int MODULE_CAROUSEL = 3;
   public static final int MODULE_MEMBERS = -3;
   public static final int MODULE_RETAILERS = -4;
   public static final int MODULE_HASHTAG = 9;
   public static final int MODULE_WATCH_NOW = 2;
   public static final int MODULE_VIDEO = -9;

   /**
    * Used for every inflation, image load and screen launch, and as the host for the write-review
    * popup's fragment manager.
    */
   private BaseActivity activity;
   /**
    * Replaced by the constructor and by setModules, and appended to in place by addModules.
    */
   private List<Module> modules = new ArrayList<>();
   /**
    * Set by a carousel holder right before it delegates to carouselViewListener, so it always
    * names the module of the carousel currently building a page.
    */
   private com.ixlaza.model.marketplace.homepage.Module carouselModule;
   /**
    * Builds one carousel page for the item at position in carouselModule.items; the page layout
    * depends on the item's class.
    */
   private ViewListener carouselViewListener = new ViewListener() {
      @Override
      public View setViewForPosition(int position) {

         // The view to be returned by the method
         final View v;

         // Link-style items: image, title, optional tag label and a click that depends on the
         // item's type string.
         if (carouselModule.items.get(position) instanceof ModuleModuleItem) {

            final ModuleModuleItem moduleItem = ((ModuleModuleItem) carouselModule.items.get(position));
            v = activity.getLayoutInflater().inflate(R.layout.item_carousel, null);

            final ImageView carouselImage = (ImageView) v.findViewById(R.id.iv_carousel_img);
            // A null image falls back to the placeholder drawable. An empty image string instead
            // loads the image of the nested item, or the placeholder when there is none.
            if (((ModuleModuleItem) carouselModule.items.get(position)).item.image != null
                  && (!moduleItem.item.image.isEmpty() || moduleItem.item.item != null)) {
               // Worked cases: image "photo" loads "photo"; image "" with a nested item loads the
               // nested item's image; image "" without a nested item falls to the else branch and
               // shows the placeholder, as does a null image.
               ImageLoader.with(activity)
                  .load(((ModuleModuleItem) carouselModule.items.get(position)).item.image.isEmpty() ?
                     ((ModuleModuleItem) carouselModule.items.get(position)).item.item.image :
                     ((ModuleModuleItem) carouselModule.items.get(position)).item.image)
                  .override(AppUtils.dpToPx(400), AppUtils.dpToPx(200))
                  .placeholder(R.drawable.ic_placeholder_carousel)
                  .priority(Priority.HIGH)
                  .error(R.drawable.ic_placeholder_carousel)
                  .into(carouselImage);
            } else {
               ImageLoader.with(activity)
                  .load(R.drawable.ic_placeholder_carousel)
                  .override(AppUtils.dpToPx(400), AppUtils.dpToPx(200))
                  .priority(Priority.HIGH)
                  .into(carouselImage);
            }

            // The explicit text wins over the nested title. Example: text "Summer" with an empty
            // image and a nested item titled "Guide" shows "Summer"; with text empty it shows
            // "Guide"; with a non-empty image and empty text the title stays "".
            String titleText = "";
            if (TextUtils.isEmpty(moduleItem.item.image) && moduleItem.item.item != null) {
               titleText = moduleItem.item.item.title;
            }
            if (!TextUtils.isEmpty(moduleItem.item.text)) {
               titleText = moduleItem.item.text;
            }

            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title_carousel);
            tvTitle.setText(titleText);

            // The tag label is only considered for "Post" items that carry a nested item;
            // otherwise tv_article_type keeps the visibility from the layout.
            if ("Post".equals(moduleItem.item.type) && moduleItem.item.item != null) {
               ArticleTag masterTag = moduleItem.item.item.master_tag;
               ArrayList<ArticleTag> tags = moduleItem.item.item.tags;

               String tagName = null;

               // Search for a master tag or tag to display in the carousel.
               if (masterTag != null && !TextUtils.isEmpty(masterTag.name)) {
                  // MasterTag has precedence
                  tagName = masterTag.name;
               } else if (tags != null) {
                  for (ArticleTag tag : tags) {
                     if (tag.category == 1 && !TextUtils.isEmpty(tag.name)) {
                        // otherwise the first named tag of category 1 is displayed
                        tagName = tag.name;
                        break;
                     }
                  }
               }

               if (!TextUtils.isEmpty(tagName)) {
                  TextView tvTag = (TextView) v.findViewById(R.id.tv_article_type);
                  tvTag.setText(tagName);
                  tvTag.setVisibility(View.VISIBLE);
               }
            }

            FrameLayout container = (FrameLayout) v.findViewById(R.id.container);
            // Only "Post" and "NoneType" items react to a tap; any other type string leaves the
            // click doing nothing.
            container.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {

                  if(moduleItem.item.type.equals("Post")) {
                     // A post opens the article screen with the nested item's id, and the same id
                     // is sent to analytics as the clicked item.
                     AnalyticsTracker.trackCarouselItemClicked(moduleItem.item.item.id,"article");
                     Intent intent = new Intent(activity, ArticleDetailActivity.class);
                     intent.putExtra("articleId", moduleItem.item.item.id);
                     activity.startActivity(intent);

                  } else if(moduleItem.item.type.equals("NoneType")){
                     // A URL containing "coupons-and-deals" opens the deals list instead of a web
                     // view, and is tracked as a coupon click.
                     if (moduleItem.item!=null && moduleItem.item.url!=null&& moduleItem.item.url.contains("coupons-and-deals")){
                        AnalyticsTracker.trackCarouselItemClicked(moduleItem.item.url,"coupon");
                        Intent intent = new Intent(activity, AllDealsActivity.class);
                        activity.startActivity(intent);
                     } else {
                        // Any other URL, including null, is tracked as a url click and handed to
                        // the web view screen.
                        AnalyticsTracker.trackCarouselItemClicked(moduleItem.item.url,"url");
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("URL_TO_OPEN", moduleItem.item.url);
                        activity.startActivity(intent);
                     }
                  }
               }
            });
         } else if (carouselModule.items.get(position) instanceof ModuleLiveStreamItem) {
            // Live stream items: a thumbnail over an embedded YouTube player, a fixed title, a
            // live badge while the stream has not ended, and a tap target that opens the live
            // stream screen.
            final ModuleLiveStreamItem moduleItem = ((ModuleLiveStreamItem) carouselModule.items.get(position));
            // If inflating the live stream layout throws, a blank View is returned so the carousel
            // still gets a page for this position.
            try {
               v = activity.getLayoutInflater().inflate(R.layout.item_carousel_livestream, null);
            } catch (Exception e) {
               return new View(activity);
            }

            final ImageView thumbnail = (ImageView) v.findViewById(R.id.iv_carousel_img);
            final YouTubePlayerView youTubePlayerView = (YouTubePlayerView) v.findViewById(R.id.iv_carousel_yt_player);
            // Runs once the player is ready: it cues the video found in the item's URL and hides
            // the thumbnail when the item has none.
            youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
               @Override
               public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                  String url = moduleItem.item.url;
                  // The match ends just before the video id. Example: for a URL whose path ends in
                  // "watch?v=" followed by the id, matcher.end() points at the first id character;
                  // for a short link it points just after "youtu.be/".
                  Pattern compiledPattern = Pattern.compile("/?.*(?:youtu.be\\/|v\\/|u/\\w/|embed\\/|watch\\?.*&?v=)");
                  Matcher matcher = compiledPattern.matcher(url);

                  if (matcher.find()) {
                     // the video id is the 11 characters following the match
                     int code_start = matcher.end();
                     // Example: with the match ending at index 20, characters 20 through 30 are
                     // taken as the id. cueVideo loads the video at 0 seconds without starting
                     // playback.
                     String vCode = url.substring(code_start, code_start + 11);
                     youTubePlayer.cueVideo(vCode, 0f);
                  }
                  // With no thumbnail URL the image view is removed so the player underneath is
                  // visible.
                  if(TextUtils.isEmpty(moduleItem.item.thumbnail)){
                     thumbnail.setVisibility(View.GONE);
                  }
               }
            });
            // player controls configuration
            youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
               @Override
               public void onReady(YouTubePlayer youTubePlayer) {
                  // The library's default controller is installed as a custom UI with everything
                  // hidden except play and pause; controls(0) in the iframe options turns off the
                  // embedded page's own controls, so this controller is the only visible control
                  // set.
                  DefaultPlayerUiController playerUiController = new DefaultPlayerUiController(youTubePlayerView, youTubePlayer);
                  youTubePlayerView.setCustomPlayerUi(playerUiController.getRootView());
                  playerUiController.showYouTubeButton(false);
                  playerUiController.showMenuButton(false);
                  playerUiController.showFullscreenButton(false);
                  playerUiController.showVideoTitle(false);
                  playerUiController.enableLiveVideoUi(false);
                  playerUiController.showPlayPauseButton(true);
               }
            }, new IFramePlayerOptions.Builder().controls(0).build());

            // The thumbnail is requested even when the URL is empty; the error drawable then
            // covers the failure while the view is already gone.
            ImageLoader.with(activity)
               .load(moduleItem.item.thumbnail)
               .override(AppUtils.dpToPx(400), AppUtils.dpToPx(200))
               .placeholder(R.drawable.ic_placeholder_carousel)
               .priority(Priority.HIGH)
               .error(R.drawable.ic_placeholder_carousel)
               .into(thumbnail);

            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title_carousel);
            tvTitle.setText(R.string.watch_ixlaza_live);

            String date = moduleItem.item.endAt;

            // The live badge appears only while the parsed end time is later than the current
            // time; once that time has passed the badge keeps the visibility from the layout.
            Date endingDate = AppUtils.parseDate(date);
            if(endingDate.after(new Date())) {
               v.findViewById(R.id.fl_live_badge).setVisibility(View.VISIBLE);
            }

            // The tap target is the gradient overlay, which opens the live stream screen for this
            // item.
            v.findViewById(R.id.gradient).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  LivestreamVideoActivity.startActivity(activity, moduleItem.item);
               }
            });
         } else {
            // Any other item class yields an empty View, so the page count still matches the item
            // count.
            v = new View(activity);
         }

         return v;
      }
   };

   /**
    * Keeps the given list itself, so later addModules calls append to the caller's list.
    */
   public HomepageAdapter(BaseActivity activity, List<com.ixlaza.model.marketplace.homepage.Module> modules) {
      this.activity = activity;
      this.modules = modules;
   }

   /**
    * Picks a layout and holder from the view type produced by getItemViewType. Several types share
    * a layout or a holder class, so binding must switch on the same view type to cast correctly.
    */
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v;
      switch (viewType) {
         // Both discussion types use one holder; onBindViewHolder tells them apart by view type.
         case MODULE_DISCUSSION:
         case MODULE_DISCUSSIONS:
            v = LayoutInflater.from(activity).inflate(R.layout.item_discussions_module, parent, false);
            return new ModuleDiscussionsViewHolder(v);
         case MODULE_POLLS:
            v = LayoutInflater.from(activity).inflate(R.layout.item_polls_module, parent, false);
            return new ModulePollsViewHolder(v);
         // Poll groups reuse the discussions layout but bind ll_root_container through their own
         // holder.
         case MODULE_POLL_GROUP:
            v = LayoutInflater.from(activity).inflate(R.layout.item_discussions_module, parent, false);
            return new ModulePollGroupsViewHolder(v);
         case MODULE_CAMPAIGNS:
            v = LayoutInflater.from(activity).inflate(R.layout.item_campaign_module, parent, false);
            return new ModuleCampaignsViewHolder(v);
         case MODULE_RETAILERS:
            v = LayoutInflater.from(activity).inflate(R.layout.item_retailers_module, parent, false);
            return new ModuleRetailersViewHolder(v);
         case MODULE_MEMBERS:
            v = LayoutInflater.from(activity).inflate(R.layout.item_retailers_module, parent, false);
            return new ModuleMembersViewHolder(v);
         case MODULE_GALLERY:
            v = LayoutInflater.from(activity).inflate(R.layout.item_gallery_module, parent, false);
            return new ModuleGalleryViewHolder(v);
         // 2 is the value of MODULE_WATCH_NOW.
         case 2:
            v = LayoutInflater.from(activity).inflate(R.layout.item_watch_now_module, parent, false);
            return new ModuleWatchNowViewHolder(v);
         case MODULE_LIST:
            v = LayoutInflater.from(activity).inflate(R.layout.item_userproductlist_module, parent, false);
            return new ModuleListsViewHolder(v);
         // 7 and 5 are MODULE_PHOTO_CONTEST and MODULE_PHOTO; both get the photo layout and holder
         // and differ only when bound.
         case 7:
            v = LayoutInflater.from(activity).inflate(R.layout.item_photo_module, parent, false);
            return new ModulePhotoViewHolder(v);
         case 5:
            v = LayoutInflater.from(activity).inflate(R.layout.item_photo_module, parent, false);
            return new ModulePhotoViewHolder(v);
         case MODULE_ARTICLE:
            v = LayoutInflater.from(activity).inflate(R.layout.item_articles_module, parent, false);
            return new ModuleArticleViewHolder(v);
         case MODULE_CAROUSEL:
            v = LayoutInflater.from(activity).inflate(R.layout.item_carousel_module, parent, false);
            return new ModuleCarouselViewHolder(v);
         // Every feed view type inflates the same feed layout, which holds one vertical inner
         // list.
         case MODULE_FEED_REVIEW:
            v = LayoutInflater.from(activity).inflate(R.layout.item_feed_module, parent, false);
            return new ModuleFeedReviewViewHolder(v);
         case MODULE_FEED_MEDIA:
            v = LayoutInflater.from(activity).inflate(R.layout.item_feed_module, parent, false);
            return new ModuleFeedPhotoViewHolder(v);
         case MODULE_FEED_QUESTION:
            v = LayoutInflater.from(activity).inflate(R.layout.item_feed_module, parent, false);
            return new ModuleFeedQuestionViewHolder(v);
         case MODULE_FEED_ANSWER:
            v = LayoutInflater.from(activity).inflate(R.layout.item_feed_module, parent, false);
            return new ModuleFeedAnswerViewHolder(v);
         case MODULE_FEED_POLL:
            v = LayoutInflater.from(activity).inflate(R.layout.item_feed_module, parent, false);
            return new ModuleFeedPollViewHolder(v);
         // Video modules reuse the feed layout and the photo feed holder, since they are bound
         // with the media adapter.
         case MODULE_VIDEO:
            v = LayoutInflater.from(activity).inflate(R.layout.item_feed_module, parent, false);
            return new ModuleFeedPhotoViewHolder(v);
         case MODULE_PRODUCTS:
            return new ModuleProductsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_product_module, parent, false));
         // Types without a case here, such as MODULE_FEED_UNKNOWN, MODULE_HASHTAG, MODULE_FILTER
         // and MODULE_LIST_CONTEST, land in this branch.
         default:
            // unknown types get a product view, which is bound as an empty view
            return new ModuleProductsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_product_module, parent, false));
      }
   }

   /**
    * All carousel holders build pages through carouselViewListener. Each holder first points
    * carouselModule at the module it is bound to.
    */
   public class ModuleCarouselViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.v_carousel)
      CarouselView headerCarouselView;

      /**
       * The module this holder was last bound to; set in onBindViewHolder before the page count is
       * given to the carousel.
       */
      Module boundModule;

      public ModuleCarouselViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         // Wraps the shared builder so that carouselModule points at this holder's module for the
         // duration of each page request.
         headerCarouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
               carouselModule = boundModule;
               return carouselViewListener.setViewForPosition(position);
            }
         });
         // Page dots sit centred at the bottom, and the radius of 0 is set once per holder.
         headerCarouselView.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
         headerCarouselView.setRadius(0);
      }
   }

   /**
    * Each feed holder wraps one inner RecyclerView that shows a single feed entry; layout manager
    * and adapter are set at bind time.
    */
   public class ModuleFeedQuestionViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleFeedQuestionViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }

   public class ModuleFeedAnswerViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleFeedAnswerViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }

   public class ModuleFeedPollViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleFeedPollViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }

   public class ModuleFeedReviewViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleFeedReviewViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }

   public class ModuleFeedPhotoViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleFeedPhotoViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }

   /**
    * The horizontal layout manager is set once here, so binding only swaps the adapter; it
    * prefetches 2 items and recycles children when detached.
    */
   public class ModuleArticleViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleArticleViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);

         LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
         layoutManager.setItemPrefetchEnabled(true);
         layoutManager.setInitialPrefetchItemCount(2);
         layoutManager.setRecycleChildrenOnDetach(true);
         rvSubCategories.setLayoutManager(layoutManager);
      }
   }

   /**
    * Unlike the article holder, no layout manager is set here because binding creates a two-column
    * grid with a span lookup each time.
    */
   public class ModuleWatchNowViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleWatchNowViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);

      }
   }

   public class ModuleProductsViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      @BindView(R.id.ll_empty_product_list)
      LinearLayout llEmptyProductList;

      @BindView(R.id.tv_kicker_title)
      TextView tvKickerTitle;

      public ModuleProductsViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         // Item decorations stack when added again, so the 8-unit spacing is added once per holder
         // here rather than on every bind.
         SpacesItemDecoration itemDecoration = new SpacesItemDecoration(8);
         itemDecoration.setSpaceFromTop(false);
         rvSubCategories.addItemDecoration(itemDecoration);
      }
   }

   /**
    * Shared by MODULE_PHOTO and MODULE_PHOTO_CONTEST rows; flAddMyOwn gets a different click
    * action for each.
    */
   public class ModulePhotoViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      @BindView(R.id.fl_add_my_own)
      FrameLayout flAddMyOwn;

      @BindView(R.id.tv_bottom_description)
      TextView tvBottomDescription;

      public ModulePhotoViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         SpacesItemDecoration itemDecoration = new SpacesItemDecoration(9);
         itemDecoration.setSpaceFromTop(false);
         rvSubCategories.addItemDecoration(itemDecoration);
      }
   }

   public class ModuleListsViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleListsViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);

         // Two-column grid set once; binding only supplies the adapter.
         GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
         rvSubCategories.setLayoutManager(layoutManager);
      }
   }

   public class ModuleDiscussionsViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleDiscussionsViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         SpacesItemDecoration itemDecoration = new SpacesItemDecoration(8);
         itemDecoration.setSpaceFromTop(false);
         rvSubCategories.addItemDecoration(itemDecoration);
      }
   }

   /**
    * ll_root_container lets binding hide the whole polls row depending on a remote variable.
    */
   public class ModulePollsViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      @BindView(R.id.ll_root_container)
      LinearLayout llRootContainer;

      public ModulePollsViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         SpacesItemDecoration itemDecoration = new SpacesItemDecoration(8);
         itemDecoration.setSpaceFromTop(false);
         rvSubCategories.addItemDecoration(itemDecoration);
      }
   }

   /**
    * Uses a 10-unit spacing, against 8 for most other horizontal rows.
    */
   public class ModulePollGroupsViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      @BindView(R.id.ll_root_container)
      LinearLayout llRootContainer;

      public ModulePollGroupsViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         SpacesItemDecoration itemDecoration = new SpacesItemDecoration(10);
         itemDecoration.setSpaceFromTop(false);
         rvSubCategories.addItemDecoration(itemDecoration);
      }
   }

   /**
    * Campaign cards are spaced by 2 units.
    */
   public class ModuleCampaignsViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleCampaignsViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         SpacesItemDecoration itemDecoration = new SpacesItemDecoration(2);
         itemDecoration.setSpaceFromTop(false);
         rvSubCategories.addItemDecoration(itemDecoration);
      }
   }

   public class ModuleRetailersViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleRetailersViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         SpacesItemDecoration itemDecoration = new SpacesItemDecoration(8);
         itemDecoration.setSpaceFromTop(false);
         rvSubCategories.addItemDecoration(itemDecoration);
      }
   }

   /**
    * No spacing decoration is added for gallery rows.
    */
   public class ModuleGalleryViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleGalleryViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }

   public class ModuleMembersViewHolder extends ModuleWithHeaderViewHolder {

      @BindView(R.id.rv_sub_categories)
      RecyclerView rvSubCategories;

      public ModuleMembersViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         SpacesItemDecoration itemDecoration = new SpacesItemDecoration(8);
         itemDecoration.setSpaceFromTop(false);
         rvSubCategories.addItemDecoration(itemDecoration);
      }
   }

   /**
    * Three shortcut buttons; each tracks the click with the test version of the module at this
    * holder's current position before opening its screen.
    */
   public class ModuleContentGenerateViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.tv_title)
      TextView tvTitle;
      @BindView(R.id.ll_add_a_photo)
      LinearLayout llAddAPhoto;
      @BindView(R.id.ll_ask_a_question)
      LinearLayout llAskAQuestion;
      @BindView(R.id.ll_write_a_review)
      LinearLayout llWriteAReview;

      public ModuleContentGenerateViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);

         llAddAPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AnalyticsTracker.trackAddPhotoClicked(modules.get(getAdapterPosition()).test_version);
               // The request code 888 is passed with the picker title; how the result is handled
               // is up to the activity.
               activity.openImagePicker(activity.getString(R.string.marketplace_product_picture_title),
                  888, null, null);
            }
         });

         llAskAQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AnalyticsTracker.trackAskQuestionClicked(modules.get(getAdapterPosition()).test_version);
               activity.startActivity(new Intent(activity, SearchQuestionActivity.class));
            }
         });

         llWriteAReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AnalyticsTracker.trackWriteReviewClicked(modules.get(getAdapterPosition()).test_version);
               // Opens product search in "for_review" mode with request code 791.
               SearchProductActivity.startActivity(activity, "for_review", null, 791);
            }
         });
      }

   }

   /**
    * Shows a tag view of interests with an edit button that opens the interests settings screen
    * after tracking the click.
    */
   public class ModuleInterestsViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.tv_title)
      TextView tvTitle;
      @BindView(R.id.tc_tag_container)
      TagView tcTagContainer;
      @BindView(R.id.b_edit)
      Button bEdit;

      public ModuleInterestsViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);

         bEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AnalyticsTracker.trackEditInterestsClicked(modules.get(getAdapterPosition()).test_version);
               activity.startActivity(new Intent(activity, AccountSettingsInterestsActivity.class));
            }
         });
      }
   }

   /**
    * Base for every row with a title header and a "see all" link; onBindViewHolder decides header
    * visibility and link text for all subclasses.
    */
   public class ModuleWithHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

      @BindView(R.id.tv_description)
      AutofitTextView tvDescription;

      @BindView(R.id.tv_see_all)
      TextView tvSeeAll;
      @BindView(R.id.fl_header)
      FrameLayout flHeader;
      @BindView(R.id.v_top_divider)
      View topDivider;

      /**
       * Binds the header views; subclasses call ButterKnife.bind again to bind their own fields.
       */
      public ModuleWithHeaderViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         tvSeeAll.setOnClickListener(this);
      }

      @Override
      public void onClick(View v) {

         // The module is read from the holder's current adapter position when tapped, not captured
         // at bind time, so it follows any reordering.
         final Module module = modules.get(getAdapterPosition());

         // A non-empty see_all_link is opened as a VIEW intent for whatever app handles that URI;
         // otherwise the type-specific handler is used.
         if (!TextUtils.isEmpty(module.see_all_link)) {
            AnalyticsTracker.trackSeeAllClicked(module.id, module.title, module.type, module.test_version);

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(module.see_all_link));
            activity.startActivity(i);
         } else {
            seeAllForType(module);
         }
      }
   }

   /**
    * Handles "see all" taps for modules without a link, choosing an action by module.type. The
    * same analytics event as the link path is sent first.
    */
   private void seeAllForType(Module module) {
      AnalyticsTracker.trackSeeAllClicked(module.id, module.title, module.type, module.test_version);

      // Switches on module.type, not the view type, so feed modules (MODULE_FEED) reach the
      // default branch.
      switch (module.type) {
         case MODULE_PRODUCTS:
            // A category id of zero opens the product list with the whole module attached; any
            // other id opens the category items screen with 0 as the last argument, where articles
            // use 1 and discussions 3.
            if (module.categoryid == 0) {
               Intent intent = new Intent(activity, ProductListActivity.class);
               intent.putExtra("MODULE_KEY", module);
               activity.startActivity(intent);
            } else {
               CategoryListItem categoryListItem = new CategoryListItem(Long.valueOf(module.categoryid), module.title);
               CategoryMarketplaceItemsActivity.startActivity(activity, categoryListItem, 0);
            }
            break;
         case MODULE_WATCH_NOW:
         case MODULE_ARTICLE:
            if (module.categoryid == 0) {
               Intent intent = new Intent(activity, ModuleArticlesTabsActivity.class);
               intent.putExtra("MODULE_KEY", module);
               activity.startActivity(intent);
            } else {
               CategoryListItem categoryListItem = new CategoryListItem(Long.valueOf(module.categoryid), module.title);
               CategoryMarketplaceItemsActivity.startActivity(activity, categoryListItem, 1);
            }
            break;
         // Gallery rows collect the ids of the hashtags in content_module.items, each narrowed to
         // int, and pass them to the gallery search screen; every item there must be a
         // HashtagModuleItem or the cast throws.
         case MODULE_GALLERY:
            ArrayList<Integer> hashTags = new ArrayList<>();

            for (ModuleItem item : module.content_module.items) {
               HashtagModuleItem moduleItem = (HashtagModuleItem) item;
               hashTags.add((int) moduleItem.item.id);
            }

            Intent intent = new Intent(activity, GallerySearchActivity.class);
            intent.putIntegerArrayListExtra("featured_in_homepage_list", hashTags);
            activity.startActivity(intent);
            break;

         // For the members row "see all" reads "follow all": each suggested user is marked pending
         // if private or following if public, tracked with the matching label, and collected for
         // one follow request.
         case MODULE_MEMBERS:
            ArrayList<Long> userIds = new ArrayList<>();
            for (ModuleItem item : module.items) {
               AuthorModuleItem suggestedUser = (AuthorModuleItem) item;
               if (suggestedUser.item.is_private) {
                  suggestedUser.item.pending = true;
               } else {
                  suggestedUser.item.following = true;
               }
               userIds.add(suggestedUser.item.id);

               AnalyticsTracker.trackFollowAction(suggestedUser.item.id, "homepage_suggested_members", suggestedUser.item.is_private
                  ? activity.getString(R.string.request_follow_lcase)
                  : activity.getString(R.string.follow_lcase));
            }

            // All ids are sent in a single call after the loop, so users marked above are sent
            // together.
            ApiClient.getInstance().followUsers(userIds);
            // The row is redrawn so member cards show the new pending and following flags.
            notifyItemChanged(modules.indexOf(module));
            break;
         case MODULE_CAMPAIGNS:
            Intent intentYourCampaign = new Intent(activity, UserProfileActivity.class);
            activity.startActivity(intentYourCampaign);
            break;
         case MODULE_RETAILERS:
            Intent intentCouponsAndDeals = new Intent(activity, AllDealsActivity.class);
            activity.startActivity(intentCouponsAndDeals);
            break;
         case MODULE_DISCUSSIONS:
            // The raw items list is passed on as an ArrayList cast, so it must be an ArrayList at
            // runtime.
            AllDiscussionsTopicsActivity.startActivity(activity, (ArrayList) module.items, module.title);
            break;
         case MODULE_POLL_GROUP:
            Intent intentPollsV2 = new Intent(activity, PollsV2Activity.class);
            activity.startActivity(intentPollsV2);
            break;
         case MODULE_POLLS:
            Intent intentPolls = new Intent(activity, PollsActivity.class);
            activity.startActivity(intentPolls);
            break;
         // Discussion rows follow the product pattern: zero category id opens the modules screen
         // with the module, otherwise the category screen with 3.
         case MODULE_DISCUSSION:
            if (module.categoryid == 0) {
               Intent intentAll = new Intent(activity, ModulesActivity.class);
               intentAll.putExtra("MODULE_KEY", module);
               activity.startActivity(intentAll);
            } else {
               CategoryListItem categoryListItem = new CategoryListItem(Long.valueOf(module.categoryid), module.title);
               CategoryMarketplaceItemsActivity.startActivity(activity, categoryListItem, 3);
            }
            break;
         // Any other module type opens the generic modules screen with the module attached.
         default:
            Intent intentAll = new Intent(activity, ModulesActivity.class);
            intentAll.putExtra("MODULE_KEY", module);
            activity.startActivity(intentAll);
      }
   }

   /**
    * Fills a row in two stages: a common header step for headed holders, then a per-view-type step
    * that builds a new inner adapter, and usually a layout manager, on every bind.
    */
   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {

      final Module module = modules.get(pos);

      // A null entry leaves the holder as it was last bound.
      if (module == null) {
         return;
      }

      // The header shows only with a non-empty title and at least one item. Example: title "Deals"
      // with 0 items hides the header and top divider.
      if (holder instanceof ModuleWithHeaderViewHolder) {
         ModuleWithHeaderViewHolder moduleWithHeaderViewHolder = (ModuleWithHeaderViewHolder) holder;
         if (!TextUtils.isEmpty(module.title) && module.items != null &&
            module.items.size() > 0) {
            moduleWithHeaderViewHolder.tvDescription.setText(module.title);
            moduleWithHeaderViewHolder.flHeader.setVisibility(View.VISIBLE);
            moduleWithHeaderViewHolder.topDivider.setVisibility(View.VISIBLE);
         } else {
            moduleWithHeaderViewHolder.flHeader.setVisibility(View.GONE);
            moduleWithHeaderViewHolder.topDivider.setVisibility(View.GONE);
         }
         // Member rows label the link "follow all", which triggers the follow action in
         // seeAllForType; all others show the see-all text. The link is always made visible here.
         if (holder instanceof ModuleMembersViewHolder) {
            ((ModuleWithHeaderViewHolder) holder).tvSeeAll.setText(R.string.follow_all);
         } else {
            ((ModuleWithHeaderViewHolder) holder).tvSeeAll.setText(R.string.activity_discussion_module_see_all);
         }
         ((ModuleWithHeaderViewHolder) holder).tvSeeAll.setVisibility(View.VISIBLE);
      }

      // Switches on the holder's view type, so feed rows use the synthetic 1001 to 1005 codes.
      switch (holder.getItemViewType()) {
         case MODULE_PRODUCTS:
            ModuleProductsViewHolder productViewHolder = (ModuleProductsViewHolder) holder;

            // Reset on each bind because a recycled holder may still show the empty panel from a
            // previous module.
            productViewHolder.llEmptyProductList.setVisibility(View.GONE);
            productViewHolder.rvSubCategories.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(module.kicker)) {
               productViewHolder.tvKickerTitle.setText(module.kicker);
               productViewHolder.tvKickerTitle.setVisibility(View.VISIBLE);
            } else {
               productViewHolder.tvKickerTitle.setVisibility(View.GONE);
            }

            // A new products adapter is created on each bind; its listener decides between the
            // write-review popup and the product page.
            HomepageProductsAdapter productsAdapter = new HomepageProductsAdapter(module.items,
               activity, new HomepageProductsAdapter.ProductClickListener() {
               @Override
               public void onProductClicked(ProductData product, Context context, int pos) {
                  // When the current row has trigger_write_review set, a tap opens the
                  // write-review popup, tagged as coming from the homepage, and tracks the 1-based
                  // position; otherwise the product is stored in TempDataStore and its detail page
                  // opened.
                  if (modules.get(productViewHolder.getAdapterPosition()).trigger_write_review) {
                     product.productComesFrom = "homepage";
                     AnalyticsTracker.trackWriteReviewPopupOpened(product.id, "homepage", module.title);
                     AnalyticsTracker.trackProductClickedAtPosition(product.id, pos + 1);
                     // Launch Write Review dialog
                     WriteReviewPopupFragment writeReviewPopupFragment = WriteReviewPopupFragment.newInstance(
                        product.getMinimizedProductAsListItem());
                     writeReviewPopupFragment.show(activity.getSupportFragmentManager(), "write_review_popup");
                  } else {
                     TempDataStore.getInstance().put("product", product);
                     ShortCut.goToProductDetail(activity, product.id);
                  }
               }

               @Override
               public void onProductRemoved(int pos) {
                  // A value of zero shows the empty-list panel, any other value hides it.
                  if (pos == 0) {
                     productViewHolder.llEmptyProductList.setVisibility(View.VISIBLE);
                  } else {
                     productViewHolder.llEmptyProductList.setVisibility(View.GONE);
                  }
               }
            }, module.test_version, false);
            // products can be removed when the module triggers a review
            productsAdapter.setRemovableRecommendedProduct(modules.get(productViewHolder.getAdapterPosition()).trigger_write_review);

            // Unlike articles, the layout manager is recreated on every bind, horizontal with 3
            // items prefetched.
            LinearLayoutManager productListLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            productListLayoutManager.setItemPrefetchEnabled(true);
            productListLayoutManager.setInitialPrefetchItemCount(3);
            productViewHolder.rvSubCategories.setLayoutManager(productListLayoutManager);
            productViewHolder.rvSubCategories.setAdapter(productsAdapter);
            break;
         case MODULE_WATCH_NOW:
            ModuleWatchNowViewHolder watchNowViewHolder = (ModuleWatchNowViewHolder) holder;
            final RecommendListAdapter adapterWatchNow = new RecommendListAdapter(activity, module.items, true);
            final GridLayoutManager watchNowLayout = new GridLayoutManager(activity, 2);
            watchNowViewHolder.rvSubCategories.setLayoutManager(watchNowLayout);
            // Header cells fill the whole row and other cells take one column. Example: with 2
            // columns, a header at position 0 spans both, then positions 1 and 2 share the next
            // row.
            watchNowLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
               @Override
               public int getSpanSize(int position) {
                  return adapterWatchNow.isHeader(position) ? watchNowLayout.getSpanCount() : 1;
               }
            });
            watchNowViewHolder.rvSubCategories.setAdapter(adapterWatchNow);
            break;
         case MODULE_ARTICLE:
            ModuleArticleViewHolder articleViewHolder = (ModuleArticleViewHolder) holder;
            RecommendListAdapter adapter = new RecommendListAdapter(activity, module.items, false);

            // Article cards are sized at 235 by 194 dp.
            adapter.setDimensofViewAsDP(235, 194);
            articleViewHolder.rvSubCategories.setAdapter(adapter);
            break;
         case MODULE_FEED_REVIEW:
            ModuleFeedReviewViewHolder feedReviewViewHolder = (ModuleFeedReviewViewHolder) holder;

            // Feed rows wrap their single item in a one-element list; the cast requires
            // module.item to match this view type, which getItemViewType guarantees.
            InfReviewAdapter reviewAdapter = new InfReviewAdapter(activity,
               Collections.singletonList(((ReviewModuleItem) module.item).item));

            reviewAdapter.setBottomPadding(0);
            reviewAdapter.setHomepageFeedAdapter(true);

            LinearLayoutManager reviewLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            reviewLayoutManager.setItemPrefetchEnabled(true);
            reviewLayoutManager.setInitialPrefetchItemCount(1);
            feedReviewViewHolder.rvSubCategories.setLayoutManager(reviewLayoutManager);
            feedReviewViewHolder.rvSubCategories.setAdapter(reviewAdapter);
            break;
         case MODULE_FEED_MEDIA:
            ModuleFeedPhotoViewHolder feedPhotoViewHolder = (ModuleFeedPhotoViewHolder) holder;

            InfMediaAdapter mediaAdapter = new InfMediaAdapter(activity,
               Collections.singletonList(((MediaModuleItem) module.item).item));

            mediaAdapter.setBottomPadding(0);
            mediaAdapter.setHomepageFeedAdapter(true);

            LinearLayoutManager mediaLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            mediaLayoutManager.setItemPrefetchEnabled(true);
            mediaLayoutManager.setInitialPrefetchItemCount(1);
            feedPhotoViewHolder.rvSubCategories.setLayoutManager(mediaLayoutManager);
            feedPhotoViewHolder.rvSubCategories.setAdapter(mediaAdapter);
            break;
         case MODULE_VIDEO:
            ModuleFeedPhotoViewHolder feedVideoViewHolder = (ModuleFeedPhotoViewHolder) holder;

            // Video rows read the first entry of module.items instead of module.item, so items
            // must be non-empty and start with a MediaModuleItem.
            InfMediaAdapter videoAdapter = new InfMediaAdapter(activity,
               Collections.singletonList(((MediaModuleItem) module.items.get(0)).item));

            videoAdapter.setBottomPadding(0);
            videoAdapter.setHomepageFeedAdapter(true);

            LinearLayoutManager videoLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            videoLayoutManager.setItemPrefetchEnabled(true);
            videoLayoutManager.setInitialPrefetchItemCount(1);
            feedVideoViewHolder.rvSubCategories.setLayoutManager(videoLayoutManager);
            feedVideoViewHolder.rvSubCategories.setAdapter(videoAdapter);
            break;
         case MODULE_FEED_QUESTION:
            ModuleFeedQuestionViewHolder feedQuestionViewHolder = (ModuleFeedQuestionViewHolder) holder;

            InfQuestionAdapter questionAdapter = new InfQuestionAdapter(activity,
               Collections.singletonList(((QuestionModuleItem) module.item).item));

            questionAdapter.setBottomPadding(0);
            questionAdapter.setHomepageFeedAdapter(true);

            LinearLayoutManager questionLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            questionLayoutManager.setItemPrefetchEnabled(true);
            questionLayoutManager.setInitialPrefetchItemCount(1);
            feedQuestionViewHolder.rvSubCategories.setLayoutManager(questionLayoutManager);
            feedQuestionViewHolder.rvSubCategories.setAdapter(questionAdapter);
            break;
         case MODULE_FEED_ANSWER:
            ModuleFeedAnswerViewHolder feedAnswerViewHolder = (ModuleFeedAnswerViewHolder) holder;

            InfAnswerAdapter answerAdapter = new InfAnswerAdapter(activity,
               Collections.singletonList(((AnswerModuleItem) module.item).item));

            answerAdapter.setBottomPadding(0);
            // Answers get the old-post timestamp option instead of the homepage feed flag used by
            // the other feed adapters.
            answerAdapter.setHideTimestampForOldPosts(true);

            LinearLayoutManager answerLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            answerLayoutManager.setItemPrefetchEnabled(true);
            answerLayoutManager.setInitialPrefetchItemCount(1);
            feedAnswerViewHolder.rvSubCategories.setLayoutManager(answerLayoutManager);
            feedAnswerViewHolder.rvSubCategories.setAdapter(answerAdapter);
            break;
         case MODULE_FEED_POLL:
            ModuleFeedPollViewHolder feedPollViewHolder = (ModuleFeedPollViewHolder) holder;

            // Polls get neither zero bottom padding nor prefetch settings.
            PollAdapter pollAdapter = new PollAdapter(activity, Collections.singletonList(((PollFeedModuleItem) module.item).item));

            LinearLayoutManager pollLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            feedPollViewHolder.rvSubCategories.setLayoutManager(pollLayoutManager);
            feedPollViewHolder.rvSubCategories.setAdapter(pollAdapter);
            break;
         case MODULE_CAROUSEL:
            ModuleCarouselViewHolder carouselViewHolder = (ModuleCarouselViewHolder) holder;

            // The holder's page listener reads this field each time it builds a page, so it
            // has to be assigned before setPageCount and playCarousel ask for pages.
            carouselViewHolder.boundModule = module;

            // The carousel is hidden when the module has no items, and null items give a page
            // count of 0.
            if (module.items != null && module.items.size() > 0) {
               carouselViewHolder.headerCarouselView.setVisibility(View.VISIBLE);
            } else {
               carouselViewHolder.headerCarouselView.setVisibility(View.GONE);
            }

            carouselViewHolder.headerCarouselView.setPageCount(module.items != null ? module.items.size() : 0);
            // playCarousel runs on every bind, whatever the page count.
            carouselViewHolder.headerCarouselView.playCarousel();
            break;
         case MODULE_LIST:
            ModuleListsViewHolder categoryViewHolder = (ModuleListsViewHolder) holder;
            // Uses the two-column grid set in the holder constructor.
            ListsModuleAdapter listAdapter = new ListsModuleAdapter(activity, module.items);
            categoryViewHolder.rvSubCategories.setAdapter(listAdapter);

            break;
         case MODULE_PHOTO_CONTEST:
            final ModulePhotoViewHolder photoViewHolder = (ModulePhotoViewHolder) holder;
            // The bottom description is shown only when the module has one.
            if (!TextUtils.isEmpty(module.description)) {
               photoViewHolder.tvBottomDescription.setText(module.description);
               photoViewHolder.tvBottomDescription.setVisibility(View.VISIBLE);
            } else {
               photoViewHolder.tvBottomDescription.setVisibility(View.GONE);
            }
            // Photo contest rows open the modules screen with ADD_MY_OWN set to true.
            photoViewHolder.flAddMyOwn.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  Intent intent = new Intent(activity, ModulesActivity.class);
                  intent.putExtra("MODULE_KEY", module);
                  intent.putExtra("MODULE_KEY", module);
                  intent.putExtra("ADD_MY_OWN", true);
                  activity.startActivity(intent);
               }
            });
            LinearLayoutManager photoLayoutContestManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            photoLayoutContestManager.setItemPrefetchEnabled(true);
            photoLayoutContestManager.setInitialPrefetchItemCount(3);
            photoLayoutContestManager.setRecycleChildrenOnDetach(true);
            photoViewHolder.rvSubCategories.setLayoutManager(photoLayoutContestManager);

            PhotoContestModuleAdapter photoContestModuleAdapter = new PhotoContestModuleAdapter(activity, module);
            photoViewHolder.rvSubCategories.setAdapter(photoContestModuleAdapter);
            break;
         case MODULE_PHOTO:

            final ModulePhotoViewHolder photoListViewHolder = (ModulePhotoViewHolder) holder;
            // Plain photo rows always hide the bottom description.
            photoListViewHolder.tvBottomDescription.setVisibility(View.GONE);

            LinearLayoutManager photoListLayoutContestManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            photoListLayoutContestManager.setItemPrefetchEnabled(true);
            photoListLayoutContestManager.setInitialPrefetchItemCount(3);
            photoListLayoutContestManager.setRecycleChildrenOnDetach(true);
            photoListViewHolder.rvSubCategories.setLayoutManager(photoListLayoutContestManager);

            PhotoContestModuleAdapter photoListContestModuleAdapter = new PhotoContestModuleAdapter(activity, module);
            photoListViewHolder.rvSubCategories.setAdapter(photoListContestModuleAdapter);

            // Plain photo rows instead open product search in "for_photo" mode with request code
            // 793.
            photoListViewHolder.flAddMyOwn.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  SearchProductActivity.startActivity(activity, "for_photo",
                     null, 793);
               }
            });

            break;
         case MODULE_DISCUSSION:
            ModuleDiscussionsViewHolder discussionsViewHolder = (ModuleDiscussionsViewHolder) holder;

            // Only question items are kept; items of any other class are dropped from the inner
            // list.
            List<QuestionListItem> items = new ArrayList<>();
            for (ModuleItem item : module.items) {
               if (item instanceof QuestionModuleItem)
                  items.add(((QuestionModuleItem) item).item);
            }

            InfQuestionAdapter discussionAdapter = new InfQuestionAdapter(activity, items);
            discussionAdapter.activateDiscussionModuleStyle();
            discussionAdapter.setBottomPadding(0);

            LinearLayoutManager discussionLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            discussionLayoutManager.setItemPrefetchEnabled(true);
            discussionLayoutManager.setInitialPrefetchItemCount(2);
            discussionsViewHolder.rvSubCategories.setLayoutManager(discussionLayoutManager);

            discussionsViewHolder.rvSubCategories.setAdapter(discussionAdapter);
            break;

         case MODULE_DISCUSSIONS:
            ModuleDiscussionsViewHolder discussionsListViewHolder = (ModuleDiscussionsViewHolder) holder;

            // The topics row passes the raw items; updateDiscussionModule later edits these same
            // objects.
            HomepageDiscussionsAdapter discussionListAdapter = new HomepageDiscussionsAdapter(activity, module.items);

            LinearLayoutManager discussionsLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            discussionsLayoutManager.setItemPrefetchEnabled(true);
            discussionsLayoutManager.setInitialPrefetchItemCount(3);
            discussionsListViewHolder.rvSubCategories.setLayoutManager(discussionsLayoutManager);

            discussionsListViewHolder.rvSubCategories.setAdapter(discussionListAdapter);
            break;
         case MODULE_POLL_GROUP:
            final ModulePollGroupsViewHolder pollGroupsViewHolder = (ModulePollGroupsViewHolder) holder;

            LinearLayoutManager managerPollGroups = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            managerPollGroups.setItemPrefetchEnabled(true);
            managerPollGroups.setInitialPrefetchItemCount(3);
            pollGroupsViewHolder.rvSubCategories.setLayoutManager(managerPollGroups);

            // The remote variable defaults to 0, and its listener sets up the row. The holder is
            // passed from a final local so the listener can change it later.
            new TaplyticsVar<>("pollsModuleDesignVersion", 0, new TaplyticsVarListener() {
               @Override
               public void variableUpdated(Object value) {
                  RecyclerView.Adapter adapter = null;
                  pollGroupsViewHolder.llRootContainer.setVisibility(View.VISIBLE);
                  // 1 picks the V1 group adapter, 2 the V2 adapter; any other value, including the
                  // default 0, hides the row and clears its adapter.
                  Integer newValue = (Integer) value;
                  if (newValue == 1) {
                     adapter = new HomepagePollGroupsV1Adapter(activity, module.items);
                  } else if (newValue == 2) {
                     adapter = new HomepagePollGroupsV2Adapter(activity, module.items);
                  } else {
                     pollGroupsViewHolder.llRootContainer.setVisibility(View.GONE);
                  }
                  pollGroupsViewHolder.rvSubCategories.setAdapter(adapter);
               }
            });


            break;
         case MODULE_CAMPAIGNS:
            final ModuleCampaignsViewHolder campaignListViewHolder = (ModuleCampaignsViewHolder) holder;

            campaignListViewHolder.rvSubCategories.setVisibility(View.VISIBLE);
            // The campaigns adapter also receives the module's snapsCount.
            HomepageCampaignsAdapter campaignListAdapter = new HomepageCampaignsAdapter(module.items, activity,
               module.snapsCount);

            LinearLayoutManager campaignsLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            campaignsLayoutManager.setItemPrefetchEnabled(true);
            campaignsLayoutManager.setInitialPrefetchItemCount(2);
            campaignListViewHolder.rvSubCategories.setLayoutManager(campaignsLayoutManager);

            campaignListViewHolder.rvSubCategories.setAdapter(campaignListAdapter);
            break;

         case MODULE_POLLS:
            final ModulePollsViewHolder modulePollsViewHolder = (ModulePollsViewHolder) holder;
            HomepagePollAdapter pollsListAdapter = new HomepagePollAdapter(activity, module.items);

            LinearLayoutManager pollsLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

            modulePollsViewHolder.rvSubCategories.setHasFixedSize(true);
            modulePollsViewHolder.rvSubCategories.setLayoutManager(pollsLayoutManager);
            modulePollsViewHolder.rvSubCategories.setAdapter(pollsListAdapter);

            // Reads the same variable as poll groups but with the opposite rule: only 0 shows this
            // row. So 0 shows polls, 1 or 2 shows poll groups, and other values hide both.
            new TaplyticsVar<>("pollsModuleDesignVersion", 0, new TaplyticsVarListener() {
               @Override
               public void variableUpdated(Object value) {
                  if (((Integer) value) == 0) {
                     modulePollsViewHolder.llRootContainer.setVisibility(View.VISIBLE);
                  } else {
                     modulePollsViewHolder.llRootContainer.setVisibility(View.GONE);
                  }
               }
            });
            break;

         case MODULE_GALLERY:
            final ModuleGalleryViewHolder moduleGalleryViewHolder = (ModuleGalleryViewHolder) holder;

            LinearLayoutManager managerGallery = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            managerGallery.setItemPrefetchEnabled(true);
            managerGallery.setInitialPrefetchItemCount(3);
            managerGallery.setRecycleChildrenOnDetach(true);
            moduleGalleryViewHolder.rvSubCategories.setLayoutManager(managerGallery);

            // The gallery lists content_module.items, not module.items.
            HomepageHashtagsAdapter homepageHashtagsAdapter = new HomepageHashtagsAdapter(activity, module.content_module.items);
            moduleGalleryViewHolder.rvSubCategories.setAdapter(homepageHashtagsAdapter);

            // The gallery header is forced visible with a fixed title, overriding the title check
            // made in the common header step.
            moduleGalleryViewHolder.tvDescription.setText(R.string.image_galleries);
            moduleGalleryViewHolder.flHeader.setVisibility(View.VISIBLE);
            moduleGalleryViewHolder.topDivider.setVisibility(View.VISIBLE);

            break;

         case MODULE_MEMBERS:
            final ModuleMembersViewHolder moduleMembersViewHolder = (ModuleMembersViewHolder) holder;
            // The members adapter shows the pending and following flags that the "follow all"
            // action sets.
            HomepageMembersAdapter homepageMembersAdapter = new HomepageMembersAdapter(activity, module.items);

            LinearLayoutManager managerMembers = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            managerMembers.setItemPrefetchEnabled(true);
            managerMembers.setInitialPrefetchItemCount(3);
            moduleMembersViewHolder.rvSubCategories.setLayoutManager(managerMembers);

            moduleMembersViewHolder.rvSubCategories.setAdapter(homepageMembersAdapter);
            break;

         case MODULE_RETAILERS:
            final ModuleRetailersViewHolder moduleRetailersViewHolder = (ModuleRetailersViewHolder) holder;
            HomepageDealsAdapter homepageDealsAdapter = new HomepageDealsAdapter(activity, module.items);

            LinearLayoutManager managerRetailers = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            managerRetailers.setItemPrefetchEnabled(true);
            managerRetailers.setInitialPrefetchItemCount(3);
            moduleRetailersViewHolder.rvSubCategories.setLayoutManager(managerRetailers);

            moduleRetailersViewHolder.rvSubCategories.setAdapter(homepageDealsAdapter);
            break;

         // Rows from the default branch of onCreateViewHolder are product holders; every part is
         // hidden so the row shows nothing.
         default:
            ModuleProductsViewHolder defaultViewHolder = (ModuleProductsViewHolder) holder;
            defaultViewHolder.flHeader.setVisibility(View.GONE);
            defaultViewHolder.rvSubCategories.setVisibility(View.GONE);
            defaultViewHolder.topDivider.setVisibility(View.GONE);
            defaultViewHolder.tvKickerTitle.setVisibility(View.GONE);
            break;
      }
   }

   /**
    * Returns module.type, except for feed modules, where the class of module.item picks one of the
    * 1001 to 1005 codes, or 1100 for any other class.
    */
   @Override
   public int getItemViewType(int position) {
      Module module = modules.get(position);
      if (module.type == MODULE_FEED) {
         ModuleItem moduleItem = module.item;
         if (moduleItem instanceof ReviewModuleItem) {
            return MODULE_FEED_REVIEW;
         } else if (moduleItem instanceof MediaModuleItem) {
            return MODULE_FEED_MEDIA;
         } else if (moduleItem instanceof QuestionModuleItem) {
            return MODULE_FEED_QUESTION;
         } else if (moduleItem instanceof AnswerModuleItem) {
            return MODULE_FEED_ANSWER;
         } else if (moduleItem instanceof PollFeedModuleItem) {
            return MODULE_FEED_POLL;
         } else {
            return MODULE_FEED_UNKNOWN;
         }
      }
      return modules.get(position).type;
   }

   /**
    * Returns a short name for the module at position, or "" when the position is out of range or
    * the list is null.
    */
   public String getItemViewTypeName(int position) {
      String type = "";
      if (modules != null && modules.size() > position && position >= 0) {
         Module module = modules.get(position);
         switch (module.type) {
            case MODULE_PRODUCTS:
               type = "products";
               break;
            case MODULE_ARTICLE:
               type = "articles";
               break;
            case MODULE_GALLERY:
               type = "gallery";
               break;
            case MODULE_PHOTO:
               type = "photos";
               break;
            // Feed rows are named from the item class; poll items fall under "unknown_feed".
            case MODULE_FEED:
               ModuleItem moduleItem = module.item;
               if (moduleItem instanceof ReviewModuleItem) {
                  type = "review";
               } else if (moduleItem instanceof MediaModuleItem) {
                  type = "photo";
               } else if (moduleItem instanceof QuestionModuleItem) {
                  type = "question";
               } else if (moduleItem instanceof AnswerModuleItem) {
                  type = "answer";
               } else {
                  type = "unknown_feed";
               }
               break;
            case MODULE_CAROUSEL:
               type = "carousel";
               break;
            case MODULE_MEMBERS:
               type = "suggested_members";
               break;
            case MODULE_RETAILERS:
               type = "retailers";
               break;
            case MODULE_HASHTAG:
               type = "hashtag";
               break;
            case MODULE_DISCUSSION:
               type = "discussion";
               break;
            case MODULE_DISCUSSIONS:
               type = "discussions";
               break;
            case MODULE_POLLS:
               type = "polls";
               break;
            case MODULE_POLL_GROUP:
               type = "poll_group";
               break;
            case MODULE_PHOTO_CONTEST:
               type = "photo_contest";
               break;
            case MODULE_CAMPAIGNS:
               type = "campaigns";
               break;
            // Types without a case, such as watch now, lists and video, are named "unknown".
            default:
               type = "unknown";
               break;
         }
      }
      return type;
   }

   @Override
   public int getItemCount() {
      return modules.size();
   }

   /**
    * Replaces the list reference and redraws every row.
    */
   public void setModules(List<Module> modules) {
      this.modules = modules;
      notifyDataSetChanged();
   }

   /**
    * Appends to the list object the adapter holds and notifies only the new range. Example: with
    * 10 rows and 4 added, rows 10 to 13 are inserted.
    */
   public void addModules(List<Module> modules) {
      Integer currentSize = this.modules.size();
      this.modules.addAll(modules);
      notifyItemRangeInserted(currentSize, modules.size());
   }

   /**
    * Every module whose id matches has its items replaced by at most the first three results of
    * sourceModule, then is redrawn.
    */
   public void updateModule(int moduleId, Module sourceModule) {
      for (Module module : modules) {
         if (module.id == moduleId) {
            int modulePos = modules.indexOf(module);
            // Example: 5 results keep positions 0 to 2 as a subList view of the results; 2 results
            // are used as they are.
            if (sourceModule.results.size() > 3) {
               module.items = sourceModule.results.subList(0, 3);
            } else {
               module.items = sourceModule.results;
            }
            notifyItemChanged(modulePos);
         }
      }
   }

   /**
    * For every topics module, items whose id matches preview.id take its following flag and author
    * and discussion counts, and the module's row is redrawn. Every item there must be a
    * DiscussionsModule or the cast throws.
    */
   public void updateDiscussionModule(DiscussionsModule preview) {
      for (Module module : modules) {
         if (module.type == MODULE_DISCUSSIONS) {
            int moduledPos = modules.indexOf(module);
            for (ModuleItem moduleItem : module.items) {
               DiscussionsModule discussionsModule = (DiscussionsModule) moduleItem;
               if (discussionsModule.id == preview.id) {
                  discussionsModule.following = preview.following;
                  discussionsModule.authorCount = preview.authorCount;
                  discussionsModule.discussionCount = preview.discussionCount;
               }
            }
            notifyItemChanged(moduledPos);
         }
      }
   }

   /**
    * Null for an out-of-range position or a null list.
    */
   public String getModuleTestVersion(int position) {
      if (modules != null && modules.size() > position && position >= 0) {
         return modules.get(position).test_version;
      }
      return null;
   }

   /**
    * -1 for an out-of-range position or a null list.
    */
   public int getModuleId(int position) {
      if (modules != null && modules.size() > position && position >= 0) {
         return modules.get(position).id;
      }
      return -1;
   }
}
