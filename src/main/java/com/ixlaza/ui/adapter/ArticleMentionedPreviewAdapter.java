/*
 * Lists an article's referenced products one per row, showing each product's image, shortened
 * name, star rating and an "average(review count)" label. setMentionedProducts swaps in the list
 * and redraws. onBindViewHolder fills a row and records its index in the holder. Tapping a row
 * opens the product detail screen for the product at that recorded index, using the activity given
 * to the constructor.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.article.ReferencedProduct;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.FiveStarsView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;

public class ArticleMentionedPreviewAdapter extends
    RecyclerView.Adapter<ArticleMentionedPreviewAdapter.Holder> {

  private ArrayList<ReferencedProduct> displayed_products = new ArrayList<>();
  /**
   * One rounded-corner transformation instance is shared by every image load from this adapter.
   */
  private RoundedCornersTransformation transformation = new RoundedCornersTransformation(30, 30,
      RoundedCornersTransformation.CornerType.ALL);

  @Override
  public int getItemCount() {
    return displayed_products.size();
  }

  public void setMentionedProducts(ArrayList<ReferencedProduct> display_products) {
    this.displayed_products = display_products;
    notifyDataSetChanged();
  }

  /**
   * Used as the context for image loading and for opening the product detail screen.
   */
  private Activity activity;

  public ArticleMentionedPreviewAdapter(Activity activity) {
    this.activity = activity;

  }


  @Override
  public void onBindViewHolder(Holder holder, int position) {
    ReferencedProduct currentItem;


    currentItem = displayed_products.get(position);
    String image_url = null;
    // The referenced entry's own image wins over the product's image; when both are null no load
    // is started.
    if (currentItem.image != null) {
      image_url = currentItem.image;
    } else if (currentItem.product.image != null) {
      image_url = currentItem.product.image;
    }
    if (image_url != null) {
      ImageLoader.with(activity).load(image_url).transform(transformation).skipMemoryCache(true)
          .into(holder.avatar);
    }

    // The name is set only when a product and a name are present; longer than 20 characters, it is
    // cut to 17 plus "...".
    if (displayed_products.get(position) != null && currentItem.product != null) {
      String name = currentItem.product.name;
      if (name != null) {
        if (name.length() > 20) {
          holder.productName.setText(
              String.format("%s...", currentItem.product.name.substring(0, 17)));
        } else {
          holder.productName.setText(currentItem.product.name);
        }
      }
    }

    // Shows zero stars when no product is attached to the entry.
    holder.fiveStars
        .setAverageStars((displayed_products.get(position) != null
            && currentItem.product != null) ? currentItem.product.average_stars : 0);

    // The rating text is cut to its first three characters, with commas turned into dots; for
    // example, 4.3333 becomes "4.3" and the label reads "4.3(12)" for 12 reviews.
    String average_stars = String.valueOf(currentItem.product.average_stars);
    if (average_stars.length() > 3) {
      average_stars = average_stars.substring(0, 3).replace(",", ".");
    }
    holder.tvStarAndReviewCount.setText(String
        .format("%s(%d)", average_stars, currentItem.product.review_count));
    // Stored so onClick can find the bound product; it is refreshed on every bind, including after
    // the holder is recycled.
    holder.position = position;
  }


  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view;
    view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_article_mentioned, parent, false);

    view.setLayoutParams((RecyclerView.LayoutParams) view.getLayoutParams());
    return new Holder(view);

  }


  public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView avatar;
    public TextView productName;

    public TextView tvStarAndReviewCount;
    public FiveStarsView fiveStars;
    public TextView productPrice;
    private int position;


    public Holder(View v) {
      super(v);
      v.setOnClickListener(this);
      avatar = (ImageView) v.findViewById(R.id.pic);
      productName = (TextView) v.findViewById(R.id.productTitle);
      fiveStars = (FiveStarsView) v.findViewById(R.id.stars);
      // Applied once per holder, since the star size does not change between binds.
      fiveStars.setStarSize(15);
      productPrice = (TextView) v.findViewById(R.id.tv_price);
      tvStarAndReviewCount = (TextView) v.findViewById(R.id.tv_star_and_review_count);
    }

    @Override
    public void onClick(View view) {
      // Looks up the product by the index stored at bind time, not by the adapter's current
      // position.
      ShortCut.goToProductDetail(activity, displayed_products.get(position).product.id);
    }
  }
}
