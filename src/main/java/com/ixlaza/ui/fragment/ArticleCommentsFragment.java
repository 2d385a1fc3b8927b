/*
 * Shows up to three comments of one article, a label with the comment count and a link that opens
 * the full comments screen. newInstance stores the article id in the arguments, onCreate reads it
 * back, and onCreateView builds the list with an empty adapter and starts the first fetch.
 * CommentsApiCallback then fills the adapter with the first three results. Later calls from
 * outside refresh the count (setArticle, newCommentAdded) or the list (reloadComments,
 * onActivityResult); these calls touch views, so they need onCreateView to have run first.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.CommentCreateService;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.article.CommentList;
import com.ixlaza.ui.activity.ArticleCommentsDetailsActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.adapter.RepliesAdapter;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleCommentsFragment extends BaseFragment {

    View rootView;
    Article article;

    private RecyclerView comments;

    private TextView likesCount;

    private TextView seeAll;

    private Long articleId;
    private RepliesAdapter commentDetailsAdapter;

    /**
     * The id travels in the arguments Bundle under "articleId", where onCreate reads it back;
     * putLong takes a primitive, so passing a null Long throws a NullPointerException when it is
     * unboxed.
     */
    public static ArticleCommentsFragment newInstance(Long articleId) {
        ArticleCommentsFragment fragment = new ArticleCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("articleId", articleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Updates only the count label, not the list; it is skipped while no activity is attached, and
     * likesCount must already exist, so it needs to come after onCreateView.
     */
    public void newCommentAdded(Long count) {
        if (getBaseActivity() != null) {
            likesCount.setText(
                    String.format(
                            getBaseActivity().getResources().
                                    getString(R.string.article_comments), "" + count));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK result refetches the first page of
        // comments into the adapter.
        if (resultCode == Activity.RESULT_OK) {
            comments.removeAllViews();
            CommentCreateService.getInstance().getComments(articleId, null, new CommentsApiCallback());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getLong returns 0 when the key is absent, so a fragment created without
        // newInstance would load comments for article id 0.
        this.articleId = getArguments().getLong("articleId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.fragment_article_comments, container, false);
        comments = (RecyclerView) rootView.findViewById(R.id.comments);
        likesCount = (TextView) rootView.findViewById(R.id.likesCount);
        seeAll = (TextView) rootView.findViewById(R.id.seeAll);
        // Opens the full comments screen through the hosting activity's startActivityForResult,
        // passing the same article id under "articleId".
        seeAll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ArticleCommentsDetailsActivity.class);
                intent.putExtra("articleId", articleId);
                getActivity().startActivityForResult(intent, 261);
            }
        });
        // set the layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        comments.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and keeps its item list until CommentsApiCallback replaces it
        // with the fetched comments.
        this.commentDetailsAdapter = new RepliesAdapter((BaseActivity)getActivity(), new ArrayList<Comment>(),
                RepliesAdapter.CommentType.ARTICLE, articleId);
        comments.setAdapter(commentDetailsAdapter);
        // The label starts from the RecyclerView's child count, which is zero before any layout
        // pass, so it reads zero until setArticle or newCommentAdded supplies the real count.
        likesCount.setText(
                String.format(
                        getActivity().getResources().
                                getString(R.string.article_comments), "" + (comments != null ? comments.getChildCount() : "0")));
        comments.setHasFixedSize(true);
        comments.setNestedScrollingEnabled(false);
        // The first fetch starts here, so the callback can only land after the adapter it fills
        // has been created.
        CommentCreateService.getInstance().getComments(articleId, null, new CommentsApiCallback());
        return rootView;
    }

    /**
     * Makes the root visible again, undoing the hide that setArticle applies for zero comments,
     * and shows the progress dialog before refetching.
     */
    public void reloadComments() {
        rootView.setVisibility(View.VISIBLE);
        Application.showProgressDialog();
        CommentCreateService.getInstance().getComments(articleId, null, new CommentsApiCallback());
    }

    /**
     * On failure nothing changes, so the list keeps whatever it last showed.
     */
    private class CommentsApiCallback extends ApiCallback<CommentList> {

        @Override
        public void onFailure(RetrofitError retrofitError) {}

        @Override
        public void onSuccess(CommentList commentList, Response response) {
            // A null response or null results list leaves the adapter untouched.
            if (commentList != null && commentList.results != null) {
                int count = 0;
                ArrayList<Comment> comments_to_display = new ArrayList<>();
                // Only the first three comments are shown here
                for (Comment comment : commentList.results) {
                    comments_to_display.add(comment);
                    count++;
                    // Example: five results give the first three, and two results give both; the
                    // loop stops once the third is added.
                    if (count == 3) {
                        break;
                    }
                }
                // Replaces the adapter's items as a whole, so repeated fetches do not pile up
                // duplicates.
                commentDetailsAdapter.setItems(comments_to_display);

            }
        }
    }

    /**
     * Needs the view to exist, since it writes likesCount and may hide rootView; the count comes
     * from article.comment_count, not from the fetched list.
     */
    public void setArticle(Article article) {
        this.article = article;
        likesCount.setText(String.format(getActivity().getResources().
                getString(R.string.article_comments), "" + article.comment_count));
        // When the article has no comments, the whole fragment view is hidden; only reloadComments
        // makes it visible again.
        if (article.comment_count == 0l) {
            rootView.setVisibility(View.GONE);
        }
    }
}
