/*
 * Shows the products referenced by an article as rows of a RecyclerView and wires each row's
 * buttons to other screens or to the API client. setReferencedProducts stores the activity, the
 * list and the numbering flag and then redraws the list. Because getItemCount reports 0 until a
 * list is set, no row is created or bound before the activity is known. onBindViewHolder sets each
 * section of a recycled row to visible or gone based on which fields the item has, and
 * addMemberPhotos rebuilds the strip of member photos. Like and bookmark clicks update the row at
 * once and call the API client without waiting for a reply.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.marketplace.article.ReferencedProduct;
import com.ixlaza.model.marketplace.article.UserPhotos;
import com.ixlaza.ui.activity.DealDetailActivity;
import com.ixlaza.ui.activity.MediaDetailActivity;
import com.ixlaza.ui.activity.ProductMediasActivity;
import com.ixlaza.ui.activity.WriteQuestionActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.FiveStarsView;

import java.util.ArrayList;

public class ArticleMarketPlaceAdapter extends RecyclerView.Adapter<ArticleMarketPlaceAdapter.HolderView> {

    /**
     * Backing list; null until setReferencedProducts, which getItemCount treats as empty.
     */
    private ArrayList<ReferencedProduct> referencedProducts;
    /**
     * Used for inflating, loading images, reading strings and colors, and starting other screens;
     * set only by setReferencedProducts.
     */
    private Activity activity;
    /**
     * When true, titles get a 1-based position prefix.
     */
    private boolean numberedProducts;

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching the row to the RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_article_marketplace, parent, false);
        return new HolderView(view);

    }

    @Override
    public void onBindViewHolder(final HolderView holder, final int pos) {

        // pos indexes straight into the list, so the list must not change without a following
        // notify call.
        final ReferencedProduct item = referencedProducts.get(pos);

        // Image priority: item.image first, then product.image, then the placeholder. The award
        // seal is hidden first and only shown in the middle branch.
        holder.awardSeal.setVisibility(View.GONE);
        if (item.image != null) {
            ImageLoader.with(activity)
                    .load(item.image)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .skipMemoryCache(true)
                    .into(holder.productImage);
        } else if (item.product != null && item.product.image != null) {
            ImageLoader.with(activity)
                    .load(item.product.image)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .skipMemoryCache(true)
                    .into(holder.productImage);

            // Rows are recycled, so every branch here sets the seal's visibility explicitly rather
            // than relying on the state left by the previous item.
            if(!TextUtils.isEmpty(item.product.award_image)){
                holder.awardSeal.setVisibility(View.VISIBLE);
                ImageLoader.with(activity)
                        .load(item.product.award_image)
                        .into(holder.awardSeal);
            }else{
                holder.awardSeal.setVisibility(View.GONE);
            }

        } else {
            // Loading the placeholder as the main image keeps a recycled row from still showing
            // the previous item's picture.
            ImageLoader.with(activity)
                    .load(R.drawable.ic_placeholder_image)
                    .skipMemoryCache(true)
                    .into(holder.productImage);
        }

        if (item.product != null && item.product.name != null) {
            String number = "";
            if (numberedProducts) {
                // With pos 0 the prefix is "1. ", and the "%s %s" format then gives "1.  Name"
                // with two spaces; without numbering the title is " Name" with a leading space.
                number = String.valueOf(pos + 1) + ". ";
            }
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(String.format("%s %s", number, item.product.name));
            // This replaces the holder itself as the title's click listener, which its constructor
            // set.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShortCut.goToProductDetail(activity, item.product.id);
                }
            });
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (item.product != null && item.product.brand != null) {
            holder.brandName.setVisibility(View.VISIBLE);
            // The brand name is filled into the produced_by_a_brand format string.
            holder.brandName.setText(String.format(activity.getString(R.string.produced_by_a_brand), item.product.brand.name));
        } else {
            holder.brandName.setVisibility(View.GONE);
        }

        if (item.product != null) {
            holder.fiveStarsView.setVisibility(View.VISIBLE);
            // The stars show whenever a product exists, even at 0, while the rating text further
            // down is hidden at 0.
            holder.fiveStarsView.setAverageStars(item.product.average_stars);
        } else {
            holder.fiveStarsView.setVisibility(View.GONE);
        }

        // The header and the photo strip are hidden together when the photo list is null or empty.
        if (item.user_photos == null || item.user_photos.size() == 0) {
            holder.memberPhotosLayout.setVisibility(View.GONE);
            holder.memberPhotosContainer.setVisibility(View.GONE);
        } else {
            holder.memberPhotosLayout.setVisibility(View.VISIBLE);
            holder.memberPhotosContainer.setVisibility(View.VISIBLE);
            // The photo count is filled into the member_photos format string before the strip is
            // rebuilt.
            holder.memberPhotosCount.setText(String.format(activity.getString(R.string.member_photos), item.user_photos.size()));
            addMemberPhotos(item, holder);
        }

        // This is set on every bind regardless of whether the photo section is visible, and it
        // passes item.product as it stands.
        holder.memberPhotosSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductMediasActivity.startActivity(activity, item.product);
            }
        });

        if (item.description == null || item.description.length() == 0) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            // The description is read as HTML, so its markup is rendered and not shown as text.
            holder.description.setText(Html.fromHtml(item.description));
        }

        // The avatar needs the review, its author and a picture URL; the image is loaded at 400 by
        // 400, center-cropped and then cut to a circle.
        if (item.most_liked_review == null || item.most_liked_review.author == null
                || item.most_liked_review.author.getPictureUrl() == null) {
            holder.avatarContainer.setVisibility(View.GONE);
        } else {
            holder.avatarContainer.setVisibility(View.VISIBLE);
            ImageLoader.with(activity)
                    .load(item.most_liked_review.author.getPictureUrl())
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .override(400, 400)
                    .transform(new CenterCrop(), new CircleCrop())
                    .skipMemoryCache(true)
                    .into(holder.avatar);

            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShortCut.goToPublicProfile(activity, item.most_liked_review.author.id);
                }
            });
        }

        if (item.most_liked_review == null || item.most_liked_review.author == null
                || item.most_liked_review.author.get_short_name == null) {
            holder.userName.setVisibility(View.GONE);
        } else {
            holder.userName.setVisibility(View.VISIBLE);
            holder.userName.setText(item.most_liked_review.author.get_short_name);
            holder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShortCut.goToPublicProfile(activity, item.most_liked_review.author.id);
                }
            });
        }

        // The date view is hidden on every bind.
        holder.date.setVisibility(View.GONE);

        if (item.most_liked_review == null || item.most_liked_review.text == null || item.most_liked_review.text.length() == 0) {
            holder.userText.setVisibility(View.GONE);
        } else {
            holder.userText.setVisibility(View.VISIBLE);
            holder.userText.setText(item.most_liked_review.text);
        }

        if (item.most_liked_review != null) {
            holder.likesCount.setVisibility(View.VISIBLE);
            // like_count goes through %d, so a count of 10 gives "10 " followed by the likes_cap
            // string.
            holder.likesCount.setText(String.format("%d " + activity.getString(R.string.likes_cap), item.most_liked_review.like_count));
        } else {
            holder.likesCount.setVisibility(View.GONE);
        }

        // Drawable 2131231418 marks a liked review, 2131231417 an unliked one
        if(item.most_liked_review != null && item.most_liked_review.user_liked) {
            holder.likeReview.setSelected(true);
            holder.likeReview.setImageDrawable(ContextCompat.getDrawable(activity, 2131231418));
        } else {
            holder.likeReview.setSelected(false);
            holder.likeReview.setImageDrawable(ContextCompat.getDrawable(activity, 2131231417));
        }

        // Both values are captured at bind time. The like handler derives the shown count from
        // this snapshot, not from the current text: with like_count 10 on an unliked review,
        // selecting shows 11 and deselecting shows 10 again.
        final Long reviewId = item.most_liked_review != null ? item.most_liked_review.id : null;
        final Long countLikeReview = item.most_liked_review != null ? item.most_liked_review.like_count : null;
        // Read after the selected state is set just above, so this equals the review's user_liked
        // flag.
        final boolean likedAtBind = holder.likeReview.isSelected();

        holder.likeReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countLikeReview == null) {
                    return;
                }
                // The branch follows the current selected state, not likedAtBind; for a review
                // liked at bind with 10 likes, deselecting shows 9 and selecting again shows 10.
                if (holder.likeReview.isSelected()) {
                    holder.likeReview.setSelected(false);
                    holder.likeReview.setImageDrawable(ContextCompat.getDrawable(activity, 2131231417));
                    // The API call is not awaited, and the icon and count are changed at once
                    // whatever its outcome.
                    ApiServices.ApiClient2.getInstance().unlikeReview(reviewId);
                    holder.likesCount.setText(String.format("%d " + activity.getString(R.string.likes_cap), countLikeReview - (likedAtBind ? 1 : 0)));
                } else {
                    holder.likeReview.setSelected(true);
                    holder.likeReview.setImageDrawable(ContextCompat.getDrawable(activity, 2131231418));
                    ApiServices.ApiClient2.getInstance().likeReview(reviewId);
                    holder.likesCount.setText(String.format("%d " + activity.getString(R.string.likes_cap), countLikeReview + (likedAtBind ? 0 : 1)));
                }
            }
        });

        // Captured once per bind; null when the item has no product.
        final Long productId = item.product != null ? item.product.id : null;
        // Each bind resets the bookmark to unselected; the item's own bookmark state is not read.
        holder.bookmark.setSelected(false);
        holder.bookmark.setImageDrawable(ContextCompat.getDrawable(activity, 2131230913));

        // Drawable 2131230914 marks a bookmarked product, 2131230913 an unbookmarked one
        holder.flBookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.bookmark.isSelected()) {
                    holder.bookmark.setSelected(false);
                    holder.bookmark.setImageDrawable(ContextCompat.getDrawable(activity, 2131230913));
                } else {
                    holder.bookmark.setSelected(true);
                    holder.bookmark.setImageDrawable(ContextCompat.getDrawable(activity, 2131230914));
                }

                // The same toggle call is sent in both directions, after the local state has
                // already been flipped.
                ApiServices.ApiClient2.getInstance().toggleBookmark(productId);
            }
        });

        // Records which list position this holder last showed.
        holder.itemPosition = pos;

        // The buy button is hidden on every bind.
        holder.flBuyButton.setVisibility(View.GONE);

        // For an average of 4.567 the string "4.567" is cut to "4.5" and becomes "4.5/5"; with 12
        // reviews the text reads "4.5/5 (12 …)", followed by the reviews string. Commas become
        // dots only when the text was cut.
        if(item.product != null && item.product.average_stars != 0) {
            String averageRating = String.valueOf(item.product.average_stars);
            if(averageRating.length() > 3){
                averageRating = averageRating.substring(0,3);
                averageRating = averageRating.replace(",", ".");
            }
            averageRating = averageRating + "/5";
            String costInfo = String.format("%s (%d %s)", averageRating, item.product.review_count, activity.getString(R.string.reviews));
            SpannableString cost = SpannableString.valueOf(costInfo);
            // The rating sits at the start of costInfo, so indexOf returns 0 and only "4.5/5" gets
            // the dark_text color.
            cost.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_text)), costInfo.indexOf(averageRating), costInfo.indexOf(averageRating) + averageRating.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.reviewCount.setVisibility(View.VISIBLE);
            holder.reviewCount.setText(cost, TextView.BufferType.SPANNABLE);
        } else {
            holder.reviewCount.setVisibility(View.GONE);
        }

        holder.flReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WriteReviewActivity.class);
                // This sets the field on the shared product object before its list-item form is
                // built, so the value stays on the model after the screen opens.
                item.product.productComesFrom = "article";
                intent.putExtra("product", item.product.getMinimizedProductAsListItem());
                // The reviewId extra is added only for a non-null, non-zero id.
                if (item.product.user_review_id != null && item.product.user_review_id != 0) {
                    intent.putExtra("reviewId", item.product.user_review_id);
                }
                activity.startActivity(intent);
            }
        });

        holder.llAskAQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WriteQuestionActivity.class);
                // The question screen gets the same product extra as the review screen, without
                // the productComesFrom field being set here.
                intent.putExtra("product", item.product.getMinimizedProductAsListItem());
                activity.startActivity(intent);
            }
        });

        if (item.product != null && item.product.first_deal != null) {
            holder.flDealContainer.setVisibility(View.VISIBLE);
            // With header "A" and description "B" the text is "A\nB"; a header alone gives "A\n";
            // with neither, the container is still shown with empty text.
            String description = "";
            if (!TextUtils.isEmpty(item.product.first_deal.header)) {
                description = item.product.first_deal.header + "\n";
            }

            if (!TextUtils.isEmpty(item.product.first_deal.description)) {
                description = description + item.product.first_deal.description;
            }

            holder.tvDealDescription.setText(description);

            holder.flDealContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, DealDetailActivity.class);
                    // The deal object itself travels in the "coupon" extra.
                    intent.putExtra("coupon", item.product.first_deal);
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.flDealContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the photo strip of one row with one tappable thumbnail for each photo in the item's
     * list, in list order.
     */
    private void addMemberPhotos(final ReferencedProduct product, final HolderView holder) {

        // Recycled rows still hold the previous item's thumbnails, so they are removed before the
        // new ones are added.
        holder.memberPhotosContainer.removeAllViews();

        for (final UserPhotos item : product.user_photos) {

            // Inflating with a null root drops the root layout params in the XML, so addView below
            // gives the view the container's default params.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_article_member_photo, null, false);

            ImageView image = (ImageView) view.findViewById(R.id.image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen for this photo's id; the final loop variable lets
                    // the listener keep its own photo.
                    MediaDetailActivity.startActivity(activity, item.id, false, null);
                }
            });

            ImageLoader.with(activity)
                    .load(item.image)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .override(400, 400)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .into(image);

            holder.memberPhotosContainer.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return referencedProducts == null ? 0 : referencedProducts.size();
    }

    /**
     * Must be called before any row is created, since inflation and image loading use the activity
     * stored here; notifyDataSetChanged then rebinds every row.
     */
    public void setReferencedProducts(Activity activity, ArrayList<ReferencedProduct> referencedProducts, boolean numberedProducts) {
        this.activity = activity;
        this.referencedProducts = referencedProducts;
        this.numberedProducts = numberedProducts;
        this.notifyDataSetChanged();
    }

    /**
     * The view fields are filled by the generated
     * ArticleMarketPlaceAdapter$HolderView_ViewBinding, which writes them directly, so they cannot
     * be private.
     */
    public class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.fsv_review_rating) public FiveStarsView fiveStarsView;
        @BindView(R.id.productImage) public ImageView productImage;
        @BindView(R.id.title) public TextView title;
        @BindView(R.id.brandName) public TextView brandName;
        @BindView(R.id.reviewCount) public TextView reviewCount;

        @BindView(R.id.memberPhotosLayout) public LinearLayout memberPhotosLayout;
        @BindView(R.id.memberPhotosCount) public TextView memberPhotosCount;
        @BindView(R.id.memberPhotosSeeAll) public TextView memberPhotosSeeAll;
        @BindView(R.id.memberPhotosContainer) public LinearLayout memberPhotosContainer;

        @BindView(R.id.description) public TextView description;

        @BindView(R.id.avatarContainer) public RelativeLayout avatarContainer;
        @BindView(R.id.avatar) public ImageView avatar;
        @BindView(R.id.userName) public TextView userName;
        @BindView(R.id.date) public TextView date;
        @BindView(R.id.userText) public TextView userText;
        @BindView(R.id.likesCount) public TextView likesCount;
        @BindView(R.id.likeReview) public ImageView likeReview;
        @BindView(R.id.bookmark) public ImageView bookmark;
        @BindView(R.id.fl_bookmark_button) FrameLayout flBookmarkButton;
        @BindView(R.id.fl_buy_button) public FrameLayout flBuyButton;
        @BindView(R.id.tv_buy_on_text) public TextView buyText;
        @BindView(R.id.fl_review_button) FrameLayout flReviewButton;
        @BindView(R.id.ll_ask_question_button) LinearLayout llAskAQuestionButton;
        @BindView(R.id.fl_deal_container) FrameLayout flDealContainer;
        @BindView(R.id.tv_deal_description) TextView tvDealDescription;
        @BindView(R.id.iv_award_winner_image)
        ImageView awardSeal;
        public int itemPosition;

        public HolderView(View rowView) {
            super(rowView);
            // Binding must come first, since the listener calls below use the fields it fills.
            ButterKnife.bind(this, rowView);

            // The holder is the listener for the title, rating text and stars, but its onClick has
            // no body, so these taps do nothing unless bind replaces a listener, as it does for
            // the title.
            title.setOnClickListener(this);

            reviewCount.setOnClickListener(this);

            fiveStarsView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }

    }
}
