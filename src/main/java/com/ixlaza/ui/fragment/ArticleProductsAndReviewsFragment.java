/*
 * Builds one swipeable carousel row for an article's featured products. setArticleData stores the
 * article and, if it has products, inflates the row and appends it to the list layout; otherwise
 * it hides the list. Each carousel page loads the image of the product at that index. Selecting a
 * page calls changeProductFeaturedContent, which fills the title, description and highlighted
 * review below the carousel from the same index of article.displayed_products. setArticleData
 * touches productReviewList, so it must run after onCreateView.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DecodeFormat;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.article.ArticleProductListEntry;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.adapter.InfReviewAdapter;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.carouselview.ImageListener;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArticleProductsAndReviewsFragment extends BaseFragment {
    private Article article;
    private LinearLayout productReviewList;
    public ArticleProductsAndReviewsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article_product_review, container, false);
        productReviewList = (LinearLayout) rootView.findViewById(R.id.productReviewList);

        return rootView;
    }

    /**
     * Groups the row's views so that the page-change listener and changeProductFeaturedContent
     * update the same widgets.
     */
    private class holder {
        LinearLayout container;
        ImageView pic;
        TextView helpful;
        TextView title;
        TextView productTitle;
        TextView productContent;
        CarouselView imagePager;
        TextView tvHighlightedTitle;
        RecyclerView rvReviewPreview;
    }

    private View generateFeaturedProducts(List<ArticleProductListEntry> products) {
        // Inflated without a parent; setArticleData attaches the row later with addView.
        View listRow = LayoutInflater.from(getActivity()).inflate(R.layout.item_article_product_review, null);
        final holder holder = new holder();
        holder.imagePager = (CarouselView) listRow.findViewById(R.id.vp_images);
        holder.productTitle = (TextView) listRow.findViewById(R.id.productTitle);
        holder.productContent = (TextView) listRow.findViewById(R.id.productContent);
        holder.tvHighlightedTitle = (TextView) listRow.findViewById(R.id.tv_highlighted_title);
        holder.rvReviewPreview = (RecyclerView) listRow.findViewById(R.id.rv_review_preview);
        // The review list holds at most one review, the single item wrapped in
        // changeProductFeaturedContent. Nested scrolling is turned off for it.
        holder.rvReviewPreview.setHasFixedSize(true);
        holder.rvReviewPreview.setNestedScrollingEnabled(false);
        holder.rvReviewPreview.setLayoutManager(new LinearLayoutManager(getContext()));
        List<String> pics = new ArrayList<>();
        for (final ArticleProductListEntry p : products) {
            String image = p.image;
            if (image == null) {
                if (p.product != null && p.product.image != null)
                    image = p.product.image;
                else
                    image = null;
            }
            if (image != null)
                pics.add(image);
        }
        // Called per carousel page; position indexes products directly, which is why the page
        // count below is products.size().
        holder.imagePager.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(0,0,0,AppUtils.dpToPx(50));

                    ArticleProductListEntry product = products.get(position);

                    String imageUrl = null;
                    // Empty strings count as missing here. The entry's own image wins, then the
                    // nested product's image; with neither, imageUrl stays null and is handed to
                    // the loader as is.
                    if (!TextUtils.isEmpty(product.image))
                        imageUrl = product.image;
                    else if (product.product != null && !TextUtils.isEmpty(product.product.image)) {
                        imageUrl = product.product.image;
                    }
                    // Skips the load when the fragment is detached, because the loader is tied to
                    // this fragment.
                    if (isAdded())
                        ImageLoader.with(ArticleProductsAndReviewsFragment.this).load(imageUrl).
                                format(DecodeFormat.PREFER_RGB_565).dontAnimate().placeholder(R.drawable.ic_placeholder_carousel)
                                .error(R.drawable.ic_placeholder_carousel).skipMemoryCache(true).into(imageView);


            }
        });

        // Only onPageSelected matters: each newly selected page refreshes the text and review
        // under the carousel.
        holder.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                changeProductFeaturedContent(position, holder);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // One page per product, counting products that have no image at all.
        holder.imagePager.setPageCount(products.size());
        holder.imagePager.setIndicatorGravity(Gravity.BOTTOM|Gravity.CENTER);
        if (products.size() == 1)
            holder.imagePager.setRadius(0);
        holder.imagePager.setCurrentItem(0);
        listRow.setTag(holder);
        // Fills in page 0 directly, since setting the current item to its existing value 0 does
        // not fire onPageSelected.
        changeProductFeaturedContent(0, holder);
        return listRow;

    }

    /**
     * Reads from article.displayed_products, the same list setArticleData passes to
     * generateFeaturedProducts. If the index is out of range or the entry is null, the title,
     * content and review list are hidden.
     */
    private void changeProductFeaturedContent(int position, holder holder) {
        if (article.displayed_products != null && article.displayed_products.size() > position
                && article.displayed_products.get(position) != null) {
            ArticleProductListEntry product = article.displayed_products.get(position);
            if (product.product != null && !TextUtils.isEmpty(product.product.name)) {
                holder.productTitle.setText(product.product.name);
                holder.productTitle.setVisibility(View.VISIBLE);
            } else
                holder.productTitle.setVisibility(View.GONE);
            holder.productContent.setVisibility(View.VISIBLE);
            // The entry's own description wins and gets clickable links. Otherwise the nested
            // product's long_description is used, with no movement method set. With neither, the
            // content view is hidden.
            if(!TextUtils.isEmpty(product.description)) {
                holder.productContent.setText(Html.fromHtml(AppUtils.formatHtml(product.description)));
                holder.productContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (product.product != null && product.product.long_description != null) {
                holder.productContent.setText(Html.fromHtml(AppUtils.formatHtml(product.product.long_description)));
            } else
                holder.productContent.setVisibility(View.GONE);
            // A review is shown only when most_liked_review exists and has an id. Each page change
            // builds a fresh adapter around that single review.
            if (product.most_liked_review != null && product.most_liked_review.id != null) {
                InfReviewAdapter reviewAdapter = new InfReviewAdapter(getActivity(), new ArrayList<ReviewListItem>(Arrays.asList(product.most_liked_review)));
                holder.rvReviewPreview.setAdapter(reviewAdapter);
                holder.rvReviewPreview.setVisibility(View.VISIBLE);
                holder.tvHighlightedTitle.setVisibility(View.VISIBLE);
            } else {
                holder.rvReviewPreview.setVisibility(View.GONE);
                holder.tvHighlightedTitle.setVisibility(View.GONE);
            }
        } else {
            holder.productContent.setVisibility(View.GONE);
            holder.productTitle.setVisibility(View.GONE);
            holder.rvReviewPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Each call appends another row; views added by earlier calls are not removed.
     */
    public void setArticleData(Article article) {
        this.article = article;

        if (article.displayed_products != null && article.displayed_products.size() > 0) {
            productReviewList.addView(generateFeaturedProducts(this.article.displayed_products));
        } else
            productReviewList.setVisibility(View.GONE);
    }
}
