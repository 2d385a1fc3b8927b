/*
 * Connects an article row's six views to the fields of ProductsGridAdapter.ArticleViewHolder
 * through ButterKnife's Unbinder contract. The constructor looks up each view by ID inside the
 * row's root view and stores it on the holder, and unbind later drops those references and can run
 * only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductsGridAdapter$ArticleViewHolder_ViewBinding implements Unbinder {

  /**
   * Holder being filled; unbind sets it to null, which marks the binding as cleared.
   */
  private ProductsGridAdapter.ArticleViewHolder target;

  public ProductsGridAdapter$ArticleViewHolder_ViewBinding(
      ProductsGridAdapter.ArticleViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the ID or the view has another type, and the quoted
    // field name goes into that error message.
    target.ivArticleImage = Utils.findRequiredViewAsType(source, R.id.iv_article_image,
        "field 'ivArticleImage'", ImageView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title,
        "field 'tvArticleTitle'", TextView.class);
    target.tvArticleAuthor = Utils.findRequiredViewAsType(source, R.id.tv_article_author,
        "field 'tvArticleAuthor'", TextView.class);
    target.tvCreatedAgo = Utils.findRequiredViewAsType(source, R.id.tv_created_ago,
        "field 'tvCreatedAgo'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count,
        "field 'tvLikeCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count,
        "field 'tvCommentCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsGridAdapter.ArticleViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivArticleImage = null;
    target.tvArticleTitle = null;
    target.tvArticleAuthor = null;
    target.tvCreatedAgo = null;
    target.tvLikeCount = null;
    target.tvCommentCount = null;
  }
}
