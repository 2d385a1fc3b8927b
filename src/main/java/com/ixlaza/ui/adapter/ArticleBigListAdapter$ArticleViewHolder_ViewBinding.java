/*
 * Copies three views from an article card layout into the matching fields of
 * ArticleBigListAdapter.ArticleViewHolder, in the form of a ButterKnife Unbinder. The constructor
 * looks up every field, and unbind clears them. unbind works only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ArticleBigListAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
	private ArticleBigListAdapter.ArticleViewHolder target;

	public ArticleBigListAdapter$ArticleViewHolder_ViewBinding(ArticleBigListAdapter.ArticleViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has another type. The
		// quoted field name appears in that error.
		target.ivFeaturedArticleImage = Utils.findRequiredViewAsType(source, R.id.iv_featured_article_image, "field 'ivFeaturedArticleImage'", ImageView.class);
		target.tvFeaturedArticleName = Utils.findRequiredViewAsType(source, R.id.tv_featured_article_name, "field 'tvFeaturedArticleName'", TextView.class);
		target.flSingleFeaturedArticle = Utils.findRequiredViewAsType(source, R.id.fl_single_featured_article, "field 'flSingleFeaturedArticle'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		ArticleBigListAdapter.ArticleViewHolder target = this.target;
		// A second unbind fails here, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivFeaturedArticleImage = null;
		target.tvFeaturedArticleName = null;
		target.flSingleFeaturedArticle = null;
	}
}
