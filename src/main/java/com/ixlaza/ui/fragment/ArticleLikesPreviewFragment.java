/*
 * Shows an article's like button, like count and a grid of users who liked it, and toggles the
 * current user's like. setArticleLikes stores the article id and starting state and fetches the
 * like list. The shared callback marks the button liked when the current user is in that list and
 * fills the LikesGridView. A tap runs updateLikeFragment for signed-in users and opens
 * WelcomeGuestActivity for guests; it likes or unlikes, adjusts the local count and fetches the
 * list again. The OnLikeEvent listener hears when a change starts, succeeds or fails, so it must
 * be set before the first tap.
 */
package com.ixlaza.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.instantsearch.insights.event.EventObjects;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiError;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CommentCreateService;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.article.MarketplaceItemLikes;
import com.ixlaza.ui.activity.ArticleLikesDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.WelcomeGuestActivity;
import com.ixlaza.ui.view.LikesGridView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleLikesPreviewFragment extends BaseFragment {
    /**
     * Assigned in onAttach only when the host is a BaseActivity; the like button's click handler
     * reads it.
     */
    private BaseActivity activity;
    private LikesGridView gallery;
    private ImageView likeButton;
    private OnLikeEvent listener;
    private Long articleId;
    /**
     * liked tracks whether the current user likes the article and picks like or unlike on a tap.
     * While likeChanging is true, taps are ignored; the shared callback clears it once a like list
     * request finishes.
     */
    private boolean liked = false, likeChanging;
    private ArrayList<Author> articleLikes;
    private TextView seeAll;
    private TextView likesCount;
    /**
     * Local count, moved by one after each successful like or unlike rather than read back from
     * the server.
     */
    private int articleLikeCount;
    /**
     * When set, a like also reports a search conversion to Algolia Insights.
     */
    private String algoliaQueryId;

    /**
     * Shared by the first load and by the refresh after each like change, so both paths clear
     * likeChanging. On failure, an error body is parsed as ApiError and posted as a
     * LikesErrorEvent. If parsing fails, null is posted, and with no HTTP response an ApiError is
     * built from the error message.
     */
    Callback<MarketplaceItemLikes> callback = new ApiCallback<MarketplaceItemLikes>() {

        @Override
        public void onFailure(RetrofitError error) {
            likeChanging = false;
            if (error.getResponse() != null) {
                try {
                    ApiError apiError = (ApiError) error.getBodyAs(ApiError.class);
                    Application.getEventBus().post(new ApiEvents.LikesErrorEvent(apiError));
                } catch (Exception e) {
                    e.printStackTrace();
                    Application.getEventBus().post(new ApiEvents.LikesErrorEvent(null));
                }
            } else {
                ApiError apiError = new ApiError();
                apiError.message = error.getMessage();
                Application.getEventBus().post(new ApiEvents.LikesErrorEvent(apiError));
            }
        }

        @Override
        public void onSuccess(MarketplaceItemLikes data, Response response) {
            likeChanging = false;
            // This loop can only switch to liked. When the current user is absent from the
            // results, liked and the icon stay as they were.
            for (MarketplaceItemLikes.UserLike ul : data.results) {
                if (ul.id.equals(AppUtils.getUserId(getActivity()))) {
                    // liked icon
                    likeButton.setImageResource(2131231418);
                    liked = true;
                }
            }
            // A fresh list replaces the previous one on every response, so the grid always shows
            // the latest fetch.
            articleLikes = new ArrayList<>();
            for (MarketplaceItemLikes.UserLike ul : data.results) {
                articleLikes.add(ul.user);
            }
            gallery.setLikes(articleLikes);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity)
            activity = (BaseActivity) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rtn = inflater.inflate(
                R.layout.view_article_likes_preview,
                container,
                false);

        gallery = (LikesGridView) rtn.findViewById(R.id.likesGallery);
        likeButton = (ImageView) rtn.findViewById(R.id.likeButton);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isAuthenticated()) {
                    updateLikeFragment();
                } else
                    WelcomeGuestActivity.startActivity(activity);
            }
        });
        seeAll = rtn.findViewById(R.id.seeAll);
        likesCount = rtn.findViewById(R.id.likesCount);
        seeAll.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          Intent intent = new Intent(getActivity(), ArticleLikesDetailActivity.class);
                                          // The extra named "articleLikes" carries the article id
                                          // as a Long, not the list of users.
                                          intent.putExtra("articleLikes", articleId);
                                          startActivity(intent);
                                      }
                                  }
        );
        return rtn;
    }

    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    /**
     * Exactly 1 uses the singular label, and any other value, 0 included, uses "%d" with the
     * plural label. Before onCreateView the count is stored but not shown.
     */
    public void setArticleLikeCount(int likeCount) {
        this.articleLikeCount = likeCount;
        if (likesCount != null) {
            likesCount.setText(likeCount == 1 ? String.format("1 %s", getString(R.string.like_cap)) : String.format("%d %s", likeCount, getString(R.string.likes_cap)));
        }
    }

    /**
     * Needs the view to exist, since it sets the button icon at once. The like list fetched
     * afterwards can still switch the button to liked.
     */
    public void setArticleLikes(ArrayList<Author> articleLikes, Long articleId, boolean isLiked) {
        this.articleId = articleId;
        this.liked = isLiked;
        // liked / not liked icon
        likeButton.setImageResource(isLiked ? 2131231418 : 2131231417);
        CommentCreateService service = CommentCreateService.getInstance();
        service.getLikes(articleId, null, callback);
    }

    /**
     * Only the flag changes; the button icon is left as it is.
     */
    public void setLiked(boolean isLiked) {
        this.liked = isLiked;
    }

    public void setOnLikeListener(OnLikeEvent listener) {
        this.listener = listener;
    }

    /**
     * The button stays disabled until the like or unlike request answers, which blocks a second
     * request from a double tap. The current value of liked decides between like and unlike.
     */
    public void updateLikeFragment() {

        if (this.likeChanging) {
            return;
        }
        likeButton.setEnabled(false);

        listener.onStartLike();
        if (liked == false) {
            // Only likes, not unlikes, report a conversion, and only when a search query id was
            // given. The event names object "hub_post_" plus the article id, and Insights is
            // configured with the current user's id.
            if (!TextUtils.isEmpty(algoliaQueryId)) {
                Insights.Configuration config = new Insights.Configuration(5000,
                        5000, String.valueOf(AppUtils.getUserId(Application.getCurrentActivity())));

                Insights.register(getBaseActivity(), "YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY", "prod_hub_post", config);

                Insights.shared().convertedObjectIDsAfterSearch("prod_hub_post", algoliaQueryId, new EventObjects.IDs("hub_post_" + articleId));
            }

            CommentCreateService service = CommentCreateService.getInstance();
            service.like(articleId, new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object results, Response response) {
                    // likeChanging is set so that taps are ignored until the refreshed like list
                    // arrives in the shared callback, which clears it again.
                    listener.onLike(true);
                    liked = true;
                    likeButton.setImageResource(2131231418);
                    likeButton.setEnabled(true);
                    likeChanging = true;


                    CommentCreateService service = CommentCreateService.getInstance();
                    service.getLikes(articleId, null, callback);
                    // The count moves locally, so 4 becomes 5 and shows as "5" with the plural
                    // label. getContext is checked because getString needs an attached fragment.
                    articleLikeCount++;
                    if (likesCount != null && getContext() != null) {
                        likesCount.setText(articleLikeCount == 1 ? String.format("1 %s", getString(R.string.like_cap)) : String.format("%d %s", articleLikeCount, getString(R.string.likes_cap)));
                    }
                }

                @Override
                public void onFailure(RetrofitError error) {
                    // On failure, liked and the count stay unchanged; only the button is enabled
                    // again.
                    listener.onLikeFailure();
                    likeButton.setEnabled(true);
                }
            });
        } else {
            CommentCreateService service = CommentCreateService.getInstance();
            service.unlike(articleId, new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object results, Response response) {
                    listener.onLike(false);
                    liked = false;
                    likeButton.setImageResource(2131231417);
                    likeButton.setEnabled(true);
                    likeChanging = true;

                    CommentCreateService service = CommentCreateService.getInstance();
                    service.getLikes(articleId, null, callback);
                    // Going from 2 to 1 switches the text to the singular label.
                    articleLikeCount--;
                    if (likesCount != null && getContext() != null) {
                        likesCount.setText(articleLikeCount == 1 ? String.format("1 %s", getString(R.string.like_cap)) : String.format("%d %s", articleLikeCount, getString(R.string.likes_cap)));
                    }
                }

                @Override
                public void onFailure(RetrofitError error) {
                    listener.onLikeFailure();
                    likeButton.setEnabled(true);
                }
            });
        }
    }

    /**
     * onStartLike fires before the request is sent; onLike reports the new state after success,
     * and onLikeFailure reports a failed like or unlike.
     */
    public interface OnLikeEvent {
        void onLike(boolean didLike);

        void onStartLike();

        void onLikeFailure();
    }
}
