/*
 * Shows related articles as a two-column grid preview. setArticles fills the adapter and stores
 * the id that the "see all" link passes to the full related-articles screen. setArticles uses the
 * adapter and root view, so it must come after onCreateView.
 */
package com.ixlaza.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.ui.activity.ArticleRelatedDetailsActivity;
import com.ixlaza.ui.adapter.ArticleRelatedAdapter;

import java.util.ArrayList;

public class ArticleRelatedPreviewFragment extends BaseFragment {
    private View rootView;
    private ArticleRelatedAdapter adapter;
    private Long articleId;

    public ArticleRelatedPreviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_article_related_preview, container, false);
        RecyclerView relatedGallery = (RecyclerView) rootView.findViewById(R.id.related_gallery);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2, RecyclerView.VERTICAL, false);
        relatedGallery.setLayoutManager(manager);
        adapter = new ArticleRelatedAdapter(getActivity(), true);
        relatedGallery.setAdapter(adapter);

        TextView seeAll = (TextView) rootView.findViewById(R.id.seeAll);
        seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ArticleRelatedDetailsActivity.class);
                // articleId stays null until setArticles has run, and is then passed as is.
                intent.putExtra("articleId", articleId);
                startActivity(intent);
            }
        });

        // The grid does not scroll on its own, so swipes go to the surrounding scroll.
        relatedGallery.setNestedScrollingEnabled(false);
        return rootView;
    }

    public void setArticles(ArrayList<ArticleListItem> articles, Long articleId) {
        this.articleId = articleId;
        // If addArticleListItems throws, the exception is only printed, and the hide check below
        // is skipped.
        try {
            adapter.addArticleListItems(articles);

            if (articles == null || articles.size() == 0) {
                rootView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
