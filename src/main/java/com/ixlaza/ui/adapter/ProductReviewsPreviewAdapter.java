/*
 * Lists a product's reviews, each with the author's round avatar, tagged text, names and a star
 * rating. The constructor splits the given reviews into a shown list and a held-back list. Block
 * and unblock events move one user's reviews between the two lists, and new reviews can be added
 * at the top or appended at the end. Every bind and the item count read only the shown list.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.ReadMoreTextView;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductReviewsPreviewAdapter extends RecyclerView.Adapter<com.ixlaza.ui.adapter.ProductReviewsPreviewAdapter.ReviewViewHolder> {
	private Activity activity;
	private List<ReviewListItem> reviews = new ArrayList<>();
	private List<ReviewListItem> blockedReviews = new ArrayList<>();

	public ProductReviewsPreviewAdapter(Activity activity, List<ReviewListItem> reviews) {
		this.activity = activity;
		filterQuestionsByBlock(reviews);
	}

	/**
	 * A review is shown when Application.shouldShowAuthor returns false for its author; all others
	 * are held in blockedReviews.
	 */
	private void filterQuestionsByBlock(List<ReviewListItem> allReviews) {
		for (ReviewListItem review : allReviews) {
			if (!Application.shouldShowAuthor(review.author)) {
				this.reviews.add(review);
			} else {
				blockedReviews.add(review);
			}
		}
	}

	/**
	 * Puts one review at position 0 and refreshes every row instead of reporting a single insert.
	 */
	public void addItemToTop(ReviewListItem reviewListItem) {
		reviews.add(0, reviewListItem);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends after the last row and reports only the new range, so existing rows keep their
	 * views. These items skip the shouldShowAuthor split.
	 */
	public void addItems(List<ReviewListItem> items) {
		int startItem = reviews.size();
		reviews.addAll(items);
		this.notifyItemRangeInserted(startItem, items.size());
	}

	@Override
	public int getItemCount() {
		return this.reviews.size();
	}

	/**
	 * Moves every shown review by the event's user into blockedReviews; reviews with no author are
	 * never matched.
	 */
	public void onEvent(ApiEvents.BlockUserEvent event) {
		int countRemoved = 0;
		Long userId = event.userId;
		for (int i = 0; i < reviews.size(); i++) {
			Author author = reviews.get(i).author;
			if (author != null && userId.equals(author.id)) {
				blockedReviews.add(reviews.get(i));
				reviews.remove(i);
				// Undoing the increment re-checks slot i, which now holds the item that followed
				// the removed one.
				i--;
				countRemoved++;
			}
		}

		if (countRemoved > 0) {
			this.notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(ReviewViewHolder viewHolder, int position) {
		ReviewListItem reviewListItem = reviews.get(position);
		// Needs a non-null author, because its picture URL, id and names are read directly.
		ImageLoader.with(activity).load(reviewListItem.author.getPictureUrl())
			.placeholder(DialogUtils.getAvatarPlaceholder(reviewListItem.author.id))
			.error(DialogUtils.getAvatarPlaceholder(reviewListItem.author.id))
			.skipMemoryCache(true)
			.transform(new CenterCrop(), new CircleCrop()).into(viewHolder.ivAuthorPhoto);

		// Reviews pass tagged brands as well as tagged products into the tagged text, where
		// questions pass null for brands.
		DialogUtils.setTaggedText(this.activity, viewHolder.tvReviewSummary, reviewListItem.getNiceText(), reviewListItem.tagged_products, reviewListItem.tagged_brands);

		viewHolder.tvAuthorName.setText(reviewListItem.author.getNameToShowSmall());
		viewHolder.tvUsername.setText(reviewListItem.author.username);
		// Every bind sets the stars, so a recycled row shows this review's rating.
		viewHolder.fsvProductHeaderRating.setAverageStars(reviewListItem.stars);
	}

	@Override
	public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		// attachToRoot is false because RecyclerView adds the row itself; the parent is still
		// passed so its layout params apply.
		View view = LayoutInflater.from(activity).inflate(R.layout.item_review_preview, parent, false);
		return new ReviewViewHolder(view);
	}

	public void onEvent(ApiEvents.UnblockUserEvent event) {
		Long userId = event.userId;
		List<ReviewListItem> stillBlocked = new ArrayList<>();
		int countRemoved = 0;

		for (int i = 0; i < blockedReviews.size(); i++) {
			Author author = blockedReviews.get(i).author;
			if (author != null && userId.equals(author.id)) {
				// Each returned review goes to index 0, so several reviews from one user end up in
				// reverse of their blocked order.
				reviews.add(0, blockedReviews.get(i));
				countRemoved++;
			}
			else {
				stillBlocked.add(blockedReviews.get(i));
			}
		}

		// Replaces the held-back list only after the loop, so the loop never shrinks the list it
		// is walking.
		blockedReviews = stillBlocked;

		if (countRemoved > 0) {
			this.notifyDataSetChanged();
		}
	}

	class ReviewViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_author_photo)
		ImageView ivAuthorPhoto;

		@BindView(R.id.tv_review_summary)
		ReadMoreTextView tvReviewSummary;

		@BindView(R.id.tv_author_name)
		TextView tvAuthorName;

		@BindView(R.id.tv_username)
		TextView tvUsername;

		@BindView(R.id.fsv_product_header_rating)
		FiveStarsView fsvProductHeaderRating;

		ReviewViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			// Star size is set once per holder rather than on each bind, since it does not depend
			// on the review.
			fsvProductHeaderRating.setStarSize(22);
		}

	}

}
