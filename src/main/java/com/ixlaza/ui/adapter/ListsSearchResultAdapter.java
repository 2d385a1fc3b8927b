/*
 * Shows product lists from a search result. Each row shows the title, with highlights in bold, and
 * then either a rounded cover photo or up to four cover thumbnails. Tapping a row opens
 * ProductListDetailActivity with the list id and the last stored query id. When a query id is set,
 * the tap is also reported as a click to Algolia Insights. Callers store the query id with
 * setLastAlgoliaQueryId. setData replaces the backing list, and addData appends to it.
 */
package com.ixlaza.ui.adapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.algolia.instantsearch.insights.event.EventObjects;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.productlist.UserProductListItem;
import com.ixlaza.ui.activity.ProductListDetailActivity;
import com.ixlaza.util.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListsSearchResultAdapter extends RecyclerView.Adapter<ListsSearchResultAdapter.MyViewHolder> {

  private List<UserProductListItem> data;

  private final LayoutInflater inflater;
  private final Activity activity;
  private String lastAlgoliaQueryId;

  /**
   * Keeps the caller's list without copying, so later changes by either side are shared, and
   * addData grows that same list.
   */
  public void setData(ArrayList<? extends UserProductListItem> data) {
    this.data = (List<UserProductListItem>) data;
    notifyDataSetChanged();
  }

  /**
   * Both newData and the current backing list must be non-null. Every visible row is rebound, not
   * just the appended range.
   */
  public void addData(ArrayList<? extends UserProductListItem> newData) {
    data.addAll(newData);
    notifyDataSetChanged();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_item_name;
    @BindView(R.id.iv_cover_photo)
    public ImageView iv_cover_photo;
    @BindView(R.id.container_no_cover)
    View container_no_cover;
    @BindViews({R.id.iv_product_1, R.id.iv_product_2, R.id.iv_product_3, R.id.iv_product_4})
    public List<ImageView> coverImageViews;

    public CardView container;

    public MyViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
      container = (CardView) view.findViewById(R.id.card_view);
    }
  }

  public ListsSearchResultAdapter(Activity activity, List<UserProductListItem> data) {
    super();

    this.activity = activity;
    this.data = data;
    inflater = LayoutInflater.from(activity);
  }

  @Override
  public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    View view = inflater.inflate(R.layout.list_item_lists, parent, false);

    MyViewHolder myViewHolder = new MyViewHolder(view);
    return myViewHolder;
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {

    final UserProductListItem item = data.get(position);
    // A null entry is skipped, which leaves the holder showing whatever an earlier bind put there.
    // For a title such as red <em>shoes</em>, the replacements give red <b>shoes</b>, which
    // fromHtml renders with shoes in bold.
    if (item != null) {
      // Search highlights come as <em>; show them in bold
      holder.tv_item_name
          .setText(Html.fromHtml(item.title.replace("<em>", "<b>").replace("</em>", "</b>")));
      // Both visibilities are reset on each bind because holders are recycled between cover and
      // no-cover rows.
      if (item.isNotEmpty(item.cover_photo)) {
        holder.iv_cover_photo.setVisibility(View.VISIBLE);
        holder.container_no_cover.setVisibility(View.GONE);
        // The corner radius is a fixed 4 passed straight to the transformation, with zero margin
        // and all corners rounded.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.ALL);
        // skipMemoryCache(true) makes each load bypass Glide's in-memory cache, so the image comes
        // from the disk cache or the network.
        ImageLoader.with(activity)
            .load(item.cover_photo)
            .transform(transformation)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.ic_placeholder_image)
            .error(R.drawable.ic_placeholder_image)
            .skipMemoryCache(true)
            .into(holder.iv_cover_photo);
      } else {
        holder.iv_cover_photo.setVisibility(View.GONE);
        holder.container_no_cover.setVisibility(View.VISIBLE);
        // Without a cover photo, fill the thumbnail slots with cover images or placeholders
        for (int i = 0; i < holder.coverImageViews.size(); i++) {
          // With 3 cover images, slots 0 to 2 load those URLs and slot 3 gets the placeholder. If
          // cover_images is null, all four slots get the placeholder.
          if (item.cover_images != null) {
            if (i < item.cover_images.size()) {
              ImageLoader.with(activity)
                  .load(item.cover_images.get(i))
                  .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                  .placeholder(R.drawable.ic_placeholder_image)
                  .error(R.drawable.ic_placeholder_image)
                  .skipMemoryCache(true)
                  .into(holder.coverImageViews.get(i));
            } else {
              ImageLoader.with(activity)
                  .load(R.drawable.ic_placeholder_image)
                  .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                  .skipMemoryCache(true)
                  .into(holder.coverImageViews.get(i));
            }
          } else {
            ImageLoader.with(activity)
                .load(R.drawable.ic_placeholder_image)
                .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                .skipMemoryCache(true)
                .into(holder.coverImageViews.get(i));
          }
        }
      }

      holder.container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(activity, ProductListDetailActivity.class);
          intent.putExtra("listId", item.id);
          // The query id is read when the tap happens, not at bind time, and may be null; the
          // extra is passed either way.
          intent.putExtra("algoliaQueryId", lastAlgoliaQueryId);
          activity.startActivityForResult(intent, 500);

          // The click is reported only when a query id exists, since Insights ties the click to
          // that search. For list id 42, the object id sent is marketplace_productlist_42. The
          // position sent is the one captured at bind time, so it can differ from the current
          // position if rows moved without a rebind.
          if (!TextUtils.isEmpty(lastAlgoliaQueryId)) {
            com.algolia.instantsearch.insights.Insights.shared().clickedObjectIDsAfterSearch("prod_marketplace_productlist", lastAlgoliaQueryId,
                new EventObjects.IDs("marketplace_productlist_" + item.id),
                Arrays.asList(position));
          }
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return (data != null ? data.size() : 0);
  }

  /**
   * Returns the backing list itself, so edits made through it need a notify call to reach the
   * screen.
   */
  public List<UserProductListItem> getUserProductLists() {
    return data;
  }

  /**
   * The value is only stored. Every row's click handler reads it at click time, so rows that are
   * already bound also use the new id.
   */
  public void setLastAlgoliaQueryId(String lastAlgoliaQueryId) {
    this.lastAlgoliaQueryId = lastAlgoliaQueryId;
  }
}
