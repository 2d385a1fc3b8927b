/*
 * Shows the related articles of one article as a two-column grid, loaded page by page with a
 * cursor. The activity reads the article id from its intent, holds the paging state and starts a
 * request on each resume. The fragment it adds builds the grid, asks for further pages as the user
 * scrolls, and receives the loaded and error events from the application event bus. Each loaded
 * page is appended to the adapter and moves the activity's cursor on. The two share paging state
 * through fields that the fragment reaches by casting its host activity.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.ui.adapter.ArticleRelatedAdapter;
import com.ixlaza.ui.fragment.BaseFragment;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

public class ArticleRelatedDetailsActivity extends BaseActivity {

    /**
     * Article whose related articles are listed; it stays null when the intent has no extras, and
     * is 0 when extras exist without the key.
     */
    Long articleId;
    /**
     * Cursor for the next page as returned by the last load; null before the first page and again
     * after the last.
     */
    String nextCursor;
    /**
     * Set once a page has been loaded, so a null cursor afterwards means the last page is shown.
     */
    boolean firstPageLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start; after re-creation the fragment manager
        // restores it, and adding it again would put a second grid in the container.
        if (savedInstanceState == null) {
            PlaceholderFragment fragment = PlaceholderFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_base, fragment)
                    .commit();
        }

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            articleId = extras.getLong("articleId", 0);
        }
        setActionBarTitleWithBack(getString(R.string.related_articles_cap));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on resume with the current cursor, unless the last page is already shown. The
        // fragment appends results, so coming back to the screen adds the following page rather
        // than reloading the first.
        if (firstPageLoaded && nextCursor == null) {
            return;
        }
        showProgressDialog();
        ApiServices.CommentCreateService.getInstance().loadRelatedArticles(articleId, nextCursor);
    }

    /**
     * Holds the grid; it must be hosted by ArticleRelatedDetailsActivity, since its scroll and
     * event handlers cast getActivity() to that class to read and write the paging fields.
     */
    public static class PlaceholderFragment extends BaseFragment {

        RecyclerView recyclerView;
        ArticleRelatedAdapter relatedAdapter;
        Article article;

        public static PlaceholderFragment newInstance() {
            return new PlaceholderFragment();
        }

        public PlaceholderFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getArguments();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_article_likes_details, container, false);
            // Registered here and unregistered in onDestroyView, so events are delivered only
            // while the view and adapter exist.
            Application.getEventBus().register(this);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.likeList);

            relatedAdapter = new ArticleRelatedAdapter(getContext(), true);

            // Two columns, scrolling vertically; the endless-scroll listener below is given the
            // same layout manager to tell when the end of the grid is near.
            final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(relatedAdapter);

            recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Without a next page (none loaded yet, or the last one shown) there is
                    // nothing more to load: a null cursor would append the first page again.
                    if (((ArticleRelatedDetailsActivity) getActivity()).nextCursor == null) {
                        return;
                    }
                    Application.showProgressDialog();
                    ApiServices.CommentCreateService.getInstance().loadRelatedArticles(
                            ((ArticleRelatedDetailsActivity) getActivity()).articleId,
                            ((ArticleRelatedDetailsActivity) getActivity()).nextCursor);
                }
            });


            return rootView;
        }

        public void setArticle(Article article) {
            this.article = article;
        }

        /**
         * Called through the event bus when a page arrives. Results are appended rather than
         * replacing the list, then the cursor moves on; a response whose next is null marks the
         * end, so neither onResume nor scrolling requests again.
         */
        public void onEvent(final ApiEvents.ArticleRelatedLoadedEvent event) {

            // Hidden before the null check, so an empty response does not leave the dialog
            // showing.
            getBaseActivity().hideProgressDialog();
            if (event.data != null) {

                this.relatedAdapter.addArticleListItems((ArrayList<ArticleListItem>) event.data.results);

                ((ArticleRelatedDetailsActivity) getActivity()).nextCursor = event.data.next;
                ((ArticleRelatedDetailsActivity) getActivity()).firstPageLoaded = true;
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            Application.getEventBus().unregister(this);
        }


        /**
         * The server's message is shown only when it is non-empty, and the dialog button leaves
         * the screen through onBackPressed; with no message the progress dialog is just hidden and
         * the screen stays.
         */
        public void onEvent(ApiEvents.ArticleRelatedErrorEvent event) {
            getBaseActivity().hideProgressDialog();
            if (event != null) {
                if (event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
                    ((BaseActivity) getActivity()).showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().onBackPressed();
                        }
                    });
                }
            }
        }
    }

}
