/*
 * Shows an article's referenced products two per row in a RecyclerView, one product on the left
 * views of a row and the next on the right-hand "_aux" views. setMentionedProducts swaps in the
 * whole list and redraws. getItemCount turns the product count into a row count. onBindViewHolder
 * maps each row back to two list indices. When a list of odd length leaves the last row with one
 * product, that row's right-hand views are hidden. Each side picks its image, shortens long names
 * and shows either the most-liked review's author or a "no reviews" text along with the star
 * rating.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.article.MostLikeReview;
import com.ixlaza.model.marketplace.article.ReferencedProduct;
import com.ixlaza.ui.view.FiveStarsView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;

public class ArticleMentionedDetailsAdapter extends RecyclerView.Adapter<ArticleMentionedDetailsAdapter.Holder> {

  /**
   * Holds the products in display order; two consecutive entries share one row, and
   * setMentionedProducts replaces the whole list.
   */
  ArrayList<ReferencedProduct> displayed_products = new ArrayList<>();

  private Context context;

  // Two products are shown per row
  @Override
  public int getItemCount() {
    // Rounds up, so 4 products give 2 rows and 5 products give 3 rows, the third holding only
    // product index 4.
    return displayed_products.size() % 2 == 0 ? displayed_products.size() / 2
        : (displayed_products.size() + 1) / 2;
  }

  public void setMentionedProducts(ArrayList<ReferencedProduct> display_products) {
    // Keeps the caller's list itself rather than a copy, and it must not be null because
    // getItemCount calls size() on it.
    this.displayed_products = display_products;
    notifyDataSetChanged();
  }

  public ArticleMentionedDetailsAdapter(Context context) {
    this.context = context;
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {

    // Row n covers products 2n and 2n+1; for example, row 2 binds indices 4 and 5.
    int positionFirst = position * 2;

    int placeholderColorResource = android.R.color.white;
    ContextCompat.getColor(context, placeholderColorResource);
    // Created on every bind and shared by both images of the row; all four corners are rounded.
    RoundedCornersTransformation transformation = new RoundedCornersTransformation(30, 30,
        RoundedCornersTransformation.CornerType.ALL);


    String image_url_1 = null;
    String image_url_2 = null;

    // The referenced entry's own image takes precedence over the product's image; if both are
    // null, no image load is started for this side.
    if (displayed_products.get(positionFirst).image != null) {
      image_url_1 = displayed_products.get(positionFirst).image;
    } else if (displayed_products.get(positionFirst).product.image != null) {
      image_url_1 = displayed_products.get(positionFirst).product.image;
    }


    if (image_url_1 != null) {
      // skipMemoryCache(true) makes each bind bypass the loader's memory cache.
      ImageLoader.with(context).load(image_url_1).transform(transformation).skipMemoryCache(true)
          .into(holder.avatar);
    }


    // Names longer than 20 characters become their first 17 characters plus "...", so a
    // 25-character name shows as exactly 20 characters; the product and its name must be non-null
    // here.
    if (displayed_products.get(positionFirst).product.name.length() > 20) {
      holder.productName.setText(
          String.format("%s...",
              displayed_products.get(positionFirst).product.name.substring(0, 17)));
    } else {
      holder.productName.setText(displayed_products.get(positionFirst).product.name);
    }

    MostLikeReview review_1 = displayed_products.get(positionFirst).most_liked_review;

    // With a review, the by_author format string is filled with the author's short name; without
    // one, a fixed no_reviews text is shown.
    if (review_1 != null) {
      holder.author.setText(
          String.format(context.getString(R.string.by_author),
              review_1.author.getNameToShowSmall()));
    } else {
      holder.author.setText(R.string.no_reviews);

    }
    holder.fiveStars.setAverageStars((displayed_products.get(positionFirst)).product.average_stars);

    // The right-hand product exists only if the list reaches past positionFirst. On the last row
    // of an odd-length list, the _aux views are hidden instead.
    if (displayed_products.size() > positionFirst + 1) {
      // A holder last used for the odd final row arrives with its right-hand views invisible, so
      // they must be made visible again before binding.
      setAuxVisibility(holder, View.VISIBLE);

      ContextCompat.getColor(context, placeholderColorResource);


      if (displayed_products.get(positionFirst + 1).image != null) {
        image_url_2 = displayed_products.get(positionFirst + 1).image;
      } else if (displayed_products.get(positionFirst + 1).product.image != null) {
        image_url_2 = displayed_products.get(positionFirst + 1).product.image;
      }

      if (image_url_2 != null) {
        ImageLoader.with(context).load(image_url_2).transform(transformation).skipMemoryCache(true)
            .into(holder.avatar_aux);
      }


      if (displayed_products.get(positionFirst + 1).product.name.length() > 20) {
        holder.productName_aux.setText(
            String.format("%s...",
                displayed_products.get(positionFirst + 1).product.name.substring(0, 17)));
      } else {
        holder.productName_aux.setText(displayed_products.get(positionFirst + 1).product.name);
      }

      MostLikeReview review_2 = displayed_products.get(positionFirst + 1).most_liked_review;

      if (review_2 != null) {
        holder.author_aux.setText(
            String.format(context.getString(R.string.by_author),
                review_2.author.getNameToShowSmall()));
      } else {
        holder.author_aux.setText(R.string.no_reviews);

      }
      holder.fiveStars_aux
          .setAverageStars((displayed_products.get(positionFirst + 1)).product.average_stars);

    } else {
      // INVISIBLE rather than GONE keeps the hidden views' layout space, so the single remaining
      // product sits where it would in a full row.
      setAuxVisibility(holder, View.INVISIBLE);
    }

  }

  /**
   * Sets the same visibility on all four right-hand views, so no part of the second product is
   * left showing.
   */
  private void setAuxVisibility(Holder holder, int visibility) {
    holder.avatar_aux.setVisibility(visibility);
    holder.productName_aux.setVisibility(visibility);
    holder.author_aux.setVisibility(visibility);
    holder.fiveStars_aux.setVisibility(visibility);
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    Holder holder = null;
    View view;
    // Inflating against the parent without attaching gives the view the parent's layout params;
    // RecyclerView attaches it itself.
    view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_article_mentioned_details, parent, false);
    view.setLayoutParams((RecyclerView.LayoutParams) view.getLayoutParams());
    holder = new Holder(view);
    return holder;
  }


  public class Holder extends RecyclerView.ViewHolder {

    public ImageView avatar;
    public TextView productName;
    public TextView author;
    public FiveStarsView fiveStars;

    public ImageView avatar_aux;
    public TextView productName_aux;
    public TextView author_aux;
    public FiveStarsView fiveStars_aux;

    /**
     * Looks up the left-hand views and their _aux counterparts once, so binding only sets their
     * content.
     */
    public Holder(View view) {
      super(view);
      avatar = (ImageView) view.findViewById(R.id.pic);
      productName = (TextView) view.findViewById(R.id.productTitle);
      author = (TextView) view.findViewById(R.id.authorName);
      fiveStars = (FiveStarsView) view.findViewById(R.id.stars);

      avatar_aux = (ImageView) view.findViewById(R.id.pic_aux);
      productName_aux = (TextView) view.findViewById(R.id.productTitle_aux);
      author_aux = (TextView) view.findViewById(R.id.authorName_aux);
      fiveStars_aux = (FiveStarsView) view.findViewById(R.id.stars_aux);
    }
  }
}
