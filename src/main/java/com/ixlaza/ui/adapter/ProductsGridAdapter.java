/*
 * Feeds a RecyclerView with search results: products, optional article rows mixed in, and an
 * optional header row that links to a matching brand and category. getItemCount and
 * getItemViewType decide how many rows exist and what each is, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder maps each row position back to an index in the product or
 * article list and fills the views. The inner holder classes are non-static, so their click
 * handlers read the adapter's activity, products, header items and search tracking fields
 * directly. Grid mode shows products only, while list mode places one article after every three
 * products as long as articles remain.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.algolia.instantsearch.insights.event.EventObjects;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.algolia.article.AlgoliaArticle;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.ArticleDetailActivity;
import com.ixlaza.ui.activity.BrandDetailActivity;
import com.ixlaza.ui.activity.CategoryDetailActivity;
import com.ixlaza.ui.activity.ProductDetailActivity;
import com.ixlaza.ui.view.CustomEllipsizeTextView;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.SearchHistory;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ProductsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int ITEM_VIEW_PRODUCT = 0;
  private static final int ITEM_VIEW_ARTICLE = 1;
  private static final int ITEM_VIEW_HIGHLIGHTED = 2;
  /**
   * Products per article in list mode; counting after the header, rows 3, 7, 11 and so on are
   * article rows.
   */
  private static final int ARTICLE_FREQ = 3;
  /**
   * Replaced, not copied, by the constructors and setData, so addData and clear change the list
   * the caller passed in.
   */
  private List<ProductListItem> products = new ArrayList<>();
  /**
   * Only grows through addArticleItem and addArticleItems; setData with an empty list is the only
   * place that resets it.
   */
  private List<AlgoliaArticle> articles = new ArrayList<>();
  private Activity activity;
  private boolean autoSizeInGrid;
  private String lastSearchText;
  /**
   * Picks both the product layout in onCreateViewHolder and whether article rows exist at all.
   */
  private boolean gridMode = true;
  private boolean returnProduct;
  private String algoliaIndexName;
  private String algoliaQueryId;
  /**
   * When set, it takes precedence over returnProduct and over the default detail screen on a
   * product tap.
   */
  private ProductClickListener productClickListener;
  private Brand highlightedBrand;
  private CategoryListItem highlightedCategory;
  /**
   * Becomes true on the first setHighlightedItems call and is never set back to false in this
   * class, so row 0 stays a header afterwards.
   */
  private boolean showHighlight;

  /**
   * The list is stored as it is, without a type check, so it must hold ProductListItem objects;
   * otherwise a ClassCastException appears later when a row reads it.
   */
  public ProductsGridAdapter(final Activity activity, final List<?> products, final boolean autoSizeInGrid) {
    this.activity = activity;
    this.products = (List<ProductListItem>) products;
    this.autoSizeInGrid = autoSizeInGrid;
    this.lastSearchText = SearchHistory.getLastSearch(activity);
  }

  /**
   * Each call redraws every row, because in list mode a new article can turn a product row into an
   * article row and shift every later product down by one.
   */
  public void addArticleItem(AlgoliaArticle algoliaArticle) {
    articles.add(algoliaArticle);
    notifyDataSetChanged();
  }

  public void addArticleItems(List<AlgoliaArticle> algoliaArticles) {
    articles.addAll(algoliaArticles);
    notifyDataSetChanged();
  }

  public void addData(final ArrayList<? extends ProductListItem> products) {
    this.products.addAll(products);
    notifyDataSetChanged();
  }

  /**
   * Only products are emptied; articles stay, but list mode shows none of them until
   * products.size() / 3 allows it again.
   */
  public void clear() {
    products.clear();
    notifyDataSetChanged();
  }

  public List<? extends ProductListItem> getData() {
    return products;
  }

  @Override
  public int getItemCount() {
    // The products, the article rows placed in list mode, and the header row once
    // setHighlightedItems has made row 0 one.
    int count = products.size() + getArticleRowCount();
    return showHighlight ? count + 1 : count;
  }

  @Override
  public int getItemViewType(int position) {
    // Row 0 is the header once setHighlightedItems has been called. In list mode, every fourth
    // remaining row is an article while articles last. Every other row uses the product layout.
    if (showHighlight && position == 0) return ITEM_VIEW_HIGHLIGHTED;
    // Trace: with the header shown, position 4 gives row 3; (3 + 1) % 4 is 0 and (3 + 1) / 4 is 1,
    // so it is the first article row when at least one article row is allowed.
    int row = showHighlight ? position - 1 : position;
    if ((row + 1) % (ARTICLE_FREQ + 1) == 0
        && (row + 1) / (ARTICLE_FREQ + 1) <= getArticleRowCount()) {
      return ITEM_VIEW_ARTICLE;
    }
    return ITEM_VIEW_PRODUCT;
  }

  /**
   * In list mode, one article row per three products but never more than there are articles; for
   * example 10 products and 5 articles give min(5, 10 / 3) = 3. Grid mode always gives 0.
   */
  private int getArticleRowCount() {
    return gridMode ? 0 : Math.min(articles.size(), products.size() / ARTICLE_FREQ);
  }

  public boolean isGridMode() {
    return gridMode;
  }

  /**
   * Cuts a TextView down to maxLine lines and appends expandText once the text has been laid out.
   * The full text goes into the view's tag only the first time, so a later call does not overwrite
   * it with the already shortened text.
   */
  public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText) {
    if (tv.getTag() == null) {
      tv.setTag(tv.getText());
    }
    ViewTreeObserver vto = tv.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {

        ViewTreeObserver obs = tv.getViewTreeObserver();
        // The listener removes itself at once, so the cut runs on a single layout pass even though
        // setText causes another layout.
        obs.removeGlobalOnLayoutListener(this);
        // A maxLine of zero or less cuts to the first line; if that line ends at index 40 and
        // expandText has 4 characters, characters 0 to 36 are kept (end 40 - 4 + 1 = 37), then a
        // space and expandText.
        if (maxLine <= 0) {
          int lineEndIndex = tv.getLayout().getLineEnd(0);
          String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " +
                  expandText;
          tv.setText(text);
        } else if (tv.getLineCount() > maxLine) {
          int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
          String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " +
                  expandText;
          tv.setText(text);
        }
      }
    });

  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

    // The header hides each button whose item is null, and hides the whole row when both are, so a
    // call with two nulls still occupies row 0 but shows nothing.
    if (viewHolder instanceof HighlightedViewHolder) {
      HighlightedViewHolder highlightedViewHolder = (HighlightedViewHolder) viewHolder;
      highlightedViewHolder.rootView.setVisibility(View.VISIBLE);
      if (highlightedBrand != null) {
        highlightedViewHolder.rlBrandButton.setVisibility(View.VISIBLE);
        highlightedViewHolder.tvBrandName.setText(highlightedBrand.name);
        highlightedViewHolder.tvSeeDetailBrand.setText(R.string.see_brand);
      } else {
        highlightedViewHolder.rlBrandButton.setVisibility(View.GONE);
      }
      if (highlightedCategory != null) {
        highlightedViewHolder.rlCategoryButton.setVisibility(View.VISIBLE);
        highlightedViewHolder.tvCategoryName.setText(highlightedCategory.name);
        highlightedViewHolder.tvSeeDetailCategory.setText(R.string.see_category);
      } else {
        highlightedViewHolder.rlCategoryButton.setVisibility(View.GONE);
      }
      if (highlightedBrand == null && highlightedCategory == null) {
        highlightedViewHolder.rootView.setVisibility(View.GONE);
      } else highlightedViewHolder.rootView.setVisibility(View.VISIBLE);
    } else {
      if (viewHolder instanceof ProductViewHolder) {
        if (showHighlight) {
          // Drop the header row so that positions count from the first result.
          position--;
        }
        // in list mode, article rows placed before this position shift the product index
        int articlesPlaced;
        // Every fourth row up to this one was an article; position 5 gives (5 + 1) / 4 = 1, so it
        // shows product 4. The count is capped at the number of articles.
        if (!gridMode) {
          articlesPlaced = (position + 1) / 4;
          if (articlesPlaced > articles.size()) {
            articlesPlaced = articles.size();
          }
        } else {
          articlesPlaced = 0;
        }
        final ProductViewHolder holder = (ProductViewHolder) viewHolder;
        ProductListItem product;
        // If the computed index runs past the list, the last product is shown instead.
        try {
          product = products.get(position - articlesPlaced);
        } catch (IndexOutOfBoundsException exception) {
          product = products.get(products.size() - 1);
        }
        ImageLoader.with(activity).asBitmap()
            .load(product.image)
            .placeholder(R.drawable.ic_placeholder_image)
            .error(R.drawable.ic_placeholder_image)
            .skipMemoryCache(true)
            .into(holder.productImage);

        holder.productName.setText(product.name);
        if (product.brand != null && !TextUtils.isEmpty(product.brand.name)) {
          holder.brandName.setText(product.brand.name);

        } else {
          holder.brandName.setText("");
        }

        holder.productRating.setStarSize(15);
        holder.productRating.setAverageStars(product.average_stars);
        // Shows the review count in parentheses, so 12 reviews appear as "(12)".
        holder.pointsAndReviewCount.setText(String.format("(%d)", product.getReviewCount()));
        // Index into products that onClick later reads; header and article rows are already taken
        // out, so it matches the list in both modes.
        holder.tag = position - articlesPlaced;

        // The seal needs both the award flag and a non-empty image URL; otherwise it is hidden, so
        // a recycled row never keeps an earlier product's seal.
        if (product.award_winner && !TextUtils.isEmpty(product.award_image)) {
          ImageLoader.with(activity)
              .load(product.award_image)
              .into(holder.awardSeal);
          holder.awardSeal.setVisibility(View.VISIBLE);
        } else {
          holder.awardSeal.setVisibility(View.GONE);
        }

        if (product.show_incentivized_review_ratio) {
          holder.tvIncentivizedDescription.setVisibility(View.VISIBLE);
          // The first value is the incentivized review count, truncated to an int (40 reviews at
          // ratio 0.25 give 10); the second is the total review count.
          holder.tvIncentivizedDescription.setText(
              String.format(activity.getString(R.string.incentivized),
                  (int) (product.review_count * product.incentivized_review_ratio),
                  product.review_count));
        } else {
          holder.tvIncentivizedDescription.setVisibility(View.GONE);
        }
        if (viewHolder instanceof ProductListViewHolder) {
          ProductListViewHolder productListViewHolder = (ProductListViewHolder) holder;
          // List rows never show the brand line, and grid rows turn it back on in the else branch
          // because holders are recycled.
          productListViewHolder.brandName.setVisibility(View.GONE);
          if (product.mentionedInReviewCount > 0) {
            productListViewHolder.tvMentionedReviewCount.setVisibility(View.VISIBLE);
            productListViewHolder.tvMentionedReviewCount.setText(String.format(
                activity.getString(R.string.mentioned_in_x_amount_of_reviews),
                product.mentionedInReviewCount));
          } else {
            productListViewHolder.tvMentionedReviewCount.setVisibility(View.GONE);
          }

          // Empty text, or text containing the word null, hides the quote.
          if (TextUtils.isEmpty(product.exampleReviewText) || product.exampleReviewText.contains(
              "null")) {
            productListViewHolder.tvMentionedReview.setVisibility(View.GONE);
          } else {
            productListViewHolder.tvMentionedReview.setVisibility(View.VISIBLE);
            // Prepares the excerpt as HTML: it opens with a curly quote, adds another after each "
            // ...", turns em highlighting into bold, and strips "[product:" markers and every ']'.
            // For example, Nice <em>serum</em> ... becomes “Nice <b>serum</b> ...“.
            final String text = "\u201c" + product.exampleReviewText.replace(" ...", " ...\u201c")
                .replace("<em>", "<b>").replace("</em>", "</b>")
                .replace("[product:", "")
                .replace("]", "");
            productListViewHolder.tvMentionedReview.setHtmlText(text);
            productListViewHolder.tvMentionedReview.setText(Html.fromHtml(text),
                TextView.BufferType.EDITABLE);
          }
        } else {
          holder.brandName.setVisibility(View.VISIBLE);
        }
      } else {
        if (viewHolder instanceof ProductsGridAdapter.ArticleViewHolder) {
          // Drop the header row so that positions count from the first result.
          if (showHighlight) {
            position--;
          }
          ProductsGridAdapter.ArticleViewHolder articleViewHolder = (ProductsGridAdapter.ArticleViewHolder) viewHolder;
          // Maps the row to an article index. If this is the last row of a list holding every
          // product and article, the last article is used; otherwise (position + 1) / 4 - 1
          // applies, so row 3 gives article 0 and row 7 gives article 1.
          if (position + 1 == articles.size() + products.size()) {
            position -= products.size();
          } else {
            position = (position + 1) / 4 - 1;
          }
          // A negative index is moved to 0 when any article exists.
          if (position < 0 && articles.size() > 0) position = 0;
          final AlgoliaArticle algoliaArticle = articles.get(position);
          articleViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent intent = new Intent(activity, ArticleDetailActivity.class);
              // The article id is the objectID without its "hub_post_" prefix; Long.valueOf throws
              // NumberFormatException if what remains is not a whole number.
              intent.putExtra("articleId",
                  Long.valueOf(algoliaArticle.objectID.replace("hub_post_", "")));
              activity.startActivity(intent);
            }
          });
          ImageLoader.with(activity)
              .load(algoliaArticle.image)
              .error(R.drawable.ic_placeholder_image)
              .placeholder(R.drawable.ic_placeholder_image)
              .transform(new CenterCrop(), new RoundedCorners(AppUtils.getCornerRadius()))
              .skipMemoryCache(true)
              .into(articleViewHolder.ivArticleImage);
          articleViewHolder.tvArticleTitle.setText(algoliaArticle.title);
          articleViewHolder.tvArticleAuthor.setText(algoliaArticle.authorName);
          // publishDate is taken as seconds and scaled to the milliseconds Date expects; a value
          // of 0 or less hides the field.
          if (algoliaArticle.publishDate > 0) {
            articleViewHolder.tvCreatedAgo.setText(
                AppUtils.formatDate(new Date(algoliaArticle.publishDate * 1000)));
          } else {
            articleViewHolder.tvCreatedAgo.setVisibility(View.GONE);
          }
          articleViewHolder.tvLikeCount.setText(String.valueOf(algoliaArticle.likeCount));
          articleViewHolder.tvCommentCount.setText(String.valueOf(algoliaArticle.commentCount));
        }
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

    // The product layout depends on gridMode when the holder is created, while the view type is
    // the same in both modes.
    if (viewType == ITEM_VIEW_PRODUCT) {
      ProductViewHolder productViewHolder;
      if (gridMode) {
        final View productView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_product_grid, parent, false);
        productViewHolder = new ProductViewHolder(productView);
      } else {
        final View productView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_product_as_listview, parent, false);
        productViewHolder = new ProductListViewHolder(productView);
      }
      // Full-width, wrap-height row parameters replace those from the layout file, and this
      // applies to list rows too.
      if (autoSizeInGrid) {
        productViewHolder.rootContainer.setLayoutParams(
            new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
      }
      return productViewHolder;
    } else if (viewType == ITEM_VIEW_HIGHLIGHTED) {
      return new HighlightedViewHolder(
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_search_highlighted_item, parent, false));
    } else {
      final View productView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_algolia_product_article, parent, false);
      return new ProductsGridAdapter.ArticleViewHolder(productView);
    }
  }

  public void setAlgoliaIndexName(String algoliaIndexName) {
    this.algoliaIndexName = algoliaIndexName;
  }

  public void setAlgoliaQueryId(String algoliaQueryId) {
    this.algoliaQueryId = algoliaQueryId;
  }

  /**
   * An empty list also drops all articles, while a non-empty one keeps them. The passed list is
   * stored, not copied.
   */
  public void setData(final ArrayList<? extends ProductListItem> products) {
    if (products.size() == 0) {
      articles = new ArrayList<>();
    }
    this.products = (List<ProductListItem>) products;
    notifyDataSetChanged();
  }

  /**
   * Only stores the flag and sends no notification, so row counts, types and layouts follow only
   * after the next refresh the caller triggers.
   */
  public void setGridMode(final boolean isGrid) {
    gridMode = isGrid;
  }

  /**
   * The first call inserts the header at row 0 and shifts every row down by one; later calls only
   * rebind that row with the new items. Either item may be null.
   */
  public void setHighlightedItems(Brand brand, CategoryListItem category) {

    highlightedBrand = brand;
    highlightedCategory = category;

    if (showHighlight) {
      notifyItemChanged(0);
    } else {
      showHighlight = true;
      notifyItemInserted(0);
    }
  }

  public void setProductClickListener(final ProductClickListener productClickListener) {
    this.productClickListener = productClickListener;
  }

  public void setReturnProduct(final boolean returnProduct) {
    this.returnProduct = returnProduct;
  }

  /**
   * Same as the three-argument constructor, but also sets the display mode, which otherwise
   * defaults to grid.
   */
  public ProductsGridAdapter(final Activity activity, final List<? extends ProductListItem> products,
      final boolean autoSizeInGrid, final boolean gridMode) {
    this.activity = activity;
    this.products = (List<ProductListItem>) products;
    this.autoSizeInGrid = autoSizeInGrid;
    this.gridMode = gridMode;
    this.lastSearchText = SearchHistory.getLastSearch(activity);
  }

  public class ArticleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_article_image) ImageView ivArticleImage;
    @BindView(R.id.tv_article_title) TextView tvArticleTitle;
    @BindView(R.id.tv_article_author) TextView tvArticleAuthor;
    @BindView(R.id.tv_created_ago) TextView tvCreatedAgo;
    @BindView(R.id.tv_like_count) TextView tvLikeCount;
    @BindView(R.id.tv_comment_count) TextView tvCommentCount;
    /**
     * The row's root view, which gets the article click listener in onBindViewHolder.
     */
    View container;

    public ArticleViewHolder(final View view) {
      super(view);
      ButterKnife.bind(this, view);
      container = view;
    }
  }

  /**
   * Its click listeners read highlightedBrand and highlightedCategory at tap time, so they use the
   * latest items; onBindViewHolder hides any button whose item is null.
   */
  public class HighlightedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_brand_name) TextView tvBrandName;
    @BindView(R.id.tv_see_detail_brand) TextView tvSeeDetailBrand;
    @BindView(R.id.rl_brand_button) RelativeLayout rlBrandButton;
    @BindView(R.id.tv_category_name) TextView tvCategoryName;
    @BindView(R.id.tv_see_detail_category) TextView tvSeeDetailCategory;
    @BindView(R.id.rl_category_button) RelativeLayout rlCategoryButton;
    View rootView;

    public HighlightedViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.rootView = itemView;
      rlBrandButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BrandDetailActivity.startActivity(activity, highlightedBrand.id);
        }
      });
      rlCategoryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CategoryDetailActivity.startActivity(activity, highlightedCategory.id);
        }
      });
    }
  }

  /**
   * ButterKnife picks the binding for the runtime class, so the bind call in ProductViewHolder
   * fills both the shared fields and these two.
   */
  public class ProductListViewHolder extends ProductViewHolder {

    @BindView(R.id.tv_mentioned_review_count) TextView tvMentionedReviewCount;
    @BindView(R.id.tv_mentioned_review_text) CustomEllipsizeTextView tvMentionedReview;

    public ProductListViewHolder(View itemView) {
      super(itemView);
    }
  }

  public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.fl_root_container) FrameLayout rootContainer;
    @BindView(R.id.iv_product_image) ImageView productImage;
    @BindView(R.id.tv_product_name) TextView productName;
    @BindView(R.id.tv_brand_name) TextView brandName;
    @BindView(R.id.ll_star_container) LinearLayout starContainer;
    @BindView(R.id.fsv_product_rating) FiveStarsView productRating;
    @BindView(R.id.tv_points_and_reviews) TextView pointsAndReviewCount;
    @BindView(R.id.iv_award_seal) ImageView awardSeal;
    @BindView(R.id.tv_incentivized_description) TextView tvIncentivizedDescription;
    /**
     * Product index written on each bind and read by onClick.
     */
    public int tag;

    public ProductViewHolder(final View view) {
      super(view);
      ButterKnife.bind(this, view);
      // The whole row is the tap target.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      if (productClickListener != null) {
        productClickListener.onProductClicked(products.get(tag), activity);
      } else if (returnProduct) {
        Intent intent = new Intent();
        // The product must also be Parcelable, or this cast throws ClassCastException.
        intent.putExtra("product", (Parcelable) products.get(tag));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      } else {
        ProductDetailActivity.startActivity(activity, products.get(tag).id, algoliaQueryId,
            algoliaIndexName);
        // With a non-empty query ID, the tap is also reported to Algolia Insights as a click on
        // "marketplace_product_" plus the id, at position tag.
        if (!TextUtils.isEmpty(algoliaQueryId)) {
          com.algolia.instantsearch.insights.Insights.shared().clickedObjectIDsAfterSearch(algoliaIndexName, algoliaQueryId,
              new EventObjects.IDs("marketplace_product_" + products.get(tag).id),
              Arrays.asList(tag));
        }
      }
    }
  }

  /**
   * Replaces the adapter's default tap handling when set through setProductClickListener.
   */
  public interface ProductClickListener {

    void onProductClicked(final ProductListItem item, final Context context);
  }
}
