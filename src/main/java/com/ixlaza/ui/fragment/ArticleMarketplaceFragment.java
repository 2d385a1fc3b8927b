/*
 * Lists the products an article references in a vertical RecyclerView. onCreateView finds the
 * recycler, and setArticle stores the article and calls bindView. bindView builds a new
 * ArticleMarketPlaceAdapter and passes it the article's referenced products and its numbering
 * flag, so setArticle needs onCreateView to have run first.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.ui.adapter.ArticleMarketPlaceAdapter;

public class ArticleMarketplaceFragment extends BaseFragment {

    RecyclerView marketplaceRecycler;
    ArticleMarketPlaceAdapter adapter;
    Article article;

    public void bindView(Activity activity) {
        // Each call builds a new adapter that replaces the previous one.
        adapter = new ArticleMarketPlaceAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        marketplaceRecycler.setLayoutManager(linearLayoutManager);

        marketplaceRecycler.setAdapter(adapter);

        // Needs article to be set first, which setArticle does just before calling bindView.
        adapter.setReferencedProducts(activity, article.referenced_products, article.is_numbered);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View rtn = inflater.inflate(
                R.layout.fragment_article_marketplace,
                container,
                false);

        marketplaceRecycler = (RecyclerView) rtn.findViewById(R.id.marketplaceRecycler);
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent. Fixed size means adapter changes do not resize the recycler.
        marketplaceRecycler.setNestedScrollingEnabled(false);
        marketplaceRecycler.setHasFixedSize(true);
        return rtn;
    }

    public void setArticle(Article article, Activity activity) {
        this.article = article;
        bindView(activity);
    }
}
