/*
 * Renders a single marketplace attachment (a review, question, media post or product) inside a
 * direct-message row. The constructor wraps the one item in a list, and onCreateViewHolder
 * inflates the same layout for every view type. onBindViewHolder works in two passes: it first
 * copies texts, image URLs and rating from whichever subtype the item is into local defaults, then
 * shows either the product container or the author-and-post layout and fills it. Images go through
 * ImageLoader with a different crop per slot: fit-center for product pictures, center-crop for
 * media, and circle-crop for the author photo.
 */
package com.ixlaza.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class RichMessageAttachmentAdapter extends RecyclerView.Adapter<RichMessageAttachmentAdapter.DirectMessageBaseViewHolder> {

    /**
     * Holds exactly the item given to the constructor and nothing else, so the adapter shows one
     * row.
     */
    private List<MarketPlaceListItem> marketPlaceListItems = new ArrayList<>();

    private BaseActivity activity;
    /**
     * activity supplies the string resources and the context for ImageLoader.
     */
    public RichMessageAttachmentAdapter(BaseActivity activity, MarketPlaceListItem item) {
        this.activity = activity;
        marketPlaceListItems.add(item);
    }

    @Override
    public int getItemCount() {
        return marketPlaceListItems.size();
    }

    @Override
    public void onBindViewHolder(DirectMessageBaseViewHolder holder, int position) {
        MarketPlaceListItem item = marketPlaceListItems.get(position);

        // "" or null stand for anything a subtype lacks; e.g. a question leaves rating null, so
        // its star view ends up hidden in the branch further down.
        String postText = "";
        String authorShortName = "";
        String postedFor = "";
        String wroteAbout = "";
        String imageUrl = null;
        String productBrand = "";
        String productName = "";
        String authorImageUrl = null;
        Double rating = null;

        if (item instanceof ReviewListItem) {
            ReviewListItem reviewItem = (ReviewListItem) item;
            postText = reviewItem.getNiceText();
            wroteAbout = activity.getString(R.string.wrote_a_review);
            postedFor = reviewItem.product.name;
            authorImageUrl = reviewItem.author.getPictureUrl();
            authorShortName = reviewItem.author.getNameToShowSmall();
            // stars is widened to double; only reviews set a rating.
            rating = (double)reviewItem.stars;
        } else if (item instanceof QuestionListItem) {
            QuestionListItem questionListItem = (QuestionListItem) item;
            postText = questionListItem.getNiceText();
            wroteAbout = activity.getString(R.string.asked_a_question);
            // A question without a product shows an empty posted-for text.
            postedFor = questionListItem.product != null ? questionListItem.product.name : "";
            authorImageUrl = questionListItem.author.getPictureUrl();
            authorShortName = questionListItem.author.getNameToShowSmall();
        } else if (item instanceof MediaDetail) {
            MediaDetail mediaDetail = (MediaDetail) item;
            postText = mediaDetail.text;
            wroteAbout = activity.getString(R.string.photo_title);
            // Contest title wins, then product name, then "": e.g. a null contest and a product
            // named "X" give "X", and a product with a null name gives "".
            postedFor = mediaDetail.contest != null && mediaDetail.contest.title != null ?
                    mediaDetail.contest.title : mediaDetail.product != null ?
                    mediaDetail.product.name!=null?mediaDetail.product.name:"" : "";


            // Picks the first non-empty of image, file and path; TextUtils.isEmpty treats null and
            // "" alike, so an empty image string falls through to file.
            if(!TextUtils.isEmpty(mediaDetail.image)){
                imageUrl=mediaDetail.image;
            } else if(!TextUtils.isEmpty(mediaDetail.file)) {
                imageUrl=mediaDetail.file;
            }else if(!TextUtils.isEmpty(mediaDetail.path)) {
                imageUrl=mediaDetail.path;
            }else{
                imageUrl=null;
            }
            // Without an author the header texts are hidden and the author name and picture keep
            // their defaults. The play icon shows when the URL contains ".mp4" anywhere, and its
            // visibility is set only in this branch.
            if(mediaDetail.author==null){
                holder.llMarketplaceItemRightHeaderTexts.setVisibility(View.GONE);
                if(imageUrl != null && imageUrl.contains(".mp4"))
                    holder.ivMediaRightPlayIcon.setVisibility(View.VISIBLE);
                else
                    holder.ivMediaRightPlayIcon.setVisibility(View.GONE);
            }

            else {
                holder.llMarketplaceItemRightHeaderTexts.setVisibility(View.VISIBLE);
                authorImageUrl = mediaDetail.author.getPictureUrl();
                authorShortName = mediaDetail.author.getNameToShowSmall();
            }
        } else if (item instanceof ProductListItem) {
            ProductListItem productListItem = (ProductListItem) item;
            imageUrl = productListItem.image;
            productName = productListItem.name;
            Brand brand = productListItem.brand;
            productBrand = brand != null ? brand.name : "";
            // the post text visibility below follows the brand name for products
            postText = productBrand;
        }

        // A product without a brand therefore hides the post text view.
        if (!TextUtils.isEmpty(postText)) {
            holder.tvPostTextRight.setVisibility(View.VISIBLE);
        } else {
            holder.tvPostTextRight.setVisibility(View.GONE);
        }

        // A null or zero rating makes the star view visible, and any other value hides it. For
        // items other than products, the block further down sets this visibility again from rating
        // alone, so this assignment only lasts for products.
        if(rating==null || rating == 0){
            holder.fsvRatingRight.setVisibility(View.VISIBLE);
        }else{
            holder.fsvRatingRight.setVisibility(View.GONE);
        }

        // Products show only the product container, filled with brand and name; every other type
        // shows the author-and-post layout.
        if (item instanceof ProductListItem) {
            holder.llMarketplaceItemRight.setVisibility(View.GONE);
            holder.rlProductInfoContainerRight.setVisibility(View.VISIBLE);

            // FitCenter keeps the whole product picture inside the view without cropping.
            ImageLoader.with(activity)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .transform(new FitCenter())
                    .into(holder.ivProductImageRight);

            holder.tvProductBrandRight.setText(productBrand);
            holder.tvProductNameRight.setText(productName);
        } else{
            holder.llMarketplaceItemRight.setVisibility(View.VISIBLE);
            holder.rlProductInfoContainerRight.setVisibility(View.GONE);

            holder.tvAuthorShortNameRight.setText(authorShortName);
            holder.tvPostedForRight.setText(postedFor);
            holder.tvWroteAboutRight.setText(wroteAbout);

            // The post text is passed to DialogUtils.setTaggedText rather than set directly, with
            // both trailing arguments null.
            DialogUtils.setTaggedText(activity, holder.tvPostTextRight, postText, null, null);

            // Media posts hide the posted-for and wrote-about lines even though both were filled
            // just above.
            if(item instanceof MediaDetail){
                holder.tvPostedForRight.setVisibility(View.GONE);
                holder.tvWroteAboutRight.setVisibility(View.GONE);
            }

            // The media frame appears only with a non-empty URL, so reviews and questions, which
            // never set imageUrl, always hide it.
            if (!TextUtils.isEmpty(imageUrl)) {
                holder.flMediaContainerRight.setVisibility(View.VISIBLE);
                ImageLoader.with(activity)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .transform(new CenterCrop())
                        .into(holder.ivMediaRight);
            } else {
                holder.flMediaContainerRight.setVisibility(View.GONE);
            }

            // Only a review reaches this with a rating; e.g. 4 stars becomes an average of 4.0f.
            if (rating != null) {
                holder.fsvRatingRight.setVisibility(View.VISIBLE);
                holder.fsvRatingRight.setAverageStars(rating.floatValue());
            } else {
                holder.fsvRatingRight.setVisibility(View.GONE);
            }

            // authorImageUrl is still null here for a media post without an author.
            ImageLoader.with(activity)
                    .load(authorImageUrl)
                    .transform(new CircleCrop(), new CenterCrop())
                    .placeholder(2131231072)
                    .into(holder.ivAuthorImageRight);
        }

    }

    @Override
    public DirectMessageBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_direct_message_rich_attachment, parent, false);
        return new DirectMessageBaseViewHolder(view);
    }

    public static class DirectMessageBaseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_product_image)
        ImageView ivProductImageRight;
        @BindView(R.id.tv_product_brand)
        TextView tvProductBrandRight;
        @BindView(R.id.tv_product_name)
        TextView tvProductNameRight;
        @BindView(R.id.rl_product_info_container)
        RelativeLayout rlProductInfoContainerRight;
        @BindView(R.id.iv_author_image)
        ImageView ivAuthorImageRight;
        @BindView(R.id.tv_author_short_name)
        TextView tvAuthorShortNameRight;
        @BindView(R.id.tv_wrote_about)
        TextView tvWroteAboutRight;
        @BindView(R.id.tv_posted_for)
        TextView tvPostedForRight;
        @BindView(R.id.fsv_rating)
        FiveStarsView fsvRatingRight;
        @BindView(R.id.tv_post_text)
        TextView tvPostTextRight;
        @BindView(R.id.iv_media)
        ImageView ivMediaRight;
        @BindView(R.id.fl_media_container)
        FrameLayout flMediaContainerRight;
        @BindView(R.id.ll_marketplace_item)
        LinearLayout llMarketplaceItemRight;
        @BindView(R.id.ll_marketplace_item_header_texts)
        LinearLayout llMarketplaceItemRightHeaderTexts;
        @BindView(R.id.iv_media_play_icon)
        ImageView ivMediaRightPlayIcon;

        public DirectMessageBaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            fsvRatingRight.setStarRightMargin(5);
            fsvRatingRight.useShinyStars();
        }
    }
}
