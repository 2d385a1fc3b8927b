/*
 * Copies the six view fields of ArticleListAdapter.ArticleViewHolder from a row layout, and unbind
 * clears them, in ButterKnife's Unbinder form. The container field is not handled here.
 * ArticleViewHolder sets it itself. Unbinding twice throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ArticleListAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
	private ArticleListAdapter.ArticleViewHolder target;

	public ArticleListAdapter$ArticleViewHolder_ViewBinding(ArticleListAdapter.ArticleViewHolder target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent from the row or the view has a different type.
		// The quoted string names the field in that error.
		target.ivArticleImage = Utils.findRequiredViewAsType(source, R.id.iv_article_image, "field 'ivArticleImage'", ImageView.class);
		target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
		target.tvArticleAuthor = Utils.findRequiredViewAsType(source, R.id.tv_article_author, "field 'tvArticleAuthor'", TextView.class);
		target.tvCreatedAgo = Utils.findRequiredViewAsType(source, R.id.tv_created_ago, "field 'tvCreatedAgo'", TextView.class);
		target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
		target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
	}

	@Override
	public void unbind() {
		ArticleListAdapter.ArticleViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields are, so any later call hits the check above.
		this.target = null;

		target.ivArticleImage = null;
		target.tvArticleTitle = null;
		target.tvArticleAuthor = null;
		target.tvCreatedAgo = null;
		target.tvLikeCount = null;
		target.tvCommentCount = null;
	}
}
