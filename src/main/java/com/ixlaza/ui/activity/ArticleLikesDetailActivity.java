/*
 * Shows the users who liked an article, in a list that loads further pages as it scrolls. The
 * activity reads the article id and adds PlaceholderFragment on its first creation only. The
 * fragment issues the first request in onCreate. A single callback appends each page to one
 * accumulated list and hands that list to the adapter. The scroll listener asks for the next page
 * only when no request is in flight and a next cursor exists.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiError;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CommentCreateService;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.article.MarketplaceItemLikes;
import com.ixlaza.ui.adapter.ArticleLikeDetailsAdapter;
import com.ixlaza.ui.fragment.BaseFragment;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleLikesDetailActivity extends BaseActivity {

    public static final String TAG_ARTICLE_LIKES = "articleLikes";
    private Long articleId;
    private Comment comment;
    private MarketplaceItemLikes articleLikes = new MarketplaceItemLikes();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getExtras().getLong(TAG_ARTICLE_LIKES);
        // The fragment is built on every onCreate but added only when there is no saved state; on
        // recreation the fragment manager restores the one added earlier.
        PlaceholderFragment fragment = PlaceholderFragment.newInstance(articleId);


        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container_base, fragment)
                    .commit();
        }

        setActionBarTitleWithBack(getString(R.string.likes_ucase));
    }

    /**
     * Lists the likes of an article and loads further pages while scrolling.
     */
    public static class PlaceholderFragment extends BaseFragment {

        /**
         * Argument key for the article id; it has the same value as the activity's extra key.
         */
        private static final String ARG_ARTICLE_ID = "articleLikes";

        private RecyclerView recyclerView;
        private ArticleLikeDetailsAdapter likeDetailsAdapter;
        private MarketplaceItemLikes articleLikes = new MarketplaceItemLikes();
        private Long articleId;
        /**
         * Starts true because onCreate sends the first request. This stops the scroll listener
         * from firing a second request before the first one returns.
         */
        private boolean loading = true;
        private String nextCursor;
        /**
         * Shared by the first and later requests, so every page is appended, never replaced.
         */
        Callback<MarketplaceItemLikes> callback = new ApiCallback<MarketplaceItemLikes>() {
            @Override
            public void onFailure(RetrofitError error) {
                loading = false;
                getBaseActivity().hideProgressDialog();
                ApiError apiError = null;
                // Three cases: a response body is parsed as ApiError; a parse failure posts a null
                // error; and when there is no response, such as a network failure, an ApiError is
                // built from the exception message.
                if (error.getResponse() != null) {
                    try {
                        apiError = (ApiError) error.getBodyAs(ApiError.class);
                        Application.getEventBus().post(new ApiEvents.ApiErrorEvent6(apiError));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Application.getEventBus().post(new ApiEvents.ApiErrorEvent6(null));
                    }
                } else {
                    apiError = new ApiError();
                    apiError.message = error.getMessage();
                    Application.getEventBus().post(new ApiEvents.ApiErrorEvent6(apiError));
                }
            }

            @Override
            public void onSuccess(MarketplaceItemLikes result, Response response) {
                loading = false;
                // A null next ends paging, because onLoadMore requires a non-null cursor.
                nextCursor = result.next;
                // Pages accumulate in one list that starts empty in onCreate; the adapter is given
                // the whole list each time.
                articleLikes.results.addAll(result.results);
                likeDetailsAdapter.setArticleLikes(articleLikes.results);
                getBaseActivity().hideProgressDialog();
            }
        };

        public static PlaceholderFragment newInstance(Long articleId) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putLong(ARG_ARTICLE_ID, articleId);
            fragment.setArguments(args);
            return fragment;
        }

        public void loadMoreComments() {
            // Set before the request, so further scroll callbacks are ignored until the callback
            // clears it.
            loading = true;
            CommentCreateService.getInstance().getLikes(articleId, nextCursor, callback);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            articleLikes.results = new ArrayList<>();
            articleId = args.getLong(ARG_ARTICLE_ID);
            likeDetailsAdapter = new ArticleLikeDetailsAdapter();
            // The adapter is created just above, so the callback can update it even if the result
            // arrives before onCreateView.
            CommentCreateService.getInstance().getLikes(articleId, null, callback);
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState
        ) {
            View rootView = inflater.inflate(R.layout.fragment_article_likes_details, container, false);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.likeList);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(likeDetailsAdapter);

            recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, final int totalItemsCount, RecyclerView view) {
                    if (!loading && nextCursor != null) {
                        getBaseActivity().showEndlessProgress();
                        loadMoreComments();
                    }
                }
            });

            // Hands over whatever has already accumulated, covering results that arrived before
            // the view existed and views that are recreated.
            likeDetailsAdapter.setArticleLikes(articleLikes.results);
            // The layout includes a comment input row, which this list hides.
            rootView.findViewById(R.id.commentLinearLayout).setVisibility(View.GONE);
            return rootView;
        }
    }
}
