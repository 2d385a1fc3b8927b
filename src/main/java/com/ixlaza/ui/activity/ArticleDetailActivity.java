/*
 * Shows a single article, with its sections hosted in separate fragments, a comment box, a custom
 * action bar and infinite paging of related articles. onCreate places empty fragments and takes
 * the article id or slug from either a VIEW link or the intent extras. onResume asks
 * CommentCreateService for the article until it has loaded. Results come back as event-bus onEvent
 * callbacks: ArticleLoadedEvent stores the article, builds the action bar, feeds each fragment and
 * requests the first related page. Later pages are fetched as the scroll view nears its bottom,
 * using nextCursor. Likes go through ArticleLikesPreviewFragment, which reports back via the
 * OnLikeEvent methods.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiError;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.ApiServices.CommentCreateService;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.article.ArticleProductListEntry;
import com.ixlaza.model.marketplace.article.ArticleTag;
import com.ixlaza.model.marketplace.article.CommentPost;
import com.ixlaza.model.marketplace.article.ReferencedProduct;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.productlist.ProductListComments;
import com.ixlaza.ui.fragment.ArticleCommentsFragment;
import com.ixlaza.ui.fragment.ArticleContentFragment;
import com.ixlaza.ui.fragment.ArticleHeaderFragment;
import com.ixlaza.ui.fragment.ArticleLikesPreviewFragment;
import com.ixlaza.ui.fragment.ArticleMarketplaceFragment;
import com.ixlaza.ui.fragment.ArticleMentionedPreviewFragment;
import com.ixlaza.ui.fragment.ArticleProductsAndReviewsFragment;
import com.ixlaza.ui.fragment.ArticleQuizFragment;
import com.ixlaza.ui.fragment.ArticleRelatedPreviewFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleDetailActivity extends BaseActivity implements ArticleLikesPreviewFragment.OnLikeEvent {

    /**
     * Request code checked in onActivityResult. On RESULT_OK a fresh comments fragment replaces the
     * one in containerComments.
     */
    public static final int TAG_EDIT_COMMENT = 660;


    /**
     * Bound by ButterKnife in onCreate. Its Y position is the scroll target after a comment is
     * posted.
     */
    @BindView(R.id.containerComments)
    FrameLayout flCommentsContainer;
    /**
     * The host view for showViewFullScreen. It is black while it holds a view and is hidden
     * otherwise.
     */
    private FrameLayout mFullScreenViewContainer;
    /**
     * A non-null value means full-screen mode is on, and isFullScreen relies on that alone.
     */
    private View mFullScreenView;
    private View post;
    private EditText postText;
    private ImageView userImg;
    /**
     * Null until it is parsed from the intent or restored. For slug links it stays null until
     * ArticleLoadedEvent copies it from the loaded article.
     */
    @State
    protected Long articleId;
    @State
    protected String algoliaQueryId;
    /**
     * Compared with the article's type_description to decide whether the marketplace section is
     * shown.
     */
    public static String MARKETPLACE_TYPE = "Top Product Post";
    /**
     * Set only when a VIEW link's first path segment does not parse as a long. onResume then loads
     * by slug.
     */
    private String articleSlug = null;
    /**
     * False until ArticleLoadedEvent arrives. onResume uses it to choose between requesting the
     * article and only re-tracking the screen.
     */
    private boolean loaded = false;

    private ArticleCommentsFragment commentsFragment;
    private ArticleHeaderFragment headerFragment;
    private ArticleQuizFragment quizFragment;
    private ArticleRelatedPreviewFragment articleRelatedPreviewFragment;
    private ArticleLikesPreviewFragment articleLikesPreviewFragment;
    private ArticleMentionedPreviewFragment articleMentionedPreviewFragment;
    private ArticleContentFragment contentFragment;
    private ArticleProductsAndReviewsFragment producsAndReviewsFragment;
    private ArticleMarketplaceFragment articleMarketplaceFragment;
    private Article article;
    /**
     * Stops scroll events from starting a second related-articles request while one is in flight.
     * Both related events clear it.
     */
    private boolean relatedLoading = false;
    /**
     * Null at first, so the first related page is requested without a cursor. After that it holds
     * the cursor from the last non-empty page, and scroll paging runs only while it is non-null.
     */
    private String nextCursor;
    /**
     * A new instance is built on every resume and stopped on pause.
     */
    private com.github.javiersantos.appupdater.AppUpdater appUpdater;


    private NestedScrollView rootScrollView;

    /**
     * Builds the analytics property map for the article screen. A list of category, tag or product
     * ids is added only when its source list is non-empty, and null entries are skipped. For
     * example, categories [null, category 7] give article_categories_ids [7]. The method runs
     * after each load and on every later resume.
     */
    private void callScreenTrack(Article article) {
        Map<String, Object> valuesArticle = new HashMap<String, Object>();
        valuesArticle.put("article_id", article.id);
        valuesArticle.put("article_type_description", article.type_description);
        valuesArticle.put("article_title", article.title);
        valuesArticle.put("like_count", article.like_count);
        valuesArticle.put("comment_count", article.comment_count);
        if(article.categories !=null && article.categories.size()>0){
        List<Long> temp = new ArrayList<Long>();
        for (CategoryListItem cat : article.categories
             ) {
            if(cat !=null){
                temp.add(cat.id);}

        }
            valuesArticle.put("article_categories_ids", temp);
    }
        if(article.tags !=null && article.tags.size()>0) {
            List<Integer> temp = new ArrayList<Integer>();
            for (ArticleTag tag : article.tags
                 ) {
                if (tag != null) {
                    temp.add(tag.id);
                }


        }
            valuesArticle.put("article_tags_ids", temp);
        }
        if(article.displayed_products != null && article.displayed_products.size()>0){
            List<Long> prods = new ArrayList<Long>();

            for (ArticleProductListEntry product : article.displayed_products
                 ) {
                // A product entry is left out unless it has both a product and an id.
                if(product !=null && product.product !=null && product.product.id !=null){

                    prods.add(product.product.id);

                }
            }
            valuesArticle.put("article_products_ids", prods);
        }
        AnalyticsTracker.trackScreen("Article", valuesArticle);

        // The event uses the articleId field, not article.id. The two are equal once
        // ArticleLoadedEvent has run.
        AnalyticsTracker.trackEvent("prod_hub_post", "Article viewed", articleId);

    }

    /**
     * Hides the scroll view and puts the given view into the black full-screen container. The call
     * does nothing if a view is already there, so the container holds at most one view from this
     * method.
     */
    public void showViewFullScreen(View view) {
        if (!isFullScreen()) {
            rootScrollView.setVisibility(View.GONE);
            mFullScreenViewContainer.setBackgroundResource(android.R.color.black);
            mFullScreenViewContainer.addView(view);
            mFullScreenView = view;
            mFullScreenViewContainer.setVisibility(View.VISIBLE);
        }
    }

    public boolean isFullScreen() {
        return  (mFullScreenView != null);
    }

    /**
     * Reverses showViewFullScreen. Clearing the field makes isFullScreen false again before the
     * scroll view is shown.
     */
    public void quitFullScreen() {
        if (isFullScreen()) {
            mFullScreenView.setVisibility(View.GONE);
            mFullScreenViewContainer.removeView(mFullScreenView);
            mFullScreenView = null;
            mFullScreenViewContainer.setVisibility(View.GONE);
            rootScrollView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Sends the comment box text as a comment on articleId. It shows upload progress before the
     * request starts. On success it shows a toast, tracks the post, clears the box, reloads the
     * comments, raises the count by one, broadcasts a refresh and scrolls to the comments. On
     * failure it shows an error dialog.
     */
    private void postComment() {
        CommentPost commentPost = new CommentPost();
        // The text sent is the tagged form produced by DialogUtils, not the raw EditText string.
        commentPost.text = DialogUtils.getTaggedText(postText, null, null);

        AppUtils.hideKeyboard(getApplicationContext(), postText);
        UploadNotifier.getInstance().showUploadProgress(
                null,
                getString(R.string.posting_your_comment),
                getString(R.string.post_comment_failed));
        baseBinding.appBar.setClickable(false);
        Application.getCurrentActivity().baseBinding.appBar.setBackgroundColor(Color.TRANSPARENT);
        Application.getCurrentActivity().baseBinding.contentContainer.setPadding(0, AppUtils.dpToPx(55), 0, 0);

        CommentCreateService.getInstance().postComment(articleId, commentPost.text, new ApiCallback<ProductListComments.CommentPost>() {

            @Override
            public void onSuccess(ProductListComments.CommentPost object, Response response) {
                Toast.makeText(ArticleDetailActivity.this, ArticleDetailActivity.this.getString(R.string.your_comment_posted), Toast.LENGTH_LONG).show();
                AnalyticsTracker.trackCommentPosted(articleId, AppUtils.getUserId(ArticleDetailActivity.this), object.id);
                // The box is cleared only after the server accepts the comment, so a failed post
                // keeps the typed text.
                postText.setText("");
                if (commentsFragment != null) {
                    commentsFragment.reloadComments();
                }
                // Keeps the action bar count, article.comment_count and the comments fragment in
                // step.
                addOrRemoveComment(1);
                Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());
                rootScrollView.smoothScrollTo(0, (int)flCommentsContainer.getY());

            }

            @Override
            public void onFailure(RetrofitError error) {


                // The failure notice goes out on the event bus whether or not the error carries a
                // body.
                Application.getEventBus().post(new ApiEvents.CommentPostFailureNotice());

                // The body is parsed only when an error object exists. Without a parsed ApiError
                // the generic message string is shown.
                ApiError apiError = error != null ? (ApiError) error.getBodyAs(ApiError.class) : null;
                if (apiError != null) {
                    // When the server answered with an error body, the dialog shows it parsed as
                    // ApiError.
                    ArticleDetailActivity.this.showError(apiError.toString(), false, null);
                } else {
                    ArticleDetailActivity.this.showError(ArticleDetailActivity.this.getString(R.string.error_on_article_comment_post), false, null);
                }
            }
        });
    }

    /**
     * Inflates and installs the custom action bar with the like and comment counts, then wires
     * back, likes list, comments list, heart and share. It runs on each ArticleLoadedEvent, so
     * every load replaces the custom view and its listeners.
     */
    private void setArticleView(final String articleLink, final Long likes, final Long comments, boolean userLiked, final Long articlId, final ArticleDetailActivity listener) {
        customActionBarView = LayoutInflater.from(this).inflate(R.layout.view_article_actionbar_header, null);
        mActionBar.setCustomView(customActionBarView);
        mActionBar.setDisplayShowCustomEnabled(true);

        ((TextView)customActionBarView.findViewById(R.id.likesCount)).setText(String.format("%d", likes));
        ((TextView)customActionBarView.findViewById(R.id.commentsCount)).setText(String.format("%d", comments));


       customActionBarView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               ArticleDetailActivity.this.onBackPressed();
           }
       });

        // Tapping the like count opens the likers list, with the id passed under the extra
        // "articleLikes".
        customActionBarView.findViewById(R.id.likesCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), ArticleLikesDetailActivity.class);
                intent.putExtra("articleLikes", articlId);
                startActivity(intent);
            }
        });
        // Opens the comments screen, with the id passed under the extra "articleId".
        customActionBarView.findViewById(R.id.comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), ArticleCommentsDetailsActivity.class);
                intent.putExtra("articleId", articlId);
                startActivity(intent);
            }
        });
        // For a signed-in user, tapping the heart flips article.userLiked and recolours the heart
        // at once. It then calls listener.like() so the likes fragment sends the change. The
        // number shown changes only later, in onLike. Guests are sent to the welcome screen
        // instead.
        customActionBarView.findViewById(R.id.heartLike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthenticated()) {
                    ArticleDetailActivity.this.article.userLiked = !ArticleDetailActivity.this.article.userLiked;
                    if (ArticleDetailActivity.this.article.userLiked) {
                        ((ImageView) customActionBarView.findViewById(R.id.heartLike)).setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_red));
                        ((TextView) customActionBarView.findViewById(R.id.likesCount)).setTextColor(ContextCompat.getColor(getContext(), R.color.inf_black));
                    } else {
                        ((ImageView) customActionBarView.findViewById(R.id.heartLike)).setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_border));
                        ((TextView) customActionBarView.findViewById(R.id.likesCount)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    }
                    listener.like();
                }
                else {
                    WelcomeGuestActivity.startActivity(ArticleDetailActivity.this);
                }

            }
        });
        // Only the liked state is set here. An unliked article keeps the layout's default icon and
        // colour.
        if (userLiked) {
            ((ImageView) customActionBarView.findViewById(R.id.heartLike)).setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_red));
            ((TextView) customActionBarView.findViewById(R.id.likesCount)).setTextColor(ContextCompat.getColor(getContext(), R.color.inf_black));

        }

        // The share link comes from setArticleView's caller and is passed along with the article
        // id.
        customActionBarView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(ArticleDetailActivity.this, null, articleLink, "article", articlId);
            }
        });

        ((Toolbar) customActionBarView.getParent()).setContentInsetsAbsolute(0, 0);
    }

    /**
     * Adds val, which is negative for removals, to the displayed comment count. Text that fails to
     * parse counts as 0, so "12" with val -1 shows "11". It then updates article.comment_count and
     * tells the comments fragment. The method needs customActionBarView and article to be set,
     * which happens in ArticleLoadedEvent.
     */
    public void addOrRemoveComment(int val){
        TextView commentsCount = customActionBarView.findViewById(R.id.commentsCount);
        if(commentsCount != null){
            int currentCount = 0;
            try{
                currentCount= Integer.parseInt(commentsCount.getText().toString());
            }
            catch(Exception ex){

            }
            commentsCount.setText(String.format("%d", currentCount+val));
        }
        // A null count starts at val, so null plus 1 gives 1.
        if(article.comment_count !=null)
            article.comment_count+=val;
        else{
            article.comment_count = (long)val;
        }

        if(commentsFragment !=null){
            commentsFragment.newCommentAdded(article.comment_count);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_base_layout_fullscreen_article);
        // Binding comes before any use of flCommentsContainer.
        ButterKnife.bind(ArticleDetailActivity.this);

        // One fragment per section, each put in its container in its own transaction, before the
        // article is known. Replacing drops the fragment restored there after a recreation. They
        // stay empty until ArticleLoadedEvent passes the data.
        rootScrollView = findViewById(R.id.scrollView1);
        headerFragment = new ArticleHeaderFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerHeader, headerFragment).commit();
        contentFragment = new ArticleContentFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerContent, contentFragment).commit();
        articleMarketplaceFragment = new ArticleMarketplaceFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerMarketplace, articleMarketplaceFragment).commit();
        producsAndReviewsFragment = new ArticleProductsAndReviewsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerProductsReviews, producsAndReviewsFragment).commit();
        articleMentionedPreviewFragment = new ArticleMentionedPreviewFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerMentioned, articleMentionedPreviewFragment).commit();
        articleLikesPreviewFragment = new ArticleLikesPreviewFragment();
        // The likes fragment reports likes back through this activity's onStartLike, onLike and
        // onLikeFailure.
        articleLikesPreviewFragment.setOnLikeListener(this);
        articleLikesPreviewFragment.setAlgoliaQueryId(algoliaQueryId);
        getSupportFragmentManager().beginTransaction().replace(R.id.conteinerLikes,articleLikesPreviewFragment).commit();
        articleRelatedPreviewFragment = new ArticleRelatedPreviewFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerRelated, articleRelatedPreviewFragment).commit();
        quizFragment = new ArticleQuizFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerArticleQuiz, quizFragment).commit();

        mFullScreenViewContainer = (FrameLayout) findViewById(R.id.fullscreenContainer);
        userImg = (ImageView) findViewById(R.id.userImg);
        setUserImage();
        postText = (EditText)findViewById(R.id.postText);

        post = findViewById(R.id.post);
        // Clicks on the post button go through the action listener, which checks sign-in and empty
        // text before posting.
        post.setOnClickListener(action);
        postText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES|InputType.TYPE_TEXT_VARIATION_NORMAL);
        DialogUtils.showKeyboard(this, postText);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // The first path segment is either a numeric article id or a slug
            String articleData = getIntent().getData().getPathSegments().get(0).trim();
            try {
                // A numeric segment becomes articleId. Any parse failure keeps the segment as
                // articleSlug and leaves articleId null.
                articleId = Long.parseLong(articleData);
            }catch(Exception e){
                articleSlug = articleData;
            }
        }
        else
        {
            // The extras are read only on a fresh launch, so values held in the @State fields
            // after a recreation are not overwritten. Bundle.getLong gives 0 when the extra is
            // missing.
            if(savedInstanceState==null) {
                articleId = getIntent().getExtras().getLong("articleId");
                algoliaQueryId =  getIntent().getExtras().getString("algoliaQueryId");
            }
        }

        // The comments fragment is created only when the id is already known. For slug links
        // commentsFragment stays null, and the null checks elsewhere skip it.
        if(articleId != null) {
            commentsFragment = ArticleCommentsFragment.newInstance(articleId);
            getSupportFragmentManager().beginTransaction().replace(R.id.containerComments, commentsFragment).commit();
        }

        rootScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // diff is the distance from the visible bottom to the bottom of the last child.
                // For example, child bottom 3000, height 800 and scrollY 2195 give diff 5, which
                // triggers a load.
                View view = rootScrollView.getChildAt(rootScrollView.getChildCount() - 1);

                int diff = (view.getBottom() - (rootScrollView.getHeight() + rootScrollView
                        .getScrollY()));

                // Near the bottom: load the next page of related articles
                if (diff <= 10) {
                    if(nextCursor !=null){
                        if (!relatedLoading) {
                            // The "Article Read" event is tracked each time a new related page
                            // request starts.
                            AnalyticsTracker.trackEvent("prod_hub_post", "Article Read", articleId);
                            relatedLoading = true;
                            showProgressDialog();
                            CommentCreateService.getInstance().loadRelatedArticles(articleId, nextCursor);
                        }
                    }
                }
            }
        });



        // The keyboard was shown a few steps earlier. This call leaves it hidden when onCreate
        // ends.
        AppUtils.hideKeyboard(getApplicationContext(),postText);
    }

    /**
     * Loads the signed-in user's profile image, centre-cropped into a circle, with no disk
     * caching. A placeholder based on the user id is used while loading and on error. Nothing is
     * loaded when the URL is empty.
     */
    public void setUserImage(){
        String userImage = AppUtils.getProfileImageUrl();
        if (userImage.length() != 0) {

            ImageLoader.with(this)
                    .load(userImage)
                    .placeholder(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(ArticleDetailActivity.this)))
                    .error(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(ArticleDetailActivity.this)))
                    .transform(new CenterCrop(), new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(userImg);

        }
    }

    /**
     * The matching hide comes from the loaded, error, completed or canceled events.
     */
    public void onEvent(ApiEvents.ArticleLoadStartedEvent event) {
            showProgressDialog();
    }

    /**
     * Guests are sent to the welcome screen. Signed-in users with an empty box get a toast. Only
     * signed-in users with text reach postComment.
     */
    View.OnClickListener action = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isAuthenticated()) {
                WelcomeGuestActivity.startActivity(ArticleDetailActivity.this);
            } else if (postText.length() != 0) {
                postComment();
            } else {
                Toast.makeText(
                        ArticleDetailActivity.this,
                        "Add your comment first and try again.",
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    };

    public void onEvent(ApiEvents.RequestCompletedEvent event) {
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.RequestCanceledEvent event) {
        hideProgressDialog();
    }


    /**
     * Called by the likes fragment when a like change succeeds. It sets the heart icon and colour,
     * then moves the shown count by one from its current text. For example, "4" becomes "5" when
     * liked and "3" when unliked.
     */
    @Override
    public void onLike(boolean liked) {
        hideProgressDialog();
        ((ImageView)customActionBarView.findViewById(R.id.heartLike)).setImageDrawable(liked ? ContextCompat.getDrawable(ArticleDetailActivity.this,R.drawable.ic_favorite_red) : ContextCompat.getDrawable(ArticleDetailActivity.this,R.drawable.ic_favorite_border));
        if(liked)
            ((TextView)customActionBarView.findViewById(R.id.likesCount)).setTextColor(ContextCompat.getColor(getContext(),R.color.inf_black));
        else
            ((TextView)customActionBarView.findViewById(R.id.likesCount)).setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        int currVal = Integer.parseInt(((TextView)customActionBarView.findViewById(R.id.likesCount)).getText().toString());
        ((TextView)customActionBarView.findViewById(R.id.likesCount)).setText( String.format("%d", liked? currVal+1 : currVal-1));
    }

    @Override
    public void onStartLike() {
        // The progress dialog shown here is hidden by onLike or by onLikeFailure.
        showProgressDialog();
    }

    @Override
    public void onLikeFailure() {
        hideProgressDialog();
        showError(getString(R.string.error_on_article_like_fail),true, null);
    }

    /**
     * Runs when the article arrives. It marks the screen as loaded so onResume stops requesting
     * the article, and takes articleId from the article, which fills it for slug links. It then
     * tracks the screen, builds the action bar, passes the article to each section fragment, shows
     * or hides the optional sections and requests the first related page.
     */
    public void onEvent(ApiEvents.ArticleLoadedEvent event) {
        hideProgressDialog();
        loaded=true;
        article = event.article;
        articleId = article.id;
        callScreenTrack(article);
        setActionBarTitleWithBack(article.title);
        // The share link is built from the slug, not from the id.
        String articleLink = "https://www.site.example/article/"+article.slug;

        setArticleView(articleLink, article.like_count, article.comment_count, article.userLiked, article.id, this);
        if(headerFragment!=null){
            headerFragment.setArticleData(event.article);
        }
        if(contentFragment!=null){
            contentFragment.setArticleData(event.article);
        }
        if(producsAndReviewsFragment!=null)
        {
            producsAndReviewsFragment.setArticleData(event.article);
        }
        // Quiz data is passed only for the "Quiz" type and only when questions are present.
        if (article != null && article.type_description.equals("Quiz")) {
            if(article.questions!=null) quizFragment.setArticleData(article);
        }
        if(commentsFragment != null){
            commentsFragment.setArticle(article);
        }

        if(articleLikesPreviewFragment!=null){
            if(article.like_count!=null)
            articleLikesPreviewFragment.setArticleLikeCount(article.like_count.intValue());

        }
        // Only entries that have a product with a non-empty name are shown. For example, 3 entries
        // with 2 unnamed products give a list of 1. The container is hidden when no list entry is
        // valid.
        if(articleMentionedPreviewFragment !=null){
            if(article.referenced_products.size()>0){
                ArrayList<ReferencedProduct> list = new ArrayList<>();
                for (ReferencedProduct prod: article.referenced_products
                     ) {
                    if(prod.product!=null && !TextUtils.isEmpty(prod.product.name)){
                        list.add(prod);
                    }

                }
                if(list.size()>0){
                    articleMentionedPreviewFragment.setMentionedProducts(list);
                }
                else{
                    findViewById(R.id.containerMentioned).setVisibility(View.GONE);
                }

            }
            else{
                findViewById(R.id.containerMentioned).setVisibility(View.GONE);
            }
        }


        if(articleLikesPreviewFragment != null)
            articleLikesPreviewFragment.setArticleLikes(article.liked_users,
                    articleId,
                    article.userLiked);

        // The marketplace section gets the article only for MARKETPLACE_TYPE. For any other type
        // its container is hidden.
        if(article.type_description.equals(MARKETPLACE_TYPE)){
                articleMarketplaceFragment.setArticle(article, this);
        }
        else{
            findViewById(R.id.containerMarketplace).setVisibility(View.GONE);
        }
            rootScrollView.setVisibility(View.VISIBLE);
            // On the first load nextCursor is still null, so this requests the first related page.
            CommentCreateService.getInstance().loadRelatedArticles(articleId, nextCursor);

    }

    /**
     * Only RESULT_OK results are handled. The edit-comment code rebuilds the comments fragment.
     * Code 261 applies the "commentCountChange" extra, which defaults to 0, through
     * addOrRemoveComment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK){

            if (requestCode == TAG_EDIT_COMMENT) {
                commentsFragment = ArticleCommentsFragment.newInstance(articleId);
                getSupportFragmentManager().beginTransaction().replace(R.id.containerComments, commentsFragment).commit();


            }
            else if (requestCode == 261) {
                int countIncr = data.getIntExtra("commentCountChange", 0);
                addOrRemoveComment(countIncr);
            }
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        if(appUpdater !=null)
            appUpdater.stop();
    }

    /**
     * Builds and starts a new update checker on each resume, with update and dismiss clicks
     * tracked. Until the article has loaded it requests the article by id, or by slug when no id
     * was parsed. After loading, it only re-tracks the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        appUpdater = new com.github.javiersantos.appupdater.AppUpdater(this)
                .showAppUpdated(Boolean.FALSE)
                .setButtonUpdate("Update")
                .setButtonDismiss("Not Now")
                .setButtonDoNotShowAgain(null)
                .setCancelable(Boolean.FALSE)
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
        if (!loaded) {
            if (articleId != null) {
                CommentCreateService.getInstance().loadArticle(articleId);
            } else {
                CommentCreateService.getInstance().loadArticle(articleSlug);
            }
        } else {
            callScreenTrack(article);
        }
    }

    /**
     * Shows the error's own message when it has one, otherwise a generic string. Closing the
     * dialog leaves the screen through onBackPressed.
     */
    public void onEvent(ApiEvents.ArticleLoadErrorEvent event) {
        hideProgressDialog();
        if(event!=null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())){
            showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
        else{
            showError(getString(R.string.error_on_article_detail_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Called by the action bar heart listener through its listener parameter.
     */
    public void like() {
        articleLikesPreviewFragment.updateLikeFragment();
    }

    /**
     * Clears the in-flight flag. Only a non-empty page updates nextCursor and the related
     * fragment, so an empty or missing result leaves the cursor as it was.
     */
    public void onEvent(ApiEvents.ArticleRelatedLoadedEvent event) {
        relatedLoading = false;
        hideProgressDialog();
        if(event.data !=null && event.data.results!=null && event.data.results.size()>0){
            nextCursor = event.data.next;
            if (articleRelatedPreviewFragment != null) {
                articleRelatedPreviewFragment.setArticles((ArrayList) event.data.results, article.id);
            }
        }
    }

    /**
     * Clearing the flag lets a later scroll retry the request. The scroll view is made visible
     * even if the related request failed.
     */
    public void onEvent(ApiEvents.ArticleRelatedErrorEvent event) {
        relatedLoading = false;
        hideProgressDialog();
        if(rootScrollView.getVisibility()==View.GONE)
            rootScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Posts whatever is in the comment box as a comment, through the same path as the post button
     * but without the button's checks.
     */
    @Override
    public void onEvent(ApiEvents.SubmitAnswerEvent event)
    {
        postComment();
    }

    /**
     * Shows the bookmark error's message when it has one, otherwise a generic string. The dialog
     * button only dismisses, so the screen stays open.
     */
    public void onEvent(ApiEvents.BookmarkFailedEvent event){
        hideProgressDialog();
        if(event!=null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())){
            showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        else{
            showError(getString(R.string.error_on_bookmark_prod_in_article), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

}
