/*
 * Shows articles as large cards with a title and an image that is fitted and given rounded
 * corners. The list comes in through the constructor, and addNewArticles appends to it. Each
 * holder binds its views through ButterKnife and handles its own click. The click looks up the
 * row's current position and opens that article's details using the adapter's Activity.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleBigListAdapter extends RecyclerView.Adapter<ArticleBigListAdapter.ArticleViewHolder> {

	private Activity context;
	private List<ArticleListItem> articleListItems = new ArrayList<>();

	public ArticleBigListAdapter(Activity context, List<ArticleListItem> articleListItems) {
		this.context = context;
		// Holds the passed list by reference, not a copy. addNewArticles therefore appends into
		// the caller's list, which must be mutable.
		this.articleListItems = articleListItems;
	}

	public void addNewArticles(List<? extends ArticleListItem> articles) {
		articleListItems.addAll(articles);
		// Redraws all rows, not just the appended range.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return articleListItems.size();
	}

	@Override
	public void onBindViewHolder(ArticleViewHolder holder, int position) {
		ArticleListItem articleListItem = articleListItems.get(position);
		holder.tvFeaturedArticleName.setText(articleListItem.title);
		// FitCenter runs before RoundedCorners, so the corners are rounded on the already fitted
		// bitmap.
		ImageLoader.with(context)
				.load(articleListItem.image)
				.transform(new FitCenter(), new RoundedCorners(AppUtils.getCornerRadius()))
				.skipMemoryCache(true)
				.into(holder.ivFeaturedArticleImage);
	}

	@Override
	public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View articleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_big_list, parent, false);
		return new ArticleViewHolder(articleView);
	}

	public class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.iv_featured_article_image)
		ImageView ivFeaturedArticleImage;
		@BindView(R.id.tv_featured_article_name)
		TextView tvFeaturedArticleName;
		@BindView(R.id.fl_single_featured_article)
		FrameLayout flSingleFeaturedArticle;

		public ArticleViewHolder(View itemView) {
			super(itemView);
			// Fills the @BindView fields through the generated ArticleViewHolder binding class.
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// The position is read at click time, so the current item is opened even after earlier
			// rows changed. NO_POSITION means the holder is no longer tied to a row, and the tap
			// is ignored.
			int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			ShortCut.goToArticleDetails(context, articleListItems.get(position).id);
		}
	}
}
