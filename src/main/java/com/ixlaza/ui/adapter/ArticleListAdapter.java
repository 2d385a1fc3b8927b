/*
 * Displays articles, often search results, with an image, a title with highlighted terms, the
 * author, the publish time, and like and comment counts. setData replaces the list and addData
 * appends to it. setAlgoliaQueryId stores the search query id used when a row is tapped. A tap
 * opens ArticleDetailActivity with the article id and that query id. When the query id is
 * non-empty, the tap is also reported to Algolia Insights with the row position. Holder views are
 * bound by ButterKnife, and the row itself acts as the click target.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.instantsearch.insights.event.EventObjects;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.ui.activity.ArticleDetailActivity;
import com.ixlaza.util.SearchHistory;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ArticleViewHolder> {
	private final Context context;
	private List<ArticleListItem> articleList;
	/**
	 * Null or empty when the list did not come from a search. In that case no Insights event is
	 * sent.
	 */
	private String algoliaQueryId;
	private String lastSearchText;

	public ArticleListAdapter(Context context, List<ArticleListItem> articleList) {
		this.context = context;
		this.articleList = articleList;

		// Read once from SearchHistory when the adapter is built.
		lastSearchText = SearchHistory.getLastSearch(context);
	}

	public void addData(ArrayList<? extends ArticleListItem> articleList) {
		// Appends into whichever list is currently held, which may be the caller's own list.
		this.articleList.addAll(articleList);
		notifyDataSetChanged();
	}

	public List<ArticleListItem> getArticles() {
		return articleList;
	}

	@Override
	public int getItemCount() {
		return articleList.size();
	}

	public void setAlgoliaQueryId(String algoliaQueryId) {
		this.algoliaQueryId = algoliaQueryId;
	}

	public void setData(ArrayList<? extends ArticleListItem> articleList) {
		// The unchecked cast changes only the static type. The same list object is held, and later
		// addData calls append into it.
		this.articleList = (List<ArticleListItem>) articleList;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final ArticleViewHolder holder, final int position) {
		// The item is captured at bind time, so the click opens the article this row shows.
		final ArticleListItem article = articleList.get(position);

		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, ArticleDetailActivity.class);
				intent.putExtra("articleId", article.id);
				// The query id is passed even when null, for articles not reached through search.
				intent.putExtra("algoliaQueryId", algoliaQueryId);
				context.startActivity(intent);

				// Report the click to Algolia Insights when the list came from a search
				if (!TextUtils.isEmpty(algoliaQueryId)) {
					// The object id is the article id with a "hub_post_" prefix, so article 42
					// becomes "hub_post_42". The reported position is the position this row was
					// bound with.
					Insights.shared().clickedObjectIDsAfterSearch("prod_hub_post", algoliaQueryId, new EventObjects.IDs("hub_post_" + article.id), Arrays.asList(position));
				}
			}
		});

		ImageLoader.with(context)
				.load(article.image)
				.error(R.drawable.ic_placeholder_image)
				.placeholder(R.drawable.ic_placeholder_image)
				.transform(new CenterCrop(), new RoundedCorners(AppUtils.getCornerRadius()))
				.skipMemoryCache(true)
				.into(holder.ivArticleImage);

		// Search highlights marked with em tags are turned into b tags before HTML parsing. For
		// example, "Best <em>tea</em>" shows "tea" in bold.
		holder.tvArticleTitle.setText(Html.fromHtml(article.title.replace("<em>", "<b>").replace("</em>", "</b>")));
		holder.tvArticleAuthor.setText(article.authorName);
		// A null or empty publish time hides the view. Visibility is set in both branches because
		// holders are recycled.
		if(!TextUtils.isEmpty(article.published)) {
			holder.tvCreatedAgo.setVisibility(View.VISIBLE);
			holder.tvCreatedAgo.setText(AppUtils.formatTimestamp(article.published));
		} else {
			holder.tvCreatedAgo.setVisibility(View.GONE);
		}
		holder.tvLikeCount.setText(String.valueOf(article.getLikeCount()));
		holder.tvCommentCount.setText(String.valueOf(article.getCommentCount()));
	}

	@Override
	public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the adapter's Context rather than the parent's.
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_article_list, parent, false);
		return new ArticleViewHolder(itemView);
	}

	public class ArticleViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_article_image)
		ImageView ivArticleImage;
		@BindView(R.id.tv_article_title)
		TextView tvArticleTitle;
		@BindView(R.id.tv_article_author)
		TextView tvArticleAuthor;
		@BindView(R.id.tv_created_ago)
		TextView tvCreatedAgo;
		@BindView(R.id.tv_like_count)
		TextView tvLikeCount;
		@BindView(R.id.tv_comment_count)
		TextView tvCommentCount;
		View container;

		public ArticleViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The container is the whole row, so a tap anywhere on it opens the article.
			this.container = itemView;
		}
	}
}
